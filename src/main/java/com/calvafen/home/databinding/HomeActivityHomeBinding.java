/*
 * Binds the home screen to a HomeViewModel and finds each view by id once. show observes the total
 * and today's reward LiveData in slots 0 and 1, and writes their current values as text. A change
 * to either LiveData rebinds, which rewrites both texts.
 */
package com.calvafen.home.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calvafen.home.R;
import com.calvafen.home.ui.viewmodel.HomeViewModel;
import com.calvafen.mvvmlazy.binding.ViewModelBinding;

/** Layout home_activity_home: the title, the three ad buttons, and both reward totals shown. */
public class HomeActivityHomeBinding extends ViewModelBinding<HomeViewModel> {
    public final TextView tvTitle;
    public final TextView tvTotalReward;
    public final TextView tvTodayReward;
    public final Button btnRewardVideo;
    public final Button btnInterstitial;
    public final Button btnSplash;

    private HomeActivityHomeBinding(View root) {
        // 2 gives one slot to each reward LiveData.
        super(root, 2);
        tvTitle = root.findViewById(R.id.tvTitle);
        tvTotalReward = root.findViewById(R.id.tvTotalReward);
        tvTodayReward = root.findViewById(R.id.tvTodayReward);
        btnRewardVideo = root.findViewById(R.id.btnRewardVideo);
        btnInterstitial = root.findViewById(R.id.btnInterstitial);
        btnSplash = root.findViewById(R.id.btnSplash);
    }

    /**
     * BaseVmDbActivity calls this by reflection, so its name and signature must stay.
     */
    public static HomeActivityHomeBinding bind(View root) {
        return new HomeActivityHomeBinding(root);
    }

    @Override
    protected void show() {
        updateLiveDataRegistration(0, viewModel == null ? null : viewModel.getTotalAdReward());
        updateLiveDataRegistration(1, viewModel == null ? null : viewModel.getTodayAdReward());
        // Java string concatenation prints the Double as it is, so 0.0 shows as "Total reward 0.0"
        // and a null value shows as "Total reward null".
        tvTotalReward.setText(viewModel == null ? "" : "Total reward " + viewModel.getTotalAdReward().getValue());
        tvTodayReward.setText(viewModel == null ? "" : "Today's reward " + viewModel.getTodayAdReward().getValue());
    }
}
