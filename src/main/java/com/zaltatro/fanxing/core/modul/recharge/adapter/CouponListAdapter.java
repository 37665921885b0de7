/*
 * Shows recharge coupons as rows built in code. Each row is a vertical LinearLayout of three
 * TextViews: the name, the face value with its minimum-recharge condition, and the expiry. setData
 * replaces the held list and redraws every row. onBindViewHolder reads each coupon's couponStatus,
 * isSelected and limits to style its row, and attaches a click handler that forwards the coupon to
 * the registered listener.
 */
package com.zaltatro.fanxing.core.modul.recharge.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.core.modul.recharge.entity.CouponEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值代金券列表：每行显示名称、面值与使用条件、有效期；不可用的券变灰，选中的券处于选中态。
 * 点击一行把该券和它的 couponStatus 交给 OnCouponClickListener。
 */
public class CouponListAdapter extends RecyclerView.Adapter<CouponListAdapter.CouponHolder> {

    public interface OnCouponClickListener {
        /**
         * The second argument receives the coupon's couponStatus, not a separate value.
         */
        void onCouponClick(View view, int couponType, CouponEntity coupon);
    }

    /**
     * setData copies the caller's elements into this list, so later edits to the caller's list
     * don't show until setData is called again.
     */
    private final List<CouponEntity> data = new ArrayList<>();
    private OnCouponClickListener listener;

    public void setOnCouponClickListener(OnCouponClickListener listener) {
        this.listener = listener;
    }

    /**
     * A null list empties the adapter; notifyDataSetChanged rebinds every row rather than working
     * out what changed.
     */
    public void setData(List<CouponEntity> coupons) {
        data.clear();
        if (coupons != null) {
            data.addAll(coupons);
        }
        notifyDataSetChanged();
    }

    public boolean isEmpty() {
        return data.isEmpty();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public CouponHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CouponHolder(parent.getContext());
    }

    @Override
    public void onBindViewHolder(final CouponHolder holder, int position) {
        final CouponEntity coupon = data.get(position);
        holder.name.setText(coupon.couponName);
        // formatValue drops a zero fraction, so 10.0 shows as "10元" and 10.5 as "10.5元"; the
        // condition is appended only when lowerLimit is above 0, e.g. lowerLimit 100 gives "10元
        // 满100元可用".
        String amount = String.format("%s元", formatValue(coupon.value));
        holder.value.setText(coupon.lowerLimit > 0 ? amount + String.format("  满%d元可用", coupon.lowerLimit) : amount);
        // Falls back to couponDoc when expireDate is empty.
        holder.expire.setText(TextUtils.isEmpty(coupon.expireDate) ? coupon.couponDoc : coupon.expireDate);
        holder.itemView.setSelected(coupon.isSelected);
        // Only couponStatus 1 is drawn at full opacity; every other status is dimmed to half but
        // stays clickable.
        holder.itemView.setAlpha(coupon.couponStatus == 1 ? 1f : 0.5f);
        // A new listener is set on each bind because holders are reused for other positions; the
        // captured coupon is the one bound last.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCouponClick(v, coupon.couponStatus, coupon);
                }
            }
        });
    }

    private static String formatValue(double value) {
        // Integral values are cast to long to drop the ".0"; a value with a fraction keeps
        // Double.toString's form.
        return value == Math.floor(value) ? String.valueOf((long) value) : String.valueOf(value);
    }

    static class CouponHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView value;
        final TextView expire;

        CouponHolder(Context context) {
            // The row view is created in code, not inflated; RecyclerView.LayoutParams make it
            // fill the list's width.
            super(new LinearLayout(context));
            LinearLayout root = (LinearLayout) itemView;
            root.setOrientation(LinearLayout.VERTICAL);
            root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            name = new TextView(context);
            value = new TextView(context);
            expire = new TextView(context);
            root.addView(name);
            root.addView(value);
            root.addView(expire);
        }
    }
}
