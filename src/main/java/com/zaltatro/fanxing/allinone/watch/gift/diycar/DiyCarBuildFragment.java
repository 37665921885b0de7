/*
 * Runs a screen where the user builds a custom vehicle from catalog parts, previews it through the
 * shared DiyCarGiftEngine on a SurfaceView, and saves it to the server. setData supplies the build
 * item, the per-type part catalogs and the user info. refreshUi then resets partMap, which holds
 * one working slot for each part type from 2 to 6, fills it from the catalog or the saved build,
 * and attaches the engine. The engine's listener applies the parts once their resources load. Tabs
 * switch which catalog PartAdapter shows, and the part, sign and color rows write their choices
 * into partMap and the engine. Saving takes an engine screenshot, uploads it, then posts partMap
 * to a save or modify endpoint; the saving flag and resetSaveState bracket that whole chain.
 */
package com.zaltatro.fanxing.allinone.watch.gift.diycar;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Selection;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zaltatro.allinone.watch.dynamic.helper.EmojiHelper;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.helper.EmptyStateHelper;
import com.zaltatro.fanxing.allinone.common.helper.common.SkinViewHelper;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.skin.DrawableCache;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.StringUtils2;
import com.zaltatro.fanxing.allinone.common.utils.color.ColorUtils;
import com.zaltatro.fanxing.allinone.json.JsonHelper;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback2;
import com.zaltatro.fanxing.allinone.resource.ResourceIds;
import com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.util.JsonUtil;
import com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.util.MD5Utils;
import com.zaltatro.fanxing.allinone.watch.gift.diycar.entity.DiyCarBuildEntity;
import com.zaltatro.fanxing.allinone.watch.gift.diycar.entity.DiyCarBuildEvent;
import com.zaltatro.fanxing.allinone.watch.gift.diycar.entity.DiyCarSaveRequestEntity;
import com.zaltatro.fanxing.allinone.watch.gift.diycar.entity.DiyCarSuitEntity;
import com.zaltatro.fanxing.allinone.watch.gift.diyrocket.DiyRocketUrlUtils;
import com.zaltatro.fanxing.allinone.watch.gift.diyrocket.DiyRocketPlayer;
import com.zaltatro.fanxing.allinone.watch.gift.diyrocket.DiyRocketUploader;
import com.zaltatro.fanxing.allinone.watch.gift.diyrocket.entity.DiyFailEntity;
import com.zaltatro.fanxing.allinone.watch.gift.diyrocket.entity.DiyRocketCheckSignEntity;
import com.zaltatro.fanxing.allinone.watch.gift.diyrocket.entity.DiyRocketSaveEntity;
import com.zaltatro.fanxing.allinone.watch.gift.diyrocket.entity.DiyRocketSaveEvent;
import com.zaltatro.fanxing.allinone.watch.gift.diyrocket.weight.ColorPackerSeekBar;
import com.zaltatro.fanxing.allinone.watch.gift.diyrocket.weight.DiyRocketConfigContentRecyclerView;
import com.zaltatro.fanxing.allinone.watch.gift.diyrocket.weight.LoadingDialog;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoomStateHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.EditTextSpanHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.TopicSpan;
import com.zaltatro.fanxing.allinone.watch.upload.entity.SingleFileUploadResult;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.modul.absdressup.entity.DiyCarConfigEntity;
import com.zaltatro.fanxing.modul.absdressup.entity.DiyCarPartEntity;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;

public class DiyCarBuildFragment extends Fragment implements View.OnClickListener {

