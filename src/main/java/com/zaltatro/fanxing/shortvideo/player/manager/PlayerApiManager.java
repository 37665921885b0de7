/*
 * Acts as a process-wide access point for short-video player requests and their JSON replies.
 * Request methods lazily create one protocol object per request kind and reuse it with the
 * application context. The exceptions are requestListForActivity, which builds a fresh list
 * protocol tied to an activity, and reportComment, which hands each report to a new
 * CommentReporter. handleResponse turns a reply into a refresh event and toasts, falling back to
 * showErrorToast for a failure without a message.
 */
package com.zaltatro.fanxing.shortvideo.player.manager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.shortvideo.model.LabelCount;
import com.zaltatro.fanxing.shortvideo.player.entity.RefreshEvent;
import com.zaltatro.fanxing.shortvideo.player.helper.CommentReporter;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayerApiManager {

    /**
     * Always an application context taken from the first caller, so the singleton does not hold an
     * activity.
     */
    private Context context;
    private static PlayerApiManager instance;

    private com.zaltatro.fanxing.shortvideo.player.protocol.PlayerActionProtocol actionProtocol;
    private com.zaltatro.fanxing.shortvideo.player.protocol.PlayerInfoProtocol infoProtocol;
    private com.zaltatro.fanxing.shortvideo.player.protocol.PlayerUpdateProtocol updateProtocol;
    private com.zaltatro.fanxing.shortvideo.player.protocol.PlayerListProtocol listProtocol;
    private com.zaltatro.fanxing.shortvideo.player.protocol.PlayerSubmitProtocol submitProtocol;

    public static PlayerApiManager getInstance(Context context) {
        // Later contexts are ignored once the instance exists, since only the first one is kept.
        if (instance == null) {
            instance = new PlayerApiManager(context.getApplicationContext());
        }
        return instance;
    }

    private PlayerApiManager(Context context) {
        this.context = context;
    }

    public boolean handleDefaultResponse(String response, String tips) {
        // Type 2 with no keyword, so success never posts a LabelCount.
        return handleTypedResponse(2, response, tips);
    }

    public boolean handleTypedResponse(int type, String response, String tips) {
        return handleResponse(type, null, response, tips);
    }

    public boolean handleResponse(int type, String keyword, String response, String tips) {
        // An empty or null reply counts as failure without any toast.
        if (TextUtils.isEmpty(response)) {
            return false;
        }

        boolean successful = false;
        try {
            JSONObject entity = new JSONObject(response);
            // optInt yields 0 when err_code is absent or cannot be read as a number, so a reply
            // lacking it takes the success branch.
            int err_code = entity.optInt("err_code");
            String message = entity.optString("message");
            if (err_code == 0) {
                RefreshEvent refreshEvent = new RefreshEvent();
                // Listeners get the refresh event before the success toast appears.
                EventBus.getDefault().post(refreshEvent);

                FxToast.show(context, tips, Toast.LENGTH_SHORT, 1);

                // Only type 1 with a keyword posts a LabelCount with count 1 for that keyword; for
                // example, type 1 with keyword "a" posts LabelCount("a", 1), while type 2 posts
                // nothing.
                if (type == 1 && !TextUtils.isEmpty(keyword)) {
                    EventBus.getDefault().post(new LabelCount(keyword, 1));
                }
                successful = true;
            } else if (TextUtils.isEmpty(message)) {
                // With no message text, the code itself picks the toast.
                getInstance(context).showErrorToast(err_code);
            } else {
                FxToast.show(context, message, Toast.LENGTH_SHORT);
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        return successful;
    }

    public void showErrorToast(int errCode) {
        String tips = "";
        // Each of the thirteen listed codes only sets tips and breaks to the single show call
        // below.
        switch (errCode) {
            case 10000:
                tips = "";
                break;
            case 10007:
                tips = "";
                break;
            case 10009:
                tips = "";
                break;
            case 10008:
                tips = "";
                break;
            case 10006:
                tips = "";
                break;
            case 10014:
                tips = "";
                break;
            case 10013:
                tips = "";
                break;
            case 10017:
                tips = "";
                break;
            case 10005:
                tips = "";
                break;
            case 10018:
                tips = "";
                break;
            case 10004:
                tips = "";
                break;
            case 10003:
                tips = "";
                break;
            case 10021:
                tips = "";
                break;
            default:
                // unknown codes show no toast
                return;
        }
        FxToast.show(context, tips, Toast.LENGTH_SHORT, 1);
    }

    public void requestSubmit(String id, String content, String extendsPenetrateIngInfo,
            String source, NetworkCallback callback) {
        if (submitProtocol == null) {
            // Built on first use and reused for every later submit.
            submitProtocol = new com.zaltatro.fanxing.shortvideo.player.protocol.PlayerSubmitProtocol(context);
        }
        submitProtocol.request(id, content, extendsPenetrateIngInfo, source, callback);
    }

    public void requestUpdate(String id, String updateVal, NetworkCallback callback) {
        if (updateProtocol == null) {
            updateProtocol = new com.zaltatro.fanxing.shortvideo.player.protocol.PlayerUpdateProtocol(context);
        }
        updateProtocol.request(id, updateVal, callback);
    }

    public void requestList(String version, int page, int rn, NetworkCallback callback) {
        if (listProtocol == null) {
            listProtocol = new com.zaltatro.fanxing.shortvideo.player.protocol.PlayerListProtocol(context);
        }
        listProtocol.request(version, page, rn, callback);
    }

    public static void requestListForActivity(final Activity activity, String version, int page,
            int rn, NetworkCallback callback) {
        // A null or finishing activity gets no request, and its callback is never called.
        if (isActivityGone(activity)) {
            return;
        }
        com.zaltatro.fanxing.shortvideo.player.protocol.PlayerListProtocol protocol =
            new com.zaltatro.fanxing.shortvideo.player.protocol.PlayerListProtocol(activity) {
                @Override
                public Class<? extends Activity> cancelWhenActivityDestroy() {
                    return activity.getClass();
                }
            };
        protocol.request(version, page, rn, callback);
    }

    private static boolean isActivityGone(Activity activity) {
        return activity == null || activity.isFinishing();
    }

    public void requestReport(String id, String content, NetworkCallback callback) {
        if (infoProtocol == null) {
            infoProtocol = new com.zaltatro.fanxing.shortvideo.player.protocol.PlayerInfoProtocol(context);
        }
        infoProtocol.request(id, content, callback);
    }

    public void requestAction(String id, String actionType, NetworkCallback callback) {
        if (actionProtocol == null) {
            actionProtocol = new com.zaltatro.fanxing.shortvideo.player.protocol.PlayerActionProtocol(context);
        }
        actionProtocol.request(id, actionType, callback);
    }

    public void reportComment(String sourceId, int i, long j, String str, NetworkCallback callback) {
        // A new reporter per call, so concurrent reports keep separate attempt counts and retry
        // handlers. Must be called on a thread with a Looper, because the reporter creates a
        // Handler.
        CommentReporter reporter = new CommentReporter(sourceId, i, j, str, callback);
        reporter.report();
    }
}
