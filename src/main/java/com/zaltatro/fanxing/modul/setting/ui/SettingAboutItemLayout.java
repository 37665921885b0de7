/*
 * A FrameLayout list item that inflates a title and a red-point image into itself. It takes its
 * title from a styleable attribute and lets the about screen toggle the red point.
 */
package com.zaltatro.fanxing.modul.setting.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;

public class SettingAboutItemLayout
        extends FrameLayout {
    private ImageView redPointView;
    private String title;
    private TextView titleView;

    public SettingAboutItemLayout(Context paramContext) {
        this(paramContext, null);
    }

    public SettingAboutItemLayout(Context paramContext, AttributeSet paramAttributeSet) {
        this(paramContext, paramAttributeSet, 0);
    }

    public SettingAboutItemLayout(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        // Index 0 of the SettingAboutItemLayout styleable supplies the title. The code-only
        // constructor passes null attributes, and an unset attribute leaves the title null, which
        // keeps the layout's own text.
        this.title = paramContext.obtainStyledAttributes(paramAttributeSet, R.styleable.SettingAboutItemLayout).getString(0);
        initView(paramContext);
    }

    private void initView(Context paramContext) {
        LayoutInflater.from(paramContext).inflate(R.layout.fx_setting_about_item_layout, this);
        this.titleView = ((TextView) findViewById(R.id.fx_setting_about_item_tv_title));
        this.redPointView = ((ImageView) findViewById(R.id.fx_setting_about_item_iv_red_point));
        if (this.title != null) {
            this.titleView.setText(this.title);
        }
    }

    /**
     * Takes a View visibility constant such as 0 or 8. It does nothing if the red point view was
     * not found and calls setVisibility only when the value changes.
     */
    public void setRedPointVisibility(int paramInt) {
        if (this.redPointView == null) {
            return;
        }
        if (paramInt != this.redPointView.getVisibility()) {
            this.redPointView.setVisibility(paramInt);
        }
    }
}
