package com.zaltatro.fanxing.allinone.watch.songsquare.hunting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.zaltatro.fanxing.allinone.watch.songsquare.entity.RewardModel;

/**
 * A song reward opened from the song square with its {@link RewardModel}: shown as the hunting
 * page of the reward's id.
 */
public class SongHuntingFragment extends HuntingFragment2 {
    public static final String REWARD_MODEL_KEY = "reward_model";

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null && !args.containsKey("extra_data_id")) {
            RewardModel model = args.getParcelable(REWARD_MODEL_KEY);
            if (model != null) {
                args.putLong("extra_data_id", model.rewardId);
            }
        }
        super.onViewCreated(view, savedInstanceState);
    }
}
