/*
 * Shows the sub-types of one category as an image tab strip over a ViewPager, one
 * AbsStarChooseItemView page per sub-entity. setEntities loads the sub-entities and binds the
 * strip to the pager. The adapter builds each page, hands it the shared ChooseListener and keeps a
 * weak reference to it in itemViews. Tab clicks and swipes record selectedPosition and call
 * onReset, so the parent can re-read the chosen sub-type. The find, update, refresh and custom
 * methods walk itemViews and act on live views whose getType matches; when both AbsStarDataManager
 * flags hold, send types 550–552 fold onto 550 and 553–555 onto 553.
 */
package com.zaltatro.fanxing.modul.absstar.ui;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.library.smarttablayout.SmartTabLayout;
import com.zaltatro.fanxing.modul.absstar.entity.AbsStarChooseEntity;
import com.zaltatro.fanxing.modul.absstar.entity.AbsStarMaterialEntity;
import com.zaltatro.fanxing.modul.absstar.helper.AbsStarDataManager;
import com.zaltatro.fanxing.modul.absstar.ui.AbsStarChooseItemView.ChooseListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 模型选择 sec view
 */
public class AbsStarChooseSecView extends LinearLayout {

    private AbsImageSmartTabLayout tabLayout;
    private ViewPager viewPager;
    private TabPagerAdapter adapter;

    /**
     * Stored by reference, so the insertion in setEntities also changes the caller's list.
     */
    private List<AbsStarChooseEntity.AbsStarChooseSecEntity> entities;
    private int type;
    /**
     * Index of the chosen sub-tab, 0 until a click or swipe; the parent reads it through
     * getSelectedPosition.
     */
    private int selectedPosition;

    /**
     * Entries are only ever appended, one per instantiateItem call, so pages that are created
     * again add new entries; cleared references are skipped by the null checks in each loop.
     */
    private List<WeakReference<AbsStarChooseItemView>> itemViews = new ArrayList<>();
    /**
     * Item views copy this listener when they are created, so a later setItemListener reaches only
     * pages created after it.
     */
    private ChooseListener itemListener;

    public AbsStarChooseSecView(Context context) {
        super(context);
        initView();
    }

    public AbsStarChooseSecView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AbsStarChooseSecView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setOrientation(LinearLayout.VERTICAL);

        // With attachToRoot true the layout's children become children of this view, which is why
        // findViewById on the next lines finds them.
        LayoutInflater.from(getContext()).inflate(R.layout.fx_abs_star_choose_sec_view, this, true);

        tabLayout = (AbsImageSmartTabLayout)findViewById(R.id.fx_absstar_image_strip);
        viewPager = (ViewPager)findViewById(R.id.fx_absstar_viewpager_sec);

