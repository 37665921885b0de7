/*
 * Shows a horizontal pager of the user's saved avatar decorations or, in preset mode, of official
 * materials, and opens AbsStarSetDetailActivity for the card the user picks. onCreate reads preset
 * mode from the AbsStarDataManager config and initViews builds the pager. loadData then fills
 * either saveList or materials, and DecoratePagerAdapter picks its source by the same flag. The
 * card listener, the action button and the chooser all lead into enterDecorateDetails or
 * openDecorate, which index the chosen list with the pager's current item. Deletion goes through
 * StarArliveApi and then removeDecorate, while ExitEvent closes the page and RefreshEvent reloads
 * it.
 */
package com.zaltatro.fanxing.modul.absstar.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.AppEnv;
import com.zaltatro.fanxing.allinone.base.image.glide4.transformations.RoundCornerTransformation;
import com.zaltatro.fanxing.allinone.common.base.BaseActivity;
import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.module.liveroom.StarTag;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.user.entity.GuestUserInfo;
import com.zaltatro.fanxing.allinone.common.utils.DialogBuilder;
import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtil;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.widget.CirclePageIndicator;
import com.zaltatro.fanxing.allinone.common.widget.common.FxCornerTextView;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.watch.common.protocol.user.GuestUserInfoProtocol;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.protocol.FxConfigManager;
import com.zaltatro.fanxing.modul.absdressup.pinch.PinchModelLoader;
import com.zaltatro.fanxing.modul.absstar.arlive.StarArliveApi;
import com.zaltatro.fanxing.modul.absstar.cache.AbsStarMaterialCache;
import com.zaltatro.fanxing.modul.absstar.entity.AbsStarConfigEntity;
import com.zaltatro.fanxing.modul.absstar.entity.AbsStarMaterialEntity;
import com.zaltatro.fanxing.modul.absstar.entity.AbsStarSaveListEntity;
import com.zaltatro.fanxing.modul.absstar.event.ExitEvent;
import com.zaltatro.fanxing.modul.absstar.event.RefreshEvent;
import com.zaltatro.fanxing.modul.absstar.helper.AbsStarDataManager;
import com.zaltatro.fanxing.modul.absstar.helper.AbsStarMaterialHelper;
import com.zaltatro.fanxing.modul.absstar.helper.DecoratePageTransformer;
import com.zaltatro.fanxing.modul.absstar.helper.StarPickListener;
import com.zaltatro.fanxing.router.FARouterManager;
import com.zaltatro.media.engine.config.EngineConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps two separate data sources, materials in preset mode and saveList otherwise. presetMode is
 * only set in onCreate, and every adapter method and click path branches on it, so the two lists
 * are never shown together.
 */
@PageInfoAnnotation(id = 713459242)
public class AbsStarDecorateActivity extends BaseActivity implements View.OnClickListener, StarPickListener {
    /**
     * 预设模式下的素材列表
     */
    public List<AbsStarMaterialEntity> materials;

    /**
     * Second title line. In save-list mode it shows the card count from getTitleText, in preset
     * mode the material count, and it is blanked in the empty state.
     */
    private TextView titleText;
    /**
     * Stays false when the config is null, which selects the save-list flow.
     */
    private boolean presetMode;
    private ViewPager pager;
    private CirclePageIndicator pageIndicator;
    /**
     * Assigned once in initViews. The later null checks only matter for callbacks that arrive
     * before that.
     */
    private DecoratePagerAdapter pagerAdapter;
    private FxCornerTextView actionButton;
    private ImageView emptyView;
    private ImageView emptyShadowView;
    private View selectBgView;
    private View tagView;

    /**
     * Created on demand in enterDecorateDetails when no usable sex is configured, and released in
     * onDestroy.
     */
    private DecorateChooser chooser;
    /**
     * Set by onPause and onPageHidden and cleared by onResume and onPageShow. When the enter
     * throttle is enabled it blocks enterDecorateDetails while the page is in the background.
     */
    private boolean paused;
    /**
     * elapsedRealtime of the last click that allowClick accepted. It starts at 0, so the first
     * click passes.
     */
    private long lastClickTime;
    /**
     * Copied from the isLast flag of saveList's first entry after each successful load.
     * getTitleText subtracts one extra entry when it is true, and every card receives it.
     */
    private boolean firstIsLast;

    /**
     * Built on first use and then reused for every later show and dismiss.
     */
    private Dialog loadingDialog;

