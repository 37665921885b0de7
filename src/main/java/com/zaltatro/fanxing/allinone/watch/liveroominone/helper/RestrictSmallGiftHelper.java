/*
 * Polls the server for the restricted small gift's pendant and supplies its statistics parameters.
 * startPolling stops any earlier run, stores the callback and asks at once. Each answer, good or
 * bad, schedules the next ask a minute later on the main looper, so polling goes on until
 * stopPolling. A generation counter, raised by every stop, makes answers to requests sent before
 * the stop drop out, so an old callback never hears from a new run.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.helper;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zaltatro.fanxing.allinone.common.network.http.FxUrlKeys;
import com.zaltatro.fanxing.allinone.common.network.http.HttpConfigManager;
import com.zaltatro.fanxing.allinone.common.network.http.HttpRequest;
import com.zaltatro.fanxing.allinone.common.network.http.ResponseCallback;
import com.zaltatro.fanxing.allinone.common.user.LoginUser;
import com.zaltatro.fanxing.allinone.watch.gift.helper.GiftStatisticsHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The room's restricted small gift (the low-price gift offered to new payers).
 */
public class RestrictSmallGiftHelper {

    /** The pendant's state is asked for again this often while it polls. */
    private static final long POLL_INTERVAL_MS = 60 * 1000L;

    /** The pendant's state: the gift on offer, its prices (in fen) and how long the offer lasts (s). */
    public static class FirstMeeetEntity {
        public boolean everRecharge;
        public boolean showPendant;
        public int countDown;
        public int giftId;
        public String picUrl = "";
        public int cost;
        public int price;
    }

    public interface FirstMeetCallback {
        void onSuccess(FirstMeeetEntity entity);

        void onFail();
    }

    /**
     * The handler is bound to the main looper, so every ask after the first runs on the main
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private FirstMeetCallback callback;
    /**
     * For example, a request sent at generation 3 whose answer arrives after a stop finds 4, and
     * it returns without calling back or scheduling.
     */
    private int generation;

    private final Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            requestPendant();
        }
    };

    /** Asks for the pendant's state now and then every minute, until stopPolling. */
    public void startPolling(FirstMeetCallback callback) {
        stopPolling();
        this.callback = callback;
        requestPendant();
    }

    public void stopPolling() {
        callback = null;
        generation++;
        handler.removeCallbacks(pollTask);
    }

    private void requestPendant() {
        // The callback and generation are captured now, so the answer goes to the caller that was
        // polling when the request was sent.
        final FirstMeetCallback target = callback;
        final int gen = generation;
        // A null callback means polling was stopped, so no request is sent and no next poll is
        // scheduled.
        if (target == null) {
            return;
        }
        String url = HttpConfigManager.getInstance().getUrl(FxUrlKeys.revenueFirstMeetPendant);
        if (TextUtils.isEmpty(url)) {
            url = "https://fx.example/revenue_new_trial/first_meet_pendant";
        }
        // Both ids are read at each ask, so a room change between asks is picked up.
        url += "?kugouId=" + LoginUser.getKugouId() + "&roomId=" + LiveRoomConfig.getRoomId();
        HttpRequest.get(url, new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                if (generation != gen) {
                    return;
                }
                FirstMeeetEntity entity = null;
                try {
                    JSONObject json = new JSONObject(response);
                    JSONObject data = json.optJSONObject("data");
                    // Only code 0 with a data object counts; any other code, missing data or parse
                    // failure ends in onFail.
                    if (json.optInt("code", -1) == 0 && data != null) {
                        entity = new Gson().fromJson(data.toString(), FirstMeeetEntity.class);
                    }
                } catch (Exception e) {
                    entity = null;
                }
                // The next ask is scheduled before the callback runs, so a stopPolling made inside
                // the callback still removes it.
                handler.postDelayed(pollTask, POLL_INTERVAL_MS);
                if (entity != null) {
                    target.onSuccess(entity);
                } else {
                    target.onFail();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
                if (generation != gen) {
                    return;
                }
                handler.postDelayed(pollTask, POLL_INTERVAL_MS);
                target.onFail();
            }
        });
    }

    /** The source that the pendant's statistics carry: a mobile or a PC room. */
    public static String getStatisticsSource() {
        return GiftStatisticsHelper.getStatisticsSource();
    }

    /** The extra statistics parameter of the small gift's events: the room and its star. */
    public static String getExtraParams() {
        // Gives the parameters as one JSON text, for example {"roomId":1001,"starKugouId":2002};
        // if a put throws, the keys already set are kept.
        JSONObject object = new JSONObject();
        try {
            object.put("roomId", LiveRoomConfig.getRoomId());
            object.put("starKugouId", LiveRoomConfig.getStarKugouId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }
}
