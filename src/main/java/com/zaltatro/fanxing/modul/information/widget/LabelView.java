/*
 * A rounded label with text and an optional icon, whose text colour and background switch between
 * a normal and a selected look. initViews inflates the layout and looks up the views, and every
 * other method relies on it having run. setEditMode and setHighlight are thin wrappers over the
 * icon and selection setters.
 */
package com.zaltatro.fanxing.modul.information.widget;

import android.view.View;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.res.ResourceIds;

public class LabelView extends LinearLayout {

    private TextView labelText;
    private ImageView iconView;
    int cornerRadius;

    /**
     * Both colour strings are parsed with Color.parseColor in setSelectedState.
     */
    String normalColor = "#f8f8f8";

    String selectedColor = "#66ADFFDD";

    int backgroundColor;

    /**
     * Only this constructor calls initViews; views built through the other constructors must call
     * it before setText, setSelectedState or setIconVisible.
     */
    public LabelView(Context context) {
        super(context);
        initViews();
    }

    public LabelView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public LabelView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public void initViews() {
        LayoutInflater.from(getContext()).inflate(ResourceIds.LayoutIds.label_view, this);
        this.labelText = (TextView) findViewById(ResourceIds.IdRes.label_text);
        this.iconView = (ImageView) findViewById(ResourceIds.IdRes.label_icon);
        this.cornerRadius = DisplayUtils.dip2px(getContext(), 25.0f);
    }

    public void setText(CharSequence charSequence) {
        this.labelText.setText(charSequence);
    }

    /**
     * An empty selectedColor, or one that fails to parse, falls back to normalColor for both
     * states. Each call replaces the background with a new drawable with a 25dp corner radius.
     */
    public void setSelectedState(boolean selected) {
        this.labelText.setTextColor(getContext().getResources().getColor(selected ? ResourceIds.ColorRes.label_text_selected : ResourceIds.ColorRes.label_text_normal));
        try {
            if (!TextUtils.isEmpty(this.selectedColor)) {
                this.backgroundColor = Color.parseColor(selected ? this.selectedColor : this.normalColor);
            } else {
                this.backgroundColor = Color.parseColor(this.normalColor);
            }
        } catch (Exception unused) {
            this.backgroundColor = Color.parseColor(this.normalColor);
        }
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(this.backgroundColor);
        gradientDrawable.setCornerRadius(this.cornerRadius);
        setBackgroundDrawable(gradientDrawable);
    }

    public void setIconVisible(boolean visible) {
        this.iconView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public TextView getLabelText() {
        return this.labelText;
    }

    public void setLabelContent(CharSequence content) {
        setText(content);
    }

    public int getTextColor() {
        return this.labelText.getCurrentTextColor();
    }

    /** In edit mode the label shows its icon (add/remove); otherwise only the text. */
    public void setEditMode(boolean editMode) {
        setIconVisible(editMode);
    }

    public void setHighlight(boolean highlight) {
        setSelectedState(highlight);
    }
}
