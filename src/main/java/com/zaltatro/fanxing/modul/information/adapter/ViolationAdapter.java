/*
 * Binds each violation record to a row of the violation list. It inflates the item layout, then
 * fills the title, time and detail, and a line holding the points and the penalty. join drops
 * empty parts, so missing fields leave no stray separators.
 */
package com.zaltatro.fanxing.modul.information.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.base.BaseAdapter2;
import com.zaltatro.fanxing.modul.information.entity.ViolationItemEntity;
import com.zaltatro.fanxing.res.R;

/**
 * The user's violation records: category and type, when, what happened, the points and the
 * penalty.
 */
public class ViolationAdapter extends BaseAdapter2<ViolationItemEntity, BaseAdapter2.BaseViewHolder<ViolationItemEntity>> {

    @Override
    public BaseViewHolder<ViolationItemEntity> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<>(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fa_violation_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<ViolationItemEntity> holder, int position) {
        ViolationItemEntity item = getItem(position);
        // With no item at this position the row's views are left untouched.
        if (item == null) {
            return;
        }
        ((TextView) holder.itemView.findViewById(R.id.title_text)).setText(join(item.violateCategory, item.violateType));
        ((TextView) holder.itemView.findViewById(R.id.time_text)).setText(item.violateTime);
        ((TextView) holder.itemView.findViewById(R.id.content_text)).setText(item.violateDetail);
        // The penalty is the type and description, with the remark added only when it is
        // non-empty. For example, type "warning", empty description and remark "first" give
        // "warning  first".
        String penalty = join(item.penaltyType, item.penaltyDesc);
        if (!TextUtils.isEmpty(item.penaltyRemark)) {
            penalty = join(penalty, item.penaltyRemark);
        }
        ((TextView) holder.itemView.findViewById(R.id.desc_text)).setText(join(item.points + "分", penalty));
    }

    /**
     * Joins two parts with two spaces and drops an empty side: ("", "b") gives "b", ("a", null)
     * gives "a", and (null, null) gives "". The result is never null.
     */
    private static String join(String a, String b) {
        if (TextUtils.isEmpty(a)) {
            return b == null ? "" : b;
        }
        return TextUtils.isEmpty(b) ? a : a + "  " + b;
    }
}
