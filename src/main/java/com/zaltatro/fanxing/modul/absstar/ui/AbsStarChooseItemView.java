/*
 * A paged picker that shows avatar materials, a skin-colour palette or face-shape sliders,
 * depending on the type passed to setData. For ordinary types, setData splits the full material
 * list into pages of ten. ChoosePagerAdapter builds one PageHolder per page, and each holder fills
 * its GridView with a MaterialAdapter, ColorAdapter or CustomItemAdapter. Selection lives in the
 * entities' isSelect flags, mirrored by selectedMaterial and selectedGrid; the refresh methods
 * re-read those flags and notify the weakly held material adapters. Clicks, colour picks and
 * slider changes go out through ChooseListener. Set that listener before the pages are built, or
 * the initial reports from bindMaterials and bindColors are missed.
 */
package com.zaltatro.fanxing.modul.absstar.ui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.image.glide4.transformations.RoundCornerTransformation;
import com.zaltatro.fanxing.allinone.common.base.BaseListAdapter;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.NumberFormatUtils;
import com.zaltatro.fanxing.allinone.common.widget.CirclePageIndicator;
import com.zaltatro.fanxing.modul.absstar.entity.AbsStarFaceCustomEntity;
import com.zaltatro.fanxing.modul.absstar.entity.AbsStarMaterialEntity;
import com.zaltatro.fanxing.modul.absstar.helper.AbsLiveFaceHelper;
import com.zaltatro.fanxing.modul.absstar.helper.AbsStarDataManager;
import com.zaltatro.fanxing.modul.absstar.helper.AbsStarMaterialHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AbsStarChooseItemView extends LinearLayout {
    private ViewPager viewPager;
    private ChoosePagerAdapter pagerAdapter;
    private int type;
    /**
     * Each inner list holds at most ten entities, and only the last may be shorter. It is rebuilt
     * only for paged types and only when the list is non-empty; otherwise it keeps its old
     * content.
     */
    private List<List<AbsStarMaterialEntity>> pages = new ArrayList<>();  //分页数据
    /**
     * One weak reference is added each time a material page is bound, and none is removed here.
     * The refresh methods skip references whose adapter has been collected.
     */
    private List<WeakReference<MaterialAdapter>> adapters = new ArrayList<>();
    /**
     * This is the whole list given to setData, not one page. PageHolder keeps its own per-page
     * list under the same name.
     */
    private List<AbsStarMaterialEntity> materials; //传过来的完整数据
    /**
     * This entity's isSelect flag is set. A click on a downloaded item or a refresh can replace
     * it, and deselectCurrent nulls it.
     */
    private AbsStarMaterialEntity selectedMaterial;
    /**
     * This is the grid of the page that last held the selection, so a click on another page can
     * also redraw this one and clear its old highlight.
     */
    private GridView selectedGrid;
    private CirclePageIndicator indicator;
    private ChooseListener listener;
    private int itemSpacing;
    /**
     * Running loading spinners are registered here so that onDetachedFromWindow can cancel them.
     */
    private List<ObjectAnimator> animators = new ArrayList<>();
    /**
     * Keyed by pager position and overwritten when a position is rebuilt. destroyItem does not
     * remove entries, so a grid stays here after its page is torn down.
     */
    private Map<Integer, GridView> gridViews = new HashMap<>();

    public AbsStarChooseItemView(Context context) {
        super(context);
        initView();
    }

    public AbsStarChooseItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AbsStarChooseItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        // Inflation must come before the findViewById calls below, because the indicator and pager
        // come from this layout.
        LayoutInflater.from(getContext()).inflate(R.layout.fx_abs_star_choose_item_view, this, true);
        indicator = (CirclePageIndicator) findViewById(R.id.fx_absstar_indicator);
        viewPager = (ViewPager) findViewById(R.id.fx_absstar_viewpager_item);
        pagerAdapter = new ChoosePagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        indicator.setViewPager(viewPager);
        // The horizontal gap for material grids is the screen width left after 304dp, split into
        // quarters with integer division. For example, a 1080px screen at density 3 gives (1080 -
        // 912) / 4 = 42px.
        itemSpacing = (DisplayUtils.getScreenWidth(getContext())-DisplayUtils.dip2px(getContext(), 304.0F))/4;
    }

    /**
     * Store the list and type first, because ChoosePagerAdapter reads both when it counts and
     * builds pages.
     */
    public void setData(List<AbsStarMaterialEntity> materials, int type) {
        this.materials = materials;
        this.type = type;
        // 431 为颜色选择, 700/800/900/1000 为自定义捏脸(身体/头部/眉毛/眼睛), 都只有一页
        if (type == 431
                || type == 700
                || type == 800
                || type == 900
                || type == 1000) {
            // Single-page types have no page indicator and do not rebuild pages, because getCount
            // returns 1 for them whatever the list holds. selectedMaterial is not touched on this
            // path.
            indicator.setVisibility(GONE);
            if (pagerAdapter != null) {
                pagerAdapter.notifyDataSetChanged();
            }
            if (viewPager != null) {
                viewPager.setOffscreenPageLimit(1);
            }
        } else {
            // A null or empty list changes nothing: the old pages stay and the adapter is not
            // notified.
            if (materials != null && materials.size() > 0) {
                pages.clear();
                // Float division keeps the partial last page. With 23 items, ceil(2.3) gives 3
                // pages of 10, 10 and 3, where integer division would give 2 and drop three items.
                int pageCount = (int) Math.ceil(materials.size() / 10f);
                for (int i = 0; i < pageCount; i++) {
                    List<AbsStarMaterialEntity> pageList = new ArrayList<>();
                    for (int j = 0; j < 10; j++) {
                        int index = i * 10 + j;
                        if (index < materials.size()) {
                            AbsStarMaterialEntity entity = materials.get(index);
                            pageList.add(entity);
                            // If several entities are flagged, the last one in list order wins. If
                            // none is flagged, the previous selectedMaterial stays.
                            if (entity.isSelect) {
                                this.selectedMaterial = entity;
                            }
                        }
                    }
                    pages.add(pageList);
                }
                if (pagerAdapter != null) {
                    pagerAdapter.notifyDataSetChanged();
                }
                if (viewPager != null) {
                    // Keeping every page alive means each page is built once. Its grid then stays
                    // in gridViews with its children attached, where updateEntityView and
                    // randomizeCustomProgress can reach them.
                    viewPager.setOffscreenPageLimit(pages.size());
                }
            }
        }
    }

    public int getType() {
        return type;
    }

    /**
     * 取消当前选中项
     * */
    public AbsStarMaterialEntity deselectCurrent() {
        if(materials != null && selectedMaterial != null) {
            selectedMaterial.isSelect = false;
            int index = materials.indexOf(selectedMaterial);
            selectedMaterial = null;
            refreshSelection();
            return materials.get(index);
        }
        return null;
    }

    /**
     * Earlier flags are not cleared here. With new 3D and all models of type 3, the match is by
     * materialId; otherwise refreshSelection takes the last flagged entity in list order.
     */
    public void select(AbsStarMaterialEntity entity) {
        entity.isSelect = true;
        if(AbsStarDataManager.isUseNew3d() && AbsStarDataManager.isAllModelType3()) {
            refreshSelectedEntity(entity);
        } else {
            refreshSelection();
        }
    }

    /**
     * 更新贴图view
     * */
    public void updateEntityView(AbsStarMaterialEntity entity) {
        // Only child views currently attached to each recorded grid are reached. Rows scrolled
        // away or not yet created pick up the new state the next time getView binds them.
        for(Map.Entry<Integer, GridView> entry : gridViews.entrySet()) {
            GridView gridView = entry.getValue();
            if(gridView != null) {
                for(int i=0;i<gridView.getChildCount();i++) {
                    View view = gridView.getChildAt(i);
                    if(view != null && view.getTag() instanceof MaterialAdapter.MaterialHolder) {
                        MaterialAdapter.MaterialHolder holder = (MaterialAdapter.MaterialHolder) view.getTag();
                        // The match uses the id stored by the holder's last bind, not object
                        // identity. Every row showing that id is rebound, which redraws its
                        // download badge, spinner and highlight.
                        if(holder.materialId == entity.materialId) {
                            holder.bind(entity);
                        }
                    }
                }
            }
        }
    }

    /**
     * 更新自定义捏脸进度条
     * */
    public void randomizeCustomProgress(boolean isResetValue) {
        // Each CustomHolder found reports its own onCustomChanged call, so the listener gets one
        // call per custom row attached.
        for(Map.Entry<Integer, GridView> entry : gridViews.entrySet()) {
            GridView gridView = entry.getValue();
            if(gridView != null) {
                for(int i=0;i<gridView.getChildCount();i++) {
                    View view = gridView.getChildAt(i);
                    if(view != null && view.getTag() instanceof CustomItemAdapter.CustomHolder) {
                        CustomItemAdapter.CustomHolder customHolder = (CustomItemAdapter.CustomHolder) view.getTag();
                        customHolder.randomizeValues(isResetValue);
                    }
                }
            }
        }
    }

    /**
     * 刷新选中状态
     * */
    public void refreshSelection() {
        // Nothing happens when no adapter is still alive; not even selectedMaterial is re-derived
        // then. The scan is repeated for each live adapter, but it gives the same last-flagged
        // entity every time.
        for (WeakReference<MaterialAdapter> adapter : adapters) {
            if (adapter != null && adapter.get() != null) {
                if (materials != null) {
                    for (AbsStarMaterialEntity entity : materials) {
                        if (entity.isSelect) {
                            selectedMaterial = entity;
                        }
                    }
                }
                adapter.get().notifyDataSetChanged();
            }
        }
    }

    public void refreshSelectedEntity(AbsStarMaterialEntity entity) {
        if(entity == null) return;
        // Flags are set only inside the loop over live adapters, so with none alive the entity is
        // never marked. Every list element with a matching materialId is flagged, and the last
        // match becomes selectedMaterial.
        for (WeakReference<MaterialAdapter> adapter : adapters) {
            if (adapter != null && adapter.get() != null) {
                if (materials != null) {
                    for (AbsStarMaterialEntity e : materials) {
                        if (e.materialId == entity.materialId) {
                            e.isSelect = true;
                            selectedMaterial = e;
                        }
                    }
                }
                adapter.get().notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only running animators are cancelled, and the list itself is not cleared here.
        if(animators.size()>0) {
            for(ObjectAnimator animator : animators) {
                if(animator != null && animator.isRunning()) {
                    animator.cancel();
                }
            }
        }
    }

    public void setListener(ChooseListener listener) {
        this.listener = listener;
    }

    public interface ChooseListener {
        /**
         * isMock is true for user clicks in PageHolder and false for the initial report that
         * bindMaterials makes for an already selected entity.
         */
        void onMaterialClick(AbsStarMaterialEntity model, boolean isMock);
        void onMaterialSelected(AbsStarMaterialEntity model);
        void onColorSelected(String color);
        void onReset();
        void onCustomChanged(List<AbsStarFaceCustomEntity> entities);
    }

    /**
     * One adapter is created per material page by bindMaterials, and its data is that page's
     * sub-list.
     */
    public class MaterialAdapter extends BaseListAdapter<AbsStarMaterialEntity> {

        public MaterialAdapter(List<AbsStarMaterialEntity> datas) {
            super(datas);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MaterialHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fx_abs_star_gird_item_layout, parent, false);
                holder = new MaterialHolder();
                holder.imageView = (ImageView) convertView.findViewById(R.id.fx_absstar_item_iv);
                holder.selectBg = convertView.findViewById(R.id.fx_absstar_select_bg);
                holder.loadingView = (ImageView) convertView.findViewById(R.id.fx_absstar_item_loading_iv);
                holder.loadingLayout = convertView.findViewById(R.id.fx_absstar_item_loading_layout);
                holder.downloadView = (ImageView) convertView.findViewById(R.id.fx_absstar_item_download_iv);
                // Storing the holder as the tag is what lets updateEntityView find holders among a
                // grid's children.
                convertView.setTag(holder);
            } else {
                holder = (MaterialHolder) convertView.getTag();
            }

            // Recycled views are rebound in full on every call, so any view state not set in bind
            // would leak from the item shown before.
            holder.bind(getItem(position));

            return convertView;
        }

        public class MaterialHolder {
            public ImageView imageView;
            public View selectBg;
            public ImageView loadingView;
            public View loadingLayout;
            public ImageView downloadView;

            /**
             * Set on each bind, so it always names the entity this row shows right now.
             */
            private int materialId;
            private ObjectAnimator spinAnimator;

            public void bind(AbsStarMaterialEntity entity) {
                // -999 为自定义入口
                if(entity.materialId == -999) {
                    // The custom entry uses a bundled drawable, while other items load their
                    // preview URL. Both use the same placeholder and a centre crop followed by
                    // 10dp rounded corners.
                    Glide.with(imageView.getContext())
                            .load(R.drawable.fx_virtual_setupboard_customize)
                            .placeholder(R.drawable.fa_default_user_square)
                            .transform(new Transformation[]{new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                                    new RoundCornerTransformation(DisplayUtils.dip2px(imageView.getContext(), 10.0F))})
                            .into(imageView);
                } else {
                    Glide.with(imageView.getContext())
                            .load(entity.briefPicUrl)
                            .placeholder(R.drawable.fa_default_user_square)
                            .transform(new Transformation[]{new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                                    new RoundCornerTransformation(DisplayUtils.dip2px(imageView.getContext(), 10.0F))})
                            .into(imageView);
                }

                // The highlight follows the entity flag alone, so changes to selectedMaterial show
                // only after a rebind.
                selectBg.setVisibility(entity.isSelect ? View.VISIBLE : View.GONE);
                materialId = entity.materialId;

                // 1: 未下载, 2: 下载中
                if (entity.getDownloadStatus() == 1) {
                    downloadView.setVisibility(View.VISIBLE);
                    loadingLayout.setVisibility(View.GONE);
                    setSpinning(false);
                } else if (entity.getDownloadStatus() == 2) {
                    downloadView.setVisibility(View.GONE);
                    loadingLayout.setVisibility(View.VISIBLE);
                    setSpinning(true);
                } else {
                    downloadView.setVisibility(View.GONE);
                    loadingLayout.setVisibility(View.GONE);
                    setSpinning(false);
                }
            }

            /**
             * The animator is built once per holder and reused, and each start registers it in the
             * outer animators list. Stopping when none was ever made is a no-op.
             */
            private void setSpinning(boolean realSpin) {
                if(realSpin) {
                    if(spinAnimator == null) {
                        // One full turn each 1000ms, repeated until cancelled here or on detach.
                        spinAnimator = ObjectAnimator.ofFloat(loadingView, "rotation", 0f, 360f);
                        spinAnimator.setDuration(1000);
                        spinAnimator.setRepeatCount(Animation.INFINITE);
                        spinAnimator.setRepeatMode(Animation.RESTART);
                    }
                    spinAnimator.start();
                    animators.add(spinAnimator);
                } else {
                    if(spinAnimator == null) return;
                    spinAnimator.cancel();
                    if(animators.contains(spinAnimator)) {
                        animators.remove(spinAnimator);
                    }
                }
            }
        }
    }

    public class ColorAdapter extends BaseListAdapter<String> {

        /**
         * Colours are kept as hex text without '#'. A palette entry is shown as selected only when
         * its text matches this value exactly, since TextUtils.equals is case-sensitive.
         */
        private String selectedColor="ffffff";

        public ColorAdapter(List<String> datas) {
            super(datas);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ColorHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fx_abs_star_color_item, parent, false);
                holder = new ColorHolder();
                holder.colorView = (ImageView) convertView.findViewById(R.id.fx_abs_star_color_item_view);
                convertView.setTag(holder);
            } else {
                holder = (ColorHolder) convertView.getTag();
            }

            holder.bind(getItem(position));

            return convertView;
        }

        public class ColorHolder {
            public ImageView colorView;

            public void bind(final String color) {
                GradientDrawable drawable = new GradientDrawable();
                drawable.setShape(GradientDrawable.OVAL);
                try {
                    // If the text is not a valid colour, parseColor throws and the swatch is drawn
                    // with no fill set, instead of failing the whole grid.
                    drawable.setColor(Color.parseColor("#" + color));
                } catch (Exception e) {

                }
                colorView.setBackground(drawable);
                if (TextUtils.equals(selectedColor, color)) {
                    colorView.setImageResource(R.drawable.fx_virtual_setupboard_icon_colorchecked);
                } else {
                    // Resource 0 clears any check mark left on a recycled view.
                    colorView.setImageResource(0);
                }
                // A new click listener is set on each bind so it holds this row's colour.
                colorView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A click refused by ClickThrottle is dropped with no effect.
                        if(!ClickThrottle.tryAcquireEvery500ms()) {
                            return;
                        }

                        // Without a listener, a click neither reports nor moves the check mark.
                        // With one, the listener hears first, then the whole palette redraws to
                        // move the mark.
                        if (listener != null) {
                            listener.onColorSelected(color);
                            selectedColor = color;
                            notifyDataSetChanged();
                        }
                    }
                });
            }
        }
    }

    /**
     * The data is a one-element list holding the type as text, so the grid shows a single slider
     * panel.
     */
    public class CustomItemAdapter extends BaseListAdapter<String> {

        public CustomItemAdapter(List<String> datas) {
            super(datas);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CustomHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fx_abs_star_custom_item, parent, false);
                holder = new CustomHolder();
                holder.bodyLayout = (LinearLayout) convertView.findViewById(R.id.fx_abs_star_custom_body_layout);
                holder.headLayout = (LinearLayout) convertView.findViewById(R.id.fx_abs_star_custom_head_layout);
                holder.eyebrowLayout = (LinearLayout) convertView.findViewById(R.id.fx_abs_star_custom_eyebrow_layout);
                holder.eyeLayout = (LinearLayout) convertView.findViewById(R.id.fx_abs_star_custom_eye_layout);
                holder.bodySizeProgress = (AbsStarCustomProgressView) convertView.findViewById(R.id.fx_abs_star_custom_body_size_progress);
                holder.headWidthProgress = (AbsStarCustomProgressView) convertView.findViewById(R.id.fx_abs_star_custom_head_width_progress);
                holder.headHeightProgress = (AbsStarCustomProgressView) convertView.findViewById(R.id.fx_abs_star_custom_head_height_progress);
                holder.eyebrowHorizontalProgress = (AbsStarCustomProgressView) convertView.findViewById(R.id.fx_abs_star_custom_eyebrow_horizontal_move_progress);
                holder.eyebrowVerticalProgress = (AbsStarCustomProgressView) convertView.findViewById(R.id.fx_abs_star_custom_eyebrow_vertical_move_progress);
                holder.eyeWidthProgress = (AbsStarCustomProgressView) convertView.findViewById(R.id.fx_abs_star_custom_eye_width_progress);
                holder.eyeLengthProgress = (AbsStarCustomProgressView) convertView.findViewById(R.id.fx_abs_star_custom_eye_length_progress);
                holder.eyeVerticalProgress = (AbsStarCustomProgressView) convertView.findViewById(R.id.fx_abs_star_custom_eye_vertical_move_progress);
                holder.eyeHorizontalProgress = (AbsStarCustomProgressView) convertView.findViewById(R.id.fx_abs_star_custom_eye_horizontal_move_progress);
                convertView.setTag(holder);
            } else {
                holder = (CustomHolder) convertView.getTag();
            }

            // The face parameters are re-read from the helper on every getView, so a rebind shows
            // the current stored values.
            holder.faceEntities = AbsStarMaterialHelper.getFaceCustomMap();
            holder.refreshProgress();

            return convertView;
        }

        public class CustomHolder {

            private LinearLayout bodyLayout;
            private LinearLayout headLayout;
            private LinearLayout eyebrowLayout;
            private LinearLayout eyeLayout;
            private AbsStarCustomProgressView bodySizeProgress;
            private AbsStarCustomProgressView headWidthProgress;
            private AbsStarCustomProgressView headHeightProgress;
            private AbsStarCustomProgressView eyebrowHorizontalProgress;
            private AbsStarCustomProgressView eyebrowVerticalProgress;
            private AbsStarCustomProgressView eyeWidthProgress;
            private AbsStarCustomProgressView eyeLengthProgress;
            private AbsStarCustomProgressView eyeVerticalProgress;
            private AbsStarCustomProgressView eyeHorizontalProgress;

            private SparseArray<AbsStarFaceCustomEntity> faceEntities;
            /**
             * Each slider change is sent as a one-element list; a null entity, or no outer
             * listener, drops the change.
             */
            private AbsStarCustomProgressView.ProgressChangeListener progressListener = new AbsStarCustomProgressView.ProgressChangeListener() {
                @Override
                public void onValueChanged(AbsStarFaceCustomEntity entity, int progress) {
                    if(entity != null && listener != null) {
                        List<AbsStarFaceCustomEntity> list = new ArrayList<>();
                        list.add(entity);
                        listener.onCustomChanged(list);
                    }
                }
            };

            public void refreshProgress() {
                // Only the section for the current type is made visible. Nothing here hides the
                // others, so they keep whatever visibility the layout or an earlier bind gave
                // them.
                if(type == 700) {
                    bodyLayout.setVisibility(View.VISIBLE);
                } else if(type == 800) {
                    headLayout.setVisibility(View.VISIBLE);
                } else if(type == 900) {
                    eyebrowLayout.setVisibility(View.VISIBLE);
                } else if(type == 1000) {
                    eyeLayout.setVisibility(View.VISIBLE);
                }

                // All nine sliders are bound whatever the type. Note the pairing: 901 goes to the
                // vertical eyebrow slider and 902 to the horizontal one.
                bodySizeProgress.bindData(AbsLiveFaceHelper.buildFaceParam(701));
                headWidthProgress.bindData(AbsLiveFaceHelper.buildFaceParam(801));
                headHeightProgress.bindData(AbsLiveFaceHelper.buildFaceParam(802));
                eyebrowVerticalProgress.bindData(AbsLiveFaceHelper.buildFaceParam(901));
                eyebrowHorizontalProgress.bindData(AbsLiveFaceHelper.buildFaceParam(902));
                eyeWidthProgress.bindData(AbsLiveFaceHelper.buildFaceParam(1001));
                eyeLengthProgress.bindData(AbsLiveFaceHelper.buildFaceParam(1002));
                eyeVerticalProgress.bindData(AbsLiveFaceHelper.buildFaceParam(1003));
                eyeHorizontalProgress.bindData(AbsLiveFaceHelper.buildFaceParam(1004));
                // One try covers every read, so the first missing key or null map skips the rest.
                // If 901 were absent, body and head values would be set, while the eyebrow and eye
                // sliders kept what bindData gave them.
                try {
                    bodySizeProgress.setProgressValue(NumberFormatUtils.parseInt(faceEntities.get(701).paramValue));
                    headWidthProgress.setProgressValue(NumberFormatUtils.parseInt(faceEntities.get(801).paramValue));
                    headHeightProgress.setProgressValue(NumberFormatUtils.parseInt(faceEntities.get(802).paramValue));
                    eyebrowVerticalProgress.setProgressValue(NumberFormatUtils.parseInt(faceEntities.get(901).paramValue));
                    eyebrowHorizontalProgress.setProgressValue(NumberFormatUtils.parseInt(faceEntities.get(902).paramValue));
                    eyeWidthProgress.setProgressValue(NumberFormatUtils.parseInt(faceEntities.get(1001).paramValue));
                    eyeLengthProgress.setProgressValue(NumberFormatUtils.parseInt(faceEntities.get(1002).paramValue));
                    eyeVerticalProgress.setProgressValue(NumberFormatUtils.parseInt(faceEntities.get(1003).paramValue));
                    eyeHorizontalProgress.setProgressValue(NumberFormatUtils.parseInt(faceEntities.get(1004).paramValue));
                } catch (Exception ignore) {}

                // On a freshly inflated row the listener is attached only after the stored values
                // are applied.
                bodySizeProgress.setProgressListener(progressListener);
                headWidthProgress.setProgressListener(progressListener);
                headHeightProgress.setProgressListener(progressListener);
                eyebrowVerticalProgress.setProgressListener(progressListener);
                eyebrowHorizontalProgress.setProgressListener(progressListener);
                eyeWidthProgress.setProgressListener(progressListener);
                eyeLengthProgress.setProgressListener(progressListener);
                eyeVerticalProgress.setProgressListener(progressListener);
                eyeHorizontalProgress.setProgressListener(progressListener);
            }

            /**
             * Only the sliders for the current type change. Reset puts each at 50; otherwise each
             * gets its own random value. All affected entities are reported together in one
             * onCustomChanged call, which is made even when the list is empty.
             */
            public void randomizeValues(boolean isReset) {
                List<AbsStarFaceCustomEntity> allEntity = new ArrayList<>();
                if(type == 700) {
                    int bodyProgress = isReset ? 50 : randomValue();
                    bodySizeProgress.setProgressValue(bodyProgress);
                    allEntity.add(bodySizeProgress.getEntity());
                } else if(type == 800) {
                    int headWidth = isReset ? 50 : randomValue();
                    int headHeight = isReset ? 50 : randomValue();
                    headWidthProgress.setProgressValue(headWidth);
                    headHeightProgress.setProgressValue(headHeight);
                    allEntity.add(headWidthProgress.getEntity());
                    allEntity.add(headHeightProgress.getEntity());
                } else if(type == 900) {
                    int eyebrowVertical = isReset ? 50 : randomValue();
                    int eyebrowHorizontal = isReset ? 50 : randomValue();
                    eyebrowVerticalProgress.setProgressValue(eyebrowVertical);
                    eyebrowHorizontalProgress.setProgressValue(eyebrowHorizontal);
                    allEntity.add(eyebrowVerticalProgress.getEntity());
                    allEntity.add(eyebrowHorizontalProgress.getEntity());
                } else if(type == 1000) {
                    int eyeWidth = isReset ? 50 : randomValue();
                    int eyeLength = isReset ? 50 : randomValue();
                    int eyeVertical = isReset ? 50 : randomValue();
                    int eyeHorizontal = isReset ? 50 : randomValue();
                    eyeWidthProgress.setProgressValue(eyeWidth);
                    eyeLengthProgress.setProgressValue(eyeLength);
                    eyeVerticalProgress.setProgressValue(eyeVertical);
                    eyeHorizontalProgress.setProgressValue(eyeHorizontal);
                    allEntity.add(eyeWidthProgress.getEntity());
                    allEntity.add(eyeLengthProgress.getEntity());
                    allEntity.add(eyeVerticalProgress.getEntity());
                    allEntity.add(eyeHorizontalProgress.getEntity());
                }

                if(listener != null) {
                    listener.onCustomChanged(allEntity);
                }
            }

            public int randomValue() {
                // Math.random is in [0, 1) and the cast truncates, so the result is 0 to 99. For
                // example, 0.999 becomes 99.
                return (int) (Math.random()*100);
            }

        }
    }

    /**
     * One holder is built per instantiated page. Its materials field is set only by bindMaterials,
     * so colour and custom pages fail the null check in the click handler.
     */
    public class PageHolder {
        public View rootView;
        public GridView gridView;
        private List<AbsStarMaterialEntity> materials;

        public PageHolder(View view) {
            rootView = view;
            gridView = (GridView) view.findViewById(R.id.fx_absstar_gridview);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if(!ClickThrottle.tryAcquireEvery500ms()) {
                        return;
                    }

                    // The guard also protects against a position past the end of this page's list.
                    if (materials != null && materials.size() > position) {
                        final AbsStarMaterialEntity model = materials.get(position);
                        if(model == null) return;

                        // The custom entry only reports onMaterialSelected and does not change the
                        // selection.
                        if(model.materialId == -999) {
                            if(listener != null) {
                                listener.onMaterialSelected(model);
                            }
                            return;
                        }

                        // 选中的是已下载好的资源
                        if (model.getDownloadStatus() == 3) {
                            // 清除当前选中, 清空当前选中缓存项
                            if (selectedMaterial != null) {
                                selectedMaterial.isSelect = false;
                            }

                            selectedMaterial = model;
                            selectedMaterial.isSelect = true;
                        }

                        if (listener != null) {
                            listener.onMaterialClick(model, true);
                        }

                        // Both the clicked page and the page that held the old selection are
                        // redrawn, and the old highlight may be on another page. The clicked grid
                        // is then recorded for the next switch.
                        if (model.getDownloadStatus() == 3) {
                            ((MaterialAdapter) gridView.getAdapter()).notifyDataSetChanged();
                            if(selectedGrid != null) {
                                ((MaterialAdapter) selectedGrid.getAdapter()).notifyDataSetChanged();
                            }
                            selectedGrid = gridView;
                        }
                    }
                }
            });
        }

        /**
         * If this page holds the preselected entity (checked with equals), its grid is recorded
         * and the listener gets it with isMock false. This happens each time such a page is
         * instantiated.
         */
        public void bindMaterials(List<AbsStarMaterialEntity> datas) {
            MaterialAdapter adapter = new MaterialAdapter(datas);
            adapters.add(new WeakReference<MaterialAdapter>(adapter));
            gridView.setAdapter(adapter);
            // The spacing computed in initView is used only for material grids.
            gridView.setHorizontalSpacing(itemSpacing);
            if(datas.contains(selectedMaterial)) {
                selectedGrid = gridView;
                if(listener != null) {
                    listener.onMaterialClick(selectedMaterial, false);
                }
            }

            // Stored last: from here on, the click handler resolves positions against this page's
            // list.
            materials = datas;
        }

        public void bindColors() {
            ColorAdapter adapter = new ColorAdapter(AbsStarMaterialHelper.getSkinColorNames());
            // A stored tag that is not empty overrides the default, and it is reported at once so
            // the listener matches what the palette shows.
            if(!TextUtils.isEmpty(AbsStarMaterialHelper.getSelectedTag())) {
                adapter.selectedColor = AbsStarMaterialHelper.getSelectedTag();
                if(listener != null) {
                    listener.onColorSelected(AbsStarMaterialHelper.getSelectedTag());
                }
            }
            gridView.setAdapter(adapter);
            // Seven swatches per row.
            gridView.setNumColumns(7);
        }

        public void bindCustom() {
            // A single column holds the one slider panel for this type.
            CustomItemAdapter adapter = new CustomItemAdapter(AbsStarMaterialHelper.wrapInList(type + ""));
            gridView.setAdapter(adapter);
            gridView.setNumColumns(1);
        }
    }

    public class ChoosePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // These types always show exactly one page, even before setData has filled pages.
            if(type == 431
                    || type == 700
                    || type == 800
                    || type == 900
                    || type == 1000) {
                return 1;
            }
            // Paged types show one page per sub-list; with no pages built, the pager is empty.
            return pages != null ? pages.size() : 0;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new holder and view are made each time; pages are not recycled between positions.
            PageHolder holder = new PageHolder(LayoutInflater.from(getContext()).inflate(R.layout.fx_absstar_gridview, null));
            if(type == 431) {
                holder.bindColors();
            } else if(type == 700
                    || type == 800
                    || type == 900
                    || type == 1000) {
                holder.bindCustom();
            } else {
                // Paged types read the sub-list at this position, so pages must have been built
                // before the pager asks for it.
                holder.bindMaterials(pages.get(position));
            }
            container.addView(holder.rootView);
            // An entry for an existing position is replaced by the newly created grid.
            gridViews.put(position, holder.gridView);

            return holder.rootView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only the view is removed; the grid stays in gridViews and its adapter's weak
            // reference stays in adapters.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page key returned by instantiateItem is the root view itself, so identity
            // comparison is enough.
            return view == object;
        }
    }

}
