/*
 * Translates viewer action ids into Android Message objects handed to a MessageCallback. Action 5
 * is handled directly by opening user info through LiveDelegateHolder's delegate. Every other
 * action needs a callback and maps to a fixed what code, some with arg1/arg2 or an object. Ids not
 * listed produce no message.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.helper;

import android.content.Context;
import android.os.Message;

import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileViewerEntity;
import com.zaltatro.fanxing.livebase.LiveDelegateHolder;
import com.zaltatro.fanxing.modul.information.helper.MessageCallback;
import com.zaltatro.fanxing.modul.mobilelive.user.entity.StarLiveCoverInfoRobotEntrance;

public class ViewerMessageDispatcher {

    public static void dispatchAction(Context context, MessageCallback callback, int actionId, long userId, Object obj) {
        if (actionId == 5) {
            // Only positive user ids open the info view; the method returns either way, so the
            // callback is never used for action 5.
            if (userId > 0) LiveDelegateHolder.getDelegate().showUserInfo(context, userId);
            return;
        }
        if (callback == null) return;

        switch (actionId) {
            case 9:
                callback.handleMessage(buildMessage(36));
                break;
            case 12:
                callback.handleMessage(buildMessage(12100));
                break;
            case 10:
                // Uses the same what code as action 9, but carries a MobileViewerEntity holding
                // the user id.
                MobileViewerEntity entity = new MobileViewerEntity();
                entity.userId = userId;
                callback.handleMessage(buildMessage(36, entity));
                break;
            case 8:
                callback.handleMessage(buildMessage(403));
                break;
            case 11:
                callback.handleMessage(buildMessage(300));
                break;
            case 6:
                callback.handleMessage(buildMessage(5001));
                break;
            // Actions 13 to 16 share what 22 and differ only by args: 14 sets arg2 1, 15 sets arg1
            // 1, 16 sets arg1 4, and 13 sets neither.
            case 14:
                callback.handleMessage(buildMessage(22, 0, 1, null));
                break;
            case 15:
                callback.handleMessage(buildMessage(22, 1, 0, null));
                break;
            case 16:
                callback.handleMessage(buildMessage(22, 4));
                break;
            case 13:
                callback.handleMessage(buildMessage(22));
                break;
            case 17:
                callback.handleMessage(buildMessage(400));
                break;
            case 18:
                callback.handleMessage(buildMessage(26));
                break;
            case 7:
                callback.handleMessage(buildMessage(8105));
                break;
            case 20:
                // The message is sent only when obj is a StarLiveCoverInfoRobotEntrance; any other
                // obj is ignored.
                if(obj instanceof StarLiveCoverInfoRobotEntrance){
                    callback.handleMessage(buildMessage(12106, obj));
                    break;
                }
                break;
        }
    }

    /**
     * The overloads fill missing args with 0 and obj with null before delegating to the
     * four-argument form.
     */
    private static Message buildMessage(int what) {
        return buildMessage(what, null);
    }

    private static Message buildMessage(int what, Object obj) {
        return buildMessage(what, 0, 0, obj);
    }

    private static Message buildMessage(int what, int arg1) {
        return buildMessage(what, arg1, 0, null);
    }

    /**
     * Message.obtain returns a cleared message, so skipping zero args and a null obj leaves those
     * fields at 0 and null.
     */
    private static Message buildMessage(int what, int arg1, int arg2, Object obj) {
        Message message = Message.obtain();
        message.what = what;
        // Negative arg values are skipped as well and read as 0.
        if (arg1 > 0) message.arg1 = arg1;
        if (arg2 > 0) message.arg2 = arg2;
        if (obj != null) message.obj = obj;
        return message;
    }
}
