package com.zaltatro.fanxing.allinone.base.famp.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.zaltatro.fanxing.allinone.common.danmaku.control.DanmakuController;
import com.zaltatro.fanxing.allinone.common.danmaku.model.config.DanmakuSettings;
import com.zaltatro.fanxing.allinone.common.danmaku.ui.widget.DanmakuView;

/**
 * The area over a mini program where the chat feature shows the room's messages as danmaku: the
 * items scroll across as many lines as the area's height holds; touches pass through to the mini
 * program below.
 */
public class MPDanmakuView extends FrameLayout {

    private final DanmakuView danmakuView;
    private final DanmakuSettings settings = new DanmakuSettings();

    public MPDanmakuView(Context context) {
        this(context, null);
    }

    public MPDanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        danmakuView = new DanmakuView(context);
        danmakuView.setOptionEnabled(false);
        addView(danmakuView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Shows one item; the lines grow to the tallest item shown so far. */
    public void addDanmaku(DanmakuController.DanmakuItem item) {
        if (item == null) {
            return;
        }
        if (item.getHeight() > settings.lineHeight) {
            settings.lineHeight = item.getHeight();
            applyLines();
        }
        if (!danmakuView.isPrepared()) {
            danmakuView.prepare();
        }
        danmakuView.play();
        danmakuView.addDanmaku(item);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyLines();
    }

    private void applyLines() {
        settings.maxLines = settings.lineHeight > 0 ? Math.max(1, getHeight() / settings.lineHeight) : 1;
        danmakuView.applySettings(settings);
    }
}
