package com.zaltatro.fanxing.modul.doublestream.delegate;

import android.app.Activity;
import android.os.Handler;

import com.zaltatro.fanxing.allinone.common.base.BaseDelegate;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.GiftSendMsg;
import com.zaltatro.fanxing.enterproxy.LiveRoomType;
import com.zaltatro.fanxing.modul.doublestream.entity.EffectResource;

import org.json.JSONObject;

/**
 * The gifts of type 4 (face effect gifts) sent to the star: each becomes an effect played on the
 * camera picture (629 to the studio).
 */
public class GiftModule extends BaseDelegate {

    private static final int MSG_PLAY_EFFECT = 629;
    private static final int DEFAULT_DURATION = 3000;

    /** The room type tells the gift module's parts where they run; the studio's is the double stream. */
    public GiftModule(Activity activity, Handler.Callback callback, LiveRoomType roomType) {
        super(activity, callback);
    }

    /** The studio closes its panels; this module shows none of its own. */
    public void dismiss() {
    }

    public void handleGiftJson(JSONObject content) {
        play(content.optString("giftMobileUrl", null), content.optInt("num", 1));
    }

    public void handleGiftContent(GiftSendMsg.Content content) {
        play(content.giftMobileUrl, content.num);
    }

    private void play(String source, int count) {
        if (source == null || source.length() == 0) {
            return;
        }
        sendMessage(obtainMessage(MSG_PLAY_EFFECT, new EffectResource(source, DEFAULT_DURATION, Math.max(1, count))));
    }
}
