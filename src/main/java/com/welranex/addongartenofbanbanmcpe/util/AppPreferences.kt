package com.welranex.addongartenofbanbanmcpe.util

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.welranex.addongartenofbanbanmcpe.model.TabConfigendercreper

class AppPreferences(context: Context) {
    val preferences: SharedPreferences =
        context.getSharedPreferences("app_pref", Context.MODE_PRIVATE)
    val editor: SharedPreferences.Editor = preferences.edit()
    val tabConfig: TabConfigendercreper?
        get() = Gson().fromJson(preferences.getString("APP_CONFIG", null), TabConfigendercreper::class.java)
}
