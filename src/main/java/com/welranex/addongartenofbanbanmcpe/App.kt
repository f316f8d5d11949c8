/*
 * Application subclass that, at process start, opens the SQLite helper and builds one
 * DataRepository from both DAOs, the remote client and two preference wrappers.
 */
package com.welranex.addongartenofbanbanmcpe

import android.app.Application
import com.welranex.addongartenofbanbanmcpe.api.RemoteApi
import com.welranex.addongartenofbanbanmcpe.database.*
import com.welranex.addongartenofbanbanmcpe.repository.*
import com.welranex.addongartenofbanbanmcpe.util.AppPreferences

class App : Application() {
    val baseUrl = "http://localhost:8080/"
    /**
     * lateinit: reading this before onCreate runs throws UninitializedPropertyAccessException.
     */
    lateinit var repository: DataRepository

    override fun onCreate() {
        super.onCreate()
        val db = Database(this)
        repository = DataRepository(ResourceDao(db), RemoteApi(baseUrl), AdDao(db), AppPreferences(this), PagePreferences(this))
    }
}
