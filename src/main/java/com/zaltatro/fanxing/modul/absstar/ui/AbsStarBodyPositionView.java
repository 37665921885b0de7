/*
 * A two-button toggle between whole body (internal code 1) and half body (code 2). attachView
 * wires the buttons and must run before refreshSelection or setBodyPosition, both of which use
 * them. A click is throttled, updates bodyPosition, redraws the highlight and reports the new code
 * to the listener. setBodyPosition maps an external 0-based value onto the codes and redraws, but
 * does not call the listener.
 */
package com.zaltatro.fanxing.modul.absstar.ui;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;

public class AbsStarBodyPositionView extends MessageFactory implements View.OnClickListener {

    private View rootView;
    private TextView wholeBodyBtn;
    private TextView halfBodyBtn;
    /**
     * Starts at 1 (whole body), but no highlight is drawn until refreshSelection runs.
     */
    private int bodyPosition = 1;
    private BodyPositionListener listener;

    public AbsStarBodyPositionView(Activity activity) {
        super(activity);
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
        rootView = view;
        wholeBodyBtn = (TextView) view.findViewById(R.id.fx_abs_star_whole_body_view_btn);
        halfBodyBtn = (TextView) view.findViewById(R.id.fx_abs_star_half_body_view_btn);
        wholeBodyBtn.setOnClickListener(this);
        halfBodyBtn.setOnClickListener(this);
    }

    /**
     * Clears both buttons, then bolds and highlights the one matching bodyPosition. A code other
     * than 1 or 2 would leave neither selected.
     */
    public void refreshSelection(){
        wholeBodyBtn.setBackgroundResource(0);
        halfBodyBtn.setBackgroundResource(0);
        wholeBodyBtn.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        halfBodyBtn.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        if (bodyPosition == 1){
            wholeBodyBtn.setBackgroundResource(R.drawable.fx_shape_abs_star_body_position_select_bg);
            wholeBodyBtn.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }else if (bodyPosition == 2){
            halfBodyBtn.setBackgroundResource(R.drawable.fx_shape_abs_star_body_position_select_bg);
            halfBodyBtn.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks that arrive inside the throttle window are dropped completely, with no state
        // change.
        if (!ClickThrottle.tryAcquireEvery500ms()){
            return;
        }
        if (v.getId() == R.id.fx_abs_star_whole_body_view_btn){
            bodyPosition = 1;
            refreshSelection();
            if (listener != null){
                // The listener receives the internal code 1 or 2, not the 0-based value that
                // setBodyPosition accepts.
                listener.onBodyPositionChanged(bodyPosition);
            }
        }else if (v.getId() == R.id.fx_abs_star_half_body_view_btn){
            bodyPosition = 2;
            refreshSelection();
            if (listener != null){
                listener.onBodyPositionChanged(bodyPosition);
            }
        }
    }

    public void setViewVisible(boolean visible){
        if (rootView != null){
            rootView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    // 0 selects the whole body, any other value the half body
    public void setBodyPosition(int position){
        // For example, 0 gives code 1 and 5 gives code 2. The listener is not notified here.
        if (position == 0){
            bodyPosition = 1;
        }else {
            bodyPosition = 2;
        }
        refreshSelection();
    }

    public void setListener(BodyPositionListener listener){
        this.listener = listener;
    }

    public interface BodyPositionListener{
        void onBodyPositionChanged(int bodyposition);
    }

}