        tabLayout.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {

            @Override
            public void onTabClicked(int position) {
                // Stored before onReset so the parent, reading getSelectedPosition from onReset,
                // sees the clicked sub-tab.
                selectedPosition = position;
                if (itemListener != null) {
                    itemListener.onReset();
                }
            }
        });

        adapter = new TabPagerAdapter();
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // A swipe selects the sub-tab as a click does; a click has stored it already.
                if (position != selectedPosition) {
                    selectedPosition = position;
                    if (itemListener != null) {
                        itemListener.onReset();
                    }
                }
            }
        });
    }

    /**
     * 初始化entities数据
     */
    public void setEntities(List<AbsStarChooseEntity.AbsStarChooseSecEntity> entities, int type) {
        this.entities = entities;
        this.type = type;
        // 是否启用新版3D(全部为3D模型)
        if (AbsStarDataManager.isUseNew3d() && AbsStarDataManager.isAllModelType3() && type == 400) {
            // The prepended entry sets only type and typeSec 431, so it becomes the first tab and
            // page; every other index shifts up by one.
            AbsStarChooseEntity.AbsStarChooseSecEntity firstItem = new AbsStarChooseEntity.AbsStarChooseSecEntity();
            firstItem.type = type;
            firstItem.typeSec = 431;
            // With a null list nothing is inserted and the adapter reports zero pages.
            if (this.entities != null) {
                this.entities.add(0, firstItem);
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        if (this.viewPager != null && entities != null) {
            // The parameter is the same list as this.entities, so the count includes any inserted
            // entry; a limit equal to the count keeps every page attached once created, which lets
            // the itemViews loops reach pages that are off screen.
            this.viewPager.setOffscreenPageLimit(entities.size());
        }
        if (tabLayout != null) {
            // Bound after notifyDataSetChanged so the strip builds its tabs from the new page
            // count and titles.
            tabLayout.setViewPager(this.viewPager);
        }
    }

    /**
     * 刷新items
     */
    public void refreshItems() {
        // Used after the parent has changed isSelect flags in the data directly; each live item
        // view redraws from those flags.
        for (WeakReference<AbsStarChooseItemView> itemViewWeakReference : itemViews) {
            AbsStarChooseItemView itemView = itemViewWeakReference.get();
            if (itemView != null) {
                itemView.refreshSelection();
            }
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public int getType () {
        return type;
    }

    /**
     * Returns what deselectCurrent returns on the first live view that matches, or null when none
     * does. Example: with both flags true, send type 554 matches the first view of type 553; with
     * either flag false it needs a view of type 554 itself.
     */
    public AbsStarMaterialEntity findMaterialByType(int materialSendType) {

        for (WeakReference<AbsStarChooseItemView> itemViewWeakReference : itemViews) {
            AbsStarChooseItemView itemView = itemViewWeakReference.get();

            if (AbsStarDataManager.isUseNew3d() && AbsStarDataManager.isAllModelType3()) {
                if (materialSendType == 553 || materialSendType == 554 || materialSendType == 555) {
                    if (itemView != null && (itemView.getType() == 553)) {
                        return itemView.deselectCurrent();
                    }
                } else if (materialSendType == 550 || materialSendType == 551 || materialSendType == 552) {
                    if (itemView != null && (itemView.getType() == 550)) {
                        return itemView.deselectCurrent();
                    }
                } else {
                    if (itemView != null && (itemView.getType() == materialSendType)) {
                        return itemView.deselectCurrent();
                    }
                }
            } else {
                if (itemView != null && (itemView.getType() == materialSendType)) {
                    return itemView.deselectCurrent();
                }
            }
        }

        return null;
    }

    /**
     * materialEntity must be non-null. Unlike findMaterialByType, this does not stop at the first
     * match: select is called on every live view that matches.
     */
    public void updateMaterial (AbsStarMaterialEntity materialEntity) {

        for (WeakReference<AbsStarChooseItemView> itemViewWeakReference : itemViews) {
            AbsStarChooseItemView itemView = itemViewWeakReference.get();

            if (AbsStarDataManager.isUseNew3d() && AbsStarDataManager.isAllModelType3()) {
                if (materialEntity.materialSendType == 553 || materialEntity.materialSendType == 554 || materialEntity.materialSendType == 555) {
                    if (itemView != null && (itemView.getType() == 553)) {
                        itemView.select(materialEntity);
                    }
                } else if (materialEntity.materialSendType == 550 || materialEntity.materialSendType == 551 || materialEntity.materialSendType == 552) {
                    if (itemView != null && (itemView.getType() == 550)) {
                        itemView.select(materialEntity);
                    }
                } else {
                    if (itemView != null && (itemView.getType() == materialEntity.materialSendType)) {
                        itemView.select(materialEntity);
                    }
                }
            } else {
                if (itemView != null && (itemView.getType() == materialEntity.materialSendType)) {
                    itemView.select(materialEntity);
                }
            }
        }
    }

    /**
     * Matches only on the exact send type; the 550 and 553 folding used by the two methods above
     * is not applied here.
     */
    public void refreshMaterial(AbsStarMaterialEntity materialEntity) {
        for (WeakReference<AbsStarChooseItemView> itemViewWeakReference : itemViews) {
            AbsStarChooseItemView itemView = itemViewWeakReference.get();
            if (itemView != null && (itemView.getType() == materialEntity.materialSendType)) {
                itemView.updateEntityView(materialEntity);
            }
        }
    }

    public void setCustomTabChecked (boolean isCustom) {
        // The pager's current page 0, 1, 2 or 3 picks view type 700, 800, 900 or 1000; a missing
        // pager or any other page keeps 700. Example: page 2 gives 900, so only item views of type
        // 900 get randomizeCustomProgress.
        int position = 700;
        if (this.viewPager != null && this.viewPager.getCurrentItem() != 0) {
            if (this.viewPager.getCurrentItem() == 1) {
                position = 800;
            } else if (this.viewPager.getCurrentItem() == 2) {
                position = 900;
            } else if (this.viewPager.getCurrentItem() == 3) {
                position = 1000;
            }
        }
        for (WeakReference<AbsStarChooseItemView> itemViewWeakReference : itemViews) {
            AbsStarChooseItemView itemView = itemViewWeakReference.get();
            if (itemView != null && (itemView.getType() == position)) {
                itemView.randomizeCustomProgress(isCustom);
            }
        }
    }

    public void setItemListener(ChooseListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * Titles are the sub-type numbers as text; getPageTitle needs entities to be non-null.
     */
    public class TabPagerAdapter extends PagerAdapter {

        @Override
        public CharSequence getPageTitle(int position) {
            return String.valueOf(entities.get(position).typeSec);
        }

        @Override
        public int getCount() {
            return entities != null ? entities.size() : 0;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // A fresh item view is built on every call; the weak reference added below is never
            // removed, even after destroyItem.
            AbsStarChooseItemView itemView = new AbsStarChooseItemView(getContext());
            itemView.setData(entities.get(position).data, entities.get(position).typeSec);
            container.addView(itemView);

            itemView.setListener(itemListener);

            itemViews.add(new WeakReference<>(itemView));

            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; its entry in itemViews stays until the reference is cleared.
            container.removeView((View)object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
