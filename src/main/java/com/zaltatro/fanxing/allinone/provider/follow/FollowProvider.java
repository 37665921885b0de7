/*
 * Routes every overload into send. send checks its input, picks a source string, fires one
 * FollowActionRequest and, on success, posts a FollowChangeEvent on the default EventBus. The
 * overloads differ only in follow or unfollow and in which source, param and callback they pass.
 * The extraFlag variants first switch auto-follow on in the param. Failures and network errors
 * reach only the callback, with -1 standing for an unknown code.
 */
package com.zaltatro.fanxing.allinone.provider.follow;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.zaltatro.fanxing.allinone.adapter.follow.FollowAdapter;
import com.zaltatro.fanxing.allinone.network.callback.JsonCallback;
import com.zaltatro.fanxing.allinone.watch.follow.FollowChangeEvent;
import com.zaltatro.fanxing.allinone.watch.follow.FollowHelper;
import com.zaltatro.fanxing.allinone.watch.follow.entity.FollowParam;

import org.json.JSONObject;

import de.greenrobot.event.EventBus;

/**
 * The app's follow adapter: every overload sends one follow or unfollow request. The flag tells
 * whether the id is a kugou id; on success a FollowChangeEvent (1 follow, 0 unfollow) is posted,
 * the param's toast text shown and the callback told.
 */
public class FollowProvider implements FollowAdapter {

    /**
     * Used when neither the source argument nor the param supplies one.
     */
    private static final String DEFAULT_SOURCE = "other";

    private void send(final Context context, final long id, final boolean isKugouId, final boolean follow,
                      String source, FollowParam param, final FollowHelper.FollowCallback callback) {
        // A null context or an id of 0 or below returns quietly: no request is sent and the
        // callback is never told.
        if (context == null || id <= 0) {
            return;
        }
        // Precedence is the explicit source, then the param's source, then "other";
        // followWithSource with 5 sends "5" even if the param names its own source.
        final String from = !TextUtils.isEmpty(source) ? source
                : (param != null && !TextUtils.isEmpty(param.getSource()) ? param.getSource() : DEFAULT_SOURCE);
        final String toast = param != null ? param.getToastText() : null;
        // Empty string when there is no param; otherwise whatever the param holds.
        final String dynamicId = param != null ? param.getDynamicId() : "";
        new FollowActionRequest(context).request(follow, id, isKugouId, from, param, new JsonCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                // The toast shows only on a successful follow, never on an unfollow, and only when
                // the param carries text.
                if (follow && !TextUtils.isEmpty(toast)) {
                    Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
                }
                // The id fills exactly one of the event's two id slots and the other gets 0: id 42
                // with isKugouId true gives (1, 0, from, dynamicId, 42).
                EventBus.getDefault().post(new FollowChangeEvent(follow ? 1 : 0, isKugouId ? 0 : id, from,
                        dynamicId, isKugouId ? id : 0));
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                if (callback != null) {
                    // A null error code is passed on as -1.
                    callback.onFail(errorCode == null ? -1 : errorCode, errorMessage);
                }
            }

            @Override
            public void onNetworkError() {
                if (callback != null) {
                    callback.onFail(-1, null);
                }
            }
        });
    }

    /**
     * With autoFollow false the param passes through untouched, even if null. With true, a null
     * param is replaced by a new one, and a given param is changed in place, so the caller's
     * object keeps auto-follow set.
     */
    private static FollowParam autoFollow(FollowParam param, boolean autoFollow) {
        if (!autoFollow) {
            return param;
        }
        FollowParam result = param != null ? param : new FollowParam();
        result.setAutoFollow(true);
        return result;
    }

    @Override
    public void follow(Context context, long userId, boolean flag) {
        send(context, userId, flag, true, null, null, null);
    }

    @Override
    public void followWithSource(Context context, long userId, boolean flag, int source) {
        // The numeric source travels as its decimal string, so 12 becomes "12".
        send(context, userId, flag, true, String.valueOf(source), null, null);
    }

    @Override
    public void followWithParam(Context context, long userId, boolean flag, int source, FollowParam param) {
        send(context, userId, flag, true, String.valueOf(source), param, null);
    }

    @Override
    public void followWithCallback(Context context, long userId, boolean flag, FollowHelper.FollowCallback callback) {
        send(context, userId, flag, true, null, null, callback);
    }

    @Override
    public void followWithTag(Context context, long userId, boolean flag, String tag, FollowParam param) {
        // The tag takes the source's place; an empty tag falls back to the param's source, then to
        // "other".
        send(context, userId, flag, true, tag, param, null);
    }

    @Override
    public void followWithTagCallback(Context context, long userId, boolean flag, String tag, FollowParam param, FollowHelper.FollowCallback callback) {
        send(context, userId, flag, true, tag, param, callback);
    }

    @Override
    public void followWithFlag(Context context, long userId, boolean flag, boolean extraFlag) {
        // With extraFlag true this creates a fresh param with auto-follow on; with false no param
        // is sent and no toast can show.
        send(context, userId, flag, true, null, autoFollow(null, extraFlag), null);
    }

    @Override
    public void followWithFlagParam(Context context, long userId, boolean flag, boolean extraFlag, FollowParam param) {
        send(context, userId, flag, true, null, autoFollow(param, extraFlag), null);
    }

    @Override
    public void followWithFlagCallback(Context context, long userId, boolean flag, boolean extraFlag, FollowParam param, FollowHelper.FollowCallback callback) {
        send(context, userId, flag, true, null, autoFollow(param, extraFlag), callback);
    }

    @Override
    public void unfollow(Context context, long userId, boolean flag) {
        // No param is passed, so the body has no autoFollow field and no toast is shown.
        send(context, userId, flag, false, null, null, null);
    }

    @Override
    public void unfollowWithCallback(Context context, long userId, boolean flag, FollowHelper.FollowCallback callback) {
        send(context, userId, flag, false, null, null, callback);
    }

    @Override
    public void unfollowWithTag(Context context, long userId, boolean flag, String tag, FollowParam param) {
        send(context, userId, flag, false, tag, param, null);
    }
}
