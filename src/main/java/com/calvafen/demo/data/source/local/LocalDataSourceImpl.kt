/*
 * Stores AdRewardInfo records in an SQLite database opened on the application context, and hands
 * out LiveData queries over them. Every write goes through write, which applies the change and
 * then reruns the query of each LiveData being observed. A LiveData joins that set when it becomes
 * active, leaves it when inactive, and requeries on activation to catch up on writes it missed. A
 * page query binds its numbers as text: page 2 of size 10 becomes LIMIT 10 OFFSET 10, which is
 * rows 11 to 20.
 */
package com.calvafen.demo.data.source.local

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import androidx.lifecycle.LiveData
import com.calvafen.base.entity.AdRewardInfo
import com.calvafen.mvvmlazy.base.appContext

/**
 * The reward records ("Words"): AdRewardInfo rows in an SQLite table. Each LiveData shows its query
 * again after every write while it is observed.
 */
class LocalDataSourceImpl : SQLiteOpenHelper(appContext, "ad_reward.db", null, 1) {
    /**
     * The LiveData objects currently observed. Every access locks on this set.
     */
    private val activeLives = mutableSetOf<TableLiveData>()

    override fun onCreate(db: SQLiteDatabase) {
        // Runs once, when the database file is first created. id is the key every update and
        // delete matches on.
        db.execSQL(
            "CREATE TABLE words (id INTEGER PRIMARY KEY AUTOINCREMENT, order_id TEXT, trans_id TEXT," +
                " ad_platform_name TEXT, reward_verify INTEGER, reward_amount TEXT, create_at INTEGER," +
                " error_code TEXT, error_msg TEXT, remark TEXT)"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    /** Inserts the rows and keeps each new row's id in its AdRewardInfo.id. */
    fun insertWords(vararg words: AdRewardInfo) = write {
        // insert returns -1 when a row fails, so that record gets id -1.
        words.forEach { it.id = writableDatabase.insert("words", null, values(it)).toInt() }
    }

    fun updateWords(vararg words: AdRewardInfo) = write {
        // Rows are matched on id alone, so a record whose id matches no row changes nothing.
        words.forEach { writableDatabase.update("words", values(it), "id = ?", arrayOf(it.id.toString())) }
    }

    fun deleteWords(vararg words: AdRewardInfo) = write {
        words.forEach { writableDatabase.delete("words", "id = ?", arrayOf(it.id.toString())) }
    }

    /**
     * Empties the table but keeps the AUTOINCREMENT counter, so new ids continue from the old
     * highest.
     */
    fun deleteAllWords() = write { writableDatabase.delete("words", null, null) }

    fun getAllWordsLive(): LiveData<List<AdRewardInfo>> =
        TableLiveData("SELECT * FROM words ORDER BY id", emptyArray())

    /** Page 1 is the first pageSize rows, in the order they were inserted. */
    fun getWordsLiveByPage(pageNumber: Int, pageSize: Int): LiveData<List<AdRewardInfo>> = TableLiveData(
        "SELECT * FROM words ORDER BY id LIMIT ? OFFSET ?",
        arrayOf(pageSize.toString(), ((pageNumber - 1) * pageSize).toString())
    )

    private fun write(block: () -> Unit) {
        block()
        // The refresh loop runs over a copy taken under the lock, so activations and deactivations
        // during the queries do not disturb it.
        synchronized(activeLives) { activeLives.toList() }.forEach { it.refresh() }
    }

    private fun values(info: AdRewardInfo) = ContentValues().apply {
        put("order_id", info.orderId)
        put("trans_id", info.transId)
        put("ad_platform_name", info.adPlatformName)
        // SQLite stores the Boolean as 1 or 0; info reads it back as getInt != 0.
        put("reward_verify", info.rewardVerify)
        put("reward_amount", info.rewardAmount)
        put("create_at", info.createAt)
        put("error_code", info.errorCode)
        put("error_msg", info.errorMsg)
        put("remark", info.remark)
    }

    private fun Cursor.info(): AdRewardInfo {
        // getString returns null for a NULL column, so fields that were never set come back as
        // null.
        fun text(column: String) = getString(getColumnIndexOrThrow(column))
        return AdRewardInfo(
            text("order_id"), text("trans_id"), text("ad_platform_name"),
            getInt(getColumnIndexOrThrow("reward_verify")) != 0, text("reward_amount"),
            getLong(getColumnIndexOrThrow("create_at")), text("error_code"), text("error_msg"), text("remark")
        ).also { it.id = getInt(getColumnIndexOrThrow("id")) }
    }

    private inner class TableLiveData(val sql: String, val args: Array<String>) : LiveData<List<AdRewardInfo>>() {
        fun refresh() {
            // Queries on the calling thread and posts the list, so observers get it later on the
            // main thread. Each list slot first advances the cursor, which fills the slots in
            // query order.
            postValue(readableDatabase.rawQuery(sql, args).use { c -> List(c.count) { c.moveToNext(); c.info() } })
        }

        override fun onActive() {
            synchronized(activeLives) { activeLives.add(this) }
            // Catches up on any write made while this LiveData was inactive.
            refresh()
        }

        override fun onInactive() {
            synchronized(activeLives) { activeLives.remove(this) }
        }
    }
}
