/*
 * Keeps the loaded messages, the last page number, the server's hasNext and a loading flag; every
 * successful page hands the activity a fresh copy of the whole list. Page 1 replaces the list and
 * later pages append, each asked for after the last message's addTime. moreAllowed starts as the
 * opposite of listRequest.isEnabled(), and until it is true a page that reports more calls
 * listRequest.deactivate instead of activity.onActivate. clearMessages empties the logged-in
 * user's messages on the server, then the local list.
 */
package com.zaltatro.fanxing.modul.dynamics.delegate;

import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback2;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.modul.dynamics.adapter.InteractMsgAdapter;
import com.zaltatro.fanxing.modul.dynamics.ui.InteractMsgActivity;
import com.zaltatro.fanxing.modul.dynamics.utils.DynamicMessageListRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Loads the interactive messages page by page into InteractMsgActivity and clears them. With the
 * "load_new_msg" extra (default true) the first page holds the new messages and the earlier ones
 * wait for the footer's "more" tap; without it the history loads on scrolling.
 */
public class InteractMsgDelegate {

    private static final String CLEAR_URL = "https://api.service.example/platform_business_service/star_dynamic/v3/clearMessage";

    private final InteractMsgActivity activity;
    private final RecyclerView recyclerView;
    private final DynamicMessageListRequest listRequest;
    private final List<InteractMsgAdapter.DynamicsMessageItem> messages = new ArrayList<>();
    private int page;
    private boolean hasMore;
    private boolean loading;
    /** Further pages may load: always for the history, after the "more" tap for new messages. */
    private boolean moreAllowed;

    public InteractMsgDelegate(InteractMsgActivity activity) {
        this.activity = activity;
        this.recyclerView = (RecyclerView) activity.findViewById(R.id.fa_recyclerview);
        // Without the extra, the value is true.
        this.listRequest = new DynamicMessageListRequest(activity.getIntent().getBooleanExtra("load_new_msg", true));
        this.moreAllowed = !listRequest.isEnabled();
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void refresh() {
        // Page 1 replaces whatever is loaded once it succeeds.
        load(1);
    }

    public void onScrolledToEnd() {
        // Scroll-end loads need both the permission and the server's last hasNext.
        if (moreAllowed && hasMore) {
            load(page + 1);
        }
    }

    /** The footer's "more": the earlier messages from now on. */
    public void loadMore() {
        // Set before the load, so that load's answer takes the onActivate branch even if more
        // pages remain.
        moreAllowed = true;
        listRequest.activate(activity);
        load(page + 1);
    }

    private void load(final int nextPage) {
        // A call made while a request runs is dropped, not queued, and this includes refresh.
        if (loading) {
            return;
        }
        loading = true;
        // Later pages are asked for after the last loaded message's addTime.
        if (nextPage > 1 && !messages.isEmpty()) {
            listRequest.setLastTime(messages.get(messages.size() - 1).addTime);
        }
        listRequest.createRequest(nextPage).execute(new RequestCallback2() {
            @Override
            public void onSuccess(String body) {
                loading = false;
                if (activity.isFinishing()) {
                    return;
                }
                List<InteractMsgAdapter.DynamicsMessageItem> list;
                try {
                    // Accepts both a body wrapped in "data" and one with list and hasNext at the
                    // top.
                    JSONObject root = new JSONObject(body);
                    JSONObject data = root.optJSONObject("data");
                    if (data == null) {
                        data = root;
                    }
                    JSONArray array = data.optJSONArray("list");
                    // A missing list parses as "[]", which gives an empty list rather than null.
                    list = new Gson().fromJson(array != null ? array.toString() : "[]",
                            new TypeToken<List<InteractMsgAdapter.DynamicsMessageItem>>() { }.getType());
                    // Only 1 means more; any other or missing value ends paging.
                    hasMore = data.optInt("hasNext") == 1;
                } catch (Exception e) {
                    // A malformed body takes the failure path: the activity is reactivated and a
                    // toast shows the parse error's message, or the default text if that message
                    // is null.
                    onFail(-1, e.getMessage());
                    return;
                }
                // The page number advances only on success, so a failed page is asked for again
                // with the same number.
                page = nextPage;
                if (nextPage == 1) {
                    messages.clear();
                }
                messages.addAll(list);
                // A copy, so the activity never shares the delegate's list.
                activity.setMessages(new ArrayList<>(messages));
                if (!moreAllowed && hasMore) {
                    listRequest.deactivate(activity);
                } else {
                    activity.onActivate();
                }
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                loading = false;
                if (!activity.isFinishing()) {
                    // A failure also reactivates the activity, whatever the mode.
                    activity.onActivate();
                    FxToast.show(activity, errorMessage == null ? "加载失败" : errorMessage);
                }
            }

            @Override
            public void onNetworkError() {
                onFail(-1, "当前没有网络,请检查网络设置");
            }
        });
    }

    public void clearMessages() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("kugouId", UserSession.getKugouId());
        params.put("token", UserSession.getToken());
        HttpRequestBuilder.newBuilder().url(CLEAR_URL).post().params(params).build().execute(new RequestCallback2() {
            @Override
            public void onSuccess(String body) {
                if (activity.isFinishing()) {
                    return;
                }
                activity.hideClearDialog();
                messages.clear();
                // hasMore false stops scroll-end loads until a refresh reloads page 1; page is
                // left as it was.
                hasMore = false;
                activity.setMessages(new ArrayList<InteractMsgAdapter.DynamicsMessageItem>());
                activity.onActivate();
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                if (!activity.isFinishing()) {
                    activity.hideClearDialog();
                    FxToast.show(activity, "清空失败");
                }
            }

            @Override
            public void onNetworkError() {
                // The null message is not shown; every clear failure shows the same fixed text.
                onFail(-1, null);
            }
        });
    }
}
