/*
 * The reward video screen, which tells its caller whether the ad service verified a reward.
 */
package com.calvafen.base.ui.activity

import android.content.Intent
import com.calvafen.base.entity.AdRewardInfo

/** Returns RESULT_OK with the verified reward as extra "AdRewardInfo"; without one, RESULT_CANCELED. */
class AdRewardVideoActivity : AdActivity("/ad/RewardVideoService", { it.ad_reward_video_code_id }) {
    override fun onRewardVerify(rewardAdInfo: AdRewardInfo?) {
        // A null reward or a false rewardVerify sets nothing, so the screen finishes with the
        // default result.
        if (rewardAdInfo?.rewardVerify == true) {
            setResult(RESULT_OK, Intent().putExtra("AdRewardInfo", rewardAdInfo))
        }
    }
}
