/*
 * Backs a list of fans. The owner fills data with setData or addData, and getView binds each row
 * that Holder builds, reusing rows through the view's tag. The follow button appears only when
 * selfList is set. Avatar loading is held back while setScrolling(true) is in force and is redone
 * by a refresh when scrolling stops. Row taps and follow taps go to the ItemListener when one is
 * set.
 */
package com.zaltatro.fanxing.core.modul.information.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.watch.information.entity.FansInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 粉丝列表：每行头像、昵称、粉丝数与关注按钮。看自己的粉丝时显示"关注"/"已关注"；滑动中不加载头像。
 */
public class FansListAdapter extends BaseAdapter {

    public interface ItemListener {
        void onItemClick(FansInfo item);

        void onFollowClick(FansInfo item);
    }

    private final Activity activity;
    /**
     * Whether rows show the follow button; changing it redraws the list, and setting the same
     * value again does not.
     */
    private boolean selfList;
    private boolean scrolling;
    private ItemListener listener;
    private final List<FansInfo> data = new ArrayList<>();

    public FansListAdapter(Activity activity, boolean selfList) {
        this.activity = activity;
        this.selfList = selfList;
    }

    public void setItemListener(ItemListener listener) {
        this.listener = listener;
    }

    public void setSelfList(boolean selfList) {
        if (this.selfList != selfList) {
            this.selfList = selfList;
            notifyDataSetChanged();
        }
    }

    /** 停止滑动时补上头像 */
    public void setScrolling(boolean scrolling) {
        boolean wasScrolling = this.scrolling;
        this.scrolling = scrolling;
        // Only the change from scrolling to still triggers a refresh, so setting false twice
        // refreshes once at most.
        if (wasScrolling && !scrolling) {
            notifyDataSetChanged();
        }
    }

    public List<FansInfo> getData() {
        // Returns the adapter's own list, not a copy; a caller that changes it must call
        // notifyDataSetChanged itself.
        return data;
    }

    public void setData(List<FansInfo> list) {
        data.clear();
        if (list != null) {
            // The items are copied into data, so later changes to the caller's list do not reach
            // the adapter.
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addData(List<FansInfo> list) {
        // A null or empty page adds nothing and skips the refresh.
        if (list != null && !list.isEmpty()) {
            data.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public FansInfo getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row's position and carries nothing of the item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder(activity);
            convertView = holder.root;
            convertView.setTag(holder);
        } else {
            // Every row is created above with a Holder as its tag, so a recycled row's tag is
            // always a Holder.
            holder = (Holder) convertView.getTag();
        }
        final FansInfo item = getItem(position);
        holder.name.setText(item.nickName == null ? "" : item.nickName);
        holder.fans.setText(item.fansCount + " 粉丝");
        if (selfList) {
            holder.follow.setVisibility(View.VISIBLE);
            // A user who is already followed (isFollow not 0) gets a disabled "已关注" button, and a
            // disabled view takes no clicks, so onFollowClick fires only for users who are not yet
            // followed.
            holder.follow.setText(item.isFollow == 0 ? "关注" : "已关注");
            holder.follow.setEnabled(item.isFollow == 0);
        } else {
            holder.follow.setVisibility(View.GONE);
        }
        String logo = item.getUserLogo();
        if (TextUtils.isEmpty(logo)) {
            // Clearing the tag makes the next bind that has a logo load it, even when the logo
            // equals the earlier one.
            holder.avatar.setTag(null);
            holder.avatar.setImageDrawable(null);
        } else if (!scrolling && !logo.equals(holder.avatar.getTag())) {
            // The tag holds the URL last loaded into this ImageView, so a recycled row showing the
            // same logo skips the reload. While scrolling nothing is loaded and the tag is left
            // unchanged, so the row keeps its earlier image; once setScrolling(false) refreshes
            // the list, the tag no longer matches and the logo loads.
            holder.avatar.setTag(logo);
            ImageLoader.with(activity).load(logo).into(holder.avatar);
        }
        // Listeners are set on every bind because a recycled row may now show a different item.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(item);
                }
            }
        });
        holder.follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onFollowClick(item);
                }
            }
        });
        return convertView;
    }

    private static class Holder {
        final LinearLayout root;
        final ImageView avatar;
        final TextView name;
        final TextView fans;
        final TextView follow;

        Holder(Activity activity) {
            root = new LinearLayout(activity);
            root.setOrientation(LinearLayout.HORIZONTAL);
            root.setGravity(Gravity.CENTER_VERTICAL);
            // The 48dp avatar size converted to pixels with the screen density.
            int size = (int) (48 * activity.getResources().getDisplayMetrics().density);
            avatar = new ImageView(activity);
            root.addView(avatar, new LinearLayout.LayoutParams(size, size));
            LinearLayout texts = new LinearLayout(activity);
            texts.setOrientation(LinearLayout.VERTICAL);
            name = new TextView(activity);
            fans = new TextView(activity);
            texts.addView(name);
            texts.addView(fans);
            // Weight 1 gives the text column the remaining width, which pushes the follow button
            // to the end of the row.
            root.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            follow = new TextView(activity);
            follow.setGravity(Gravity.CENTER);
            root.addView(follow);
        }
    }
}
