/*
 * Fetches ad lists, ad rules, tab configuration and search results from the remote API and stores
 * them locally. Lists go to the DAOs, and configs are written as Gson JSON into app preferences.
 * Boolean "*_REFRESHED" flags in AppPreferences record which fetches succeeded. refresh() sets
 * every flag to false and fetches again, and the getters fetch again while their flag stays false.
 * All network methods are suspend functions, so callers must run them in a coroutine.
 */
package com.welranex.addongartenofbanbanmcpe.repository

import android.util.Log
import com.google.gson.Gson
import com.welranex.addongartenofbanbanmcpe.api.RemoteApi
import com.welranex.addongartenofbanbanmcpe.api.response.EmptyResponse
import com.welranex.addongartenofbanbanmcpe.api.response.ErrorResponse
import com.welranex.addongartenofbanbanmcpe.api.response.SuccessResponse
import com.welranex.addongartenofbanbanmcpe.database.AdDao
import com.welranex.addongartenofbanbanmcpe.database.ResourceDao
import com.welranex.addongartenofbanbanmcpe.model.AdModel
import com.welranex.addongartenofbanbanmcpe.model.Resource
import com.welranex.addongartenofbanbanmcpe.model.TabConfig
import com.welranex.addongartenofbanbanmcpe.util.AppPreferences
import com.welranex.addongartenofbanbanmcpe.util.Utils

class DataRepository(
    private val resourceDao: ResourceDao,
    private val api: RemoteApi,
    private val adDao: AdDao,
    private val appPreference: AppPreferences,
    private val resourcePagePref: PagePreferences
) {

    suspend fun refresh() {
        // Clears every entry in the page_pref file, so cached page state starts empty after each
        // refresh.
        resourcePagePref.editor.clear().commit()
        // The flags are set to false before fetching, so a fetch that fails or returns empty
        // leaves its flag false, and the next getter call retries it.
        appPreference.editor.putBoolean("AD_RULE_REFRESHED", false).commit()
        appPreference.editor.putBoolean("AD_REFRESHED", false).commit()
        appPreference.editor.putBoolean("TAB_CONFIG_REFRESHED", false).commit()
        fetchAdRule()
        fetchAdConfig()
        fetchTabConfig()
    }


    // Stores the server's apk info and reports whether its app id matches this package
    suspend fun appCheck(): Boolean {
        // The stored apk info is reset before the request, so an empty or error response leaves
        // these defaults rather than values from an earlier check.
        appPreference.editor.putInt("APK_ID", 0).putString("APK_NAME", "").commit()
        var pkg = false
        when (val response = api.getApk()) {
            is EmptyResponse -> {
                Log.e(Utils.tag(this), "appcheck: empty")
            }
            is ErrorResponse -> {
                Log.e(Utils.tag(this), "appcheck: ${response.errorBody}")
            }
            is SuccessResponse -> {
                val data = response.body.data
                appPreference.editor.putString("APK_NAME", data.name).commit()
                appPreference.editor.putInt("APK_ID", data.id).commit()
                // pkg stays false unless a success response carries exactly this package name.
                pkg = data.appId == "com.welranex.addongartenofbanbanmcpe"
            }
        }
        return pkg
    }

    suspend fun getTabConfig(): TabConfig? {
        // A missing flag defaults to true and counts as refreshed, so only an explicit false from
        // refresh() or a null config triggers a fetch here.
        if (!appPreference.preferences.getBoolean("TAB_CONFIG_REFRESHED", true) || appPreference.tabConfig == null) {
            fetchTabConfig()
        }
        return appPreference.tabConfig
    }

    suspend fun getAds(): List<AdModel> {
        // Unlike getTabConfig, this only checks the flag, so an empty ad table with a true flag is
        // returned as it is.
        if (!appPreference.preferences.getBoolean("AD_REFRESHED", true)) {
            fetchAdConfig()
        }
        return adDao.getAll()
    }

    suspend fun fetchAdConfig() {
        when (val response = api.getAds()) {
            is EmptyResponse -> {}
            is ErrorResponse -> {
                Log.e(Utils.tag(this), "adConfig: ${response.errorBody}")
            }
            is SuccessResponse -> {
                val data = response.body.data
                // AD_REFRESHED becomes true only after the insert returns, so an exception in
                // insertAll leaves the flag false.
                adDao.insertAll(data)
                appPreference.editor.putBoolean("AD_REFRESHED", true).commit()
            }
        }
    }

    suspend fun fetchAdRule() {
        when (val response = api.getAdRule()) {
            is EmptyResponse -> {}
            is ErrorResponse -> {
                Log.e(Utils.tag(this), "ad rule: ${response.errorBody}")
            }
            is SuccessResponse -> {
                val data = response.body.data
                // The rule is stored only as JSON under "AD_RULE"; nothing in this class reads it
                // back.
                appPreference.editor.putString(
                    "AD_RULE",
                    Gson().toJson(data)
                ).commit()
                appPreference.editor.putBoolean("AD_RULE_REFRESHED", true).commit()
            }
        }
    }

    suspend fun fetchTabConfig() {
        when (val response = api.getTabConfig()) {
            is EmptyResponse -> {}
            is ErrorResponse -> {
                Log.e(Utils.tag(this), "tab: ${response.errorBody}")
            }
            is SuccessResponse -> {
                val data = response.body.data
                // The tab config JSON goes under "APP_CONFIG", and its flag is set only after the
                // string is committed.
                appPreference.editor.putString("APP_CONFIG", Gson().toJson(data)).commit()
                appPreference.editor.putBoolean("TAB_CONFIG_REFRESHED", true).commit()

            }
        }

    }


    suspend fun doSearch(keyword: String): List<Resource> {
        // Category is fixed at 1, and both empty and error responses return an empty list, so
        // callers get the same result as for no matches.
        return when (val response = api.search(keyword = keyword, category = 1)) {
            is EmptyResponse -> emptyList()
            is ErrorResponse -> emptyList()
            is SuccessResponse -> {
                val data = response.body.data
                // Results are saved twice: as resources and as properties mapped one-to-one
                // through Utils.toProperty.
                resourceDao.insertResources(data)
                resourceDao.insertProperties(data.map {
                    Utils.toProperty(it)
                })
                data
            }
        }
    }


}
