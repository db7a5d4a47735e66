/*
 * Maps a 2048 tile value to the drawable shown for that cell, so a view can choose an image from
 * the number alone.
 */
package com.calvafen.game.ui.view

import androidx.annotation.DrawableRes
import com.calvafen.game.R

/**
 * The private constructor means the mapping is only reached through the companion object.
 */
class Game2048Utils private constructor() {
    companion object {
        //获取cell的背景图
        @DrawableRes
        fun getCellImageRes(cellValue: Int): Int {
            // Each power of two from 2 to 32768 gets its own image in step order, e.g. 8 picks
            // game_2048_03; any other value, such as 65536, falls back to the image for 0.
            return when (cellValue) {
                0 -> R.mipmap.game_2048_00
                2 -> R.mipmap.game_2048_01
                4 -> R.mipmap.game_2048_02
                8 -> R.mipmap.game_2048_03
                16 -> R.mipmap.game_2048_04
                32 -> R.mipmap.game_2048_05
                64 -> R.mipmap.game_2048_06
                128 -> R.mipmap.game_2048_07
                256 -> R.mipmap.game_2048_08
                512 -> R.mipmap.game_2048_09
                1024 -> R.mipmap.game_2048_10
                2048 -> R.mipmap.game_2048_11
                4096 -> R.mipmap.game_2048_12
                8192 -> R.mipmap.game_2048_13
                16384 -> R.mipmap.game_2048_14
                32768 -> R.mipmap.game_2048_15
                else -> R.mipmap.game_2048_00
            }
        }
    }
}
