/*
 * SQLite schema plus two thin DAOs. AdDao reads and upserts ad rows, and ResourceDao upserts
 * resources and adds property rows keyed by the same id.
 */
package com.welranex.addongartenofbanbanmcpe.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.welranex.addongartenofbanbanmcpe.model.*

class Database(context: Context) : SQLiteOpenHelper(context, "app.db", null, 1) {
    override fun onCreate(db: SQLiteDatabase) {
        // Only id has a declared type, so the other columns keep values as bound.
        db.execSQL("CREATE TABLE ad (id INTEGER PRIMARY KEY, type, unitId)")
        db.execSQL("CREATE TABLE resource (id INTEGER PRIMARY KEY, name, category)")
        db.execSQL("CREATE TABLE property (id INTEGER PRIMARY KEY, favorite)")
    }

    // Version stays 1 and upgrades do nothing, so schema changes here reach only fresh installs.
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
}

class AdDao(private val db: Database) {
    fun getAll() = db.readableDatabase.rawQuery("SELECT * FROM ad", null).use { c ->
        List(c.count) { c.moveToNext(); AdModel(c.getInt(0), c.getString(1), c.getString(2)) }
    }

    fun insertAll(ads: List<AdModel>) =
        ads.forEach { db.writableDatabase.execSQL("INSERT OR REPLACE INTO ad VALUES (?, ?, ?)", arrayOf(it.id, it.type, it.unitId)) }
}

class ResourceDao(private val db: Database) {
    fun insertResources(resources: List<Resource>) =
        resources.forEach { db.writableDatabase.execSQL("INSERT OR REPLACE INTO resource VALUES (?, ?, ?)", arrayOf(it.id, it.name, it.category)) }

    fun insertProperties(properties: List<ResourceProperty>) =
        properties.forEach { db.writableDatabase.execSQL("INSERT OR IGNORE INTO property VALUES (?, ?)", arrayOf(it.id, it.favorite)) }
}
