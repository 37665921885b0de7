/*
 * Builds its two children in code, an image above a text, and finds them again by their ids.
 * startLoading shows text only, showError shows a given image and message, and onLoadSuccess hides
 * the whole view. reset restores the default image and text without touching the view's
 * visibility.
 */
package com.zaltatro.fanxing.allinone.watch.redloading.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.res.R;

/**
 * 通用加载失败视图：上方错误图（R.id.error_image），下方提示文字（R.id.error_text）。
 */
public class FACommonErrorViewStyle1 extends LinearLayout {

    public FACommonErrorViewStyle1(Context context) {
        // Forwards to the two-argument constructor, so code-created and inflated views build the
        // same children.
        this(context, null);
    }

    public FACommonErrorViewStyle1(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        ImageView image = new ImageView(context);
        image.setId(R.id.error_image);
        image.setImageResource(R.drawable.ic_list_error);
        addView(image, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        TextView text = new TextView(context);
        text.setId(R.id.error_text);
        text.setGravity(Gravity.CENTER);
        text.setText(R.string.load_error);
        LayoutParams textLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // 10dp converted to pixels by the screen density; at density 3.0 this gives 30px.
        textLp.topMargin = (int) (10 * context.getResources().getDisplayMetrics().density);
        addView(text, textLp);
    }

    /** Shows the loading text while the host works; status is the host's current state, not shown. */
    public void startLoading(int status) {
        setVisibility(VISIBLE);
        // The image stays hidden during loading until showError or reset makes it visible again.
        findViewById(R.id.error_image).setVisibility(GONE);
        ((TextView) findViewById(R.id.error_text)).setText(R.string.loading);
    }

    /** The work succeeded: the view goes away. */
    public void onLoadSuccess() {
        setVisibility(GONE);
    }

    public void showError(int imageRes, String message) {
        setVisibility(VISIBLE);
        ImageView image = (ImageView) findViewById(R.id.error_image);
        // The caller's image replaces the default until reset() is called.
        image.setImageResource(imageRes);
        image.setVisibility(VISIBLE);
        ((TextView) findViewById(R.id.error_text)).setText(message);
    }

    /** Back to the default error image and text. */
    public void reset() {
        // Visibility of the view itself is left as it is, so a view hidden by onLoadSuccess stays
        // hidden.
        ImageView image = (ImageView) findViewById(R.id.error_image);
        image.setImageResource(R.drawable.ic_list_error);
        image.setVisibility(VISIBLE);
        ((TextView) findViewById(R.id.error_text)).setText(R.string.load_error);
    }
}
