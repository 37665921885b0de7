package com.zaltatro.fanxing2.allinone.watch.search.ui;

import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The search page's player section (the old layout's playlist row). It tells the callback when
 * the row comes onto the list and when it leaves it, so that playback follows the row.
 */
public class PlayerSectionHolder extends RecyclerView.ViewHolder {

    public interface VisibilityCallback {
        void onVisibilityChanged(boolean visible);
    }

    public PlayerSectionHolder(View itemView, FragmentManager fragmentManager, int selectedIndex, final VisibilityCallback callback) {
        super(itemView);
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (callback != null) {
                    callback.onVisibilityChanged(true);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (callback != null) {
                    callback.onVisibilityChanged(false);
                }
            }
        });
    }
}
