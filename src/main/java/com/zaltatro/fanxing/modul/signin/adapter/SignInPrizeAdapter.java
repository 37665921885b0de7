/*
 * Shows at most nine Award entries in a list adapter, inflating one cell per award and caching its
 * child views in a tagged holder. Each bind resets the cell's root visibility and background. It
 * then shows either a fixed empty drawable or an image loaded from the award's URL, along with the
 * award's info text.
 */
package com.zaltatro.fanxing.modul.signin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.BaseListAdapter;
import com.zaltatro.fanxing.modul.signin.entity.Award;

public class SignInPrizeAdapter extends BaseListAdapter<Award> {
    private Context context;

    public SignInPrizeAdapter(Context c) {
        context = c;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        PrizeViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.fx_signin_prize_item, parent, false);
            viewHolder = new PrizeViewHolder();
            viewHolder.itemImage = ((ImageView) convertView.findViewById(R.id.item_image));
            viewHolder.itemLayout = convertView.findViewById(R.id.fa_item_layout);
            viewHolder.giftName = ((TextView) convertView.findViewById(R.id.fa_gift_name));
            viewHolder.rootLayout = convertView.findViewById(R.id.item_layout_root);
            viewHolder.backheadItem = convertView.findViewById(R.id.backhead_item);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PrizeViewHolder) convertView.getTag();
        }
        bindItem(viewHolder, position);
        // Stores the position as the returned view's id.
        convertView.setId(position);
        return convertView;
    }

    private void bindItem(final PrizeViewHolder viewHolder, int position) {
        // The root is set invisible at the start of each bind, so a recycled cell begins from the
        // same state as a new one.
        hideItemLayout(viewHolder);
        final Award prize = getItem(position);

        viewHolder.rootLayout.setBackgroundResource(R.drawable.fx_signin_empty_bg);
        // An award whose type is "empty" shows a local placeholder instead of loading a URL; other
        // types load prize.url with a default drawable set on the load request.
        if (prize.type.equals("empty")) {
            viewHolder.itemImage.setImageResource(R.drawable.fx_signin_pick_award_empty);
        } else {
            ImageLoader.with(context).load(prize.url).defaultImage(R.drawable.fx_not_load_default_image).into(viewHolder.itemImage);
        }
        viewHolder.giftName.setText(prize.info);
    }

    private void hideItemLayout(final PrizeViewHolder viewHolder) {
        viewHolder.rootLayout.setVisibility(View.INVISIBLE);
    }

    public static class PrizeViewHolder {
        public View rootLayout = null;
        public ImageView itemImage = null;
        public View itemLayout = null;
        public TextView giftName;
        public View backheadItem;
    }

    @Override
    public int getCount() {
        // Caps the count at nine: with 12 awards only positions 0 to 8 are shown, while with 5
        // awards all five are shown.
        return Math.min(super.getCount(), 9); // 最多展示9个道具
    }
}
