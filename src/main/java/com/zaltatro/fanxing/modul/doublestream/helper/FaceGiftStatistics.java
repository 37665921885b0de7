package com.zaltatro.fanxing.modul.doublestream.helper;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.enterproxy.LiveRoomType;
import com.zaltatro.fanxing.modul.doublestream.entity.FaceGiftEntity;

/**
 * The scanner's entry state: whether it was opened from the live room's "me" panel (its events
 * report it), and the notice shown when the camera cannot be opened.
 */
public class FaceGiftStatistics {

    public static boolean fromLiveRoom;

    private FaceGiftStatistics() {
    }

    public static void showCameraUnavailable(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        FxToast.show(activity, "\u76f8\u673a\u4e0d\u53ef\u7528\uff0c\u8bf7\u68c0\u67e5\u662f\u5426\u88ab\u5176\u4ed6\u5e94\u7528\u5360\u7528", 1);
    }

    /**
     * Reports how a face gift's play went: success 1 or 0, its type, the reason of a failure, and
     * the kind of room.
     */
    public static void report(FaceGiftEntity gift, int success, int type, String reason, LiveRoomType roomType) {
        if (gift == null) {
            return;
        }
        StatisticsReporter.onEvent("fx_face_gift_play_result", String.valueOf(gift.getGiftId()), String.valueOf(success),
                String.valueOf(type), reason, roomType != null ? roomType.name() : "", String.valueOf(gift.getCostTime()));
    }
}
