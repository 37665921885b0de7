/*
 * request shows a cancelable loading dialog on the activity, then posts songTimes with the base
 * parameters. The answer's count reaches the listener; a null count, an empty answer or a failure
 * each become -1. dismissDialog and destroy close the dialog, and destroy also drops the listener
 * so a late answer goes nowhere.
 */
package com.zaltatro.fanxing.allinone.watch.songsquare.choosesong;

import android.app.Activity;
import android.app.Dialog;

import com.zaltatro.fanxing.allinone.common.utils.LoadingDialogBuilder;
import com.zaltatro.fanxing.allinone.watch.songsquare.protocol.RequestCallbacks;
import com.zaltatro.fanxing.allinone.watch.songsquare.protocol.SongSquareProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks how many stars a song reward may be offered to, for a song ordered a given number of
 * times, showing a loading dialog meanwhile. The count goes to the listener, -1 when none came.
 */
public class RecommendHelper {

    public interface RecommendListener {
        void onRecommendCountLoaded(int recommendMaxCount);
    }

    private final Activity activity;
    private RecommendListener listener;
    private Dialog loadingDialog;

    public RecommendHelper(Activity activity, RecommendListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void request(int songTimes) {
        // A missing or finishing activity gets no dialog and no request, and the listener hears
        // nothing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Closes a dialog left by an earlier request before the reference is replaced by a new
        // one.
        dismissDialog();
        loadingDialog = new LoadingDialogBuilder(activity, 0).setCancelable(true).create();
        loadingDialog.show();
        new CountRequest(activity).request(songTimes, new RequestCallbacks.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer count) {
                if (listener != null) {
                    // A null count is sent as -1, the same value a failure gives.
                    listener.onRecommendCountLoaded(count != null ? count : -1);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                if (listener != null) {
                    listener.onRecommendCountLoaded(-1);
                }
            }
        });
    }

    public void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void destroy() {
        dismissDialog();
        // With the listener gone, both callbacks see null and drop the answer.
        listener = null;
    }

    private static class CountRequest extends SongSquareProtocol {
        CountRequest(Activity activity) {
            super(activity);
        }

        void request(int songTimes, RequestCallbacks.ResultCallback<Integer> callback) {
            JSONObject params = baseParams();
            try {
                params.put("songTimes", songTimes);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            createRequest().post().setParams(params).execute(new Answer<Count, Integer>(callback) {
                @Override
                protected Integer result(Count answer) {
                    // An empty answer becomes -1, which matches what the listener gets on failure.
                    return answer != null ? answer.count : -1;
                }
            });
        }

        @Override
        protected String getPath() {
            return "/fxservice/activity/songsquare/reward/recommend";
        }
    }

    public static class Count {
        public int count;
    }
}
