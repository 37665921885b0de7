/*
 * A clickable, centered option row whose icon, label and selected state follow an integer status,
 * and which reports clicks and selections to one registered listener. setState stores the status
 * and coupon id, swaps the drawable and text for statuses 0, 1 or 2, sets the selected state and,
 * when selected, fires onOptionSelected. Clicks pass the stored status and id to onOptionClick,
 * and updateSelected re-derives the selected state by comparing a given status with the stored
 * one.
 */
package com.zaltatro.fanxing.core.modul.recharge.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.resource.ResourceIds;

public class CouponOptionView extends LinearLayout {
    private ImageView iconView;
    private TextView labelView;
    private int statusType;

    public interface CouponOptionListener {
        void onOptionClick(View couponOption, int couponStatus, String couponId);

        void onOptionSelected(int couponStatus);
    }

    private CouponOptionListener listener;


    public CouponOptionView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setBackgroundResource(ResourceIds.DrawableRes.fa_coupon_option_bg);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(ResourceIds.LayoutIds.fa_coupon_option_view, this, true);
        iconView = (ImageView) findViewById(ResourceIds.IdRes.fa_coupon_option_icon);
        labelView = (TextView) findViewById(ResourceIds.IdRes.fa_coupon_option_label);
        // The handler reads statusType and couponId when the click happens, so it reports whatever
        // the latest setState stored; before any setState these are 0 and null.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onOptionClick(view, statusType, couponId);
            }
        });
    }

    public void setOptionListener(CouponOptionListener listener) {
        this.listener = listener;
    }


    /**
     * Any status other than 0, 1 or 2 leaves the previous icon and label in place. The listener
     * must already be set for the selection callback to fire from this call.
     */
    public void setState(int status, boolean isSelected, String couponId) {
        statusType = status;
        this.couponId = couponId;
        switch (status) {
            case 0:
                iconView.setImageResource(ResourceIds.DrawableRes.fa_option_type_default_icon);
                labelView.setText(ResourceIds.StringRes.fa_option_type_default_label);
                break;
            case 1:
                iconView.setImageResource(ResourceIds.DrawableRes.fa_option_type_first_icon);
                labelView.setText(ResourceIds.StringRes.fa_option_type_first_label);
                break;
            case 2:
                iconView.setImageResource(ResourceIds.DrawableRes.fa_option_type_second_icon);
                labelView.setText(ResourceIds.StringRes.fa_option_type_second_label);
                break;
        }
        setSelected(isSelected);
        if (isSelected && listener != null) {
            listener.onOptionSelected(status);
        }
    }

    private String couponId;

    public String getCouponId() {
        return couponId;
    }

    /**
     * Example: after setState(1, ...), updateSelected(1) selects this view and updateSelected(2)
     * deselects it, so several options can be driven from one shared status value.
     */
    public void updateSelected(int status) {
        setSelected(status == statusType);
    }
}
