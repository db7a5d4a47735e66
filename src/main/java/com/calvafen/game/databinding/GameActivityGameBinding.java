/*
 * Binds the game screen's layout to a GameViewModel. Each view is looked up by id once, at
 * construction. Through GameInfoBinding, the level and strength texts are redrawn whenever the
 * view model's gameInfo LiveData, or the GameInfo it holds, changes. The board, the scores, the
 * avatar and the back button are only exposed here for the activity to use.
 */
package com.calvafen.game.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LiveData;

import com.calvafen.base.entity.GameInfo;
import com.calvafen.game.R;
import com.calvafen.game.ui.view.Game2048View;
import com.calvafen.game.ui.viewmodel.GameViewModel;

/** Layout game_activity_game: the board, the scores, and the level and strength shown. */
public class GameActivityGameBinding extends GameInfoBinding<GameViewModel> {
    public final Game2048View gameView;
    public final TextView tvTopScore;
    public final TextView tvCurrentScore;
    public final ImageView ivGameAvatar;
    public final Button ibtnBack;
    public final TextView tvLevel;
    public final TextView tvStrength;

    private GameActivityGameBinding(View root) {
        super(root);
        gameView = root.findViewById(R.id.gameView);
        tvTopScore = root.findViewById(R.id.tvTopScore);
        tvCurrentScore = root.findViewById(R.id.tvCurrentScore);
        ivGameAvatar = root.findViewById(R.id.ivGameAvatar);
        ibtnBack = root.findViewById(R.id.ibtnBack);
        tvLevel = root.findViewById(R.id.tvLevel);
        tvStrength = root.findViewById(R.id.tvStrength);
    }

    /**
     * BaseVmDbActivity finds this static bind(View) by reflection from its binding type argument,
     * so the name and signature must stay.
     */
    public static GameActivityGameBinding bind(View root) {
        return new GameActivityGameBinding(root);
    }

    @Override
    LiveData<GameInfo> gameInfo(GameViewModel viewModel) {
        return viewModel.getGameInfo();
    }

    @Override
    void show(GameInfo gameInfo) {
        // A null record blanks both texts. For example, level 3 and strength 5 show "Level 3" and
        // "Strength 5".
        tvLevel.setText(gameInfo == null ? "" : "Level " + gameInfo.getCurrentlevel());
        tvStrength.setText(gameInfo == null ? "" : "Strength " + gameInfo.getStrength());
    }
}
