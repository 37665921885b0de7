/*
 * Builds its whole view in code: a status line above a scrolling vertical list that loadList fills
 * from the server. The request asks for the list that matches isStar, keyed by the logged-in
 * user's id. Each item in the response becomes a row through addRow, and only the host's rows get
 * a cancel button. statusView is shared by every step: it shows the loading text, the load
 * failure, the empty text from showEmpty and any cancel failure.
 */
package com.zaltatro.fanxing.modul.category.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.network.http.FxUrlKeys;
import com.zaltatro.fanxing.allinone.common.user.LoginUser;
import com.zaltatro.fanxing.allinone.network.callback.JsonCallback;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.watch.common.protocol.misc.SetRoomManagerRequest;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The room managers page (the intent's key_is_star tells whether the user is the host): the host
 * sees the managers of the room (FxUrlKeys.roomManagerList) and cancels one through
 * SetRoomManagerRequest; a manager sees the stars whose room he manages (roomManageStarList).
 * Each list's address comes from the configuration alone.
 */
public class RoomManagerActivity extends BaseUIActivity {

    private LinearLayout listView;
    private TextView statusView;
    private boolean isStar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("房管");
        // The older route (HaveSeenActivity) carries no flag: it is what the newer route's openers give.
        isStar = getIntent().getBooleanExtra("key_is_star", UserSession.isInRoom());
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        statusView = new TextView(this);
        statusView.setGravity(Gravity.CENTER);
        content.addView(statusView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ScrollView scrollView = new ScrollView(this);
        listView = new LinearLayout(this);
        listView.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(listView);
        // The ScrollView has height 0 and weight 1, so it takes the space left below the status
        // line and scrolls when the rows overflow.
        content.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(content);
        loadList();
    }

    private void loadList() {
        statusView.setText("加载中");
        // isStar picks both the address and the parameter name: the host asks by starKgId for his
        // managers, and a manager asks by managerKgId for his stars.
        HttpClientFactory.newRequest()
                .url(isStar ? FxUrlKeys.roomManagerList : FxUrlKeys.roomManageStarList)
                .param(isStar ? "starKgId" : "managerKgId", LoginUser.getUserId())
                .execute(new JsonCallback() {
                    @Override
                    public void onSuccess(JSONObject root) {
                        // The response can arrive after the page has closed; the views are left
                        // alone in that case.
                        if (isFinishing()) {
                            return;
                        }
                        JSONObject data = root.optJSONObject("data");
                        // Two response shapes are accepted: {"data":{"list":[...]}} and
                        // {"data":[...]}. When neither holds an array, the loop adds nothing and
                        // showEmpty shows the empty text.
                        JSONArray list = data != null ? data.optJSONArray("list") : root.optJSONArray("data");
                        // Existing rows are cleared first, so the list holds exactly the items of
                        // this response.
                        listView.removeAllViews();
                        for (int i = 0; list != null && i < list.length(); i++) {
                            JSONObject item = list.optJSONObject(i);
                            // Entries that are not objects are skipped. Missing fields fall back
                            // to optLong's 0 and optString's empty text.
                            if (item != null) {
                                addRow(item.optLong("kugouId"), item.optString("nickName"));
                            }
                        }
                        showEmpty();
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMessage) {
                        if (!isFinishing()) {
                            statusView.setText("加载失败，请稍后重试");
                        }
                    }

                    @Override
                    public void onNetworkError() {
                        // A network error shows the same failure text as a server failure.
                        onFail(-1, null);
                    }
                });
    }

    /**
     * kugouId and row are final because the click listener and the request callback use them
     * later, to cancel that user and to remove that exact row.
     */
    private void addRow(final long kugouId, String nickName) {
        final LinearLayout row = new LinearLayout(this);
        TextView nameView = new TextView(this);
        nameView.setText(nickName);
        row.addView(nameView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        if (isStar) {
            final TextView cancelView = new TextView(this);
            cancelView.setText("取消房管");
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The request cancels with the row's user id and the host's own id. The row
                    // stays until the request succeeds, and a failure keeps it and only changes
                    // the status text.
                    new SetRoomManagerRequest(RoomManagerActivity.this).setRoomManager(kugouId, LoginUser.getUserId(), 2, new NetworkCallback<String>() {
                        @Override
                        public void onSuccess(String response) {
                            if (!isFinishing()) {
                                // After the row is removed, showEmpty checks the list again, so
                                // cancelling the last manager brings up the empty text.
                                listView.removeView(row);
                                showEmpty();
                            }
                        }

                        @Override
                        public void onFail(Integer errorCode, String errorMessage) {
                            if (!isFinishing()) {
                                statusView.setText("取消失败，请稍后重试");
                            }
                        }
                    });
                }
            });
            row.addView(cancelView);
        }
        listView.addView(row);
    }

    private void showEmpty() {
        // With rows present the status text is cleared, which removes the "加载中" text shown while
        // loading.
        statusView.setText(listView.getChildCount() > 0 ? "" : "暂无内容");
    }
}
