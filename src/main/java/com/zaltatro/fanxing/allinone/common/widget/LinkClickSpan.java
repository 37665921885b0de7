package com.zaltatro.fanxing.allinone.common.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A link in a chat message: a tap hands the link on to the filter. One span may be kept and bound
 * again with another link and colour; a disabled span takes no taps.
 */
public class LinkClickSpan extends ClickableSpan {

    public interface ChatMessageFilter {
        void onLinkClick(String link);
    }

    private final ChatMessageFilter filter;
    private String link;
    private int color;
    private boolean enabled = true;

    public LinkClickSpan(ChatMessageFilter filter, String link) {
        this.filter = filter;
        this.link = link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void onClick(View widget) {
        if (enabled && filter != null) {
            filter.onLinkClick(link);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        if (color != 0) {
            ds.setColor(color);
        }
        ds.setUnderlineText(false);
    }
}
