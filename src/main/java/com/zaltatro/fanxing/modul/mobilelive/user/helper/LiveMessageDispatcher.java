/*
 * Turns a list item type into an action. Type 5 opens a user's home page directly. The other
 * handled types each build a Message with a fixed what code and pass it straight to the given
 * MessageHandler's onMessage. The createMessage overloads all funnel into the four-argument
 * version, which takes a Message from the pool.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.helper;

import android.content.Context;
import android.os.Message;

import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileViewerEntity;
import com.zaltatro.fanxing.core.common.navigation.LoginNavigator;
import com.zaltatro.fanxing.modul.information.helper.MessageHandler;
import com.zaltatro.fanxing.modul.mobilelive.user.entity.StarLiveCoverInfoRobotEntrance;

public class LiveMessageDispatcher {

    public static void dispatchMessage(Context context, MessageHandler handler, int itemType, long data, Object extraData) {
        // Type 5 needs no handler; data is treated as a user id and is used only when positive.
        if (itemType == 5) {
            if (data > 0L) {
                LoginNavigator.openUserHomePage(context, data);
            }
        } else if (handler != null) {
            switch (itemType) {
                case 6:
                    handler.onMessage(createMessage(5001));
                    break;

                case 7:
                    handler.onMessage(createMessage(8105));
                    break;

                case 8:
                    handler.onMessage(createMessage(403));
                    break;

                case 9:
                    handler.onMessage(createMessage(36));
                    break;

                // Types 9 and 10 both send 36. Type 10 also attaches a MobileViewerEntity whose
                // userId is data.
                case 10: {
                    MobileViewerEntity viewer = new MobileViewerEntity();
                    viewer.userId = data;
                    handler.onMessage(createMessage(36, viewer));
                    break;
                }

                case 11:
                    handler.onMessage(createMessage(300));
                    break;

                case 12:
                    handler.onMessage(createMessage(12100));
                    break;

                // Types 13 to 16 all send 22 and differ only in their arguments: 13 sets none, 14
                // sets arg2=1, 15 sets arg1=1, and 16 sets arg1=4.
                case 13:
                    handler.onMessage(createMessage(22));
                    break;

                case 14:
                    handler.onMessage(createMessage(22, 0, 1, null));
                    break;

                case 15:
                    handler.onMessage(createMessage(22, 1, 0, null));
                    break;

                case 16:
                    handler.onMessage(createMessage(22, 4));
                    break;

                case 17:
                    handler.onMessage(createMessage(400));
                    break;

                case 18:
                    handler.onMessage(createMessage(26));
                    break;

                // Type 20 sends 12106 only when extraData is a StarLiveCoverInfoRobotEntrance;
                // otherwise nothing is sent.
                case 20:
                    if (extraData instanceof StarLiveCoverInfoRobotEntrance) {
                        handler.onMessage(createMessage(12106, extraData));
                    }
                    break;

                // Unlisted types, such as 19, do nothing.
                default:
                    break;
            }
        }
    }

    private static Message createMessage(int what) {
        return createMessage(what, null);
    }

    private static Message createMessage(int what, Object obj) {
        return createMessage(what, 0, 0, obj);
    }

    private static Message createMessage(int what, int arg1) {
        return createMessage(what, arg1, 0, null);
    }

    /**
     * Only positive args and a non-null obj are copied, so an arg of 0 or -1 leaves the pooled
     * message's field at its default.
     */
    private static Message createMessage(int what, int arg1, int arg2, Object obj) {
        Message message = Message.obtain();
        message.what = what;
        if (arg1 > 0) {
            message.arg1 = arg1;
        }
        if (arg2 > 0) {
            message.arg2 = arg2;
        }
        if (obj != null) {
            message.obj = obj;
        }
        return message;
    }
}
