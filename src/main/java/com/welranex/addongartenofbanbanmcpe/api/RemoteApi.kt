/*
 * Fetches JSON endpoints relative to a base URL on the IO dispatcher and turns each HTTP outcome
 * into an ApiResponse variant. Every public call goes through the single inline get, whose reified
 * type lets Gson rebuild generic payloads wrapped in a Data envelope.
 */
package com.welranex.addongartenofbanbanmcpe.api

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.welranex.addongartenofbanbanmcpe.api.response.*
import com.welranex.addongartenofbanbanmcpe.model.*
import java.io.IOException
import java.net.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RemoteApi(private val baseUrl: String) {
    suspend fun getApk() = get<Apk>("apk")
    suspend fun getAds() = get<List<AdModel>>("ads")
    suspend fun getAdRule() = get<JsonObject>("ad_rule")
    suspend fun getTabConfig() = get<TabConfig>("tab_config")
    suspend fun search(keyword: String, category: Int) =
        get<List<Resource>>("search?keyword=${URLEncoder.encode(keyword, "UTF-8")}&category=$category")

    private suspend inline fun <reified T> get(path: String): ApiResponse<T> = withContext(Dispatchers.IO) {
        try {
            with(URL(baseUrl + path).openConnection() as HttpURLConnection) {
                // 204 is checked before the 2xx range because when takes the first match, so no
                // body is parsed for it.
                when (responseCode) {
                    204 -> EmptyResponse
                    in 200..299 -> SuccessResponse<T>(Gson().fromJson(inputStream.reader(), object : TypeToken<Data<T>>() {}.type))
                    else -> ErrorResponse(errorStream?.reader()?.readText())
                }
            }
        } catch (e: IOException) {
            // Only IOException is caught here; Gson parse exceptions reach the caller.
            ErrorResponse(e.message)
        }
    }
}
