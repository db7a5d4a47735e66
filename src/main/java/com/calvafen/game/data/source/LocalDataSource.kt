/*
 * The game's local data source type, which has no members.
 */
package com.calvafen.game.data.source

interface LocalDataSource
