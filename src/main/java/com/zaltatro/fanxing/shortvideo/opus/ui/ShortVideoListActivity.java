package com.zaltatro.fanxing.shortvideo.opus.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.zaltatro.fanxing.allinone.json.GsonUtil;
import com.zaltatro.fanxing.entity.OpusInfo;
import com.zaltatro.fanxing.shortvideo.player.ui.SVPlayerActivity;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * All the short videos of a user (by kugou id). A tap opens the short video player on the list, at
 * the video tapped.
 */
public class ShortVideoListActivity extends SimpleListActivity {
    private static final String KEY_KUGOU_ID = "KEY_SV_OWNER_KUGOU_ID";

    private final ArrayList<OpusInfo> videos = new ArrayList<>();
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
        setTitle("短视频");
        kugouId = getIntent().getLongExtra(KEY_KUGOU_ID, 0);
        if (kugouId <= 0) {
            stateView.setText("暂无短视频");
            return;
        }
        load("/mfx/sv/user/list", "kugouId", kugouId);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        bundle.putInt("key.position", position);
        bundle.putLong("key.kugou.id", kugouId);
        SVPlayerActivity.start(this, bundle, videos);
    }

    @Override
    protected void show(JSONArray list) {
        videos.clear();
        for (OpusInfo video : GsonUtil.parseList(list, OpusInfo.class)) {
            videos.add(video);
            adapter.add(TextUtils.isEmpty(video.title) ? video.song : video.title);
        }
        stateView.setText("暂无短视频");
    }
}