    private View rootView;
    private View loadingContainer;
    private EmptyStateHelper statusView;
    private DiyRocketConfigContentRecyclerView configRecycler;
    private TabAdapter tabAdapter = new TabAdapter();
    private RecyclerView tabRecycler;
    private PartAdapter partAdapter = new PartAdapter();
    /**
     * Part catalogs, one config per tab. Each config's type selects the slot, the row view type
     * and the engine call used for its items.
     */
    private List<DiyCarConfigEntity> configList;
    private SurfaceView surfaceView;
    private View screenShotView;
    /**
     * True from the save tap until resetSaveState runs, which blocks repeated saves.
     */
    private boolean saving;
    private TextView saveButton;
    private TextView cancelButton;
    private View panelView;
    /**
     * Build being edited. Its isNew flag decides whether startup applies the default suit or the
     * saved parts, and whether saving creates or modifies.
     */
    private DiyCarBuildEntity.DiyCarBuildItemEntity buildItem;
    private DiyCarBuildEntity.UserInfo userInfo;
    /**
     * Type of the tab being edited, read by commitEdit and by the save tap; refreshUi resets it to
     * 0.
     */
    private int selectedType;
    /**
     * Index in configList of the highlighted tab.
     */
    private int selectedTabIndex;
    /**
     * Suit last applied, compared by identity to highlight its tile; cleared when a single part
     * changes.
     */
    private DiyCarPartEntity selectedPart;
    private LoadingDialog loadingDialog;
    private DiyRocketUploader uploader;
    /**
     * Working slots keyed by types 2 to 6. Edits land here, and both the save request and
     * collectParts read from it.
     */
    private HashMap<Integer, DiyCarPartEntity> partMap = new HashMap<>();
    private ObjectAnimator showAnimator;
    private ObjectAnimator hideAnimator;
    private Animation enterAnimation;
    private Animation exitAnimation;
    private View guideView;
    /**
     * True between onResume and onPause; a successful save closes the page only while it is true.
     */
    private boolean resumed;
    /**
     * The config of type 1, recorded by refreshUi.
     */
    private DiyCarConfigEntity mainConfig;
    /**
     * Saved color string for the type 6 slot. It is null after initPartMap and empty after Cancel;
     * a seek bar preview is not stored here until Save.
     */
    private String colorValue;
    private EditText signInput;
    /**
     * Pending retry, kept so onDestroyView can remove it.
     */
    private Runnable retryRunnable;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and set up only once. Later calls return the same rootView, so
        // views, adapters and listeners survive view recreation without being set up again.
        if (rootView == null) {
            rootView = inflater.inflate(ResourceIds.LayoutIds.diy_car_build_fragment, container, false);
            initViews();
            // initData runs refreshUi, which returns at once unless setData has already supplied a
            // non-empty config list; otherwise the first real refresh comes from setData.
            initData();
        }
        return rootView;
    }

    private void initViews() {
        SkinViewHelper.applySkin(getContext(), "fa_live_room_diy_car_build_bg", rootView);
        loadingContainer = rootView.findViewById(ResourceIds.IdRes.diy_car_status_container);
        statusView = new EmptyStateHelper(getContext());
        statusView.attach(rootView, loadingContainer);
        statusView.setErrorText("加载失败，请稍后重试");
        statusView.setErrorTextColor(getResources().getColor(ResourceIds.ColorRes.diy_car_status_text));
        statusView.setErrorImage(ResourceIds.DrawableRes.diy_car_load_fail);
        // Retry shows the retrying state and later re-runs refreshUi, which rebuilds partMap and
        // attaches the engine again.
        statusView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statusView.showRetrying();
                // The retry refresh runs 300 ms after the retrying state is shown. It is posted on
                // rootView, so onDestroyView drops it if still pending.
                retryRunnable = new Runnable() {
                    @Override
                    public void run() {
                        refreshUi();
                    }
                };
                rootView.postDelayed(retryRunnable, 300);

            }
        });
        panelView = rootView.findViewById(ResourceIds.IdRes.diy_car_panel);
        configRecycler = rootView.findViewById(ResourceIds.IdRes.diy_car_part_list);
        surfaceView = rootView.findViewById(ResourceIds.IdRes.diy_car_surface);
        guideView = rootView.findViewById(ResourceIds.IdRes.diy_car_guide);
        screenShotView = rootView.findViewById(ResourceIds.IdRes.diy_car_screenshot);
        tabRecycler = rootView.findViewById(ResourceIds.IdRes.diy_car_tab_list);
        cancelButton = rootView.findViewById(ResourceIds.IdRes.diy_car_cancel);
        saveButton = rootView.findViewById(ResourceIds.IdRes.diy_car_save);
        SkinViewHelper.applySkin(getContext(), "fa_live_room_diy_car_cancel", cancelButton);
        SkinViewHelper.applySkin(getContext(), "fa_live_room_diy_car_save", saveButton);
        SkinViewHelper.applySkin(getContext(), "fa_live_room_diy_car_factory_title", tabRecycler);
        ImageView mainTabGuideImage = rootView.findViewById(ResourceIds.IdRes.diy_car_guide_main_tab);
        ImageView weiyiGuideImage = rootView.findViewById(ResourceIds.IdRes.diy_car_guide_weiyi);
        ImageView signGuideImage = rootView.findViewById(ResourceIds.IdRes.diy_car_guide_sign);
        mainTabGuideImage.setImageDrawable(DrawableCache.getInstance(getContext()).getDrawable("fa_live_room_diy_car_guide_main_tab"));
        weiyiGuideImage.setImageDrawable(DrawableCache.getInstance(getContext()).getDrawable("fa_live_room_diy_car_guide_weiyi"));
        signGuideImage.setImageDrawable(DrawableCache.getInstance(getContext()).getDrawable("fa_live_room_diy_car_guide_sign"));
        // Both lists scroll horizontally: tabRecycler holds one tab per config and configRecycler
        // the parts of the selected config.
        tabRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        tabRecycler.setAdapter(tabAdapter);
        configRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        configRecycler.setAdapter(partAdapter);
        cancelButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }

    private void initData() {
        refreshUi();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The engine is a shared singleton, so its rendering is paused and resumed with the
        // fragment. The resumed flag also decides whether a finished save closes the page.
        DiyCarGiftEngine.getInstance().resumeRendering();
        resumed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        DiyCarGiftEngine.getInstance().pauseRendering();
        resumed = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Teardown mirrors exitPage. The listener is detached so engine callbacks stop reaching
        // this fragment's views, running animations are ended or cancelled, and the pending guide
        // fade-out and retry are removed.
        DiyCarGiftEngine.getInstance().removeListener(engineListener);
        if (showAnimator != null && showAnimator.isRunning()) {
            showAnimator.end();
        }
        if (hideAnimator != null && hideAnimator.isRunning()) {
            hideAnimator.end();
        }
        if (enterAnimation != null) {
            enterAnimation.cancel();
        }
        if (exitAnimation != null) {
            exitAnimation.cancel();
        }
        if (guideView != null) {
            guideView.removeCallbacks(hideGuideTask);
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (rootView != null && rootView.getHandler() != null) {
            // Drops a pending retry refresh.
            rootView.removeCallbacks(retryRunnable);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The saving flag blocks a second save while the screenshot, upload and request chain
        // runs; only resetSaveState clears it.
        if (id == ResourceIds.IdRes.diy_car_save) {
            try {
                if (!saving) {
                    saving = true;
                    // The loading dialog is created lazily and shared with downloads and sign
                    // validation, so its message is set again on every show.
                    if (loadingDialog == null) {
                        loadingDialog = new LoadingDialog(getContext())
                                .setCancelable(false)
                                .setModal(true)
                                .setSize(DisplayUtils.getScreenWidth(getActivity()), DisplayUtils.dip2px(getActivity(), 428.5f));
                    }
                    loadingDialog.setMessage("正在保存...");
                    loadingDialog.show();
                    // On the color tab the seek bar may be previewing an unsaved color.
                    // Re-applying the saved colorValue, or clearing the color when none is saved,
                    // keeps that preview out of the screenshot.
                    if (selectedType == 6) {
                        partAdapter.notifyDataSetChanged();
                        if (TextUtils.isEmpty(colorValue)) {
                            DiyCarGiftEngine.getInstance().clearColorFactor();
                        } else {
                            DiyCarGiftEngine.getInstance().setColorFactor(ColorUtils.toColorFactor(ColorUtils.parseColor(colorValue, ResourceIds.ColorRes.diy_car_color_default)));
                        }
                    }
                    // Saving continues asynchronously in engineListener. onScreenShotPrepare and
                    // onTakeScreenShot receive the bitmap, which is uploaded before saveNew or
                    // modifyRocket runs.
                    DiyCarGiftEngine.getInstance().takeScreenShot(getActivity());
                }
            } catch (Exception ignored) {
            }
        } else if (id == ResourceIds.IdRes.diy_car_cancel) {
            exitPage();
        }
    }

    /**
     * Closes the page by detaching the engine listener, posting a DiyCarBuildEvent created with 0
     * and true, and playing the panel exit animation. Fill-after keeps the panel in the
     * animation's final position.
     */
    public void exitPage() {
        DiyCarGiftEngine.getInstance().removeListener(engineListener);
        EventBus2.getDefault().post(DiyCarBuildEvent.create(0, true));
        exitAnimation = AnimationUtils.loadAnimation(getActivity(), ResourceIds.AnimRes.diy_car_panel_exit);
        exitAnimation.setFillAfter(true);
        panelView.startAnimation(exitAnimation);
        if (showAnimator != null && showAnimator.isRunning()) {
            showAnimator.end();
        }
        // commitEdit finishes the edit on the current tab before leaving, dropping an unsaved
        // color preview or hiding the sign keyboard.
        commitEdit();
        if (guideView != null) {
            guideView.removeCallbacks(hideGuideTask);
        }
    }

    /**
     * Ends every save-like flow: it hides the screenshot overlay that froze the preview, clears
     * the saving flag and dismisses the shared loading dialog. validateSign also calls it when its
     * request finishes.
     */
    public void resetSaveState() {
        screenShotView.setBackgroundDrawable(null);
        screenShotView.setVisibility(View.GONE);
        saving = false;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }


    /**
     * Creates a new build from the uploaded screenshot file name. Success requires a non-empty
     * makeId in the response, which is broadcast as a DiyRocketSaveEvent.
     */
    public void saveNew(String url) {
        try {
            HttpClientFactory.getInstance().newRequest()
                    .contentType("application/json")
                    .entity(buildSaveRequest(url))
                    .tag(getActivity().getClass())
                    .apiKey(ApiPaths.DIY_CAR_SAVE)
                    .url("https://api.example/revenue/specialGift/customRocket/handle/save")
                    .post(new NetworkCallback<DiyRocketSaveEntity>() {
                        @Override
                        public void onSuccess(BaseResponse result) {
                            DiyRocketSaveEntity entity = (DiyRocketSaveEntity) result;
                            handleSaveResult(entity);
                        }

                        public void handleSaveResult(DiyRocketSaveEntity entity) {
                            if (entity != null && !TextUtils.isEmpty(entity.makeId)) {
                                FxToast.showWithDuration(getActivity(), "保存成功，发射一个试试吧", 1);
                                EventBus2.getDefault().post(new DiyRocketSaveEvent(entity.makeId));
                                // The page closes only while the fragment is resumed, so a save
                                // that completes in the background leaves the panel in place.
                                if (resumed) {
                                    exitPage();
                                }
                            } else {
                                FxToast.showWithDuration(getActivity(), "保存失败", 1);
                            }
                            // Both outcomes end with resetSaveState, so another save can start.
                            resetSaveState();
                        }

                        @Override
                        public void onFail(Integer errorCode, String errorMsg) {
                            resetSaveState();
                            FxToast.showWithDuration(getActivity(), TextUtils.isEmpty(errorMsg) ? "保存失败" : errorMsg, 1);
                        }

                        @Override
                        public void onNetworkError() {
                            // Network errors reuse onFail with code -1 and a fixed message, so
                            // failure handling stays in one place.
                            onFail(-1, "网络异常,保存失败");
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Serializes the build into the JSON UTF-8 body shared by saveNew and modifyRocket. If
     * anything throws while building it, the exception is printed and null is returned.
     */
    private StringEntity buildSaveRequest(String url) {
        StringEntity requestEntity = null;
        try {
            DiyCarSaveRequestEntity requestModel = new DiyCarSaveRequestEntity();
            // The icon field carries the uploaded screenshot, with its file name turned into an
            // image URL.
            requestModel.rocketIcon = DiyRocketUrlUtils.buildImageUrl(url);
            requestModel.starKugouId = RoomStateHelper.getStarUserId();
            requestModel.std_plat = String.valueOf(AppFacade.getPlatform());
            requestModel.std_imei = AppFacade.getImei();
            requestModel.std_dev = AppFacade.getDeviceId();
            requestModel.std_kid = String.valueOf(UserSession.getUserId());
            requestModel.uuid = AppFacade.getUuid();
            requestModel.appid = AppFacade.getAppId();
            requestModel.channel = String.valueOf(AppFacade.getChannel());
            requestModel.version = AppFacade.getVersion();
            requestModel.idempotent = MD5Utils.generateSessionId(getClass());
            // Without userInfo, mysticStatus defaults to 0.
            requestModel.mysticStatus = userInfo != null ? userInfo.mysticStatus : 0;
            requestModel.bizId = 2;
            // makeId is copied only when buildItem is set.
            if (buildItem != null) {
                requestModel.makeId = buildItem.makeId;
            }
            requestModel.token = UserSession.getToken();
            Gson gson = new Gson();
            List<DiyCarPartEntity> parts = new ArrayList<>();
            // Each slot's map key is written back into its type before sending, so the request
            // carries the slot's type even after values were copied in from catalog parts. Null
            // slots are skipped, and the list follows HashMap iteration order rather than type
            // order.
            for (Map.Entry<Integer, DiyCarPartEntity> next : partMap.entrySet()) {
                DiyCarPartEntity part = next.getValue();
                if (part != null) {
                    part.type = next.getKey();
                    parts.add(part);
                }
            }
            requestModel.parts = parts;
            String jsonString = gson.toJson(requestModel);
            requestEntity = new StringEntity(jsonString, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestEntity;
    }

    /**
     * Uses the same request body and success rules as saveNew but sends to the modify endpoint;
     * onTakeScreenShot calls it when buildItem is an existing build.
     */
    public void modifyRocket(String url) {
        HttpClientFactory.getInstance().newRequest()
                .contentType("application/json")
                .entity(buildSaveRequest(url))
                .tag(getActivity().getClass())
                .apiKey(ApiPaths.DIY_CAR_MODIFY)
                .url("https://api.example/revenue/specialGift/customRocket/handle/modify")
                .post(new NetworkCallback<DiyRocketSaveEntity>() {
                    @Override
                    public void onSuccess(BaseResponse result) {
                        DiyRocketSaveEntity entity = (DiyRocketSaveEntity) result;
                        if (entity != null && !TextUtils.isEmpty(entity.makeId)) {
                            FxToast.show(getActivity(), "改造成功，发射一个试试吧");
                            EventBus2.getDefault().post(new DiyRocketSaveEvent(entity.makeId));
                            if (resumed) {
                                exitPage();
                            }
                        } else {
                            FxToast.show(getActivity(), "改造失败");
                        }
                        resetSaveState();
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMsg) {
                        resetSaveState();
                        FxToast.show(getActivity(), TextUtils.isEmpty(errorMsg) ? "改造失败" : errorMsg);
                    }

                    @Override
                    public void onNetworkError() {
                        onFail(-1, "网络异常,改造失败");
                    }
                });
    }

    /**
     * Expects an Object array holding the build item, the list of part configs and the user info,
     * in that order. A wrong type or a short array throws inside the try; the error is ignored and
     * refreshUi is not reached, though fields already assigned keep their new values.
     */
    public void setData(Object data) {
        try {
            Object[] pair = (Object[]) data;
            this.buildItem = (DiyCarBuildEntity.DiyCarBuildItemEntity) pair[0];
            this.configList = (List<DiyCarConfigEntity>) pair[1];
            this.userInfo = (DiyCarBuildEntity.UserInfo) pair[2];
            refreshUi();
        } catch (Exception e) {
        }
    }

    /**
     * Returns the slots in the fixed type order 2, 3, 4, 5, 6 for applyCarParts. After initPartMap
     * every entry is non-null; before it, every entry is null.
     */
    public List<DiyCarPartEntity> collectParts() {
        ArrayList<DiyCarPartEntity> parts = new ArrayList<>();
        parts.add(partMap.get(2));
        parts.add(partMap.get(3));
        parts.add(partMap.get(4));
        parts.add(partMap.get(5));
        parts.add(partMap.get(6));
        return parts;
    }

    /**
     * Rebuilds the editing state from configList and buildItem. It does nothing until configList
     * has items and the views exist, which is why both initData and setData call it.
     */
    public void refreshUi() {
        if (configList == null || configList.size() <= 0 || surfaceView == null) {
            return;
        }
        // Starts from five blank slots and no color, discarding any edits made before the refresh.
        initPartMap();
        statusView.showLoading();
        for (DiyCarConfigEntity config : configList) {
            // Configs with no detail items are skipped entirely, so they neither set mainConfig
            // nor fill a slot.
            if (config == null || config.detail == null || config.detail.size() <= 0) continue;
            for (DiyCarPartEntity part : config.detail) {
                if (part != null) {
                    // Every catalog part inherits its config's type; PartViewHolder.bind and the
                    // later slot lookups depend on this.
                    part.type = config.type;
                }
            }
            if (config.type == 1) {
                mainConfig = config;
            }
            // The first catalog item of each type is the default for that slot. For type 2, for
            // example, the slot takes that item's goodsName, goodsId, goodsPrice and goodsValue.
            // Type 1 has no slot, so its lookup is null and nothing is copied.
            DiyCarPartEntity castPart = partMap.get(config.type);
            DiyCarPartEntity sourcePart = config.detail.get(0);
            if (castPart != null) {
                castPart.goodsName = sourcePart.goodsName;
                castPart.goodsId = sourcePart.goodsId;
                castPart.goodsPrice = sourcePart.goodsPrice;
                castPart.goodsValue = sourcePart.goodsValue;
            }

        }
        // Without buildItem the engine is not attached and the tabs are not reset.
        if (buildItem != null) {
            // A new build attaches the engine straight away and lets onLoadResSuccess apply the
            // default suit. An existing build first overwrites the slots with its saved parts.
            if (buildItem.isNew) {
                DiyCarGiftEngine.getInstance().addListener(engineListener);
                DiyCarGiftEngine.getInstance().attachView(surfaceView, false);
            } else {
                if (buildItem.parts != null) {
                    for (DiyCarPartEntity part : buildItem.parts) {
                        // Saved parts are matched to slots by their own type field. A type outside
                        // 2 to 6 has no slot, so copyPartValue ignores it.
                        copyPartValue(part, part.type);
                    }
                }
                onPartsChanged();
                DiyCarGiftEngine.getInstance().addListener(engineListener);
                // attachView leads to engineListener.onLoadResSuccess or onFail, which decide
                // whether the content view or the error view replaces the loading view.
                DiyCarGiftEngine.getInstance().attachView(surfaceView, false);
            }
            selectedType = 0;
            selectedTabIndex = 0;
            // The first config becomes the selected tab, but selectedType is set to 0 rather than
            // to that config's type. As a result, the first tap on any tab with a non-zero type is
            // treated as a change.
            partAdapter.setConfig(configList.get(0));
            tabAdapter.notifyDataSetChanged();
            // Setting Y to the layout top clears any translation left on the panel before the
            // enter animation plays.
            panelView.setY(panelView.getTop());
            showGuide();
        }
    }

    /**
     * Copies a saved part into its slot. Value, price and name are always copied; goodsId is
     * copied only for types 2, 3 and 5. For type 6 the value also becomes colorValue, so the color
     * tab and the save request see the saved color.
     */
    private void copyPartValue(DiyCarPartEntity sourcePart, int type) {
        DiyCarPartEntity part = partMap.get(type);
        if (sourcePart != null && part != null) {
            part.goodsValue = sourcePart.goodsValue;
            part.goodsPrice = sourcePart.goodsPrice;
            part.goodsName = sourcePart.goodsName;
            if (type == 2 || type == 3) {
                part.goodsId = sourcePart.goodsId;
            }
            if (type == 6) {
                colorValue = sourcePart.goodsValue;
            } else if (type == 5) {
                part.goodsId = sourcePart.goodsId;
            }
        }
    }

    public void onPartsChanged() {

    }

    /**
     * Reads the type 2 and type 3 slot prices, treating a missing slot as 0.
     */
    public void readPrices() {
        DiyCarPartEntity bodyPart = partMap.get(2);
        long bodyPrice = bodyPart != null ? bodyPart.goodsPrice : 0L;
        DiyCarPartEntity wingPart = partMap.get(3);
        long wingPrice = wingPart != null ? wingPart.goodsPrice : 0L;
    }

    /**
     * Applies a suit (a type 1 part) by loading the body, wing and background named in its
     * goodsExt JSON, and records the suit as selectedPart for highlighting. It returns three
     * results, for body, wing and background. All three stay null when the part is not a type 1
     * item with a goodsId, or when its extension has no goodsRelation.
     */
    public DiyFailEntity[] applySuit(DiyCarPartEntity suitPart) {
        this.selectedPart = suitPart;
        DiyFailEntity[] results = new DiyFailEntity[3];
        if (suitPart != null
                && suitPart.type == 1
                && !TextUtils.isEmpty(suitPart.goodsId)) {
            DiyCarSuitEntity extra = JsonUtil.fromJson(suitPart.goodsExt, DiyCarSuitEntity.class);
            if (extra != null && extra.goodsRelation != null) {
                // findPart searches only configs of the given type, so a body id is looked up
                // among type 2 items. An unknown id yields null, which is then passed to the
                // engine.
                DiyCarPartEntity body = findPart(extra.goodsRelation.body, 2);
                results[0] = DiyCarGiftEngine.getInstance().loadEffectPart(body);
                // After the body loads, the saved color and the type 4 slot texture are applied
                // again.
                applyColor(colorValue);
                DiyCarGiftEngine.getInstance().applyPartTexture(partMap.get(4));
                // The type 2 slot is passed to the catalog body's setValue only after a successful
                // load.
                if (results[0].success) {
                    DiyCarPartEntity part2 = partMap.get(2);
                    if (body != null) {
                        body.setValue(part2);
                    }
                }
                DiyCarPartEntity wing = findPart(extra.goodsRelation.wing, 3);
                // The wing is loaded with loadCurrentPart and followed by the color again, but not
                // by the texture.
                results[1] = DiyCarGiftEngine.getInstance().loadCurrentPart(wing);
                applyColor(colorValue);
                if (results[1].success) {
                    DiyCarPartEntity part3 = partMap.get(3);
                    if (wing != null) {
                        wing.setValue(part3);
                    }
                }
                DiyCarPartEntity background = findPart(extra.goodsRelation.background, 5);
                // The background goes through loadPartTexture and then into the type 5 slot. Its
                // result is returned, but onLoadResSuccess checks only the first two results.
                results[2] = DiyCarGiftEngine.getInstance().loadPartTexture(background);
                if (results[2].success) {
                    DiyCarPartEntity part4 = partMap.get(5);
                    if (background != null) {
                        background.setValue(part4);
                    }
                }
            }
        }
        return results;
    }

    /**
     * Parses a stored color string into the engine's color factor. An empty value changes nothing
     * and a value that fails to parse is ignored, whereas commitEdit clears the color when none is
     * saved.
     */
    public void applyColor(String value) {
        if (!TextUtils.isEmpty(value)) {
            try {
                int[] colorOfArgb = ColorUtils.parseColorFactor(value);
                DiyCarGiftEngine.getInstance().setColorFactor(colorOfArgb);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Searches linearly through configs of the given type for a part whose goodsId matches,
     * compared null-safely. It returns the first match, or null when nothing matches or configList
     * is unset.
     */
    private DiyCarPartEntity findPart(String goodsId, int type) {
        if (configList == null) {
            return null;
        }
        for (DiyCarConfigEntity config : configList) {
            if (config.type == type) {
                if (config.detail != null) {
                    for (DiyCarPartEntity part : config.detail) {
                        if (TextUtils.equals(goodsId, part.goodsId)) {
                            return part;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Creates one working slot per editable type. Types 2 and 3 are the body and wing parts, 4 the
     * sign text, 5 the background and 6 the color; type 1 suits only fill the other slots.
     */
    private void initPartMap() {
        partMap.clear();
        colorValue = null;
        partMap.put(2, createPart(2));
        partMap.put(3, createPart(3));
        partMap.put(4, createPart(4));
        partMap.put(5, createPart(5));
        partMap.put(6, createPart(6));
    }

    private DiyCarPartEntity createPart(int type) {
        DiyCarPartEntity part = new DiyCarPartEntity();
        part.type = type;
        return part;
    }

    /**
     * Fades the guide in over 500 ms, schedules hideGuideTask to fade it out 5 seconds later and
     * slides the panel in. All of this is skipped once the fragment has no activity.
     */
    private void showGuide() {
        if (getActivity() == null) {
            return;
        }
        showAnimator = ObjectAnimator.ofFloat(guideView, View.ALPHA, 0f, 1f);
        showAnimator.setDuration(500);
        showAnimator.start();
        guideView.postDelayed(hideGuideTask, 5 * 1000);
        enterAnimation = AnimationUtils.loadAnimation(getActivity(), ResourceIds.AnimRes.diy_car_panel_enter);
        enterAnimation.setFillAfter(true);
        panelView.startAnimation(enterAnimation);
    }

    /**
     * Kept as a field so exitPage and onDestroyView can remove this same instance from guideView's
     * queue.
     */
    private Runnable hideGuideTask = new Runnable() {
        @Override
        public void run() {
            hideGuide();
        }
    };

    /**
     * Fades the guide out over 500 ms and keeps hideAnimator so onDestroyView can end it; skipped
     * when there is no activity.
     */
    public void hideGuide() {
        if (getActivity() == null) {
            return;
        }
        hideAnimator = ObjectAnimator.ofFloat(guideView, View.ALPHA, 1f, 0f);
        hideAnimator.setDuration(500);
        hideAnimator.start();
    }

    /**
     * Shows the detail items of one config. Every row's view type is the config's type, so a whole
     * list uses one kind of holder: color for 6, sign for 4 and part tiles otherwise.
     */
    public class PartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public DiyCarConfigEntity config;

        private PartAdapter() {
        }

        public void setConfig(DiyCarConfigEntity config) {
            this.config = config;
            notifyDataSetChanged();
            if (config != null) {
                // Horizontal scrolling is off while the color config (type 6) is shown and on for
                // every other type.
                configRecycler.setScrollEnabled(config.type != 6);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 6) {
                return new ColorViewHolder(LayoutInflater.from(parent.getContext()).inflate(ResourceIds.LayoutIds.diy_car_color_item, parent, false));
            } else if (viewType == 4) {
                return new SignViewHolder(LayoutInflater.from(parent.getContext()).inflate(ResourceIds.LayoutIds.diy_car_sign_item, parent, false));
            } else {
                return new PartViewHolder(LayoutInflater.from(parent.getContext()).inflate(ResourceIds.LayoutIds.diy_car_part_item, parent, false));
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int itemType = getItemViewType(position);
            // config is non-null here because getItemCount returns 0 without it.
            DiyCarPartEntity part = config.detail.get(position);
            // The instanceof checks pair each view type with the holder class that
            // onCreateViewHolder created for it.
            if (itemType == 6 && holder instanceof ColorViewHolder) {
                ((ColorViewHolder) holder).bind(part);
            } else if (itemType == 4 && holder instanceof SignViewHolder) {
                ((SignViewHolder) holder).bind(part);
            } else if (holder instanceof PartViewHolder) {
                ((PartViewHolder) holder).bind(part);
            }
        }

        @Override
        public int getItemViewType(int position) {
            if (config != null) {
                return config.type;
            } else {
                // Without a config, view type 0 is used, which maps to a part tile.
                return super.getItemViewType(position);
            }
        }

        @Override
        public int getItemCount() {
            return config != null && config.detail != null ? config.detail.size() : 0;
        }

        /**
         * Type of the shown config, or 0 when there is none; tile clicks use it to choose which
         * slot to update.
         */
        public int getConfigType() {
            return config != null ? config.type : 0;
        }

    }

    /**
     * Tile for one catalog part. A click downloads the part's resources and applies the part only
     * once the download completes.
     */
    private class PartViewHolder extends RecyclerView.ViewHolder {

        public DiyCarPartEntity part;
        public ImageView iconView;
        public ImageView backgroundView;
        public View selectBg;
        public TextView nameView;

        public PartViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(ResourceIds.IdRes.diy_car_part_icon);
            backgroundView = itemView.findViewById(ResourceIds.IdRes.diy_car_part_background);
            selectBg = itemView.findViewById(ResourceIds.IdRes.diy_car_part_select_bg);
            nameView = itemView.findViewById(ResourceIds.IdRes.diy_car_part_name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ClickThrottle limits how often taps start a download.
                    if (ClickThrottle.tryAcquire()) {
                        DiyCarGiftDownloader.getInstance().download(part, new DiyCarGiftDownloader.DownloadCallback() {
                            @Override
                            public void onComplete2() {
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss();
                                }
                                // The slot is looked up by the tab type that is current when the
                                // download completes.
                                int type = partAdapter.getConfigType();
                                DiyCarPartEntity sourcePart = partMap.get(type);
                                StatisticsReporter.onLiveRoomEvent(getContext(), FAStatisticsKey.fx_warship_parts_click.getKey(), String.valueOf(type), part.goodsId);
                                // A suit updates the body, wing and background together through
                                // applySuit.
                                if (type == 1) {
                                    applySuit(part);
                                } else if (type == 2 || type == 3) {
                                    if (sourcePart != null) {
                                        // The chosen part is handed to the slot, and the engine
                                        // then loads the slot rather than the catalog part.
                                        part.setValue(sourcePart);
                                        if (sourcePart.type == 2) {
                                            // A new body needs the color and the type 4 sign
                                            // texture reapplied; a new wing needs only the color.
                                            DiyCarGiftEngine.getInstance().loadEffectPart(sourcePart);
                                            applyColor(colorValue);
                                            DiyCarGiftEngine.getInstance().applyPartTexture(partMap.get(4));
                                        } else if (sourcePart.type == 3) {
                                            DiyCarGiftEngine.getInstance().loadCurrentPart(sourcePart);
                                            applyColor(colorValue);
                                        }
                                        // Clearing selectedPart means no suit tile stays
                                        // highlighted after a single part changes.
                                        selectedPart = null;
                                        onPartsChanged();

                                    }
                                    readPrices();
                                } else if (type == 5) {
                                    if (sourcePart != null) {
                                        part.setValue(sourcePart);
                                        DiyCarGiftEngine.getInstance().loadPartTexture(sourcePart);
                                    }
                                    selectedPart = null;
                                    onPartsChanged();
                                }
                                // Rebinding every tile moves the selection highlight to the new
                                // choice.
                                partAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onStart2() {
                                // If no save has created the shared dialog yet, the first download
                                // creates it.
                                if (loadingDialog == null) {
                                    loadingDialog = new LoadingDialog(getContext())
                                            .setCancelable(false)
                                            .setModal(true)
                                            .setSize(DisplayUtils.getScreenWidth(getActivity()), DisplayUtils.dip2px(getActivity(), 428.5f));
                                }
                                loadingDialog.setMessage("正在下载...");
                                loadingDialog.show();
                            }

                            @Override
                            public void onFail2() {
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss();
                                }
                                FxToast.showWithDuration(getActivity(), "资源下载失败，请稍后重试", 1);

                            }
                        });
                    }
                }
            });
            SkinViewHelper.applySkin(getContext(), "fa_live_room_diy_car_factory_normal_item_bg", backgroundView);
        }

        /**
         * Loads the tile image and marks the tile selected. A part with a non-zero type has its
         * goodsPic turned into a full URL. On the background tab (type 5) the image is drawn into
         * the tile's background view instead of the icon.
         */
        public void bind(DiyCarPartEntity part) {
            if (part == null) {
                return;
            }
            this.part = part;
            String goodsPic = part.goodsPic;
            if (part.type != 0) {
                goodsPic = DiyRocketUrlUtils.buildImageUrl(goodsPic);
            }
            if (partAdapter.getConfigType() == 5) {
                ImageLoader.with(itemView.getContext()).load(goodsPic).placeholder(ResourceIds.DrawableRes.diy_car_part_placeholder).into(backgroundView);
            } else {
                ImageLoader.with(itemView.getContext()).load(goodsPic).placeholder(ResourceIds.DrawableRes.diy_car_part_placeholder).into(iconView);
            }
            nameView.setText(StringUtils2.nullToEmpty(part.goodsName));
            DiyCarPartEntity castPart = partMap.get(part.type);
            // Suit tiles are selected by identity with selectedPart. Other tiles are selected when
            // their goodsId equals the non-empty goodsId in their type's slot; for example, a wing
            // tile is selected when it matches partMap.get(3).
            if (part.type == 1) {
                if (part == selectedPart) {
                    SkinViewHelper.applySkin(getContext(), "fa_live_room_diy_car_factory_select_item_bg", selectBg);
                } else {
                    selectBg.setBackgroundResource(0);
                }
            } else if (castPart != null
                    && !TextUtils.isEmpty(castPart.goodsId)
                    && castPart.goodsId.equals(part.goodsId)) {
                SkinViewHelper.applySkin(getContext(), "fa_live_room_diy_car_factory_select_item_bg", selectBg);
            } else {
                selectBg.setBackgroundResource(0);
            }
        }

    }

    /**
     * Row for editing the sign text. SignLimitWatcher caps what can be typed. Save sends the text
     * to the server for a check before it reaches the slot and the engine, and Revert clears both.
     */
    private class SignViewHolder extends RecyclerView.ViewHolder {

        public DiyCarPartEntity part;
        public EditText signEditText;
        public TextView titleView;
        public TextView saveButton;
        public TextView revertButton;

        private SignLimitWatcher limitWatcher;

        public SignViewHolder(View itemView) {
            super(itemView);
            signEditText = itemView.findViewById(ResourceIds.IdRes.diy_car_sign_edit);
            titleView = itemView.findViewById(ResourceIds.IdRes.diy_car_sign_title);
            saveButton = itemView.findViewById(ResourceIds.IdRes.diy_car_sign_save);
            revertButton = itemView.findViewById(ResourceIds.IdRes.diy_car_sign_revert);
            SkinViewHelper.applySkin(getContext(), "fa_live_room_diy_rocket_save", saveButton);
            SkinViewHelper.applySkin(getContext(), "fa_live_room_diy_rocket_revert", revertButton);
            SkinViewHelper.applySkin(getContext(), "fa_live_room_diy_rocket_sign_et", signEditText);
            limitWatcher = new SignLimitWatcher(signEditText, itemView.getContext());
            signEditText.addTextChangedListener(limitWatcher);
            revertButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (part != null) {
                        // Revert clears the engine's effect texture and blanks the slot value
                        // right away, without a server call.
                        DiyCarGiftEngine.getInstance().clearEffectTexture();
                        DiyCarPartEntity castPart = partMap.get(part.type);
                        if (castPart != null) {
                            castPart.goodsValue = "";
                            castPart.goodsName = part.goodsName;
                        }
                        // Clearing the field also runs the watcher, which does nothing for empty
                        // text.
                        signEditText.setText("");
                    }
                }
            });
            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click is reported even when no part is bound or the text is empty.
                    StatisticsReporter.onLiveRoomEvent(getContext(), FAStatisticsKey.fx_warship_savesignature_click.getKey());
                    if (part != null) {
                        String value = signEditText.getText().toString();
                        if (TextUtils.isEmpty(value)) {
                            FxToast.showWithDuration(getActivity(), "请输入签名", 1);
                        } else {
                            validateSign(value, part.type, part);
                        }
                    }
                    // The keyboard is hidden whether or not validation started.
                    DisplayUtils.hideSoftInput(itemView.getContext(), signEditText);

                }
            });
        }

        /**
         * The field always shows the type 4 slot's value rather than the bound part's, so every
         * sign row reflects the current saved sign.
         */
        public void bind(DiyCarPartEntity part) {
            if (part != null) {
                DiyCarPartEntity castPart = partMap.get(4);
                if (castPart != null) {
                    signEditText.setText(StringUtils2.nullToEmpty(castPart.goodsValue));
                }
                this.part = part;
            }
        }

    }

    /**
     * Row with a hue seek bar. Moving the bar previews the color in the engine at once; only Save
     * stores it in colorValue and the type 6 slot, and Cancel clears both. An unsaved preview is
     * undone by commitEdit or before a screenshot.
     */
    private class ColorViewHolder extends RecyclerView.ViewHolder {

        public DiyCarPartEntity part;
        public ColorPackerSeekBar colorSeekBar;
        public TextView titleView;
        public int[] colorArray;
        public String colorHex;
        public TextView saveColorButton;
        public View cancelView;

        public ColorViewHolder(View itemView) {
            super(itemView);
            colorSeekBar = itemView.findViewById(ResourceIds.IdRes.diy_car_color_seek_bar);
            titleView = itemView.findViewById(ResourceIds.IdRes.diy_car_color_title);
            saveColorButton = itemView.findViewById(ResourceIds.IdRes.diy_car_color_save);
            cancelView = itemView.findViewById(ResourceIds.IdRes.diy_car_color_cancel);
            SkinViewHelper.applySkin(getContext(), "fa_live_room_diy_car_save_color", saveColorButton);
            SkinViewHelper.applySkin(getContext(), "fa_live_room_diy_rocket_color_cancel", cancelView);
            saveColorButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FxToast.showWithDuration(getActivity(), "颜色已保存", 1);
                    StatisticsReporter.onLiveRoomEvent(getContext(), FAStatisticsKey.fx_warship_savecolor_click.getKey());
                    // Save applies the last color reported by the seek bar and records its hex
                    // string as colorValue.
                    DiyCarGiftEngine.getInstance().setColorFactor(colorArray);
                    colorValue = colorHex;
                    if (part != null) {
                        DiyCarPartEntity castPart = partMap.get(part.type);
                        if (castPart != null) {
                            castPart.goodsValue = colorValue;
                            castPart.goodsName = part.goodsName;
                        }
                    }
                }
            });
            colorSeekBar.setOnColorChangeListener(new ColorPackerSeekBar.ColorChangeListener() {
                @Override
                public void onColorChanged(String color, int[] pixels) {
                    // Only the engine preview changes here; colorArray and colorHex wait until
                    // Save is tapped.
                    colorArray = pixels;
                    colorHex = color;
                    DiyCarGiftEngine.getInstance().setColorFactor(colorArray);
                }
            });
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel resets the engine color and the bar. The slot value and colorValue
                    // are emptied only when a slot exists for the part's type.
                    DiyCarGiftEngine.getInstance().clearColorFactor();
                    colorSeekBar.setProgress(0);
                    if (part != null) {
                        DiyCarPartEntity castPart = partMap.get(part.type);
                        if (castPart != null) {
                            castPart.goodsValue = "";
                            castPart.goodsName = part.goodsName;
                            colorValue = "";
                        }
                    }
                }
            });
        }

        /**
         * Restores the bar from colorValue by using the saved color's hue, in degrees, as the
         * progress. A pure green has hue 120, for example, so the bar moves to 120 and the engine
         * is given that color again. With no saved color the bar goes to 0 and the engine color is
         * left unchanged; parse errors are ignored.
         */
        public void bind(DiyCarPartEntity part) {
            if (part != null) {
                this.part = part;
                try {
                    DiyCarPartEntity castPart = partMap.get(part.type);
                    if (castPart != null) {
                        if (TextUtils.isEmpty(colorValue)) {
                            colorSeekBar.setProgress(0);
                        } else {
                            float[] hsv = new float[3];
                            Color.colorToHSV(ColorUtils.parseColor(colorValue, ResourceIds.ColorRes.diy_car_color_picker_default), hsv);
                            colorSeekBar.setProgress((int) hsv[0]);
                            DiyCarGiftEngine.getInstance().setColorFactor(ColorUtils.toColorFactor(ColorUtils.parseColor(colorValue, ResourceIds.ColorRes.diy_car_color_picker_default)));
                        }
                    }
                } catch (Exception ignored) {
                }

            }
        }

    }

    /**
     * One tab per config in configList, in list order; the tab at selectedTabIndex is drawn as
     * selected.
     */
    public class TabAdapter extends RecyclerView.Adapter<TabViewHolder> {

        private TabAdapter() {
        }

        @Override
        public TabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new TabViewHolder(LayoutInflater.from(parent.getContext()).inflate(ResourceIds.LayoutIds.diy_car_tab_item, parent, false));
        }

        @Override
        public void onBindViewHolder(TabViewHolder holder, int position) {
            holder.bind(configList.get(position), position);
        }

        @Override
        public int getItemCount() {
            if (configList == null) {
                return 0;
            }
            return configList.size();
        }

    }

    public class TabViewHolder extends RecyclerView.ViewHolder {

        public DiyCarConfigEntity config;
        public TextView titleView;
        public int position;

        public TabViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(ResourceIds.IdRes.diy_car_tab_title);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the tab whose type is already selected does nothing beyond the
                    // statistics event. Otherwise commitEdit finishes the old tab's edit before
                    // selectedType changes.
                    if (config != null) {
                        int type = config.type;
                        StatisticsReporter.onLiveRoomEvent(getContext(), FAStatisticsKey.fx_warship_detailtab_click.getKey(), String.valueOf(type), "");
                        if (selectedType == type) {
                            return;
                        }
                        commitEdit();
                        selectedType = type;
                    }
                    // A tab with no config still moves the selection, and the part list shows no
                    // items.
                    selectedTabIndex = position;
                    tabAdapter.notifyDataSetChanged();
                    partAdapter.setConfig(config);
                }
            });
        }

        public void bind(DiyCarConfigEntity config, int position) {
            this.config = config;
            this.position = position;
            titleView.setText(StringUtils2.nullToEmpty(config.typeDesc));
            if (selectedTabIndex == position) { //选中title
                // The selected title gets a white glow with a 6 dp radius and the selected text
                // color; other titles get the normal color and no shadow.
                titleView.setShadowLayer(DisplayUtils.dip2px(titleView.getContext(), 6), 0, 0, ColorUtils.parseColor("#ffffff", ResourceIds.ColorRes.diy_car_color_default));
                titleView.setTextColor(getResources().getColor(ResourceIds.ColorRes.diy_car_tab_selected_text));
            } else {        // 默认
                titleView.setTextColor(getResources().getColor(ResourceIds.ColorRes.diy_car_tab_normal_text));
                titleView.setShadowLayer(0, 0, 0, 0);
            }
        }
    }

    /**
     * Finishes the edit on the tab being left, based on selectedType. For the sign tab it hides
     * signInput's keyboard if signInput is set. For the color tab it restores the engine to the
     * saved colorValue, or clears the color when nothing is saved, which discards any seek bar
     * preview.
     */
    public void commitEdit() {
        if (selectedType == 4) {
            if (signInput != null) {
                DisplayUtils.hideSoftInput(getActivity(), signInput);
                signInput = null;
            }
        } else if (selectedType == 6) {
            try {
                if (TextUtils.isEmpty(colorValue)) {
                    DiyCarGiftEngine.getInstance().clearColorFactor();
                } else {
                    DiyCarGiftEngine.getInstance().setColorFactor(ColorUtils.toColorFactor(ColorUtils.parseColor(colorValue, ResourceIds.ColorRes.diy_car_color_restore_default)));
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Sends the sign text, along with the standard client fields, to the validation endpoint. Only
     * a successful response stores the text in the slot for partType and renders it with
     * applyTextTexture. The loading dialog covers the request, and onFinish closes it through
     * resetSaveState.
     */
    public void validateSign(final String sign, final int partType, final DiyCarPartEntity part) {
        try {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(getContext())
                        .setCancelable(false)
                        .setModal(true)
                        .setSize(DisplayUtils.getScreenWidth(getActivity()), DisplayUtils.dip2px(getActivity(), 428.5f));
            }
            loadingDialog.setMessage("正在保存...");
            loadingDialog.show();
            DiyRocketCheckSignEntity requestModel = new DiyRocketCheckSignEntity();
            requestModel.starKugouId = RoomStateHelper.getStarUserId();
            requestModel.std_plat = String.valueOf(AppFacade.getPlatform());
            requestModel.std_imei = AppFacade.getImei();
            requestModel.std_dev = AppFacade.getDeviceId();
            requestModel.std_kid = String.valueOf(UserSession.getUserId());
            requestModel.uuid = AppFacade.getUuid();
            requestModel.appid = AppFacade.getAppId();
            requestModel.channel = String.valueOf(AppFacade.getChannel());
            requestModel.version = AppFacade.getVersion();
            requestModel.context = sign;
            requestModel.token = UserSession.getToken();
            HttpClientFactory.getInstance().newRequest()
                    .contentType("application/json")
                    .entity(new StringEntity(JsonHelper.GSON.toJson(requestModel), "UTF-8"))
                    .tag(getActivity().getClass())
                    .url("https://api.example/revenue/specialGift/customRocket/risk/validateContext")
                    .apiKey(ApiPaths.DIY_CAR_VALIDATE_SIGN)
                    .postForString(new RequestCallback2() {
                        @Override
                        public void onSuccess(String result) {
                            DiyCarPartEntity castPart = partMap.get(partType);
                            if (castPart != null) {
                                castPart.goodsValue = sign;
                                castPart.goodsName = part.goodsName;
                            }
                            // The engine renders the sign only here; a failed check leaves both
                            // the slot and the engine unchanged.
                            DiyCarGiftEngine.getInstance().applyTextTexture(sign);
                            FxToast.showWithDuration(getActivity(), "签名已保存到战舰预览中", 1);
                        }

                        @Override
                        public void onFail(Integer errorCode, String errorMsg) {
                            FxToast.showWithDuration(getActivity(), TextUtils.isEmpty(errorMsg) ? "保持签名失败" : errorMsg, 1);
                        }

                        @Override
                        public void onNetworkError() {
                            onFail(-1, "网络异常");
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            resetSaveState();
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    /**
     * Caps the sign at a number of characters after the leading topic span. The limit comes from
     * the type 4 slot's ext.limit when that is positive, otherwise it is 5.
     */
    private class SignLimitWatcher implements TextWatcher {

        public EditText editText;
        private Context context;

        public SignLimitWatcher(EditText mEditText, Context context) {
            this.editText = mEditText;
            this.context = context;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            DiyCarPartEntity castPart = partMap.get(4);
            int prefixLength;
            if (castPart != null && castPart.ext != null && castPart.ext.limit > 0) {
                prefixLength = castPart.ext.limit;
            } else {
                prefixLength = 5;
            }
            Editable editable = this.editText.getText();
            int len = editable.length();
            // Characters covered by the topic span do not count toward the limit.
            int selEndIndex = EditTextSpanHelper.getTopicLength(editText);
            // For example, with a 3-character topic and a limit of 5, text of length 10 has 7
            // counted characters, so it is cut to its first 8 characters.
            if (len - selEndIndex > prefixLength) {
                int selEndIndex1 = Selection.getSelectionEnd(editable);
                TopicSpan topicSpan = EditTextSpanHelper.getTopicSpan(editText);
                String str = editable.toString();
                str = str.substring(0, prefixLength + selEndIndex);
                // The cut text is rebuilt with emoji spans and the topic span is reattached over
                // its prefix; the cursor is then restored, clamped to the new length.
                SpannableString newEditable = EmojiHelper.buildEmojiSpannable(context, UserSession.getUserLevel(), editText, str);
                if (topicSpan != null && selEndIndex <= newEditable.length()) {
                    newEditable.setSpan(topicSpan, 0, selEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // setText calls this watcher again, but the text is now within the limit, so the
                // branch is not entered a second time.
                editText.setText(newEditable);
                editable = this.editText.getText();
                if (selEndIndex1 > editable.length()) {
                    selEndIndex1 = editable.length();
                }
                Selection.setSelection(editable, selEndIndex1);
                FxToast.showWithOptions(context, "最多不超过" + prefixLength + "个字", 0, 1);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    }

    /**
     * Receives engine callbacks for resource loading, failure and screenshots. refreshUi registers
     * it, and exitPage and onDestroyView remove it.
     */
    private DiyRocketPlayer.DiyRocketPlayListener engineListener = new DiyRocketPlayer.DiyRocketPlayListener() {
        @Override
        public void onPlayStart() {

        }

        @Override
        public void onPlayFinish() {

        }

        @Override
        public void onLoadResSuccess() {
            // The default part load comes first. Any failure ends in onFail, which releases the
            // player and shows the error view.
            DiyFailEntity result = DiyCarGiftEngine.getInstance().loadDefaultPart(false);
            if (!result.success) {
                onFail(result.fs, result.position, result.para1);
                return;
            }
            // buildItem is non-null here because refreshUi registers the listener only when it is
            // set. For an existing build, the slots are applied in the type order that
            // collectParts returns.
            if (!buildItem.isNew) {
                result = DiyCarGiftEngine.getInstance().applyCarParts(getContext(), collectParts());
                if (!result.success) {
                    onFail(result.fs, result.position, result.para1);
                    return;
                }
            } else {
                // A new build starts with no text and no color, then applies the first item of the
                // first config as a suit. applySuit acts only if that item is type 1; otherwise
                // its results stay null and are skipped.
                DiyCarGiftEngine.getInstance().clearEffectTexture();
                DiyCarGiftEngine.getInstance().clearColorFactor();
                if (configList != null && configList.size() > 0 && configList.get(0) != null &&
                        configList.get(0).detail != null && configList.get(0).detail.size() > 0) {
                    DiyFailEntity[] results = applySuit(configList.get(0).detail.get(0));
                    // A body or wing failure stops setup; the background result is not checked.
                    if (results[0] != null && !results[0].success) {
                        onFail(results[0].fs, results[0].position, results[0].para1);
                        return;
                    }
                    if (results[1] != null && !results[1].success) {
                        onFail(results[1].fs, results[1].position, results[1].para1);
                        return;
                    }
                    selectedTabIndex = 0;
                    partAdapter.setConfig(configList.get(0));
                    tabAdapter.notifyDataSetChanged();
                }
            }

            // The content view replaces the loading view only when startAnimation reports success.
            boolean result1 = DiyCarGiftEngine.getInstance().startAnimation();
            Log.e("DiyCarGiftEngine", "playIdle result= " + result1);
            if (result1) {
                statusView.showContent();
            }
        }

        @Override
        public void onFail(int fs, int position, String para1) {
            // Because the player is released, a retry goes through refreshUi and attachView again.
            DiyCarGiftEngine.getInstance().releasePlayer();
            statusView.showError();
        }

        @Override
        public void onTakeScreenShot(Bitmap bitmap) {
            // Nothing here runs once the activity is finishing.
            if (!DisplayUtils.isActivityFinishing(getActivity())) {
                if (bitmap == null || bitmap.isRecycled()) {
                    resetSaveState();
                    FxToast.showWithDuration(getActivity(), "保存失败", 1);
                } else {
                    // The overlay shown by onScreenShotPrepare is removed before the upload
                    // starts.
                    screenShotView.setBackgroundDrawable(null);
                    screenShotView.setVisibility(View.GONE);
                    if (uploader == null) {
                        uploader = new DiyRocketUploader();
                    }
                    uploader.upload(bitmap, new DiyRocketUploader.UploadCallback() {
                        @Override
                        public void onSuccess(SingleFileUploadResult result) {
                            if (!DisplayUtils.isActivityFinishing(getActivity())) {
                                // A missing or new buildItem creates a build and an existing one
                                // is modified; both calls receive the uploaded file name.
                                if (buildItem == null || buildItem.isNew) {
                                    saveNew(result.getFilename());
                                } else {
                                    modifyRocket(result.getFilename());
                                }
                            }
                        }

                        @Override
                        public void onFail() {
                            if (!DisplayUtils.isActivityFinishing(getActivity())) {
                                resetSaveState();
                                FxToast.showWithDuration(getActivity(), "保存失败", 1);
                            }
                        }
                    });
                }
            }
        }

        @Override
        public void onScreenShotPrepare(Bitmap bitmap) {
            // Shows the captured frame over the preview while the save runs, so the view appears
            // frozen; resetSaveState or onTakeScreenShot removes it.
            if (bitmap != null && !bitmap.isRecycled()) {
                screenShotView.setVisibility(View.VISIBLE);
                screenShotView.setBackgroundDrawable(new BitmapDrawable(bitmap));
            }
        }

    };
}
