/*
 * Inserts, updates and deletes AdRewardInfo rows through PublicRepository and checks the results
 * in three LiveData queries: all rows, and two pages of two rows. The queries are observed forever
 * so that they stay active. seen idles the main looper so that pending LiveData updates land
 * before a value is read.
 */
package com.calvafen.data

import android.os.Looper
import com.calvafen.AppRunner
import com.calvafen.base.entity.AdRewardInfo
import com.calvafen.base.entity.source.getPublicRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** The reward records kept in SQLite through PublicRepository, seen through its LiveData. */
@RunWith(AppRunner::class)
class RewardRecordsTest {
    @Test
    fun words() {
        val repo = getPublicRepository()
        // Emptying the table first makes the ids and the page contents predictable.
        repo.deleteAllWords()
        fun <T> T.seen() = apply { shadowOf(Looper.getMainLooper()).idle() }
        val all = repo.getAllWordsLive()!!.apply { observeForever {} }
        val page1 = repo.getWordsLiveByPage(1, 2)!!.apply { observeForever {} }
        val page2 = repo.getWordsLiveByPage(2, 2)!!.apply { observeForever {} }
        val (a, b, c) = listOf("o1", "o2", "o3").map { AdRewardInfo(it, "t", "csj", true, "1.5", 9L) }
        repo.insertWords(a, b, c)
        // Ids are written back into the inserted objects and are consecutive, which the order
        // checks below rely on.
        assertTrue(a.id > 0 && b.id == a.id + 1 && c.id == b.id + 1)
        assertEquals(listOf(a, b, c), all.seen().value)
        assertEquals(listOf(a.id, b.id, c.id), all.value!!.map { it.id })
        // Page 1 of size 2 holds the first two rows and page 2 holds the third. After a is
        // deleted, c moves up to page 1 and page 2 becomes empty.
        assertEquals(listOf(a, b), page1.value)
        assertEquals(listOf(c), page2.value)
        b.rewardAmount = "5"
        repo.updateWords(b)
        // One idle through all.seen() also delivers the page queries, which are read without their
        // own idle.
        assertEquals("5", all.seen().value!![1].rewardAmount)
        repo.deleteWords(a)
        assertEquals(listOf(b, c), all.seen().value)
        assertEquals(listOf(b, c), page1.value)
        assertEquals(listOf<AdRewardInfo>(), page2.value)
        repo.deleteAllWords()
        assertEquals(listOf<AdRewardInfo>(), all.seen().value)
    }
}
