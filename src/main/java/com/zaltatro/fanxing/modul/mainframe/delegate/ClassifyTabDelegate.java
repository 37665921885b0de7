/*
 * Shows a horizontal RecyclerView strip of category tabs, wrapping each ClassifyTabEntity in a
 * TabItem that carries a selected flag. The constructor copies the entities. attachView then
 * builds the adapter, binds it and selects the first tab, and selection has no visible effect
 * before that. Selection lives in two places: the TabItem flags and the selectedTab field.
 * selectEntity sets the flags, scrolls, redraws and reports onTabSelected. A tap reports
 * onTabClicked with the tapped entity and the previously selected one, then only moves
 * selectedTab. The plain adapter uses FollowTabViews.createTabView, while the text variant adds
 * edge margins, size and bold styling, and a red dot.
 */
package com.zaltatro.fanxing.modul.mainframe.delegate;

import android.app.Activity;
import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseActivityPresenter;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.helper.LoginHelper;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.ListUtils2;
import com.zaltatro.fanxing.allinone.common.widget.redpoint.RedPointEventView;
import com.zaltatro.fanxing.modul.mainframe.entity.ClassifyTabEntity;
import com.zaltatro.fanxing.modul.mainframe.helper.RedPointHelper;
import com.zaltatro.fanxing.modul.mainframe.helper.FollowTabViews;

import java.util.ArrayList;
import java.util.List;

public class ClassifyTabDelegate extends BaseActivityPresenter {
    private RecyclerView recyclerView = null;
    /**
     * Last chosen tab; written by selectTab and by taps, and read on every tap to give
     * onTabClicked the previously selected entity.
     */
    private TabItem selectedTab = null;
    private final List<TabItem> tabs = new ArrayList<TabItem>();
    private OnTabSelectListener listener = null;
    private TabAdapter adapter = null;
    /**
     * Only read in attachView, where 0 picks TabAdapter and any other value picks TextTabAdapter;
     * refreshTabs still starts on index 0 either way.
     */
    private int defaultIndex = 0;

    public interface OnTabSelectListener {
        /**
         * A tap passes the tapped entity first and the entity of the previously selected tab
         * second.
         */
        void onTabClicked(ClassifyTabEntity currentTab, ClassifyTabEntity selectedTab);

        /**
         * selectEntity passes its own entity and the caller's currentTab, and does so even when no
         * tab matched the entity.
         */
        void onTabSelected(ClassifyTabEntity currentTab, ClassifyTabEntity selectedTab);
    }

    public ClassifyTabDelegate(Activity activity, List<ClassifyTabEntity> tabs, OnTabSelectListener listener) {
        this(activity, tabs, 0, listener);
    }

    /**
     * A null list leaves the strip empty, so attachView will hide it.
     */
    public ClassifyTabDelegate(Activity activity, List<ClassifyTabEntity> tabs, int defaultIndex, OnTabSelectListener listener) {
        super(activity);
        this.listener = listener;
        this.tabs.clear();
        if (tabs != null) {
            for (ClassifyTabEntity entity : tabs) {
                this.tabs.add(new TabItem(entity));
            }
        }
        this.defaultIndex = defaultIndex;
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
        // Made visible here; refreshTabs hides it again when there are no tabs.
        view.setVisibility(View.VISIBLE);
        // The attached view must itself be a RecyclerView, or this cast throws.
        recyclerView = (RecyclerView) view;
        recyclerView.setLayoutManager(new LinearLayoutManager(getHostContext(), LinearLayoutManager.HORIZONTAL, false));
        if (defaultIndex == 0) {
            adapter = new TabAdapter();
        } else {
            adapter = new TextTabAdapter();
        }
        recyclerView.setAdapter(adapter);
        refreshTabs();
    }

    private void refreshTabs() {
        // With no tabs the strip is hidden and nothing is selected, so selectedTab stays null.
        if (tabs == null || tabs.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            return;
        }
        adapter.notifyDataSetChanged();
        // Always starts on the first tab, with scrolling.
        selectedTab = tabs.get(0);
        selectTab(selectedTab);
    }

    private void selectTab(TabItem selectedTab) {
        selectTab(selectedTab, true);
    }

