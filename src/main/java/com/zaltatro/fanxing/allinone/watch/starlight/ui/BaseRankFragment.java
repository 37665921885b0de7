package com.zaltatro.fanxing.allinone.watch.starlight.ui;

import android.view.View;

/**
 * A rank page (a tab of the room's rank dialogs, or a page of its own): it hears when it comes
 * into view or leaves it (onVisibilityChanged) and reports the page, or one of its child pages,
 * as shown.
 */
public class BaseRankFragment extends BaseStarlightFragment {

    /**
     * Hands the change on once the page's views are laid out (the pages that a pager of this page
     * holds are created by then), unless it has been undone or the page has left meanwhile.
     */
    @Override
    public void onVisibleChanged(final boolean visible) {
        super.onVisibleChanged(visible);
        View view = getView();
        if (view == null) {
            onVisibilityChanged(visible);
            return;
        }
        view.post(new Runnable() {
            @Override
            public void run() {
                if (isAdded() && isTabVisible == visible) {
                    onVisibilityChanged(visible);
                }
            }
        });
    }

    /** The page came into view (true) or left it. */
    public void onVisibilityChanged(boolean isVisibleToUser) {
    }

    /** Reports the page as shown. */
    protected void onPageShown(View view) {
        onPageShow(view);
    }

    /** Reports a child page (a tab of this page) as shown. */
    protected void onChildPageVisible(View view) {
        onPageShow(view);
    }
}
