/*
 * Lists the MVs of a user, or the live MVs of a star, choosing the request path and the id
 * parameter from the intent extras that the start methods set. A loaded list fills the adapter's
 * titles and a parallel list of ids. A tap hands those ids and the tapped position to the MV
 * player. An owner id of zero or below loads nothing.
 */
package com.zaltatro.fanxing.shortvideo.opus.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zaltatro.fanxing.allinone.json.GsonUtil;
import com.zaltatro.fanxing.allinone.sdk.main.mv.entity.LiveMvInfo;
import com.zaltatro.fanxing.allinone.watch.mv.entity.MvInfo;
import com.zaltatro.fanxing.livebase.LiveDelegateHolder;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * All the MVs of a user (by user id or kugou id), or all the live MVs of a star (by kugou id). A
 * tap opens the MV player on the list, at the MV tapped.
 */
public class MvListActivity extends SimpleListActivity {

    private static final String KEY_ID = "KEY_MV_OWNER_ID";
    private static final String KEY_LIVE = "KEY_MV_LIVE";
    private static final String KEY_BY_KUGOU_ID = "KEY_MV_BY_KUGOU_ID";

    /**
     * The ids in row order: MV ids for user lists and review ids for live lists. onItemClick's
     * position indexes this list.
     */
    private final List<Long> ids = new ArrayList<>();
    private boolean live;
    private boolean byKugouId;
    private long ownerId;

    public static void startMvList(Context context, long userId) {
        start(context, userId, false, false);
    }

    public static void startLiveMvList(Context context, long kugouId) {
        start(context, kugouId, true, true);
    }

    /** The MVs of a user by kugou id. */
    public static void start(Context context, long kugouId) {
        start(context, kugouId, false, true);
    }

    /**
     * The three public starts cover a user by user id (false, false), live MVs by kugou id (true,
     * true) and a user by kugou id (false, true).
     */
    private static void start(Context context, long id, boolean live, boolean byKugouId) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, MvListActivity.class);
        intent.putExtra(KEY_ID, id);
        intent.putExtra(KEY_LIVE, live);
        intent.putExtra(KEY_BY_KUGOU_ID, byKugouId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ownerId = getIntent().getLongExtra(KEY_ID, 0);
        live = getIntent().getBooleanExtra(KEY_LIVE, false);
        byKugouId = getIntent().getBooleanExtra(KEY_BY_KUGOU_ID, false);
        setTitle(live ? "直播MV" : "MV");
        if (ownerId <= 0) {
            stateView.setText("暂无MV");
            return;
        }
        // startLiveMvList(context, 88) loads /mfx/mv/live/list with kugouId 88, while
        // startMvList(context, 88) loads /mfx/mv/user/list with userId 88.
        load(live ? "/mfx/mv/live/list" : "/mfx/mv/user/list", byKugouId ? "kugouId" : "userId", ownerId);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (live) {
            // Live lists pass 1 and no owner id; user lists pass 0 and the owner id.
            LiveDelegateHolder.getDelegate().showMvPlayActivity(this, ids, position, 1);
        } else {
            LiveDelegateHolder.getDelegate().showMvPlayActivity(this, ids, position, 0, ownerId);
        }
    }

    @Override
    protected void show(JSONArray list) {
        // Cleared first, so the ids of an earlier load don't shift the positions.
        ids.clear();
        if (live) {
            for (LiveMvInfo mv : GsonUtil.parseList(list, LiveMvInfo.class)) {
                ids.add(mv.getReviewId());
                adapter.add(mv.getTitle());
            }
        } else {
            for (MvInfo mv : GsonUtil.parseList(list, MvInfo.class)) {
                ids.add(mv.mvId);
                adapter.add(mv.title);
            }
        }
        stateView.setText("暂无MV");
    }
}
