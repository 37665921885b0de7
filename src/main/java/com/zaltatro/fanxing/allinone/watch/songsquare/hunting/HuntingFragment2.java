/*
 * Builds a two-line view in code and reads the hunting id from the arguments once the view exists.
 * A positive id fetches the detail by GET. The callbacks write to the state line only while the
 * fragment is still added. bind turns the JSON reply into a "song - singer" line and a state line
 * with the coin amount. A subclass may put the id into the arguments before calling onViewCreated
 * here.
 */
package com.zaltatro.fanxing.allinone.watch.songsquare.hunting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.config.AppConfig;
import com.zaltatro.fanxing.allinone.network.callback.StringCallback;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The result of a song hunting (a reward for finding a song): the page that opens after the order
 * was placed, or from a link, with the order's id in "extra_data_id". It loads the order and shows
 * its song, reward and state.
 */
public class HuntingFragment2 extends Fragment {

    private TextView songView;
    private TextView stateView;
    private long huntingId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        // Converts 16 dp to pixels; at density 3 this gives 48 px of padding on each side.
        int padding = (int) (16 * inflater.getContext().getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        songView = new TextView(inflater.getContext());
        songView.setTextSize(18);
        stateView = new TextView(inflater.getContext());
        stateView.setTextSize(14);
        root.addView(songView);
        root.addView(stateView);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing arguments and a missing key both give 0, which the next check treats as no
        // hunting.
        huntingId = getArguments() != null ? getArguments().getLong("extra_data_id", 0L) : 0L;
        if (huntingId <= 0) {
            stateView.setText("悬赏不存在");
            return;
        }
        stateView.setText("加载中…");
        // The request starts only after the views exist, because every callback writes into
        // stateView.
        loadHunting();
    }

    private void loadHunting() {
        HttpClientFactory.create()
                .url(AppConfig.getApiDomain() + "/songsquare/hunting/detail")
                .get()
                .param("id", huntingId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String data) {
                        // A reply that arrives after the fragment is detached is dropped, so
                        // nothing is written to a page that is gone.
                        if (isAdded()) {
                            bind(data);
                        }
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMessage) {
                        if (isAdded()) {
                            // A null or empty message falls back to the generic load-failure text.
                            stateView.setText(errorMessage != null && errorMessage.length() > 0 ? errorMessage : "加载失败");
                        }
                    }

                    @Override
                    public void onNetworkError() {
                        if (isAdded()) {
                            stateView.setText("网络不可用");
                        }
                    }
                });
    }

    void bind(String data) {
        JSONObject json;
        try {
            // A null body is parsed as "", which throws and shows the load-failure text.
            json = new JSONObject(data != null ? data : "");
        } catch (JSONException e) {
            stateView.setText("加载失败");
            return;
        }
        String song = json.optString("songName");
        String singer = json.optString("singerName");
        // optString gives "" for a missing key, so a missing singer shows the song alone. For
        // example, songName "A" with singerName "B" shows "A - B".
        songView.setText(singer.length() > 0 ? song + " - " + singer : song);
        long coin = json.optLong("coin");
        // status: 0 waiting for a singer, 1 sung, 2 ended without one
        int status = json.optInt("status");
        // Any status other than 1 or 2, including a missing one read as 0, shows as waiting.
        String state = status == 1 ? "已有主播应答" : status == 2 ? "悬赏已结束" : "等待主播应答";
        // A coin of 0 or a missing coin leaves the amount out. A coin of 50 appends "（悬赏50星币）" to
        // the state.
        stateView.setText(coin > 0 ? state + "（悬赏" + coin + "星币）" : state);
    }
}
