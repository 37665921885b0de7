/*
 * Footer text button with three states: loading, more and no more. A click switches it to loading
 * before the caller's listener runs, and bind sets the state from a TitleMoreEntity.
 */
package com.zaltatro.fanxing.modul.mainframe.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.watch.positiveenergy.entity.TitleMoreEntity;

// 底部加载更多ViewHolder
public class SingerRecommendMoreViewHolder extends RecyclerView.ViewHolder {
    private final TextView moreTv;

    public SingerRecommendMoreViewHolder(ViewGroup parent) {
        // Inflated against parent for its layout params but not attached; RecyclerView attaches
        // it.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.fa_home_singer_recommend_more_item, parent, false));
        this.moreTv = (TextView) this.itemView.findViewById(R.id.fa_home_singer_recommend_more);
    }

    public void setClickListener(final View.OnClickListener listener) {
        this.moreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Showing loading first disables the text, so further taps are ignored until bind
                // sets a new state; the listener must not be null.
                SingerRecommendMoreViewHolder.this.showLoading();
                listener.onClick(view);
            }
        });
    }

    private void showLoading() {
        this.moreTv.setText("加载中...");
        // Clearing all compound drawables removes the arrow that showMore adds.
        this.moreTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        this.moreTv.setEnabled(false);
    }

    private void showNoMore() {
        this.moreTv.setText("暂无更多推荐");
        this.moreTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        this.moreTv.setEnabled(false);
    }

    private void showMore() {
        this.moreTv.setText("更多歌曲");
        this.moreTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.fa_home_singer_more_arrow, 0);
        this.moreTv.setEnabled(true);
    }

    /**
     * Unless loading, a hasMore of exactly 1 shows the arrow and enables the text; any other value shows no more
     * and disables it.
     */
    public void bind(TitleMoreEntity item) {
        if (item.loading) {
            showLoading();
        } else if (item.hasMore == 1) {
            showMore();
        } else {
            showNoMore();
        }
    }
}
