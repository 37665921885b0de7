/*
 * Builds a plain list in code and asks RewardListRequest for rewards. It keeps only those whose
 * userId matches the logged-in user and shows each one by song name. The mine list and the adapter
 * are filled in the same order, so the position of a tapped row indexes its reward.
 */
package com.zaltatro.fanxing.allinone.watch.songsquare;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.user.LoginUser;
import com.zaltatro.fanxing.allinone.watch.songsquare.entity.RewardModel;
import com.zaltatro.fanxing.allinone.watch.songsquare.hunting.HuntingFragment2;
import com.zaltatro.fanxing.allinone.watch.songsquare.protocol.RequestCallbacks;
import com.zaltatro.fanxing.allinone.watch.songsquare.protocol.RewardListRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's own song and dance rewards among the running ones; tapping one opens its page.
 */
public class MySongOrderActivity extends Activity {
    /**
     * Holds the rewards behind the rows, index for index with the adapter's strings.
     */
    private final List<RewardModel> mine = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The position indexes mine directly: with rows from rewards 7 and 9, position 1
                // opens reward 9.
                bundle.putLong("extra_data_id", mine.get(position).rewardId);
                // jumpFragmentActivity gets the fragment's class name and the reward id in one
                // bundle.
                bundle.putString("extra_fragment", HuntingFragment2.class.getName());
                FanxingAppFacade.jumpFragmentActivity(MySongOrderActivity.this, bundle);
            }
        });
        setContentView(listView);
        new RewardListRequest(this).requestRewardList(1, new RequestCallbacks.ResultCallback<List<RewardModel>>() {
            @Override
            public void onSuccess(List<RewardModel> result) {
                // The response may arrive after the activity has finished, and its views are then
                // left alone.
                if (isFinishing()) {
                    return;
                }
                // Both lists are cleared together so that they stay aligned on each new result.
                mine.clear();
                adapter.clear();
                if (result != null) {
                    for (RewardModel model : result) {
                        if (model.userId == LoginUser.getUserId()) {
                            mine.add(model);
                            // Without a song name the row shows the reward id, for example "42".
                            adapter.add(model.oss != null && model.oss.songName != null ? model.oss.songName : String.valueOf(model.rewardId));
                        }
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                if (!isFinishing()) {
                    // A null message shows an empty toast instead of failing.
                    Toast.makeText(MySongOrderActivity.this, errorMessage != null ? errorMessage : "", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
