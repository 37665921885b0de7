/*
 * Supplies UI actions for the mini program layer: opening a URL in a web dialog, and turning chat
 * messages into floating danmaku. Both danmaku kinds last 7000 ms and use the same color and text
 * size. Owner messages get an OwnerDanmaku with extra size and padding values; all other messages
 * get a plain NormalDanmaku.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.external.handler;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.res.ResourceIds;
import com.zaltatro.fanxing.allinone.base.facore.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.base.famp.core.external.handler.MpUiHandler;
import com.zaltatro.fanxing.allinone.base.famp.ui.entity.MPChatMsgEntity;
import com.zaltatro.fanxing.allinone.base.famp.ui.widget.MPDanmakuView;
import com.zaltatro.fanxing.allinone.common.danmaku.model.OwnerDanmaku;
import com.zaltatro.fanxing.allinone.common.danmaku.model.NormalDanmaku;
import com.zaltatro.fanxing.allinone.watch.browser.dialog.WebDialog;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.TextSpanHelper;

public class MpDanmakuExternalHandler implements MpUiHandler {
    @Override
    public void showDialog(Activity context, final String url) {
        // A null or finishing activity is skipped. The dialog is created inside runOnUiThread, so
        // callers on another thread still create it on the main thread.
        if (context != null && !context.isFinishing()) {
            final Activity activity = context;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The web dialog shows itself once its page has loaded.
                    WebDialog.create(activity, true).loadUrl(url);
                }
            });
        }
    }

    @Override
    public void showDanmaku(MPDanmakuView danmakuView, MPChatMsgEntity msg) {
        // Messages with null or empty text are dropped without adding anything.
        if (danmakuView == null || msg == null || TextUtils.isEmpty(msg.chatmsg)) {
            return;
        }
        final Context context = danmakuView.getContext();
        final int textColor = context.getResources().getColor(ResourceIds.ColorRes.danmakuText);
        // One dip converted to pixels is the unit for every size below. For example, if one dip is
        // 3 px, textSize is 39 px and the owner danmaku values become 54, 3, 24 and 66 px.
        final int padding = DisplayUtils.dip2px(context, 1.0f);
        final float textSize = padding * 13;
        // The line height for textSize is computed first and passed to the span builder together
        // with the VIP flag and the message text.
        final SpannableString msgSpan = TextSpanHelper.buildChatSpan(context, msg.transformVip, measureTextHeight(textSize), msg.chatmsg);
        danmakuView.addDanmaku(msg.isOwnerMsg ?
                new OwnerDanmaku(7000L, msgSpan, 18 * padding, textColor, textSize, padding, padding * 8, 22 * padding, textColor) :
                new NormalDanmaku(7000L, msgSpan, textColor, textSize));
    }

    /**
     * Builds a temporary paint at the given size and measures from the top of the tallest glyph
     * down to the descent. The result is rounded up, so the height is never smaller than the drawn
     * text.
     */
    private static int measureTextHeight(float textSize) {
        TextPaint TOP_DANMAKU_PAINT = new TextPaint();
        TOP_DANMAKU_PAINT.setTextSize(textSize);
        Paint.FontMetrics metrics = TOP_DANMAKU_PAINT.getFontMetrics();
        return (int) Math.ceil(metrics.descent - metrics.top);
    }
}
