/*
 * Supplies song-square screens to a FragmentNavigator caller: the search and dance reward
 * fragments, hunting detail pages opened through the shared fragment host activity, and the order
 * list activity. Both detail page openers put form 2 into their bundles.
 */
package com.zaltatro.fanxing.allinone.watch.songsquare.choosesong;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.liveroominone.callback.FragmentNavigator;
import com.zaltatro.fanxing.allinone.watch.songsquare.MySongOrderActivity;
import com.zaltatro.fanxing.allinone.watch.songsquare.choosesong.reward.DanceRewardFragment;
import com.zaltatro.fanxing.allinone.watch.songsquare.choosesong.reward.SongSearchFragment;
import com.zaltatro.fanxing.allinone.watch.songsquare.entity.RewardModel;
import com.zaltatro.fanxing.allinone.watch.songsquare.hunting.DanceHuntingFragment;
import com.zaltatro.fanxing.allinone.watch.songsquare.hunting.HuntingFragment2;
import com.zaltatro.fanxing.allinone.watch.songsquare.hunting.SongHuntingFragment;

public class SongSquareNavigator implements FragmentNavigator {
    @Override
    public Fragment createFragment(int requestCode, boolean finish) {
        // requestCode and finish are passed unchanged to the fragment factory.
        return SongSearchFragment.newInstance(requestCode, finish);
    }

    @Override
    public Fragment createTabFragment(int requestCode, boolean finish) {
        return DanceRewardFragment.newInstance(requestCode, finish);
    }


    @Override
    public void openRoomWithData(Context context, Object songOrderBean, boolean songHunting) {
        // Only a RewardModel is handled; any other object, including null, is ignored. songHunting
        // chooses between the song and dance hunting pages and their titles.
        if (songOrderBean instanceof RewardModel) {
            RewardModel model = (RewardModel) songOrderBean;
            Bundle bundle = new Bundle();
            bundle.putParcelable(SongHuntingFragment.REWARD_MODEL_KEY, model);
            bundle.putLong("form", 2L);

            if (songHunting) {
                bundle.putString("extra_fragment", SongHuntingFragment.class.getName());
                bundle.putString("extra_title", "点歌悬赏");
            } else {
                bundle.putString("extra_fragment", DanceHuntingFragment.class.getName());
                bundle.putString("extra_title", "点舞悬赏");
            }

            FanxingAppFacade.jumpFragmentActivity(context, bundle);
        }
    }

    @Override
    public void openRoom(Context context, Long songOrderId) {
        Bundle bundle = new Bundle();
        // songOrderId is unboxed by putLong, so it must not be null.
        bundle.putLong("extra_data_id", songOrderId);
        bundle.putString("extra_fragment", HuntingFragment2.class.getName());
        bundle.putString("extra_title", context.getString(R.string.song_hunting_detail_title));
        bundle.putLong("form", 2L);
        FanxingAppFacade.jumpFragmentActivity(context, bundle);
    }

    @Override
    public void attachActivity(Activity activity) {
        // Starts the order list activity from the given activity.
        activity.startActivity(new Intent(activity, MySongOrderActivity.class));
    }
}
