/*
 * Events a game board reports to its screen: score redraws, taps, reaching the goal tile and
 * losing.
 */
package com.calvafen.base.game.interfaces

interface IOnGameStatusListener {
    /** Called on every redraw: the sum of the tiles and the largest tile. */
    fun onScoreChagne(score: Int, maxCellValue: Int)

    fun onClicked()

    /** A move made the goal tile. */
    fun onPass()

    /** No move is left. */
    fun onLose()
}
