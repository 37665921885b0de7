/*
 * Holds the viewing history loaded from the server and serves it to a list by position. load sends
 * the list request and replaces items with the parsed records on success. clear sends the clear
 * request and empties items only after the server succeeds. parse flattens the day groups into one
 * list and stamps each record with its day's title. Both requests report to a Callback, and a
 * network error reaches it as onError with a null message.
 */
package com.zaltatro.fanxing.modul.history;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.json.GsonUtil;
import com.zaltatro.fanxing.allinone.network.callback.StringCallback;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorInfo;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomEntityFactory;
import com.zaltatro.fanxing.router.FALiveRoomRouter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 最近观看的记录：从服务器拉取、清空，点击进入直播间。
 * The answer's data is a list of days, each {"title": day, "content": [records]}; each record keeps
 * its day, which the list groups by.
 */
public class HistoryDataSource {

    /** Hears the end of a load or a clear. */
    public interface Callback {
        /**
         * Called after items has changed, either refilled by load or emptied by clear.
         */
        void onChanged();

        /**
         * Receives the server's message, or null after a network error.
         */
        void onError(String message);
    }

    /**
     * load always asks for the first page only, from offset 0 with this limit.
     */
    static final int PAGE_SIZE = 100;

    private final Context context;
    private final BaseHistoryRequest listRequest;
    private final BaseHistoryRequest clearRequest;
    /**
     * A failed load or clear leaves the items unchanged.
     */
    private final List<HistoryRecordBean> items = new ArrayList<>();

    public HistoryDataSource(Context context) {
        // The default pair of requests, used for viewing history.
        this(context, new HistoryListRequest(), new DeleteHistoryRequest());
    }

    /** Records of another kind: the requests that list and clear them. */
    public HistoryDataSource(Context context, BaseHistoryRequest listRequest, BaseHistoryRequest clearRequest) {
        this.context = context;
        this.listRequest = listRequest;
        this.clearRequest = clearRequest;
    }

    public int getCount() {
        return items.size();
    }

    public HistoryRecordBean getItem(int position) {
        // An out-of-range position gives null instead of throwing.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public List<CategoryAnchorInfo> getItems() {
        // Returns a copy, so changes made by the caller do not reach items. HistoryRecordBean must
        // be a CategoryAnchorInfo for this copy to compile.
        return new ArrayList<CategoryAnchorInfo>(items);
    }

    /** Opens the room of the record. */
    public void onItemClick(int position, HistoryRecordBean bean) {
        // With no record or no context, no room is opened.
        if (bean == null || context == null) {
            return;
        }
        FALiveRoomRouter.obtain()
                .setLiveRoomListEntity(LiveRoomEntityFactory.create(bean.getKugouId(), bean.getRoomId(), bean.getImgPath(), bean.getNickName()))
                .enter(context);
    }

    public void load(final Callback callback) {
        // The callback must not be null, because every outcome calls it.
        listRequest.createRequest(0, PAGE_SIZE).execute(new StringCallback() {
            @Override
            public void onSuccess(String data) {
                // The whole list is replaced, not appended to.
                items.clear();
                items.addAll(parse(data));
                callback.onChanged();
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                callback.onError(errorMessage);
            }

            @Override
            public void onNetworkError() {
                callback.onError(null);
            }
        });
    }

    /** Deletes every record on the server; the list empties once it has. */
    public void clear(final Callback callback) {
        // Clearing asks for no page, so both offset and limit are 0.
        clearRequest.createRequest(0, 0).execute(new StringCallback() {
            @Override
            public void onSuccess(String data) {
                items.clear();
                callback.onChanged();
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                callback.onError(errorMessage);
            }

            @Override
            public void onNetworkError() {
                callback.onError(null);
            }
        });
    }

    /**
     * Accepts either a top-level array of days or an object whose "list" holds one. For example,
     * {"list":[{"title":"T","content":[a,b]}]} gives a and b, each with enterRoomDate set to "T".
     * Empty text, bad JSON or a missing list gives an empty result.
     */
    static List<HistoryRecordBean> parse(String data) {
        List<HistoryRecordBean> result = new ArrayList<>();
        if (TextUtils.isEmpty(data)) {
            return result;
        }
        JSONArray days;
        try {
            // Trimming lets leading whitespace still pass the "[" check.
            String text = data.trim();
            days = text.startsWith("[") ? new JSONArray(text) : new JSONObject(text).optJSONArray("list");
        } catch (JSONException e) {
            return result;
        }
        if (days == null) {
            return result;
        }
        for (HistoryRecordInfo day : GsonUtil.parseList(days, HistoryRecordInfo.class)) {
            // Days without content and null records are skipped, so they add nothing to the
            // result.
            if (day == null || day.content == null) {
                continue;
            }
            for (HistoryRecordBean bean : day.content) {
                if (bean != null) {
                    bean.setEnterRoomDate(day.title);
                    result.add(bean);
                }
            }
        }
        return result;
    }
}
