/*
 * Shows a title image chosen by step number: inflateTitle inflates the title layout into this view
 * and finds its icon, then showStep sets one of four drawables on it.
 */
package com.zaltatro.fanxing.modul.information.ui.widge;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zaltatro.fanxing.R;

public class KucyStepBarLayout extends LinearLayout {

    public static int STEP_SCRIPT_FIRST = 1; // 写梗
    public static int STEP_SCRIPT_SECOND = 2;
    public static int STEP_PLOT_FIRST = 3; // 情节
    public static int STEP_PLOT_SECOND = 4;

    private View titleView;

    private ImageView titleIcon;

    public KucyStepBarLayout(Context context) {
        super(context);
    }

    public KucyStepBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KucyStepBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void inflateTitle(){
        // With a root given, inflate attaches the layout and returns that root, so titleView is
        // this layout and the icon is looked up among its children.
        titleView = LayoutInflater.from(getContext()).inflate(R.layout.fx_kucy_edit_step_title_layout, this);
        titleIcon = (ImageView) titleView.findViewById(R.id.fa_kcy_title_icon_view);
    }

    /**
     * Requires inflateTitle first, since titleIcon is null until then; a value other than the four
     * constants leaves the current image in place.
     */
    public void showStep(int stepType){
        // 最简单的状态设置图片
        if(stepType == STEP_SCRIPT_FIRST){
            titleIcon.setImageResource(R.drawable.fa_kcy_write_script_step_1);
        } else if(stepType == STEP_SCRIPT_SECOND){
            titleIcon.setImageResource(R.drawable.fa_kcy_write_script_step_2);
        } else if(stepType == STEP_PLOT_FIRST){
            titleIcon.setImageResource(R.drawable.fa_kcy_write_plot_step_1);
        } else if(stepType == STEP_PLOT_SECOND){
            titleIcon.setImageResource(R.drawable.fa_kcy_write_plot_step_2);
        }
    }
}
