package com.zaltatro.fanxing.shortvideo.opus.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.json.GsonUtil;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;
import com.zaltatro.fanxing.entity.OpusInfo;
import com.zaltatro.fanxing.shortvideo.player.ui.SVPlayerActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * All the short videos of a user (by kugou id). A tap opens the short video player on the list, at
 * the video tapped. The answer is {"status":1,"data":{"list":[..]}}, as for the MV list.
 */
public class ShortVideoListActivity extends BaseUIActivity {
    private static final String KEY_KUGOU_ID = "KEY_SV_OWNER_KUGOU_ID";

    private final ArrayList<OpusInfo> videos = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView stateView;
    private long kugouId;

    public static void start(Context context, long kugouId) {
        if (context == null) {
            return;
        }
        context.startActivity(new Intent(context, ShortVideoListActivity.class).putExtra(KEY_KUGOU_ID, kugouId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableTitleBar(true);
        setTitle("短视频");
        kugouId = getIntent().getLongExtra(KEY_KUGOU_ID, 0);
        FrameLayout root = new FrameLayout(this);
        ListView listView = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        stateView = new TextView(this);
        stateView.setGravity(Gravity.CENTER);
        listView.setEmptyView(stateView);
        root.addView(listView);
        root.addView(stateView);
        setContentView(root);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putInt("key.position", position);
                bundle.putLong("key.kugou.id", kugouId);
                SVPlayerActivity.start(ShortVideoListActivity.this, bundle, videos);
            }
        });
        load();
    }

    private void load() {
        if (kugouId <= 0) {
            stateView.setText("暂无短视频");
            return;
        }
        stateView.setText("加载中...");
        JSONObject params = new JSONObject();
        try {
            params.put("kugouId", kugouId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new CoreProtocol(this, false, true).requestPost("/mfx/sv/user/list", params, new RequestCallback<String>() {
            @Override
            public void onSuccess(String text) {
                JSONObject answer;
                try {
                    answer = TextUtils.isEmpty(text) ? null : new JSONObject(text);
                } catch (JSONException e) {
                    answer = null;
                }
                if (answer == null || answer.optInt("status") != 1) {
                    onFail(-1, answer != null ? answer.optString("msg") : null);
                    return;
                }
                JSONObject data = answer.optJSONObject("data");
                JSONArray list = data != null ? data.optJSONArray("list") : null;
                show(list != null ? list : new JSONArray());
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                if (!isFinishing()) {
                    stateView.setText(TextUtils.isEmpty(errorMessage) ? "加载失败" : errorMessage);
                }
            }

            @Override
            public void onNetworkError() {
                onFail(-1, "网络不给力，请稍后重试");
            }
        });
    }

    private void show(JSONArray list) {
        if (isFinishing()) {
            return;
        }
        videos.clear();
        adapter.clear();
        for (OpusInfo video : GsonUtil.parseList(list, OpusInfo.class)) {
            videos.add(video);
            adapter.add(TextUtils.isEmpty(video.title) ? video.song : video.title);
        }
        stateView.setText("暂无短视频");
    }
}
