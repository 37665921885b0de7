package com.zaltatro.fanxing.allinone.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.R;

/**
 * A guide's tip: its text in a bubble, with an arrow that points at what it explains. Inflated
 * from LAYOUT_ID; setDirection puts the arrow above the bubble (1, for a tip that shows below its
 * target) or below it (any other value).
 */
public class KuKuGuideLayout extends LinearLayout {

    public static final int LAYOUT_ID = R.layout.fa_kuku_guide_layout;

    private View arrowView;
    private TextView textView;

    public KuKuGuideLayout(Context context) {
        this(context, null);
    }

    public KuKuGuideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        arrowView = findViewById(R.id.kuku_guide_arrow);
        textView = (TextView) findViewById(R.id.kuku_guide_text);
    }

    public void setDirection(int direction) {
        if (arrowView == null) {
            return;
        }
        removeView(arrowView);
        if (direction == 1) {
            addView(arrowView, 0);
        } else {
            addView(arrowView);
        }
    }

    public void setText(CharSequence text) {
        if (textView != null) {
            textView.setText(text);
        }
    }
}
