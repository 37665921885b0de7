/*
 * Bottom panel for choosing avatar materials: a category tab strip over a ViewPager of
 * AbsStarChooseSecView pages, plus random, save-only and confirm buttons. setData supplies the
 * categories. The adapter builds one sec view per category, tags it with its page index, keeps a
 * weak reference in secViews and passes it the shared itemListener, which forwards item events to
 * the outer AbsStarChooseListener. Tab clicks, swipes, setCurrentTab and sub-tab resets all go
 * through onTabSelected, which finds the page tagged with that index and reports its category type
 * and chosen sub-type. Material lookups and updates go to sec views by category type, and those
 * pass them on to item views by sub-type.
 */
package com.zaltatro.fanxing.modul.absstar.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.library.smarttablayout.SmartTabLayout;
import com.zaltatro.fanxing.modul.absstar.entity.AbsStarChooseEntity;
import com.zaltatro.fanxing.modul.absstar.entity.AbsStarFaceCustomEntity;
import com.zaltatro.fanxing.modul.absstar.entity.AbsStarMaterialEntity;
import com.zaltatro.fanxing.modul.absstar.helper.AbsStarDataManager;
import com.zaltatro.fanxing.modul.absstar.helper.AbsStarMaterialHelper;
import com.zaltatro.fanxing.modul.absstar.ui.AbsStarChooseItemView.ChooseListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 模型选择view
 */
public class AbsStarChooseView extends LinearLayout implements View.OnClickListener {

    private ViewPager viewPager;
    private SmartTabLayout tabLayout;
    private ChooseTabAdapter adapter;
    private TextView randomButton;
    private TextView confirmButton;
    private TextView saveOnlyButton;

    private List<AbsStarChooseEntity> entities;
    /**
     * Appended to on each instantiateItem and never pruned; loops skip entries whose view has been
     * collected.
     */
    private List<WeakReference<AbsStarChooseSecView>> secViews = new ArrayList<>();
    /**
     * Category index last passed to onTabSelected; the page listener compares against it to avoid
     * selecting the same page twice.
     */
    private int currentTab;

    private AbsStarChooseListener listener;

    /**
     * currentType and currentTypeSec hold the last pair sent to onTypeSelected; onClick reads them
     * to choose what the random button does. They only change when a listener is set and the
     * sub-index is in range.
     */
    private int currentType;

    private int currentTypeSec;

    /**
     * Sub-tab index read from the selected sec view in onTabSelected.
     */
    private int currentTabPosition;

    public AbsStarChooseView(Context context) {
        this(context, null);
    }

    public AbsStarChooseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbsStarChooseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    /**
     * entities must be non-null here, because its size is read without a check.
     */
    public void setData(List<AbsStarChooseEntity> entities) {
        this.entities = entities;

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        if (this.viewPager != null) {
            this.viewPager.setOffscreenPageLimit(entities.size());
        }
        if (tabLayout != null) {
            tabLayout.setViewPager(this.viewPager);
        }
    }

    /**
     * Walks the data, not the views, so materials on pages never created are included. Null
     * entries are skipped at each level. Results come in category, sub-entity and material order,
     * and the list is empty when there is no data.
     */
    public List<AbsStarMaterialEntity> getSelectedMaterials() {
        List<AbsStarMaterialEntity> result = new ArrayList<>();

        if (entities == null) {
            return result;
        }

        for (AbsStarChooseEntity entity : entities) {
            if (entity == null || entity.data == null) {
                continue;
            }

            for (AbsStarChooseEntity.AbsStarChooseSecEntity secEntity : entity.data) {
                if (secEntity == null || secEntity.data == null) {
                    continue;
                }

                for (AbsStarMaterialEntity materialEntity : secEntity.data) {
                    if (materialEntity != null && materialEntity.isSelect) {
                        result.add(materialEntity);
                    }
                }
            }
        }

        return result;
    }

