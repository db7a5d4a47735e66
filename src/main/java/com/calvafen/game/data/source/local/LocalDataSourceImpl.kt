/*
 * Implementation with no members; createLocalDataSource builds it through its no-argument
 * constructor.
 */
package com.calvafen.game.data.source.local

import com.calvafen.game.data.source.LocalDataSource

class LocalDataSourceImpl : LocalDataSource
