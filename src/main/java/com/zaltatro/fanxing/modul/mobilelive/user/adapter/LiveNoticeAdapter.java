/*
 * Shows live notices in a RecyclerView. Each row is built in code as a vertical LinearLayout, with
 * a bold title TextView above a plain content TextView. setData copies the given list into the
 * adapter's own list and redraws every row. Binding reads the title and content straight from the
 * entity at the row's position.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.adapter;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.modul.mobilelive.user.entity.LiveNoticEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The live notices, one row each: the title in bold above its content.
 */
public class LiveNoticeAdapter extends RecyclerView.Adapter<LiveNoticeAdapter.NoticeHolder> {

    private final List<LiveNoticEntity> notices = new ArrayList<>();

    /**
     * A null list empties the adapter. The list is copied, so later changes to the caller's list
     * do not reach the rows until setData runs again.
     */
    public void setData(List<LiveNoticEntity> list) {
        notices.clear();
        if (list != null) {
            notices.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public NoticeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        // The row uses RecyclerView.LayoutParams because it is attached straight to the list: full
        // width, and tall enough for both texts.
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView title = new TextView(parent.getContext());
        title.setTypeface(Typeface.DEFAULT_BOLD);
        TextView content = new TextView(parent.getContext());
        row.addView(title);
        row.addView(content);
        return new NoticeHolder(row, title, content);
    }

    @Override
    public void onBindViewHolder(NoticeHolder holder, int position) {
        LiveNoticEntity notice = notices.get(position);
        holder.title.setText(notice.title);
        holder.content.setText(notice.content);
    }

    @Override
    public int getItemCount() {
        return notices.size();
    }

    /**
     * Keeps references to both TextViews so binding does not search the row's views.
     */
    static class NoticeHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView content;

        NoticeHolder(LinearLayout row, TextView title, TextView content) {
            super(row);
            this.title = title;
            this.content = content;
        }
    }
}