    /**
     * Uses the first live sec view of the given category type; that view deselects the matching
     * material and returns it. Returns null when no live view has the type.
     */
    public AbsStarMaterialEntity findMaterial (int type, int materialSendType) {
        for (WeakReference<AbsStarChooseSecView> secViewWeakReference : secViews) {
            AbsStarChooseSecView secView = secViewWeakReference.get();
            if (secView != null && secView.getType() == type) {
                return secView.findMaterialByType(materialSendType);
            }
        }
        return null;
    }

    /**
     * A material of type 400 also reaches sec views of type 401. Example: materialType 400 updates
     * every live view of type 400 and every one of type 401, not just the first.
     */
    public void updateMaterial (AbsStarMaterialEntity materialEntity) {
        for (WeakReference<AbsStarChooseSecView> secViewWeakReference : secViews) {
            AbsStarChooseSecView secView = secViewWeakReference.get();
            if (secView != null &&
                    (secView.getType() == materialEntity.materialType || (secView.getType() == 401 && materialEntity.materialType == 400))) {
                secView.updateMaterial(materialEntity);
            }
        }
    }

    /**
     * Reads the data, not the views, and returns the first material of the first sub-entity whose
     * typeSec equals materialType. It needs entities and the nested lists to be non-null, and
     * throws IndexOutOfBoundsException if that sub-entity has no materials.
     */
    public AbsStarMaterialEntity findDefaultMaterial(int type, int materialType) {
        for (AbsStarChooseEntity entity : entities) {
            if (entity.type == type) {
                for (AbsStarChooseEntity.AbsStarChooseSecEntity secEntity : entity.data) {
                    if (secEntity.typeSec == materialType) {
                        return secEntity.data.get(0);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Uses the same type routing as updateMaterial, including the 400 to 401 case.
     */
    public void refreshMaterial(AbsStarMaterialEntity materialEntity) {
        for (WeakReference<AbsStarChooseSecView> secViewWeakReference : secViews) {
            AbsStarChooseSecView secView = secViewWeakReference.get();
            if (secView != null &&
                    (secView.getType() == materialEntity.materialType || (secView.getType() == 401 && materialEntity.materialType == 400))) {
                secView.refreshMaterial(materialEntity);
            }
        }
    }

    /**
     * Only category pages of type 700 are called; each one picks the item view from its own
     * current sub-page.
     */
    public void setCustomTabChecked (boolean isCustom) {
        for (WeakReference<AbsStarChooseSecView> secViewWeakReference : secViews) {
            AbsStarChooseSecView secView = secViewWeakReference.get();
            if (secView != null && secView.getType() == 700) {
                secView.setCustomTabChecked(isCustom);
            }
        }
    }

    /**
     * The save-only button's visibility follows the preset config, not the visible argument; the
     * cast requires the button's parent in the layout to be a RelativeLayout.
     */
    public void setActionsVisible(boolean visible) {
        if (confirmButton != null) {
            confirmButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        if (saveOnlyButton != null) {
            saveOnlyButton.setVisibility(AbsStarDataManager.getConfig().isPreSet() ? View.GONE : View.VISIBLE);
        }

        if (!visible && saveOnlyButton != null) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) saveOnlyButton.getLayoutParams();
            // When the confirm button is hidden, the save-only button gets a 25dp right margin.
            lp.rightMargin = DisplayUtils.dip2px(getContext(), 25.0F);
            saveOnlyButton.setLayoutParams(lp);
        }
    }

    public void setCurrentTab(int pos) {
        if (adapter == null || pos < 0) {
            return;
        }

        // A negative pos is ignored and an index past the end falls back to page 0. onTabSelected
        // is called directly because setCurrentItem does not fire the tab click listener; the tab
        // is marked first, so the page listener does not select it a second time.
        if (pos < adapter.getCount()) {
            currentTab = pos;
            viewPager.setCurrentItem(pos);
            onTabSelected(pos);
        } else {
            currentTab = 0;
            viewPager.setCurrentItem(0);
            onTabSelected(0);
        }
    }

    /**
     * Reads the pager rather than currentTab, so it reflects a swipe that is still settling;
     * returns -1 only when there is no pager.
     */
    public int getCurrentTab() {
        if (viewPager != null) {
            return viewPager.getCurrentItem();
        }

        return -1;
    }

    private void initView(Context context) {
        this.setOrientation(LinearLayout.VERTICAL);
        this.setBackgroundResource(R.drawable.fa_abs_star_selector_bg);

        // With attachToRoot true the layout's children become children of this view, so the
        // lookups below find them.
        LayoutInflater.from(context).inflate(R.layout.fx_abs_star_choose_view, this, true);

        viewPager = (ViewPager)findViewById(R.id.fx_absstar_viewpager);
        tabLayout = (SmartTabLayout) findViewById(R.id.fx_absstar_title_strip);

        randomButton = (TextView) findViewById(R.id.fx_absstar_random_tv);
        confirmButton = (TextView) findViewById(R.id.fx_abs_star_choose_view_btn);
        saveOnlyButton = (TextView) findViewById(R.id.fx_absstar_only_save_tv);

        Drawable drawable = getResources().getDrawable(R.drawable.fx_virtual_setupboard_icon_randommodel);
        // The random icon is tinted by multiplying with the primary color, then placed left of the
        // text with 5dp padding.
        drawable.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.fa_fx3_default_primary_color), PorterDuff.Mode.MULTIPLY));
        randomButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        randomButton.setCompoundDrawablePadding(DisplayUtils.dip2px(getContext(), 5.0F));

        adapter = new ChooseTabAdapter();
        viewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // A tab click has selected its category already.
                if (position != currentTab) {
                    onTabSelected(position);
                }
            }
        });

        tabLayout.setTabViewSelectTextBold(true);
        tabLayout.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {

            @Override
            public void onTabClicked(int position) {
                // Clicks always go to onTabSelected, even on the tab already selected, which
                // reports the current type pair again.
                onTabSelected(position);
            }
        });

        randomButton.setOnClickListener(this);
        saveOnlyButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    /**
     * One instance is shared by every sec view and, through them, by every item view; it turns
     * their events into AbsStarChooseListener calls and does nothing when no listener is set.
     */
    ChooseListener itemListener = new ChooseListener() {

        @Override
        public void onMaterialClick(AbsStarMaterialEntity materialEntity, boolean isChecked) {
            if (listener != null) {
                // With both flags true a click goes to onMaterialChecked, whose default forwards
                // to onMutexItemClick; otherwise it goes to onMaterialUnchecked, which forwards to
                // onItemClick. Both pass isChecked on.
                if (AbsStarDataManager.isUseNew3d() && AbsStarDataManager.isAllModelType3()) {
                    listener.onMaterialChecked(materialEntity, isChecked);
                } else {
                    listener.onMaterialUnchecked(materialEntity, isChecked);
                }
            }
        }

        @Override
        public void onReset() {
            // Called after a sub-tab changes inside a sec view; running the current category's
            // selection again reports the new sub-type.
            onTabSelected(currentTab);
        }

        @Override
        public void onMaterialSelected(AbsStarMaterialEntity materialEntity) {
            if (listener != null) {
                listener.onMaterialApplied(materialEntity);
            }
        }

        @Override
        public void onColorSelected(String result) {
            if (listener != null) {
                listener.onTextInput(result);
            }
        }

        @Override
        public void onCustomChanged(List<AbsStarFaceCustomEntity> entities) {
            if (listener != null) {
                listener.onCustomFacesUpdated(entities);
            }
        }
    };

    /**
     * Only pages the pager has created are its children, so a category page that does not exist
     * yet is not found. The loop does not stop early, so if several children carry the same tag,
     * the last one is used.
     */
    private void onTabSelected(int position) {
        currentTab = position;
        // The child tagged with the page index is used. With no child there,
        // nothing is updated.
        AbsStarChooseSecView absStarChooseView = null;
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            View child = viewPager.getChildAt(i);
            if (child instanceof AbsStarChooseSecView && Integer.valueOf(position).equals(child.getTag())) {
                absStarChooseView = (AbsStarChooseSecView) child;
            }
        }
        if (absStarChooseView != null) {
            currentTabPosition = absStarChooseView.getSelectedPosition();
            // With no listener the cached type pair is left as it was, which changes what the
            // random button does later.
            if (listener != null) {
                AbsStarChooseEntity entity = entities.get(currentTab);
                // Example: a category with 3 sub-entries and selected sub-tab 1 reports
                // entity.type and data.get(1).typeSec; a sub-tab index of 3 or more reports
                // nothing.
                if (currentTabPosition < entity.data.size()) {
                    currentType = entity.type;
                    currentTypeSec = entity.data.get(currentTabPosition).typeSec;
                    listener.onTypeSelected(currentType, currentTypeSec);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.fx_absstar_random_tv:
                if (currentTypeSec != 431) { // 禁用随机功能
                    // 自定义tab
                    if (currentType == 700) {
                        // On the type 700 page the button only unchecks the custom tab; no
                        // materials are changed.
                        deselectCustomTab();
                    } else { // 非自定义tab
                        randomizeMaterials();
                    }
                }
                break;

            case R.id.fx_absstar_only_save_tv:
                notifySaveOnly();
                break;

            case R.id.fx_abs_star_choose_view_btn:
                if (listener != null) {
                    listener.onConfirm();
                }
                break;

            default:
                break;
        }
    }

    /**
     * 随机选中item
     */
    public void randomizeMaterials() {
        // The first loop clears every selected material except those for which isAction is true,
        // in all categories. The second loop then picks one material per sub-entity, skipping
        // category 300 and sub-types 509 and 510. So those keep no selection other than action
        // materials. The data is changed first, then live views are refreshed, then the listener
        // is notified.
        List<AbsStarMaterialEntity> selectedMaterials = getSelectedMaterials();
        // 清除上一次已选中
        for (AbsStarMaterialEntity entity : selectedMaterials) {
            if (entity.isAction()) {
                continue;
            }

            entity.isSelect = false;
        }

        // 重新随机选中
        for (AbsStarChooseEntity entity : entities) {
            if (entity.type != 300) {

                for (AbsStarChooseEntity.AbsStarChooseSecEntity secEntity : entity.data) {

                    if (secEntity.typeSec == 510 || secEntity.typeSec == 509) {
                        continue;
                    }

                    AbsStarMaterialEntity materialEntity = pickRandomMaterial(secEntity.data);
                    if (materialEntity != null) {
                        materialEntity.isSelect = true;
                    }

                }
            }
        }

        // The flags were changed in the data directly, so views already on screen must redraw to
        // show them.
        for (WeakReference<AbsStarChooseSecView> secViewWeakReference : secViews) {
            AbsStarChooseSecView secView = secViewWeakReference.get();
            if (secView != null) {
                secView.refreshItems();
            }
        }

        if (listener != null) {
            listener.onRandomize();
        }
    }

    /**
     * Same effect as setCustomTabChecked(false); the sec view picks the item view from its own
     * current page.
     */
    public void deselectCustomTab () {
        for (WeakReference<AbsStarChooseSecView> secViewWeakReference : secViews) {
            AbsStarChooseSecView secView = secViewWeakReference.get();
            if (secView != null && secView.getType() == 700) {
                secView.setCustomTabChecked(false);
            }
        }
    }

    private AbsStarMaterialEntity pickRandomMaterial(List<AbsStarMaterialEntity> materialEntities) {
        if (materialEntities == null || materialEntities.isEmpty()) {
            return null;
        }

        // The copy keeps the caller's list in its order. Taking the first eligible element of a
        // random permutation picks each eligible material with equal chance. Example: [A, X with
        // id -999, B] shuffled to [X, B, A] returns B.
        List<AbsStarMaterialEntity> localList = new ArrayList<>(materialEntities);
        Collections.shuffle(localList);

        for (AbsStarMaterialEntity materialEntity : localList) {
            if (materialEntity != null && materialEntity.materialId != -999) { // 跳过 materialId 为 -999 的素材
                return materialEntity;
            }
        }

        return null;
    }

    private void notifySaveOnly() {
        if (listener != null) {
            listener.onSaveOnly();
        }
    }

    public void show(boolean animation) {
        setVisibility(VISIBLE);
        if (animation) {
            // A view that is not yet laid out has height 0, so it is made visible without sliding
            // in.
            if (getHeight() <= 0) {
                return;
            }
            // Starts one full height below its place and slides up to 0 over 300 ms.
            setTranslationY(getHeight());
            animate().translationY(0).setDuration(300).start();
        }
    }

    public void hide(boolean animation) {
        if (animation && getHeight() > 0) {
            // Slides down by its own height over 300 ms and only becomes GONE when the animation
            // ends; without animation or with zero height it becomes GONE at once.
            animate().translationYBy(0).translationY(getHeight()).setDuration(300)
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            setVisibility(GONE);
                        }
                    })
                    .start();
        } else {
            setVisibility(GONE);
        }
    }

    public class ChooseTabAdapter extends PagerAdapter {

        @Override
        public CharSequence getPageTitle(int position) {
            return AbsStarMaterialHelper.getCategoryTitle(entities.get(position).type);
        }

        @Override
        public int getCount() {
            return entities != null ? entities.size() : 0;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            AbsStarChooseSecView itemView = new AbsStarChooseSecView(getContext());
            itemView.setEntities(entities.get(position).data, entities.get(position).type);
            // The page index is stored as an Integer tag, which onTabSelected compares against to
            // find this page.
            itemView.setTag(position);
            container.addView(itemView);
            secViews.add(new WeakReference<>(itemView));

            itemView.setItemListener(itemListener);

            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View)object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    public void setChooseListener(AbsStarChooseListener listener) {
        this.listener = listener;
    }

    /**
     * Only onConfirm must be implemented. Each of the first seven defaults forwards to one of the
     * older callbacks below, so an implementor can override either the new name or the old one.
     */
    public interface AbsStarChooseListener {

        default void onTypeSelected(int type, int typeSec) { onTabChanged(type, typeSec); }

        default void onMaterialChecked(AbsStarMaterialEntity materialEntity, boolean isChecked) { onMutexItemClick(materialEntity, isChecked); }

        default void onMaterialApplied(AbsStarMaterialEntity materialEntity) { onFaceItemSelected(materialEntity); }

        default void onMaterialUnchecked(AbsStarMaterialEntity materialEntity, boolean isChecked) { onItemClick(materialEntity, isChecked); }

        default void onRandomize() { onApplyTemplate(); }

        default void onTextInput(String text) { onSkinColorChanged(text); }

        default void onCustomFacesUpdated(List<AbsStarFaceCustomEntity> faceCustomEntities) { onFaceParamsChanged(faceCustomEntities); }

        void onConfirm();

        default void onSaveOnly() {}

        // The form the avatar page (AbsStarSetDetailActivity) listens in.
        default void onMutexItemClick(AbsStarMaterialEntity materialEntity, boolean isPresetMaterial) {}

        default void onItemClick(AbsStarMaterialEntity materialEntity, boolean isPresetMaterial) {}

        default void onShowSavedList() {}

        default void onTabChanged(int type, int materialSendType) {}

        default void onApplyTemplate() {}

        default void onFaceItemSelected(AbsStarMaterialEntity selectItem) {}

        default void onSkinColorChanged(String colorHex) {}

        default void onFaceParamsChanged(List<AbsStarFaceCustomEntity> customParams) {}

    }
}