    /**
     * The list that the adapter and every current-item lookup index. It is cleared and refilled in
     * place and never reassigned, and after a non-empty load it always ends with or contains one
     * AbsStarSaveData(true) entry.
     */
    private List<AbsStarSaveListEntity.AbsStarSaveData> saveList = new ArrayList<>();

    /**
     * Only the grouped branch of loadData assigns it. The value is passed to every card in
     * save-list mode.
     */
    private boolean hasNewModelGroup = false; // 形象分组时，有新形象则为 true

    /**
     * One shared instance that instantiateItem hands to every card.
     */
    private AbsStarDecorateItemView.DecorateItemListener itemListener = new AbsStarDecorateItemView.DecorateItemListener() {
        @Override
        public void onDeleteClick(final AbsStarSaveListEntity.AbsStarSaveData saveData) {
            // A delete happens only after confirmation, and the loading dialog stays up until the
            // API answers.
            if (saveData != null) {
                DialogUtil.showConfirmDialog(getHostActivity(), "", "确定要删除该装扮吗？", "删除",
                        "我再想想", new DialogCallbacks.DialogClickListener() {
                            @Override
                            public void onOKClick(DialogInterface dialog) {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                setLoadingVisible(true);
                                // The server call takes the rule id as a string. The local list is
                                // left alone until it succeeds.
                                StarArliveApi.deleteDecorate(String.valueOf(saveData.ruleId), new StarArliveApi.StarCallback() {
                                    @Override
                                    public void onSuccess() {
                                        // The response can arrive after the activity has begun
                                        // finishing, so UI work is skipped then.
                                        if (isFinishing()) {
                                            return;
                                        }
                                        setLoadingVisible(false);
                                        // Removal matches by equals against saveList, so the same
                                        // entry object that was bound to the card is removed.
                                        removeDecorate(saveData);
                                    }

                                    @Override
                                    public void onFailure(String failMsg) {
                                        if (isFinishing()) {
                                            return;
                                        }
                                        setLoadingVisible(false);
                                        // The loading dialog is hidden in either case, but an
                                        // empty failure message gives no toast.
                                        if (!TextUtils.isEmpty(failMsg)) {
                                            FxToast.showMessage(getHostActivity(), failMsg);
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onCancelClick(DialogInterface dialog) {
                            }
                        });
            }
        }

        @Override
        public void onAddNewClick() {
            // The add-new card enters with showDetail false, which leads to the creation branch of
            // enterDecorateDetails.
            enterDecorateDetails(false);
        }

        @Override
        public void onDecorateClick() {
            // Under the new 3D flow and outside preset mode, a card whose modelType is not 3 only
            // gets a tip. For example, with the pager on index 2 of [type 3, placeholder, type 1],
            // the tip dialog shows and nothing opens.
            if (AbsStarDataManager.getConfig().useNew3d && pager != null) { // 是否走新 3D 形象流程
                int curItem = pager.getCurrentItem();
                // 非预览态，不是新形象，点击编辑时给出提示
                if (!presetMode && saveList != null && saveList.size() > 0
                        && (saveList.get(curItem) != null && saveList.get(curItem).modelType != 3)) {
                    DialogUtil.showTipDialog(getHostActivity(), "",
                            "旧形象已不再支持编辑，请使用新形象进行编辑", "知道了", new DialogCallbacks.DialogClickListener() {
                                @Override
                                public void onOKClick(DialogInterface dialog) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void onCancelClick(DialogInterface dialog) {
                                }
                            });
                    return;
                }
            }
            // All other cases open the current card with showDetail false.
            enterDecorateDetails(false);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The engine mode and enabled flag are set before the layout is inflated and any card view
        // is created.
        EngineConfig.getInstance().setMode(1);
        EngineConfig.getInstance().setEnabled(true);
        setContentView(R.layout.fx_abs_star_decorate_activity_layout);
        AbsStarConfigEntity config = AbsStarDataManager.getConfig();
        if (config != null) {
            // presetMode has to be known before initViews and loadData, because both the adapter
            // count and the loading branch depend on it.
            presetMode = config.isPreSet();
        }
        initViews();
        loadData();
        // The tag entry check runs only in the non-variant app. Otherwise the tag view keeps its
        // layout visibility.
        if (!AppEnv.isVariantApp()) {
            checkTagEntry();
        }
    }

    private void initViews() {
        pager = findViewById(R.id.fx_abs_star_decorate_viewpager);
        pageIndicator = findViewById(R.id.fx_absstar_decorate_indicator);
        titleText = findViewById(R.id.fx_abs_star_title_tv_2);
        actionButton = findViewById(R.id.fx_absstar_decorate_btn);
        emptyView = findViewById(R.id.fx_abs_star_empty_view);
        emptyShadowView = findViewById(R.id.fx_abs_star_empty_shadow_view);
        selectBgView = findViewById(R.id.fx_abs_star_select_bg_v);
        tagView = findViewWithClick(R.id.fx_absstar_decorate_tag, this);

        // Offscreen limit 2 keeps up to two cards on each side of the current one attached, with a
        // 10-pixel margin between pages.
        pager.setPageTransformer(true, new DecoratePageTransformer());
        pager.setPageMargin(10);
        pager.setAdapter(pagerAdapter = new DecoratePagerAdapter());
        pageIndicator.setViewPager(pager);
        pager.setOffscreenPageLimit(2);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only save-list cards change the button state. In preset mode the button stays as
                // showContent left it.
                if (!presetMode) {
                    updateActionButton();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        actionButton.setOnClickListener(this);
        findViewById(R.id.fx_img_back).setOnClickListener(this);

        // 卡片高度按 12:19 的宽高比计算
        int paddingVertical = DisplayUtils.dip2px(this, 120f);
        // The integer math multiplies before dividing. For example, a 1080 px wide screen at
        // density 3 gives (1080 - 360) * 19 / 12 = 1140 px.
        int viewHeight = (DisplayUtils.getScreenWidth(this) - paddingVertical) * 19 / 12;

        ViewGroup.LayoutParams viewpagerParam = pager.getLayoutParams();
        // The height is written into the existing params before the first layout pass.
        viewpagerParam.height = viewHeight;

        ViewGroup.LayoutParams selectBgParams = selectBgView.getLayoutParams();
        // The selection background is 8dp shorter than the pager so it sits inside the card area.
        selectBgParams.height = viewHeight - DisplayUtils.dip2px(getApplicationContext(), 8f);
    }

    /**
     * Returns true as soon as any entry has modelType 3. A null or empty list gives false, and
     * each entry must be non-null.
     */
    private boolean containsNewModel(List<AbsStarSaveListEntity.AbsStarSaveData> saveList) {
        if (saveList != null && saveList.size() > 0) {
            Iterator<AbsStarSaveListEntity.AbsStarSaveData> iterator = saveList.iterator();
            while (iterator.hasNext()) {
                AbsStarSaveListEntity.AbsStarSaveData next = iterator.next();
                if(next.modelType == 3) {
                    return true;
                }
            }
        }
        return false;
    }

    private void loadData() {
        // Save-list mode loads the user's saved decorations, and each non-empty result gets a
        // trailing or middle placeholder entry for adding new ones.
        if (!presetMode) {
            ((TextView) findViewById(R.id.fx_abs_star_title_tv)).setText("请从以下装扮库选择角色开播");
            // update the save list dirty
            AbsStarMaterialHelper.setSaveListDirty(true);
            AbsStarMaterialHelper.loadSaveList(new AbsStarMaterialHelper.DataCallback<List<AbsStarSaveListEntity.AbsStarSaveData>>() {
                @Override
                public void onResult(List<AbsStarSaveListEntity.AbsStarSaveData> result) {
                    // Skips all UI work when the activity is no longer valid by the time the
                    // result arrives.
                    if (isActivityInvalid()) {
                        return;
                    }
                    // The adapter is notified with the now-empty list so that stale cards are
                    // destroyed before the empty state shows.
                    if (result == null || result.size() <= 0) {
                        saveList.clear();
                        if (pagerAdapter != null) {
                            pagerAdapter.notifyDataSetChanged();
                        }
                        hideContent();
                        showEmptyState();
                    } else {
                        // The list is cleared before it is refilled. A message leaves the earlier
                        // entries in place behind the empty state.
                        saveList.clear();
                        // Grouped order is new models, then the placeholder, then old models. For
                        // example, [A(3), B(1), C(3)] becomes [A, C, placeholder, B] with
                        // hasNewModelGroup true, while [B(1)] becomes [placeholder, B] with it
                        // false.
                        if (AbsStarDataManager.isUseNew3d() && AbsStarDataManager.isAllModelType3()) { // 分组显示形象
                            List<AbsStarSaveListEntity.AbsStarSaveData> newModels = new ArrayList<>();
                            List<AbsStarSaveListEntity.AbsStarSaveData> oldModels = new ArrayList<>();
                            // 对 saveList 进行分组
                            for (AbsStarSaveListEntity.AbsStarSaveData item : result) {
                                // 新形象分为一组
                                if (item.modelType == 3) {
                                    newModels.add(item);
                                } else { // 旧形象为一组
                                    oldModels.add(item);
                                }
                            }
                            if (newModels.size() > 0) {
                                hasNewModelGroup = true;
                                saveList.addAll(newModels);
                            } else {
                                hasNewModelGroup = false;
                            }

                            saveList.add(new AbsStarSaveListEntity.AbsStarSaveData(true));

                            if (oldModels.size() > 0) {
                                saveList.addAll(oldModels);
                            }
                        } else { // 正常流程
                            // Normal order keeps the server order and appends one placeholder at
                            // the end.
                            saveList.addAll(result);
                            saveList.add(new AbsStarSaveListEntity.AbsStarSaveData(true));
                        }
                        // saveList holds at least the placeholder here, so index 0 exists. In the
                        // grouped branch without new models, the first entry is the placeholder
                        // itself.
                        firstIsLast = saveList.get(0).isLast;
                        if (pagerAdapter != null) {
                            // The title is computed after firstIsLast is updated, because
                            // getTitleText depends on it.
                            titleText.setText(getTitleText());
                            pagerAdapter.notifyDataSetChanged();
                            // Runs right after the notify and scales whatever child sits at index
                            // 1 at that moment.
                            scaleNeighborItem();
                            // A list holding only the placeholder hides the selection background.
                            boolean needShow = saveList.size() > 1;
                            setSelectBgVisible(needShow);
                        }
                        // 新流程下，列表中不包含类型为 3 的形象时，回到第一项
                        if (AbsStarDataManager.getConfig().useNew3d) {
                            // The check uses the raw result, so a list without type-3 models jumps
                            // back to the first card.
                            if (!containsNewModel(result)) {
                                if (pager != null) {
                                    pager.setCurrentItem(0);
                                }
                            }
                        }
                        showContent();
                        hideEmptyState();
                    }
                }

                @Override
                public void onMessage(String msg) {
                    if (isActivityInvalid()) {
                        return;
                    }
                    hideContent();
                    showEmptyState();
                }

                @Override
                public void onNetworkError() {
                    FxToast.show((Context) getHostActivity(), R.string.fa_no_network_tip_toast);
                    finish();
                }
            });
        } else {
            // Preset mode shows official materials, and any failure closes the page.
            AbsStarMaterialHelper.loadOfficialMaterials(new AbsStarMaterialHelper.DataCallback<List<AbsStarMaterialEntity>>() {
                @Override
                public void onResult(List<AbsStarMaterialEntity> result) {
                    if (isActivityInvalid()) {
                        return;
                    }
                    if (result == null || result.size() <= 0) {
                        // An empty material list closes the page after a toast, because preset
                        // mode has no empty state.
                        FxToast.show((Context) getHostActivity(), "未找到开播角色");
                        finish();
                    } else {
                        materials = result;
                        if (pagerAdapter != null) {
                            // The title is formatted with the number of materials.
                            titleText.setText(getResources().getString(R.string.fx_abs_star_title_notice, materials.size()));
                            pagerAdapter.notifyDataSetChanged();
                            scaleNeighborItem();
                            boolean visible = materials.size() > 1;
                            setSelectBgVisible(visible);
                        }
                        showContent();
                        hideEmptyState();
                    }

                }

                @Override
                public void onMessage(String msg) {
                    // Unlike save-list mode, a message in preset mode is shown as a toast and then
                    // the page closes.
                    FxToast.show((Context) getHostActivity(), (CharSequence) msg);
                    finish();
                }

                @Override
                public void onNetworkError() {
                    FxToast.show((Context) getHostActivity(), R.string.fa_no_network_tip_toast);
                    finish();
                }
            });
        }
        // Starts loading face models on every loadData call, including reloads from RefreshEvent,
        // whichever mode is active.
        PinchModelLoader.loadFaceModels();
    }

    private void showContent() {
        pager.setVisibility(View.VISIBLE);
        pageIndicator.setVisibility(View.VISIBLE);
        // In preset mode saveList is empty, so updateActionButton returns early and leaves the
        // button enabled state unchanged.
        updateActionButton();
        actionButton.setText("开播");
    }

    private void hideContent() {
        pager.setVisibility(View.INVISIBLE);
        pageIndicator.setVisibility(View.INVISIBLE);
    }

    /**
     * Turns the page into a create-first screen. The action button then calls enterDecorateDetails
     * with at most one entry in saveList, which leads to the creation branch.
     */
    private void showEmptyState() {
        setSelectBgVisible(false);
        emptyView.setVisibility(View.VISIBLE);
        com.bumptech.glide.Glide.with(this)
                .load(R.drawable.fx_virtual_made_img_default)
                .placeholder(R.color.fa_c_ddebee)
                .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                        new RoundCornerTransformation(DisplayUtils.dip2px(this, 10f)))
                .into(emptyView);
        emptyShadowView.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.fx_abs_star_title_tv)).setText("请先创建自己的虚拟角色");
        actionButton.setText("创建自定义角色");
        titleText.setText("");
    }

    private void hideEmptyState() {
        emptyView.setVisibility(View.GONE);
        emptyShadowView.setVisibility(View.GONE);
    }

    /**
     * Null-checked because it is called from load callbacks and removeDecorate.
     */
    private void setSelectBgVisible(boolean visible) {
        if (selectBgView != null) {
            selectBgView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Shrinks the pager's second child view to 90%, only when the adapter has more than one page.
     * A missing child is skipped.
     */
    private void scaleNeighborItem() {
        if (pagerAdapter.getCount() > 1) {
            AbsStarDecorateItemView view = (AbsStarDecorateItemView) pager.getChildAt(1);
            if (view != null) {
                view.setScaleX(0.9f);
                view.setScaleY(0.9f);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.fx_absstar_decorate_btn) {
            // showDetail is true only when saveList has more than one entry. In preset mode
            // saveList stays empty, so it is always false there.
            enterDecorateDetails(saveList != null && saveList.size() > 1);
        } else if (viewId == R.id.fx_img_back) {
            finish();
        } else if (viewId == R.id.fx_absstar_decorate_tag) {
            // A shared click throttle drops rapid repeat taps on the tag entry.
            if (!ClickThrottle.tryAcquire()) {
                return;
            }
            // The configured URL is used when present, with a fixed fallback when it is empty.
            String url = FxConfigManager.getInstance().getString(ApiPaths.ABS_STAR_TAG_APPLY_URL);
            if (TextUtils.isEmpty(url)) {
                url = "http://gh.example/f/iAmiX7";
            }
            FanxingAppFacade.showBrowser(getHostActivity(), url);
            StatisticsReporter.onEvent(getHostActivity(), "fx_virtual_tag_apply_click");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    protected void onPageHidden() {
        super.onPageHidden();
        paused = true;
    }

    @Override
    protected void onPageShow() {
        super.onPageShow();
        paused = false;
        // Returning to the page also dismisses a loading dialog that may still be showing from a
        // launch.
        setLoadingVisible(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
    }

    /**
     * Opens the detail screen for the current card. Preset mode sends the one selected material, a
     * saved card sends its own data, and the placeholder or an empty list either opens cached
     * materials directly or shows the chooser.
     */
    private void enterDecorateDetails(boolean showDetail) {
        if (pager != null) {
            Log.d("AbsStarDecorateActivity", "do enterDecorateDetails   mIsPause:" + paused);
            // When the throttle is enabled, a second call within 500 ms or while paused is dropped
            // before the loading dialog appears.
            if (AppConstants.isEnterThrottleEnabled()) {
                if (!allowClick() || paused) {
                    return;
                }
            }
            // The loading dialog is shown here and hidden again on every branch below after the
            // launch or the chooser.
            setLoadingVisible(true);
            if (presetMode) {
                if (materials != null) {
                    int curItem = pager.getCurrentItem();
                    // The current pager index indexes materials, and the shared config's sex is
                    // overwritten with the chosen material's sex.
                    AbsStarMaterialEntity decorate = materials.get(curItem);
                    AbsStarDataManager.getConfig().sex = decorate.sex;
                    ArrayList<AbsStarMaterialEntity> decorates = new ArrayList<>();
                    decorates.add(decorate);
                    AbsStarSetDetailActivity.launch(getHostActivity(), decorates, "", null, false, showDetail);
                }
                setLoadingVisible(false);
            } else {
                int curItem = pager.getCurrentItem();
                // The placeholder card and an empty list both lead to creation instead of editing.
                if (saveList == null || saveList.size() <= 0 || saveList.get(curItem).isAddNewData) {
                    // Any sex other than -1 and 0 goes straight to the cached materials for that
                    // sex. -1 or 0 opens the chooser first, which continues through onPick.
                    if (AbsStarDataManager.getConfig() != null && AbsStarDataManager.getConfig().sex != -1 && AbsStarDataManager.getConfig().sex != 0) {
                        // This local variable shadows the field. It holds cached materials for key
                        // 600 and the configured sex, the same lookup that openDecorate uses.
                        ArrayList<AbsStarMaterialEntity> saveList = AbsStarMaterialCache.getMaterials(600, AbsStarDataManager.getConfig().sex);
                        if (saveList == null || saveList.size() == 0) {
                            setLoadingVisible(false);
                            FxToast.showMessage(getHostActivity(), "未找到模型文件");
                            return;
                        }
                        AbsStarSetDetailActivity.launch(getHostActivity(), saveList, "", null, true, showDetail);
                        setLoadingVisible(false);
                    } else {
                        // The chooser's result comes back through onPick and then openDecorate.
                        chooser = new DecorateChooser(this);
                        chooser.setOnPickListener(this);
                        chooser.show();
                        setLoadingVisible(false);
                    }
                } else {
                    // A saved card is launched with its own material list, skin color and extra
                    // body parameters.
                    AbsStarSaveListEntity.AbsStarSaveData saveData = saveList.get(curItem);
                    AbsStarSetDetailActivity.launch(getHostActivity(), saveData.list, saveData.skinColor, saveData.extBodyParam, true, showDetail);
                    setLoadingVisible(false);
                }
            }
        }
    }

    /**
     * Accepts at most one click per 500 ms. With the last accepted click at 10000, a call at 10300
     * returns false and keeps 10000, and a call at 10500 passes because 500 is not below 500.
     */
    public boolean allowClick() {
        long nowTime = SystemClock.elapsedRealtime();
        if (nowTime - lastClickTime < 500) {
            return false;
        }
        lastClickTime = nowTime;
        return true;
    }

    /**
     * Repeated show calls reuse the same dialog. Hiding does nothing when it was never built or is
     * not showing.
     */
    private void setLoadingVisible(boolean visible) {
        if (visible) {
            if (loadingDialog == null) {
                loadingDialog = new DialogBuilder(getHostActivity(), 923340312).build();
            }

            if (loadingDialog != null) {
                loadingDialog.show();
            }
        } else {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Releases the chooser and dismisses the dialog so neither outlives the activity window.
        super.onDestroy();
        if (chooser != null) {
            chooser.release();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onPick(Object object) {
        // The picked object is cast to String, so the chooser must deliver a String.
        openDecorate((String) object);
    }

    public void onEventMainThread(ExitEvent event) {
        finish();
    }

    /**
     * A refresh reruns the full load for the current mode, including the face model load.
     */
    public void onEventMainThread(RefreshEvent event) {
        loadData();
    }

    /**
     * With direct create enabled, opens the detail screen with cached materials for the configured
     * sex. Otherwise it hands off to the router with a fixed page id.
     */
    public void openDecorate(String code) {
        if (AppConstants.isDirectCreateEnabled()) {
            ArrayList<AbsStarMaterialEntity> materialList = AbsStarMaterialCache.getMaterials(600, AbsStarDataManager.getConfig().sex);
            AbsStarSetDetailActivity.start(getHostActivity(), materialList, "", null, true, false, false, null);
        } else {
            FARouterManager.getInstance().startActivity(this, 341857951);
        }
    }

    /**
     * The cache is flagged dirty after any remove attempt, even when nothing matched. Only a real
     * removal refreshes the title, cards and button.
     */
    private void removeDecorate(AbsStarSaveListEntity.AbsStarSaveData saveData) {
        if (saveList == null || saveList.isEmpty()) {
            return;
        }
        boolean isRemoved = saveList.remove(saveData);
        AbsStarMaterialHelper.setSaveListDirty(true);
        if (isRemoved && pagerAdapter != null) {
            titleText.setText(getTitleText());
            pagerAdapter.notifyDataSetChanged();
            updateActionButton();
            scaleNeighborItem();
            boolean visible = saveList.size() > 1;
            setSelectBgVisible(visible);

            // One remaining entry means only the placeholder is left. For example, deleting A from
            // [A, placeholder] leaves [placeholder] and switches to the empty state.
            if (saveList.size() == 1) {
                hideContent();
                showEmptyState();
            }
        }
    }

    /**
     * Counts real decorations by dropping the placeholder, and one more entry when firstIsLast is
     * set. For example, [A, B, placeholder] with firstIsLast false gives 2, while [placeholder, B]
     * with it true gives 0 and the zero-count string.
     */
    private String getTitleText() {
        int count = firstIsLast ? saveList.size() - 1 : saveList.size(); // 装扮数
        count -= 1; // 新增按钮
        if (count > 0) {
            return getResources().getString(R.string.fx_abs_star_title_notice2, count);
        } else {
            return getResources().getString(R.string.fx_abs_star_title_notice_num0);
        }
    }

    private void updateActionButton() {
        if (actionButton == null || saveList == null || saveList.isEmpty() || pager == null) {
            return;
        }

        AbsStarSaveListEntity.AbsStarSaveData saveData = saveList.get(pager.getCurrentItem());
        // Disables the button on the placeholder card or on a card with hasInvalid, but only when
        // there is more than one entry. A lone placeholder keeps the button enabled so the
        // empty-state create button works.
        if (saveList.size() > 1 && saveData != null && (saveData.isAddNewData || saveData.hasInvalid())) {
            // The disabled color depends on whether this is the variant app.
            actionButton.setColors(getResources().getColor(AppEnv.isVariantApp() ? R.color.fa_c_efd9fc : R.color.fa_c_b2f2eb), R.color.white);
            actionButton.setEnabled(false);
        } else {
            actionButton.setColors(getResources().getColor(R.color.fa_fx3_default_primary_color), R.color.white);
            actionButton.setEnabled(true);
        }
    }

    /**
     * Shows the tag-apply entry only when the user's tags contain no abs-star tag. Failures and
     * network errors leave the view unchanged.
     */
    private void checkTagEntry() {
        GuestUserInfoProtocol protocol = new GuestUserInfoProtocol(getHostActivity());
        protocol.request(UserSession.getUserId(), new NetworkCallback() {
            @Override
            public void onFail(Integer code, String msg) {

            }

            @Override
            public void onSuccess(BaseResponse response) {
                // The cast happens before the validity check, so the response must be a
                // GuestUserInfo.
                GuestUserInfo guestUserInfo = (GuestUserInfo) response;
                if (isActivityInvalid()) {
                    return;
                }
                if (guestUserInfo != null) {
                    List<StarTag> tags = guestUserInfo.getTags();
                    if (tags != null && !tags.isEmpty()) {
                        for (StarTag starTag : tags) {
                            if (starTag != null && starTag.isAbsStarTag()) {
                                return;
                            }
                        }
                    }
                    // Reached when the tag list is null or empty, or when no tag matches.
                    tagView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNetworkError() {

            }
        });
    }

    /**
     * Reads whichever list presetMode selects, so a notify after either list changes is enough to
     * rebuild the pages.
     */
    public class DecoratePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // A null list in the active mode counts as zero pages.
            if (presetMode) {
                if (materials != null) {
                    return materials.size();
                }
            } else {
                if (saveList != null) {
                    return saveList.size();
                }
            }
            return 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            AbsStarDecorateItemView itemView = new AbsStarDecorateItemView(container.getContext());
            // Every card shares the activity's listener, so card clicks act on the pager's current
            // item.
            itemView.setDecorateListener(itemListener);
            container.addView(itemView);
            if (presetMode) {
                itemView.bindMaterial(materials.get(position), materials.size(), position);
            } else {
                // Each card is bound with its position, the total size, firstIsLast and
                // hasNewModelGroup as they stand when it is created.
                itemView.bindSaveData(saveList.get(position), position, saveList.size(), firstIsLast, hasNewModelGroup);
            }
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view returned by instantiateItem is itself the page key, which isViewFromObject
            // relies on.
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes each notifyDataSetChanged destroy and recreate every
            // attached card, so positions and totals are rebound after a reload or removal.
            return POSITION_NONE;
        }
    }
}
