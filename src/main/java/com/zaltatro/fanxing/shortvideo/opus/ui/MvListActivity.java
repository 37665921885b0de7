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
import com.zaltatro.fanxing.allinone.sdk.main.mv.entity.LiveMvInfo;
import com.zaltatro.fanxing.allinone.watch.mv.entity.MvInfo;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;
import com.zaltatro.fanxing.livebase.LiveDelegateHolder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * All the MVs of a user (by user id or kugou id), or all the live MVs of a star (by kugou id). A
 * tap opens the MV player on the list, at the MV tapped. The answer is {"status":1,"data":{"list":[..]}}.
 */
public class MvListActivity extends BaseUIActivity {

    private static final String KEY_ID = "KEY_MV_OWNER_ID";
    private static final String KEY_LIVE = "KEY_MV_LIVE";
    private static final String KEY_BY_KUGOU_ID = "KEY_MV_BY_KUGOU_ID";

    private final List<Long> ids = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView stateView;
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
        enableTitleBar(true);
        ownerId = getIntent().getLongExtra(KEY_ID, 0);
        live = getIntent().getBooleanExtra(KEY_LIVE, false);
        byKugouId = getIntent().getBooleanExtra(KEY_BY_KUGOU_ID, false);
        setTitle(live ? "直播MV" : "MV");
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
                if (live) {
                    LiveDelegateHolder.getDelegate().showMvPlayActivity(MvListActivity.this, ids, position, 1);
                } else {
                    LiveDelegateHolder.getDelegate().showMvPlayActivity(MvListActivity.this, ids, position, 0, ownerId);
                }
            }
        });
        load();
    }

    private void load() {
        if (ownerId <= 0) {
            stateView.setText("暂无MV");
            return;
        }
        stateView.setText("加载中...");
        JSONObject params = new JSONObject();
        try {
            params.put(byKugouId ? "kugouId" : "userId", ownerId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new CoreProtocol(this, false, true).requestPost(live ? "/mfx/mv/live/list" : "/mfx/mv/user/list", params,
                new RequestCallback<String>() {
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
        ids.clear();
        adapter.clear();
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
