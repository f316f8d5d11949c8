/*
 * Wraps the private app_pref file, exposing its editor and decoding the stored APP_CONFIG JSON
 * into a TabConfig.
 */
package com.welranex.addongartenofbanbanmcpe.util

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.welranex.addongartenofbanbanmcpe.model.TabConfig

class AppPreferences(context: Context) {
    val preferences: SharedPreferences =
        context.getSharedPreferences("app_pref", Context.MODE_PRIVATE)
    val editor: SharedPreferences.Editor = preferences.edit()
    /**
     * Parsed again on every read; a missing key yields null, since Gson returns null for null
     * input.
     */
    val tabConfig: TabConfig?
        get() = Gson().fromJson(preferences.getString("APP_CONFIG", null), TabConfig::class.java)
}
