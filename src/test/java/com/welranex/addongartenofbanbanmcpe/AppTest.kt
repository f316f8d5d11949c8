/*
 * Robolectric tests that run the repository held by App inside runBlocking against whatever
 * answers at its base URL, then check side effects in preference files and the SQLite tables.
 * Expected values reflect the data that endpoint serves.
 */
package com.welranex.addongartenofbanbanmcpe

import com.welranex.addongartenofbanbanmcpe.database.Database
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppTest {
    /**
     * Robolectric creates App and runs its onCreate here, so repository is already set.
     */
    private val app = RuntimeEnvironment.getApplication() as App
    private val repository = app.repository
    private val prefs = app.getSharedPreferences("app_pref", 0)

    @Test
    fun refreshAndGetAds() = runBlocking {
        val page = app.getSharedPreferences("page_pref", 0)
        // commit writes synchronously, so the page value exists before refresh, which the test
        // expects to empty page_pref.
        page.edit().putInt("page", 2).commit()
        assertTrue(repository.getAds().isEmpty())
        repository.refresh()
        assertTrue(page.all.isEmpty())
        assertEquals("{\"interval\":3}", prefs.getString("AD_RULE", null))
        assertTrue(prefs.contains("APP_CONFIG"))
        assertEquals(listOf("b1", "i1"), repository.getAds().map { it.unitId })
        // All three refresh flags must read true; count gives 3 only then.
        assertEquals(3, listOf("AD_RULE_REFRESHED", "AD_REFRESHED", "TAB_CONFIG_REFRESHED").count { prefs.getBoolean(it, false) })
    }

    @Test
    fun appCheck() = runBlocking {
        assertTrue(repository.appCheck())
        assertEquals("Addons 7", prefs.getString("APK_NAME", null) + " " + prefs.getInt("APK_ID", 0))
    }

    @Test
    fun getTabConfig() = runBlocking {
        assertEquals(listOf("Mods", "Maps"), repository.getTabConfig()?.tabs)
    }

    @Test
    fun doSearch() = runBlocking {
        assertEquals(listOf("Stone Sword", "Fire Sword"), repository.doSearch("SWORD").map { it.name })
        val db = Database(app).writableDatabase
        // After marking id 1 favorite, the next search must keep that flag; the join prints each
        // name followed by its favorite value.
        db.execSQL("UPDATE property SET favorite = 1 WHERE id = 1")
        repository.doSearch("sword")
        val rows = "SELECT group_concat(name || favorite) FROM resource JOIN property USING (id)"
        assertEquals("Stone Sword1,Fire Sword0", db.compileStatement(rows).simpleQueryForString())
        // Both an unmatched keyword and an empty one are expected to return no resources.
        assertTrue(repository.doSearch("none").isEmpty() && repository.doSearch("").isEmpty())
    }
}
