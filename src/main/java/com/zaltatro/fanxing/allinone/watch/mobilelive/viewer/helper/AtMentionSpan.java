package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper;

import android.graphics.Color;
import android.text.style.ForegroundColorSpan;

import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileViewerEntity;

/**
 * The "@name " of a viewer that the chat input mentions: it covers the mention's text and keeps
 * the viewer the message goes to.
 */
public class AtMentionSpan extends ForegroundColorSpan {

    private final MobileViewerEntity viewer;

    public AtMentionSpan(MobileViewerEntity viewer) {
        super(Color.parseColor("#FFDD22"));
        this.viewer = viewer;
    }

    public MobileViewerEntity getViewer() {
        return viewer;
    }

    /** The text the span covers: "@" and the viewer's name, with a space after it. */
    public String getText() {
        return "@" + (viewer != null ? viewer.nickName : "") + " ";
    }
}
