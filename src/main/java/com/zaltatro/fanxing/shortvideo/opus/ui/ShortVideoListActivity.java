/*
 * Shows one user's short videos in a two-column staggered grid and opens the player at the tapped
 * video. onCreate swaps the base page's list for the grid but keeps the base page's state line. It
 * then asks the base load for the user's list, unless the kugou id is missing. Each answer goes to
 * show, which parses the same JSON array twice: once into the player's OpusInfo list and once into
 * the grid's OpusInfoEntity list. A grid position therefore also indexes the player list.
 */
package com.zaltatro.fanxing.shortvideo.opus.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.zaltatro.fanxing.allinone.json.GsonUtil;
import com.zaltatro.fanxing.entity.OpusInfo;
import com.zaltatro.fanxing.shortvideo.opus.adapter.OpusAdapter;
import com.zaltatro.fanxing.shortvideo.opus.entity.OpusInfoEntity;
import com.zaltatro.fanxing.shortvideo.player.ui.SVPlayerActivity;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * All the short videos of a user (by kugou id), in the works grid (OpusAdapter). A tap opens the
 * short video player on the list, at the video tapped.
 */
public class ShortVideoListActivity extends SimpleListActivity {
    private static final String KEY_KUGOU_ID = "KEY_SV_OWNER_KUGOU_ID";

    /**
     * Parsed from the same array as works, in the same order. openPlayer relies on this, so
     * position 3 in the grid is videos.get(3).
     */
    private final ArrayList<OpusInfo> videos = new ArrayList<>();
    private final List<OpusInfoEntity> works = new ArrayList<>();
    private OpusAdapter worksAdapter;
    private RecyclerView gridView;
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
        FrameLayout root = new FrameLayout(this);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        gridView = new RecyclerView(this);
        gridView.setLayoutManager(layoutManager);
        worksAdapter = new OpusAdapter(this, layoutManager, works, new OpusAdapter.OnOpusActionListener() {
            @Override
            public void onItemClick(OpusInfoEntity entity, int position) {
                openPlayer(position);
            }

            @Override
            public void onSelectionChanged(boolean hasSelection) {
            }
        });
        gridView.setAdapter(worksAdapter);
        gridView.setVisibility(View.GONE);
        ((FrameLayout) stateView.getParent()).removeView(stateView);
        root.addView(gridView);
        root.addView(stateView);
        setContentView(root);
        // A missing extra reads as 0, so the page shows the empty text and sends no request.
        kugouId = getIntent().getLongExtra(KEY_KUGOU_ID, 0);
        if (kugouId <= 0) {
            stateView.setText("暂无短视频");
            return;
        }
        load("/mfx/sv/user/list", "kugouId", kugouId);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    private void openPlayer(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("key.position", position);
        bundle.putLong("key.kugou.id", kugouId);
        SVPlayerActivity.start(this, bundle, videos);
    }

    @Override
    protected void show(JSONArray list) {
        // Both lists are replaced as a whole on each answer, never appended.
        videos.clear();
        videos.addAll(GsonUtil.parseList(list, OpusInfo.class));
        works.clear();
        works.addAll(GsonUtil.parseList(list, OpusInfoEntity.class));
        worksAdapter.notifyDataSetChanged();
        // An empty answer hides the grid and shows the state line with the empty text; otherwise
        // the reverse. The text is set every time but is seen only when works is empty.
        gridView.setVisibility(works.isEmpty() ? View.GONE : View.VISIBLE);
        stateView.setVisibility(works.isEmpty() ? View.VISIBLE : View.GONE);
        stateView.setText("暂无短视频");
    }
}
