/*
 * Plays 2048 through the game module's screens. The board is read and replaced by reflection on
 * the view's private mCellArr, a 4×4 grid in which 0 is an empty cell. Moves are sent as synthetic
 * touch gestures, so each test sets an exact board, flings, and checks the grid, labels, dialogs
 * and stored game info. Before each test, the stored game info is reset to unlock level 8 with one
 * strength, and the app config is cleared.
 */
package com.calvafen.game

import android.app.Dialog
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import com.calvafen.AppRunner
import com.calvafen.base.entity.GameInfo
import com.calvafen.base.utils.AppConfigInfoUtils
import com.calvafen.base.utils.UserInfoUtils
import com.calvafen.game.ui.activity.GameActivity
import com.calvafen.game.ui.activity.HomeActivity
import com.calvafen.game.ui.view.Game2048View
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The 2048 game from its home screen and game screen, and the board rules it rests on. */
@RunWith(AppRunner::class)
class GameTest {
    /**
     * If the view's grid field is renamed, getDeclaredField throws when the class is constructed,
     * which fails every test here.
     */
    private val cells = Game2048View::class.java.getDeclaredField("mCellArr").apply { isAccessible = true }
    /**
     * The setter replaces the view's array itself, so a board built here becomes the grid that the
     * next move works on.
     */
    private var GameActivity.board: Array<IntArray>
        get() = @Suppress("UNCHECKED_CAST") (cells.get(binding.gameView) as Array<IntArray>)
        set(value) = cells.set(binding.gameView, value)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * Idling after setup lets the first board and labels be in place before a test reads them.
     */
    private fun game() = Robolectric.buildActivity(GameActivity::class.java).setup().get().also { idle() }
    /**
     * Fills a 4×4 grid row by row from the given values and pads the rest with 0. For example,
     * board(2, 2) sets [0][0] and [0][1] to 2.
     */
    private fun board(vararg v: Int) = Array(4) { i -> IntArray(4) { j -> v.getOrElse(i * 4 + j) { 0 } } }
    private fun tiles(b: Array<IntArray>) = b.sumOf { r -> r.count { it > 0 } }
    private fun text(id: Int) = RuntimeEnvironment.getApplication().getString(id)
    /**
     * Runs pending work first so that a dialog shown from a posted task is included, and fails if
     * that dialog is not showing.
     */
    private fun dialog(): Dialog = idle().let { ShadowDialog.getLatestDialog() }.also { assertTrue(it.isShowing) }
    /**
     * Clicks the first view whose text contains the given text, ignoring case, and throws when
     * none matches.
     */
    private fun Dialog.click(text: String) =
        ArrayList<View>().also { window!!.decorView.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }[0].performClick()

