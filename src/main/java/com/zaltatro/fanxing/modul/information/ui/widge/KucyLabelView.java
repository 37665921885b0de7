/*
 * Shows one label as a rounded pill with a name and a close icon, inflated from a layout into this
 * LinearLayout. applyStyle sets the text and background colors by selection state.
 */
package com.zaltatro.fanxing.modul.information.ui.widge;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.shortvideo.common.utils.ScreenUtils;

public class KucyLabelView extends LinearLayout {

    private TextView nameText;
    private ImageView closeButton;

    public KucyLabelView(Context context) {
        super(context);

        // Only this constructor calls initViews; with the other two, initViews must run before any
        // setter, since they use the views and corner radius it sets.
        initViews();
    }

    public KucyLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KucyLabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void initViews(){
        LayoutInflater.from(getContext()).inflate(R.layout.fx_kucy_label_view_layout, this);
        nameText = (TextView) findViewById(R.id.fx_kucy_label_name_view);
        closeButton = (ImageView) findViewById(R.id.fx_kucy_label_close_btn);
        cornerRadius = ScreenUtils.dip2px(getContext(), 20.0F);
    }

    public void setLabelName(String labelName){
        nameText.setText(labelName);
    }

    /**
     * Background for unselected labels, and the fallback when the given color is empty or fails to
     * parse.
     */
    String defaultColor = "#EFEFEF";

    int labelColor;
    int cornerRadius;
    public void applyStyle(boolean selected, String color){
        nameText.setTextColor(getContext().getResources().getColor(selected ? R.color.fx_white : R.color.fx_c_777676));
        try {
            if (!TextUtils.isEmpty(color)) {
                // Color.parseColor throws on text it cannot parse, and the catch turns that into
                // the default; applyStyle(true, "#FF5500") fills with that color, while
                // applyStyle(false, "#FF5500") uses #EFEFEF.
                labelColor = Color.parseColor(selected ? color : defaultColor);
            } else {
                labelColor = Color.parseColor(defaultColor);
            }
        } catch (Exception e){
            labelColor = Color.parseColor(defaultColor);
        }
        GradientDrawable gd = new GradientDrawable();//创建drawable
        gd.setColor(labelColor);
        // Radius is 20 dp in pixels, set in initViews; before that it is 0 and the corners stay
        // square.
        gd.setCornerRadius(cornerRadius);
        setBackgroundDrawable(gd);
    }

    public void setCloseVisible(boolean visible){
        closeButton.setVisibility(visible ? VISIBLE : GONE);
    }


}
