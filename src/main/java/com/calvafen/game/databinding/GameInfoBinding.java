/*
 * Shared base of the game screens' bindings. It uses two observation slots: 0 for the view model's
 * gameInfo LiveData, and 1 for the GameInfo inside it. So a new record, or a change to its
 * properties, runs show again.
 */
package com.calvafen.game.databinding;

import android.view.View;

import androidx.lifecycle.LiveData;

import com.calvafen.base.entity.GameInfo;
import com.calvafen.mvvmlazy.binding.ViewModelBinding;

/** A game screen's binding: it observes the view model's gameInfo and that GameInfo's properties. */
abstract class GameInfoBinding<VM> extends ViewModelBinding<VM> {
    GameInfoBinding(View root) {
        // 2 is the number of slots used in show below.
        super(root, 2);
    }

    abstract LiveData<GameInfo> gameInfo(VM viewModel);

    /** Shows the record; null while there is none. */
    abstract void show(GameInfo gameInfo);

    @Override
    protected void show() {
        LiveData<GameInfo> live = viewModel == null ? null : gameInfo(viewModel);
        // Registering again on every show follows a view model that hands out a different
        // LiveData.
        updateLiveDataRegistration(0, live);
        GameInfo gameInfo = live == null ? null : live.getValue();
        // GameInfo must be Observable for this slot to report property changes.
        updateRegistration(1, gameInfo);
        show(gameInfo);
    }
}
