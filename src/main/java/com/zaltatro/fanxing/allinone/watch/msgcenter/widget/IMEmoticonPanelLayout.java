package com.zaltatro.fanxing.allinone.watch.msgcenter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.zaltatro.fanxing.allinone.sdk.main.emoticon.EmoticonLayout;
import com.zaltatro.fanxing.allinone.sdk.main.emoticon.EmoticonPanelHelper;
import com.zaltatro.fanxing.allinone.sdk.main.emoticon.listener.OnVipEmoticonClickListener;
import com.zaltatro.fanxing.msgcenter.FAImMainSdkWrapper;

/**
 * The chat's emoticon panel: holds the emoticon panel that the main sdk makes, and puts the
 * picked emoticons into the chat's input. Without a main sdk it stays empty.
 */
public class IMEmoticonPanelLayout extends FrameLayout {

    private final EmoticonLayout panel;

    public IMEmoticonPanelLayout(Context context) {
        this(context, null);
    }

    public IMEmoticonPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        panel = FAImMainSdkWrapper.getInstance().createEmoticonPanel(context);
        if (panel != null) {
            addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Attaches the chat's input. The panel shows the VIP set to everyone (it reads the user's VIP
     * state itself) and tells the listener when a user without VIP picks from it; isVip is the
     * caller's view of that state.
     */
    public void bindEditText(EditText editText, boolean isVip) {
        if (panel != null) {
            panel.attachInput(editText, false);
        }
    }

    public void setOnVipEmoticonClickListener(final EmoticonPanelHelper.VipEmoticonListener listener) {
        if (panel == null) {
            return;
        }
        panel.setVipEmoticonClickListener(listener == null ? null : new OnVipEmoticonClickListener() {
            @Override
            public void onVipEmoticonClicked() {
                listener.onVipEmoticonClicked();
            }
        });
    }
}