    /**
     * Sends down, two moves and up, 50 ms apart, starting at (160, 160) and stepping a third of
     * the offset each time. For example, fling(-240, 0) ends 240 px to the left. The looper is
     * then idled so the view's updates run.
     */
    private fun GameActivity.fling(dx: Int, dy: Int) {
        val t = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP).forEachIndexed { i, action ->
            binding.gameView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50L * i, action, 160f + dx * i / 3f, 160f + dy * i / 3f, 0))
        }
        idle()
    }

    @Before
    fun reset() {
        // Strength 1 allows exactly one paid retry in the lost-popup test.
        UserInfoUtils.getInstance().setGameInfo(GameInfo(unlockLevel = 8).apply { strength = 1 })
        AppConfigInfoUtils.getInstance().setAppConfigInfo(null)
    }

    @Test
    fun homeShowsUnlockedLevelAndStrengthAndStartsGame() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        idle()
        assertEquals(R.mipmap.game_2048_03, shadowOf(home.binding.ivGameAvatar.drawable).createdFromResId)
        assertEquals("Strength 1", home.binding.tvStrength.text.toString())
        assertEquals(Animation.INFINITE, (home.binding.tvAddStrength.animation as ScaleAnimation).repeatCount)
        home.binding.btnStart.performClick()
        idle()
        assertEquals(GameActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    @Test
    fun flingMergesScoresAndStoresRecord() {
        val a = game()
        // Row 0 is 2 2 4 0 and row 1 starts 64 64. A left move merges 2+2 into 4 and 64+64 into
        // 128, and the 4 slides beside the new 4.
        a.board = board(2, 2, 4, 0, 64, 64)
        a.fling(-240, 0)
        val b = a.board
        val score = b.sumOf { it.sum() }
        assertEquals(listOf(4, 4, 128), listOf(b[0][0], b[0][1], b[1][0]))
        // Three tiles after merging plus four in total means exactly one new tile was added.
        assertEquals(4, tiles(b))
        // The moved tiles sum to 4 + 4 + 128 = 136, so the rest is the new tile, a 2 or a 4. Both
        // score labels must equal the board sum.
        assertTrue(score - 136 in listOf(2, 4))
        assertEquals("当前分数\n$score", a.binding.tvCurrentScore.text.toString())
        assertEquals("最高分数\n$score", a.binding.tvTopScore.text.toString())
        // A new game screen reads the stored top score, which shows that the record was saved.
        val next = game()
        assertEquals("最高分数\n$score", next.binding.tvTopScore.text.toString())
        assertEquals(R.mipmap.game_2048_07, shadowOf(next.binding.ivGameAvatar.drawable).createdFromResId)
    }

    @Test
    fun undoOncePerGame() {
        val a = game()
        // With no move made yet, undo only shows a toast saying it cannot go back.
        a.binding.ibtnBack.performClick()
        assertEquals(text(R.string.game_cannot_back), ShadowToast.getTextOfLatestToast())
        a.board = board(2, 2)
        a.fling(-240, 0)
        // A lone 4 at the left edge cannot move, and the tile count below shows that a move
        // changing nothing adds no tile.
        a.board = board(4)
        a.fling(-240, 0)
        assertEquals(1, tiles(a.board))
        a.binding.ibtnBack.performClick()
        // Undo restores the board from before the last move that changed something, the first
        // fling, and shows no toast.
        assertEquals(board(2, 2).map { it.toList() }, a.board.map { it.toList() })
        assertEquals(1, ShadowToast.shownToastCount())
        a.fling(-240, 0)
        // A second undo in the same game only shows a toast and leaves the merged 4 in the corner.
        a.binding.ibtnBack.performClick()
        assertEquals(2, ShadowToast.shownToastCount())
        assertEquals(4, a.board[0][0])
    }

    @Test
    fun lostPopupRetriesWithStrengthElseCloses() {
        val a = game()
        // The values 2, 4, 8 up to 2 shl 15 have no equal neighbours, so no move is possible and
        // the lost popup opens. Its retry button is then pressed.
        val lose = {
            a.board = board(*IntArray(16) { 2 shl it })
            a.fling(-240, 0)
            dialog().findViewById<View>(R.id.btn_again)!!.performClick()
            idle()
        }
        lose()
        // The first retry spends the only strength and starts a new board with two tiles.
        assertEquals("Strength 0", a.binding.tvStrength.text.toString())
        assertEquals(0, UserInfoUtils.getInstance().gameInfo.strength)
        assertEquals(2, tiles(a.board))
        assertFalse(a.isFinishing)
        lose()
        // With no strength left, retry only shows a toast and closes the game screen.
        assertEquals(text(R.string.game_no_strength_tips), ShadowToast.getTextOfLatestToast())
        assertTrue(a.isFinishing)
    }

    @Test
    fun winPopupNextRaisesLevelAndRestarts() {
        val a = game()
        // Merging the two 1024 tiles makes 2048, which opens the win popup.
        a.board = board(1024, 1024)
        a.fling(-240, 0)
        dialog().findViewById<View>(R.id.btn_next)!!.performClick()
        idle()
        assertEquals("Level 2", a.binding.tvLevel.text.toString())
        assertEquals(2, UserInfoUtils.getInstance().gameInfo.currentlevel)
        // The next level starts a new board with two tiles.
        assertEquals(2, tiles(a.board))
    }

    @Test
    fun backAsksBeforeLeaving() {
        val a = game()
        // Back opens a confirmation in which No keeps the screen and Yes finishes it.
        a.onBackPressed()
        dialog().click("No")
        assertFalse(a.isFinishing)
        a.onBackPressed()
        dialog().click("Yes")
        assertTrue(a.isFinishing)
    }

    @Test
    fun rowsCloseUpBothWaysAndFullBoardWithPairGoesOn() {
        val a = game()
        // Maps each fling to a reader that lists cells in order from the edge the tiles move
        // toward. Left reads rows as they are, right mirrors them, and up and down read columns.
        // This lets one expectation cover all four directions.
        val at = mapOf<Pair<Int, Int>, (Array<IntArray>, Int, Int) -> Int>(
            (-240 to 0) to { b, i, j -> b[i][j] }, (240 to 0) to { b, i, j -> b[i][3 - j] },
            (0 to -240) to { b, i, j -> b[j][i] }, (0 to 240) to { b, i, j -> b[3 - j][i] })
        for ((d, cell) in at) {
            // The rows are 2 2 4 0, 2 2 2 2, 4 2 2 0 and 2 2 2 0, and moving left gives 4 4, 4 4,
            // 4 4 and 4 2. A merged tile does not merge again, and the pair nearest the edge
            // merges first.
            val rows = board(2, 2, 4, 0, 2, 2, 2, 2, 4, 2, 2, 0, 2, 2, 2)
            // For vertical flings the grid is transposed, so the same lines lie along the columns.
            a.board = if (d.first != 0) rows else Array(4) { i -> IntArray(4) { j -> rows[j][i] } }
            a.fling(d.first, d.second)
            assertEquals(List(6) { 4 } + listOf(4, 2), (0..7).map { cell(a.board, it / 2, it % 2) })
            assertEquals(9, tiles(a.board))
        }
        // The otherwise distinct full board gets a 2 under the 2 at [0][0]. A left move then
        // changes nothing, but no lost popup may appear while a pair remains.
        a.board = board(*IntArray(16) { 2 shl it }).also { it[1][0] = 2 }
        a.fling(-240, 0)
        assertNull(ShadowDialog.getLatestDialog())
        // Moving up merges that vertical pair into a 4 at the top left.
        a.fling(0, -240)
        assertEquals(4, a.board[0][0])
    }
}
