/*
 * Feeds a filter picker from a FilterManager. getCount and getItem ask the manager, and getView
 * fills a recycled row with the filter's icon, name, edge margins and selection mask. Position 0
 * is always drawn as the "无" (none) entry with a fixed drawable, whatever the manager holds there.
 * The row at the manager's selected index shows its mask.
 */
package com.zaltatro.shortvideoapp.module.videoedit.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.widget.common.roundedimageview.RoundedImageView;
import com.zaltatro.fanxing.core.common.global.LoginNavigator;
import com.zaltatro.shortvideo.common.utils.DensityUtils;
import com.zaltatro.shortvideo.controller.FilterManager;
import com.zaltatro.shortvideo.utils.ImageLoader;

/**
 * 滤镜列表adapter
 */

public class FilterListAdapter extends BaseAdapter {
    private FilterManager filterSource;
    private Context context;
    /**
     * Corner radius in pixels (3dp), resolved once per adapter from the global context. It rounds
     * the first item's icon and is passed to the transform for the last item's URL icon.
     */
    int padding = DensityUtils.dip2px(LoginNavigator.getContext(), 3.0f);

    public FilterListAdapter(Context context, FilterManager source) {
        this.filterSource = source;
        this.context = context;
    }

    public int getCount() {
        return filterSource.getFilterCount();
    }

    /**
     * Returns the manager's name even for position 0, although getView displays "无" there.
     */
    public Object getItem(int position) {
        return filterSource.getFilterName(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        FilterViewHolder holder;
        // Rows are recycled. A new row is inflated only when none is handed back, and its
        // looked-up views are kept in the tag so reused rows skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.sv_video_edit_filter_list_item, parent,
                    false);
            holder = new FilterViewHolder();
            holder.rootView = convertView.findViewById(R.id.fx_sv_hor_beauty_rootview);
            holder.icon = (RoundedImageView) convertView.findViewById(R.id.fx_sv_hor_beauty_icon);
            holder.desc = (TextView) convertView.findViewById(R.id.fx_sv_hor_beauty_desc);
            holder.mask = convertView.findViewById(R.id.fx_sv_hor_beauty_mask);
            convertView.setTag(holder);
        } else {
            holder = (FilterViewHolder) convertView.getTag();
        }

        // The root's params are changed in place. Each branch below sets both margins and the
        // corner radius, because a reused row still carries the values of the position it showed
        // before.
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) holder.rootView.getLayoutParams();
        // Position 0 is checked before the last-item case, so a one-filter list gets only the 18dp
        // left margin.
        if (position == 0) {
            holder.desc.setText("无");
            param.leftMargin = DensityUtils.dip2px(context, 18.0f);
            param.rightMargin = 0;
            holder.icon.setImageResource(R.drawable.dk_lens_img_none);
            // Rounds the first and third corners by padding and leaves the other two square.
            holder.icon.setCornerRadius(padding, 0.0f, padding, 0.0f);
        } else {
            holder.icon.setCornerRadius(0.0f);
            boolean last = position == getCount() - 1;
            if (last) {
                param.leftMargin = 0;
                param.rightMargin = DensityUtils.dip2px(context, 18.0f);
            } else {
                param.leftMargin = 0;
                param.rightMargin = 0;
            }

            // Icon sources are tried in order: a nonzero drawable resource, then a non-empty URL
            // loaded through ImageLoader, then the default selector drawable.
            if (filterSource.getFilterIconRes(position) != 0) {
                holder.icon.setImageResource(filterSource.getFilterIconRes(position));
            } else if (!TextUtils.isEmpty(filterSource.getFilterIconUrl(position))) {
                ImageLoader.RequestBuilder builder = ImageLoader.with(holder.icon)
                        .loadUrl(filterSource.getFilterIconUrl(position));
                if (last) {
                    // Only the last row's remote icon is given the rounding transform.
                    builder.transform(new ImageLoader.RoundTransform(padding, 9));
                }
                builder.submit();
            } else {
                holder.icon.setImageResource(R.drawable.fx_sv_beauty_selector);
            }
            String desc = filterSource.getFilterName(position);
            // A null name is shown as empty text, so a reused row does not keep the previous row's
            // name.
            if (desc == null) {
                desc = "";
            }
            holder.desc.setText(desc);
        }

        // The mask is set for every position and is visible only on the selected index, so
        // recycled rows never keep a stale highlight.
        if (position == filterSource.getSelectedIndex()) {
            holder.mask.setVisibility(View.VISIBLE);
        } else {
            holder.mask.setVisibility(View.GONE);
        }

        return convertView;
    }


    /**
     * Holds the four views of one row and is stored as that row's tag.
     */
    public static final class FilterViewHolder {
        public View rootView;
        public TextView desc;
        public RoundedImageView icon;
        public View mask;
    }
}