    private void selectTab(TabItem selectedTab, boolean anim) {
        // Silently ignores a null tab, which is what selectEntity passes when no entry matches,
        // and any call made before attachView created the adapter.
        if (tabs == null || selectedTab == null || adapter == null) {
            return;
        }
        // The parameter shadows the field, so the selectedTab field is assigned explicitly here.
        this.selectedTab = selectedTab;
        selectedTab.selected = true;
        int selectPosition = 0;
        int posotion = 0;
        // One pass clears every other tab's flag and records the chosen index. Because matching
        // uses TabItem.equals, duplicate entities leave selectPosition at the last match, and
        // those duplicates keep their old flag.
        for (TabItem item : tabs) {
            if (!selectedTab.equals(item)) {
                item.selected = false;
            } else {
                selectPosition = posotion;
            }
            posotion++;
        }
        Logger.log("selectPosition:" + selectPosition + "," + selectedTab.entity.getcName());
        // anim only controls the jump scroll; the redraw below happens either way.
        if (anim) {
            recyclerView.scrollToPosition(selectPosition);
        }
        adapter.notifyDataSetChanged();
    }

    public void selectEntity(ClassifyTabEntity entity, ClassifyTabEntity currentTab) {
        selectEntity(entity, currentTab, true);
    }

    public void selectEntity(ClassifyTabEntity entity, ClassifyTabEntity currentTab, boolean needLogin) {
        selectEntity(entity, currentTab, needLogin, true);
    }

    public void selectEntity(ClassifyTabEntity entity, ClassifyTabEntity currentTab, boolean needLogin, boolean anim) {
        if (entity == null) {
            return;
        }
        // When login is required and the user is logged out, nothing changes and no callback
        // fires.
        if (needLogin && !LoginHelper.isLogin()) {
            return;
        }
        TabItem selectedTab = null;
        // The first TabItem whose entity equals the argument is chosen.
        for (TabItem item : tabs) {
            if (item != null && entity.equals(item.entity)) {
                selectedTab = item;
                break;
            }
        }
        selectTab(selectedTab, anim);
        // Reported even when no tab matched and the selection stayed as it was.
        if (listener != null) {
            listener.onTabSelected(entity, currentTab);
        }
    }

    /**
     * RecyclerView's create and bind calls go through createHolder and bindHolder, so subclasses
     * only need to override those two hooks.
     */
    private class TabAdapter extends RecyclerView.Adapter {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((BaseTabHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            return tabs.size();
        }

        public BaseTabHolder createHolder(ViewGroup parent, int viewType) {
            View view = FollowTabViews.createTabView(activity);
            return new BaseTabHolder(view);
        }

        public void bindHolder(BaseTabHolder holder, int position) {
            // Out-of-range positions and null items are skipped, leaving the holder showing
            // whatever it held before.
            if (position >= 0 && position < tabs.size()) {
                TabItem item = tabs.get(position);
                if (item != null) {
                    holder.bindTab(item);
                }
            }
        }
    }

    /**
     * Used when defaultIndex is non-zero; its holders come from FollowTabViews.createCustomTab and
     * are TextTabHolders, which bindHolder then spaces and styles.
     */
    private class TextTabAdapter extends TabAdapter {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((BaseTabHolder) holder, position);
        }

        @Override
        public BaseTabHolder createHolder(ViewGroup parent, int viewType) {
            View view = FollowTabViews.createCustomTab(parent.getContext(), parent);
            return new TextTabHolder(view);
        }

