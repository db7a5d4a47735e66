/*
 * Binds the game home screen to a HomeViewModel. Each view is found by id once. The start button
 * forwards clicks to the view model's startOnClick. Through GameInfoBinding, the strength text is
 * redrawn on every change to gameInfo or to the record it holds.
 */
package com.calvafen.game.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LiveData;

import com.calvafen.base.entity.GameInfo;
import com.calvafen.game.R;
import com.calvafen.game.ui.viewmodel.HomeViewModel;

/** Layout game_activity_home: the strength shown, and the start button wired to viewModel.startOnClick. */
public class GameActivityHomeBinding extends GameInfoBinding<HomeViewModel> {
    public final ImageView ivGameAvatar;
    public final LinearLayout llAddStrength;
    public final TextView tvAddStrength;
    public final TextView tvStrength;
    public final Button btnStart;

    private GameActivityHomeBinding(View root) {
        super(root);
        ivGameAvatar = root.findViewById(R.id.ivGameAvatar);
        llAddStrength = root.findViewById(R.id.llAddStrength);
        tvAddStrength = root.findViewById(R.id.tvAddStrength);
        tvStrength = root.findViewById(R.id.tvStrength);
        btnStart = root.findViewById(R.id.btnStart);
        // The listener reads viewModel at click time, so a click before setVariable does nothing
        // instead of failing.
        btnStart.setOnClickListener(v -> {
            if (viewModel != null) {
                viewModel.getStartOnClick().invoke();
            }
        });
    }

    /**
     * BaseVmDbActivity calls this by reflection, so its name and signature must stay.
     */
    public static GameActivityHomeBinding bind(View root) {
        return new GameActivityHomeBinding(root);
    }

    @Override
    LiveData<GameInfo> gameInfo(HomeViewModel viewModel) {
        return viewModel.getGameInfo();
    }

    @Override
    void show(GameInfo gameInfo) {
        // A missing record shows "Strength 0" here, whereas the game screen shows blank text.
        tvStrength.setText("Strength " + (gameInfo == null ? 0 : gameInfo.getStrength()));
    }
}
