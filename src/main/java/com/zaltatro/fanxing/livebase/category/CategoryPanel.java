package com.zaltatro.fanxing.livebase.category;

import android.view.View;

/**
 * 分类面板
 */

public interface CategoryPanel {
    /**
     * Listener for panel selections; room and kugou ids arrive as strings, with the item position.
     */
    public interface CategoryPanelListener{
        default void onSelect(int categoryid) { onResultCount(categoryid); }
        default void onItemSelected(String roomid, String kugouId, int pos) { onItemClick(roomid, kugouId, pos); }
        // The search page's names for the two calls above.
        void onResultCount(int pos);
        void onItemClick(String query, String queryType, int pos);
    }

    void attachView(View view);

    void setCallback(CategoryPanelListener listener);

    void refreshData();

    void clearData();

    void updateTitle(String name,int color,String icon);

    void setVisible(boolean visible);

    void release();

    void onPageResume();

    void onPagePause();

    /**
     * Searches the panel's content for keyWord; searchId ties the results to the page's search.
     */
    void search(String keyWord, int type, String searchId);

    default void setHidden(boolean hidden) {
        setVisible(!hidden);
    }

    default void onPageDestroy() {
        release();
    }
}
