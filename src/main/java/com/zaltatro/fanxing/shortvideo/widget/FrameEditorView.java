package com.zaltatro.fanxing.shortvideo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The frame editor strip of the record page; RecordController receives its callbacks.
 */
public class FrameEditorView extends View {

    /** Told by the frame editor; no file calls a member of it yet. */
    public interface Callback {
    }

    public FrameEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
