package com.zaltatro.shortvideo.common.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder shape of the short video lists: a holder binds one item object and reports taps to the
 * listener its adapter hands it.
 */
public class BaseListHolder {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public abstract static class ViewHolder extends RecyclerView.ViewHolder {
        private OnItemClickListener onItemClickListener;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public OnItemClickListener getOnItemClickListener() {
            return onItemClickListener;
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        public abstract void bindData(Object data);
    }
}
