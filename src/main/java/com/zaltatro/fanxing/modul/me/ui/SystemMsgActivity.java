/*
 * Shows the current user's stored system messages as a plain text list, newest first. onCreate
 * builds the views in code (an empty-state text above a scrolling vertical list) and then calls
 * load. load queries the message store once per system tag on a background thread, merges and
 * sorts the results, and posts them to the main thread. There show rebuilds the rows. listView and
 * emptyView are assigned in onCreate before load runs, and show relies on that order.
 */
package com.zaltatro.fanxing.modul.me.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zaltatro.common.msgcenter.entity.MsgEntity;
import com.zaltatro.common.msgcenter.entity.MsgTagUtil;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.session.UserSession;
import com.zaltatro.fanxing.allinone.common.thread.BackgroundTaskRunner;
import com.zaltatro.fanxing.push.msg.store.MsgStore;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The system messages of the user (the message centre's system box, type 3): the stored messages
 * of the system tags (MsgTagUtil.SYSTEM_TAGS), newest first, each showing its content.
 */
public class SystemMsgActivity extends BaseUIActivity {
    /**
     * This limit is passed to every per-tag query, with 0 before it. load reads only this one page
     * for each tag and never asks for later ones, so the merged list can hold up to PAGE_SIZE rows
     * per tag.
     */
    private static final int PAGE_SIZE = 20;

    private LinearLayout listView;
    private TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("系统消息");
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        emptyView = new TextView(this);
        emptyView.setGravity(Gravity.CENTER);
        content.addView(emptyView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ScrollView scrollView = new ScrollView(this);
        listView = new LinearLayout(this);
        listView.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(listView);
        // A height of 0 with weight 1 lets the scroll view take all the height left under the
        // empty-state text.
        content.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(content);
        load();
    }

    private void load() {
        // The id is read once, before the task starts, so every per-tag query uses the same user.
        final long myUid = UserSession.getKugouId();
        // This handler is bound to the main looper because views may only be touched there; the
        // sorted list comes back through it.
        final Handler handler = new Handler(Looper.getMainLooper());
        BackgroundTaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final List<MsgEntity> messages = new ArrayList<>();
                for (String tag : MsgTagUtil.SYSTEM_TAGS) {
                    // A null result from the store is skipped, so a tag with nothing stored adds
                    // no rows.
                    List<MsgEntity> stored = MsgStore.getInstance(getApplicationContext()).queryMessages(tag, myUid, 0, PAGE_SIZE);
                    if (stored != null) {
                        messages.addAll(stored);
                    }
                }
                Collections.sort(messages, new Comparator<MsgEntity>() {
                    @Override
                    public int compare(MsgEntity a, MsgEntity b) {
                        // Comparing b before a gives descending addtime: messages with addtime
                        // 300, 100 and 200 end up as 300, 200, 100. Long.compare also avoids the
                        // overflow that subtracting two longs and casting to int could cause.
                        return Long.compare(b.addtime, a.addtime);
                    }
                });
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The background task can finish after the user has left the page;
                        // isFinishing stops rows from being built for a closing activity.
                        if (!isFinishing()) {
                            show(messages);
                        }
                    }
                });
            }
        });
    }

    private void show(List<MsgEntity> messages) {
        // Earlier rows are removed first, so calling show again does not duplicate them.
        listView.removeAllViews();
        for (MsgEntity msg : messages) {
            TextView row = new TextView(this);
            try {
                // Each message is parsed as JSON and its content field is shown; optString gives
                // an empty string when that field is absent. If the text is not valid JSON, the
                // raw message text is shown instead.
                row.setText(new JSONObject(msg.message).optString("content"));
            } catch (Exception e) {
                row.setText(msg.message);
            }
            listView.addView(row);
        }
        // When there are rows, the empty-state text is cleared rather than hidden.
        emptyView.setText(messages.isEmpty() ? "暂无内容" : "");
    }
}