        @Override
        public void bindHolder(BaseTabHolder holder, int position) {
            super.bindHolder(holder, position);
            if (holder instanceof TextTabHolder) {
                TextView textView = (TextView) holder.itemView.findViewById(R.id.fx_follow_tab_custom_text_tv);
                int px5 = DisplayUtils.dip2px(textView.getContext(), 5.0f);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) textView.getLayoutParams();
                // Edge tabs get 10dp on the outer side and 5dp inside, and middle tabs get 5dp on
                // both sides. With four tabs, position 0 gets left 10/right 5 and position 3 gets
                // left 5/right 10. A lone tab takes the first branch, so its right margin is 5dp.
                if (position == 0) {
                    params.leftMargin = DisplayUtils.dip2px(textView.getContext(), 10.0f);
                    params.rightMargin = px5;
                } else if (position == getItemCount() - 1) {
                    params.rightMargin = DisplayUtils.dip2px(textView.getContext(), 10.0f);
                    params.leftMargin = px5;
                } else {
                    params.leftMargin = px5;
                    params.rightMargin = px5;
                }
                textView.setLayoutParams(params);
                if (ListUtils2.isEmpty(tabs)) {
                    return;
                }
                if (position >= 0 && position < tabs.size()) {
                    TabItem tabItem = tabs.get(position);
                    // Selected text is 13dp bold and the rest is 12dp normal; because this runs on
                    // every bind, the notifyDataSetChanged in selectTab restyles all tabs.
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, tabItem.selected ? 13 : 12);
                    textView.setTypeface(Typeface.defaultFromStyle(tabItem.selected ? Typeface.BOLD : Typeface.NORMAL));
                }
            }
        }
    }

    private class BaseTabHolder extends RecyclerView.ViewHolder {
        public BaseTabHolder(View itemView) {
            super(itemView);
        }

        /**
         * The click handler acts only when the view's tag is a TabItem, which the setTag call
         * below guarantees.
         */
        public void bindTab(final TabItem tabItem) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap only moves selectedTab; the flags and styling stay as they are until
                    // selectEntity runs.
                    if (v.getTag() instanceof TabItem) {
                        if (tabItem.entity != null) {
                            if (listener != null) {
                                listener.onTabClicked(tabItem.entity, selectedTab.entity);
                            }
                            selectedTab = tabItem;
                        }
                    }
                }
            });
            itemView.setSelected(tabItem.selected);
            itemView.setTag(tabItem);
            // Only item views that are TextViews themselves get text and styling here.
            if (itemView instanceof TextView) {
                TextView textView = (TextView) itemView;
                textView.setText(tabItem.entity.getcName());
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, tabItem.selected ? 13 : 12);
                textView.setTypeface(Typeface.defaultFromStyle(tabItem.selected ? Typeface.BOLD : Typeface.NORMAL));
            }
        }
    }

    private class TextTabHolder extends BaseTabHolder {
        public TextTabHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindTab(final TabItem tabItem) {
            itemView.setOnClickListener(v -> onTabClick(tabItem, v));
            itemView.setSelected(tabItem.selected);
            itemView.setTag(tabItem);

            // Both the item view and the inner text view carry the selected state and the tag.
            TextView textView = (TextView) itemView.findViewById(R.id.fx_follow_tab_custom_text_tv);
            textView.setSelected(tabItem.selected);
            textView.setTag(tabItem);
            textView.setText(tabItem.entity.getcName());

            RedPointEventView pointEventView = (RedPointEventView) itemView.findViewById(R.id.fx_follow_tab_custom_red_point);
            pointEventView.setShowNumber(false);
            pointEventView.setShowDot(true);

            // The dot shows only for tabs RedPointHelper reports, and never for the tab named 推荐.
            if (RedPointHelper.hasRedPoint(tabItem.entity.getcName()) && !tabItem.entity.getcName().equals("推荐")) {
                pointEventView.setVisibility(View.VISIBLE);
            } else {
                pointEventView.setVisibility(View.INVISIBLE);
            }
        }

        /**
         * Same as the base tap handling, plus a statistics event and clearing this tab's red
         * point; the dot disappears on the next bind.
         */
        private void onTabClick(TabItem tabItem, View v) {
            if (v.getTag() instanceof TabItem) {
                if (tabItem.entity != null) {
                    if (listener != null) {
                        listener.onTabClicked(tabItem.entity, selectedTab.entity);
                    }
                    selectedTab = tabItem;

                    reportTabClick(tabItem.entity.getcName());
                    RedPointHelper.clearRedPoint(tabItem.entity.getcName());
                }
            }
        }
    }

    /**
     * Sends fx_discover_channel_click together with the tab name.
     */
    void reportTabClick(String tabName) {
        Statistics.onEvent(getHostContext(), "fx_discover_channel_click", tabName);
    }

    private static class TabItem {
        public boolean selected = false;
        public final ClassifyTabEntity entity;

        public TabItem(ClassifyTabEntity entity) {
            this.entity = entity;
        }

        @Override
        public boolean equals(Object o) {
            // Equality is by entity alone, so items wrapping equal entities are equal, and an item
            // with a null entity equals nothing, not even itself.
            if (o instanceof TabItem && entity != null && entity.equals(((TabItem) o).entity)) {
                return true;
            }
            return false;
        }

        @Override
        public int hashCode() {
            return super.hashCode();
        }
    }
}
