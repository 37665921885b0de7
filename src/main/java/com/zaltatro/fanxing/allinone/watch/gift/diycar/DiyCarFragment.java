/*
 * Shows the user's self-built cars as a horizontal, scaling gallery and lets the user send one as
 * a gift, mark one as the gift-bar default, or rebuild one. The inner DiyCarLoadDialog fetches the
 * list into diyCarList, and the gallery's selection callback stores selectedIndex and refreshes
 * the bottom buttons through updateSelection. Rebuilding runs in a fixed order: downloadResources,
 * then onPartsReady, then loadPartConfigs, then downloadAndSend, and finally hideAndSend, which
 * posts the build event and animates the panel out; showPanel reverses that animation. The
 * download listeners share downloadProgress and loadingDialog. A DiyRocketSaveEvent stores
 * pendingMakeId so that the next reload scrolls to the saved car.
 */
package com.zaltatro.fanxing.allinone.watch.gift.diycar;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.res.ResourceIds;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.resource.DrawableCache;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants2;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.common.helper.common.SkinViewHelper;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.thread.ThreadHelper;
import com.zaltatro.fanxing.allinone.common.ui.CommonLoadingPage;
import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.StringUtils2;
import com.zaltatro.fanxing.allinone.common.view.DrawableTextView;
import com.zaltatro.fanxing.allinone.common.widget.PageIndicatorView;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.sdk.main.live.event.GiftTarget;
import com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.util.MD5Utils;
import com.zaltatro.fanxing.allinone.watch.gift.diycar.entity.DiyCarBuildEntity;
import com.zaltatro.fanxing.allinone.watch.gift.diycar.entity.DiyCarBuildEvent;
import com.zaltatro.fanxing.allinone.watch.gift.diyrocket.entity.DiyRocketSaveEvent;
import com.zaltatro.fanxing.allinone.watch.gift.diyrocket.weight.LoadingDialog;
import com.zaltatro.fanxing.allinone.watch.giftstore.core.entity.DiyRocketGiftDefaultEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.GiftListInfo;
import com.zaltatro.fanxing.allinone.watch.liveroom.widget.GalleryLayoutManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.GiftParams;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.GiftSendEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.gift.GiftListManager;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoomStateHelper;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.modul.absdressup.entity.DiyCarConfigEntity;
import com.zaltatro.fanxing.modul.absdressup.entity.DiyCarDownEntity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;
import org.json.JSONObject;

public class DiyCarFragment extends Fragment implements View.OnClickListener {
    private RecyclerView recyclerView;
    private DiyCarAdapter adapter;
    private View rootView;
    private DiyCarLoadDialog loadDialog;
    private PageIndicatorView pageIndicator;
    private GalleryLayoutManager galleryLayoutManager;
    private DrawableTextView checkBox;
    private TextView sendButton, priceText, reformButton;
    /**
     * Index into diyCarList of the car that drives the bottom buttons. It is set only by the
     * gallery's selection callback, so it never points at a trailing add entry once the list holds
     * two or more items.
     */
    private int selectedIndex;
    private LoadingDialog settingDialog;
    private View panelView;
    private ObjectAnimator slideOutAnimator, fadeOutAnimator;
    private ObjectAnimator slideInAnimator, fadeInAnimator;
    private LoadingDialog loadingDialog;
    /**
     * Set while the part-config request is in flight, so that repeated taps do not start a second
     * request; it is cleared in that request's onFinish.
     */
    private boolean isRequesting;
    private GiftTarget giftTarget;
    private DiyCarBuildEntity.UserInfo userInfo;
    /**
     * The gallery's backing list. It holds the server's cars in server order and, when more may be
     * built, one trailing placeholder with isNew set. The adapter, the selection logic and the
     * click handlers all index into it directly.
     */
    private final List<DiyCarBuildEntity.DiyCarBuildItemEntity> diyCarList = new ArrayList<>();
    private Dialog confirmDialog;
    /**
     * makeId of a car that was just saved elsewhere. The next list load scrolls to it, and the
     * load's onFinish clears it, so it affects only one reload.
     */
    private String pendingMakeId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts for the whole fragment lifetime, paired with unregister in onDestroy,
        // so that save events still arrive while the view is torn down and rebuilt.
        EventBus2.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus2.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and reused, so views, listeners and the first data request are
        // set up only once even if the framework asks for the view again.
        if (rootView == null) {
            rootView = inflater.inflate(ResourceIds.LayoutIds.diy_car_fragment, container, false);
            initViews();
            loadData();
        }
        return rootView;
    }

    private void initViews() {
        loadDialog = new DiyCarLoadDialog(getActivity());
        loadDialog.setContainerId(ResourceIds.IdRes.diy_car_content);
        // Five minutes in milliseconds (5 × 60000), passed to the loading page as its refresh
        // interval.
        loadDialog.setRefreshInterval(5 * 60000L);
        loadDialog.getStatusView().setTipText("加载失败，请稍后重试");
        loadDialog.attach(rootView, 923340312);
        loadDialog.getStatusView().setTipTextColor(getResources().getColor(ResourceIds.ColorRes.diy_car_tip_text));
        loadDialog.getStatusView().getErrorActionView().setBackgroundResource(ResourceIds.DrawableRes.diy_car_button_bg);
        loadDialog.getStatusView().getEmptyActionView().setBackgroundResource(ResourceIds.DrawableRes.diy_car_button_bg);
        checkBox = (DrawableTextView) rootView.findViewById(ResourceIds.IdRes.diy_car_default_check);
        panelView = rootView.findViewById(ResourceIds.IdRes.diy_car_bottom_panel);
        sendButton = (TextView) rootView.findViewById(ResourceIds.IdRes.diy_car_send);
        priceText = (TextView) rootView.findViewById(ResourceIds.IdRes.diy_car_price);
        SkinViewHelper.applyStateBackground(getContext(), "fa_live_room_diy_car_send_nor", "fa_live_room_diy_car_send", sendButton);
        reformButton = (TextView) rootView.findViewById(ResourceIds.IdRes.diy_car_reform);
        SkinViewHelper.applyStateBackground(getContext(), "fa_live_room_diy_car_refactor", "fa_live_room_diy_car_refactor_press", reformButton);
        pageIndicator = (PageIndicatorView) rootView.findViewById(ResourceIds.IdRes.diy_car_indicator);
        recyclerView = (RecyclerView) rootView.findViewById(ResourceIds.IdRes.diy_car_list);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
        // Centers the gallery vertically in a band of 1.2 × screen height. For example, a 1920 px
        // screen at density 3 gives (2304 − 918) / 2 = 693 px of top margin.
        int margin = (int) ((DisplayUtils.getScreenHeight(FanxingAppFacade.getApplication()) * 1.2f - DisplayUtils.dp2px(getContext(), 306)) / 2f);
        // A negative result means the screen is too short for the centering formula, so a fixed 70
        // dp margin is used instead.
        params.topMargin = margin < 0 ? DisplayUtils.dp2px(getContext(), 70) : margin;
        recyclerView.setLayoutParams(params);
        galleryLayoutManager = new GalleryLayoutManager(0);
        galleryLayoutManager.setCallbackInFling(true);
        galleryLayoutManager.setItemTransformer(new GalleryLayoutManager.ItemTransformer() {
            @Override
            public void transformItem(GalleryLayoutManager layoutManager, View item, float fraction) {
                final int width = item.getWidth();
                // Items whose bound entity has enableCustom == 0 keep their alpha untouched. Every
                // other item fades as it moves away from the center, but never below 0.3.
                boolean isNew = item.getTag() instanceof DiyCarBuildEntity.DiyCarBuildItemEntity && ((DiyCarBuildEntity.DiyCarBuildItemEntity) item.getTag()).enableCustom == 0;
                // Scales linearly from 1.0 at the center to 0.5 one item away. For example,
                // fraction −0.5 gives (1 − 0.5) × 0.5 + 0.5 = 0.75.
                final float scaleFactor = (1.0f - Math.abs(fraction)) * 0.5f + 0.5f;
                if (fraction < -1.0f) {
                    // [-Infinity,-1)
                    // 当前项的左边超出一项
                    if (!isNew) {
                        item.setAlpha(0.3f);
                    }
                } else if (fraction <= 0.0f) {
                    // [-1,0]
                    // 换句话说，当前项距离选中项距离小于一项的距离，在选中项的左边
                    if (!isNew) {
                        item.setAlpha(Math.max(0.3f, 1 + fraction));
                    }
                    // Scale and translation are changed only within one item of the center. Items
                    // farther out keep whatever transform they last received at the ±1 boundary.
                    item.setScaleX(scaleFactor);
                    item.setScaleY(scaleFactor);
                    if (isNew) {
                        // Shifts the item back toward the center by half its width times the
                        // fraction, which closes the gap left by scaling. For example, fraction
                        // −0.5 on a 200 px item moves it 50 px to the right.
                        item.setTranslationX(-width * fraction / 2);
                    } else {
                        item.setTranslationX(-width * fraction / 2);
                    }
                } else if (fraction <= 1.0f) {
                    // (0,1]
                    // 换句话说，当前项距离选中项的距离小于一项的距离，在选中项的右边
                    if (!isNew) {
                        item.setAlpha(Math.max(0.3f, 1 - fraction));
                    }
                    item.setScaleX(scaleFactor);
                    item.setScaleY(scaleFactor);
                    if (isNew) {
                        item.setTranslationX(-width * fraction / 2);
                    } else {
                        item.setTranslationX(-width * fraction / 2);
                    }
                } else {
                    // (1,+Infinity]
                    // 当前项距离选中项超出一项的距离
                    if (!isNew) {
                        item.setAlpha(0.3f);
                    }
                }
            }
        });
        galleryLayoutManager.setOnItemSelectedListener(new GalleryLayoutManager.ItemSelectedListener() {
            @Override
            public void onItemSelected(RecyclerView recyclerView, View item, int position) {
                // The trailing "add" entry cannot become the selected car
                if (position == diyCarList.size() - 1 && diyCarList.size() >= 2 && diyCarList.get(diyCarList.size() - 1) != null && diyCarList.get(diyCarList.size() - 1).isNew) {
                    return;
                }
                // The indicator follows the raw position, and updateSelection then reads the same
                // index back out of diyCarList.
                selectedIndex = position;
                pageIndicator.setCurrentIndex(position);
                updateSelection();
            }
        });
        galleryLayoutManager.attachToRecyclerView(recyclerView, 0);
        adapter = new DiyCarAdapter();
        recyclerView.setAdapter(adapter);
        checkBox.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        reformButton.setOnClickListener(this);
        pageIndicator.setSelectedRes(ResourceIds.DrawableRes.diy_car_indicator_selected);
        pageIndicator.setUnselectedRes(ResourceIds.DrawableRes.diy_car_indicator_normal);
        pageIndicator.setIndicatorWidth(DisplayUtils.dp2px(getContext(), 24));
        pageIndicator.setIndicatorHeight(DisplayUtils.dp2px(getContext(), 27));
        pageIndicator.setSpacing(DisplayUtils.dp2px(getContext(), 15));
        pageIndicator.setOffset(0);
        // Sizes the indicator one below the adapter count so that the trailing add entry has no
        // dot. The data load later overwrites this count.
        pageIndicator.setCount(adapter.getItemCount() - 1);
        loadDialog.getStatusView().setErrorImage(ResourceIds.DrawableRes.diy_car_empty_icon);
        loadDialog.getStatusView().setEmptyImage(ResourceIds.DrawableRes.diy_car_empty_icon);
    }

    public void setGiftTarget(GiftTarget target) {
        giftTarget = target;
    }

    private void loadData() {
        // Forces a load right away. The page's requestData then fills diyCarList and refreshes the
        // adapter.
        loadDialog.refresh(true);
    }

    public void updateSelection() {
        // The bounds and null check lets this run safely while the list is being rebuilt or before
        // any data has arrived.
        if (diyCarList.size() > selectedIndex && diyCarList.get(selectedIndex) != null) {
            DiyCarBuildEntity.DiyCarBuildItemEntity itemEntity = diyCarList.get(selectedIndex);
            // The add entry offers only the build button. It has no price and cannot be sent.
            if (itemEntity.isNew) {
                reformButton.setVisibility(View.VISIBLE);
                sendButton.setVisibility(View.GONE);
                priceText.setVisibility(View.GONE);
            } else if (itemEntity.enableCustom == 0) {
                reformButton.setVisibility(View.GONE);
                sendButton.setVisibility(View.VISIBLE);
                priceText.setVisibility(View.VISIBLE);
                priceText.setText(itemEntity.giftPrice + "星币");
            } else {
                reformButton.setVisibility(View.VISIBLE);
                sendButton.setVisibility(View.VISIBLE);
                priceText.setVisibility(View.VISIBLE);
                priceText.setText(itemEntity.giftPrice + "星币");
            }
            // The checkbox shows whether this car is the gift-bar default, which is marked by
            // typeValue == 1.
            setCheckIcon(itemEntity != null && itemEntity.typeValue == 1);
        }
    }

    private void setCheckIcon(boolean checked) {
        // Both icons come from the shared drawable cache by skin name and are drawn at 12 dp
        // square.
        Drawable icon = checked ? DrawableCache.getInstance(getContext()).getDrawable("fa_live_room_diy_rocket_cb_check")
                : DrawableCache.getInstance(getContext()).getDrawable("fa_live_room_diy_rocket_cb_nor");
        checkBox.setDrawable(0, icon, DisplayUtils.dp2px(getContext(), 12), DisplayUtils.dp2px(getContext(), 12));
    }

    // Builds the trailing "add" entry whose name shows built count / allowed count
    public DiyCarBuildEntity.DiyCarBuildItemEntity createPlaceholder(boolean hasSystemType, int max) {
        DiyCarBuildEntity.DiyCarBuildItemEntity carBuildItemEntity = new DiyCarBuildEntity.DiyCarBuildItemEntity();
        // This runs before the placeholder is appended, so diyCarList.size() still counts only
        // server cars.
        int current = 0;
        if (hasSystemType) {
            // When a system car (enableCustom other than 1) is present, it is left out of both
            // numbers. For example, 4 cars with one system car and maxMakeNum 6 gives the label
            // "3/5".
            current = diyCarList.size() - 1;
            max -= 1;
        } else
            current = diyCarList.size();
        // The indicator gets one dot per server car, which leaves the add entry without a dot.
        pageIndicator.setCount(diyCarList.size());
        carBuildItemEntity.giftName = current + "/" + max;
        carBuildItemEntity.isNew = true;
        return carBuildItemEntity;
    }

    private void loadPartConfigs(final DiyCarBuildEntity.DiyCarBuildItemEntity item) {
        // The progress dialog is created lazily and shared with the rebuild and download paths,
        // which all null-check it before updating or dismissing it.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity()).setCancelable(true)
                    .setSize(DisplayUtils.getScreenWidth(getActivity()), DisplayUtils.dp2px(getActivity(), 428.5f))
                    .setCanceledOnTouchOutside(false);
        }
        // The dialog is shown before the in-flight check, so a repeated call keeps it visible, and
        // the first request's onFinish dismisses it.
        loadingDialog.setMessage(null).show();
        if (isRequesting)
            return;
        isRequesting = true;
        // Requests every part definition for bizId 2. The listener below turns that list into a
        // download-and-send step.
        HttpClientFactory.getInstance().newRequest().tag(getActivity().getClass())
                .apiPath(ApiPaths.LIST_ALL_PARTS)
                .url("https://api.example/revenue/specialGift/customRocket/query/listAllParts")
                .param("bizId", Integer.valueOf(2)).execute(new NetworkCallbacks.ListCallback<DiyCarConfigEntity>() {
            @Override
            public void onSuccess(List<DiyCarConfigEntity> result) {
                // Ignores the result if the host activity is gone, because the chain would
                // otherwise go on to post events and animate detached views.
                if (!DisplayUtils.isActivityInvalid(getActivity())) {
                    if (result != null && result.size() > 0) {
                        List<DiyCarConfigEntity> partList = new ArrayList<>();
                        for (DiyCarConfigEntity partItem : result) {
                            // Keeps only part types 1 through 6. Types 0 and below, or 7 and
                            // above, are not passed on to downloadAndSend.
                            if (partItem.type > 0 && partItem.type < 7) {
                                partList.add(partItem);
                            }
                        }
                        // Hands off to the downloader. The build event is posted only after its
                        // listener reports completion.
                        downloadAndSend(item, partList);
                    } else {
                        FxToast.show(getActivity(), "加载失败，请稍后重试");
                    }

                }
            }

            @Override
            public void onFail(Integer status, String msg) {
                FxToast.show(getActivity(), TextUtils.isEmpty(msg) ? "加载失败，请稍后重试" : msg);
            }

            @Override
            public void onNetworkError() {
                FxToast.show(getActivity(), "加载失败，请稍后重试");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Resetting the flag here lets success, failure and network error all unlock
                // further requests.
                isRequesting = false;
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        final int viewId = v.getId();
        // Tapping the default checkbox sends a request only when the selected car is not already
        // the default.
        if (viewId == ResourceIds.IdRes.diy_car_default_check) {
            if (diyCarList.size() > selectedIndex) {
                final DiyCarBuildEntity.DiyCarBuildItemEntity item = diyCarList.get(selectedIndex);
                if (item != null && item.typeValue != 1) {
                    if (settingDialog == null) {
                        settingDialog = new LoadingDialog(getActivity()).setCancelable(true)
                                .setSize(DisplayUtils.getScreenWidth(getActivity()), DisplayUtils.dp2px(getActivity(), 428.5f))
                                .setCanceledOnTouchOutside(false);
                    }
                    // The setting dialog is dismissed in setDefaultCar's early-exit path and in
                    // its request's onFinish.
                    settingDialog.setMessage("正在设置...").show();
                    setDefaultCar(item, item.giftId, item.makeId);
                }
            }
        } else if (viewId == ResourceIds.IdRes.diy_car_send) {
            // The send button is hidden for the add entry, so selectedIndex here refers to a real
            // car.
            final DiyCarBuildEntity.DiyCarBuildItemEntity item = diyCarList.get(selectedIndex);
            // System cars (enableCustom == 0) are sent at once. Custom cars are sent directly only
            // when every part is already downloaded; otherwise the user is asked to confirm.
            if (item != null && item.enableCustom == 0) {
                sendCar(item);
            } else if (item != null && item.getId() > 0) {
                if (DiyCarMainDialogDelegate.isPartsDownloaded(item.parts)) {
                    sendCar(item);
                } else {
                    showCustomizeDialog(item);
                }
            }
        } else if (viewId == ResourceIds.IdRes.diy_car_reform) {
            // The reform click is logged for statistics before any checks, so the event is
            // recorded even when the item has no id.
            StatisticsReporter.onLiveRoomEvent(getContext(), FAStatisticsKey.fx_warship_makepage_reform_click.getKey());
            final DiyCarBuildEntity.DiyCarBuildItemEntity item = diyCarList.get(selectedIndex);
            // Cars with an id of 0 or less start no download and show no dialog.
            if (item != null && item.getId() > 0) {
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(getActivity()).setCancelable(true)
                            .setSize(DisplayUtils.getScreenWidth(getActivity()), DisplayUtils.dp2px(getActivity(), 428.5f))
                            .setCanceledOnTouchOutside(false);
                }
                loadingDialog.show();
                downloadResources(item);
            }
        }
    }

    private void downloadResources(final DiyCarBuildEntity.DiyCarBuildItemEntity entity) {
        // Registers a one-shot listener. Each final callback removes it, so later downloads
        // started by other flows do not re-run this car's chain.
        DiyCarGiftDownloader.getInstance().addListener(new DiyCarGiftDownloader.DiyCarListener() {
            @Override
            public void onCountReady(final int countDownSize) {
                ThreadHelper.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The first count is stored as the total, and later per-item counts are
                        // measured against it to compute progress.
                        downloadProgress = countDownSize;
                        if (loadingDialog != null) {
                            loadingDialog.updateMessage("下载资源，0%");
                        }
                    }
                });
            }

            @Override
            public void onEmpty() {
                // The switch to the UI thread is needed because onPartsReady touches dialogs,
                // toasts and the network layer.
                ThreadHelper.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onPartsReady(entity);
                    }
                });
                // The listener is removed right after posting, not inside the runnable, so it
                // cannot receive a second callback while the UI step waits to run.
                DiyCarGiftDownloader.getInstance().removeListener(this);
            }

            @Override
            public void onAllDownloaded() {
                ThreadHelper.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onPartsReady(entity);
                    }
                });
                DiyCarGiftDownloader.getInstance().removeListener(this);
            }

            @Override
            public void onItemDownloaded(DiyCarDownEntity.CarDownItemInfo data, final int countDownSize) {
                // A remaining count of zero means the last item just finished, so it is treated
                // the same as onAllDownloaded.
                if (countDownSize == 0) {
                    ThreadHelper.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onPartsReady(entity);
                        }
                    });
                    DiyCarGiftDownloader.getInstance().removeListener(this);
                } else {
                    ThreadHelper.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (loadingDialog != null && downloadProgress > 0) {
                                // Integer math gives tenths of a percent. For example, a total of
                                // 7 with 3 remaining gives 4 × 1000 / 7 = 571, which is shown as
                                // 57.1%.
                                float progress = ((downloadProgress - countDownSize) * 1000 / downloadProgress) * 1.0f / 10;
                                loadingDialog.updateMessage("下载资源，" + progress + "%");
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailed() {
                // On failure the dialog is dismissed and a toast is shown; the chain stops here
                // with no retry.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                FxToast.showWithDuration(getActivity(), "资源下载失败，请稍后再试", 1);
                DiyCarGiftDownloader.getInstance().removeListener(this);
            }
        });
    }

    public void onPartsReady(final DiyCarBuildEntity.DiyCarBuildItemEntity entity) {
        // Checks the files again after the downloader reports success, so the part-config request
        // starts only when every part is present.
        boolean result = DiyCarMainDialogDelegate.isPartsDownloaded(entity.parts);
        if (!result) {
            FxToast.showWithDuration(getActivity(), "资源下载失败，请稍后再试", 1);
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        } else {
            startPartLoad(entity);
        }
    }

    public void sendCar(DiyCarBuildEntity.DiyCarBuildItemEntity item) {
        // The build event is posted before the id check, so it fires even when nothing is sent.
        EventBus2.getDefault().post(DiyCarBuildEvent.create());
        if (item.getId() > 0) {
            GiftListInfo.GiftList diyGiftList = null;
            GiftParams params = new GiftParams((int) item.giftId, item.giftPrice, false, DiyCarMainDialogDelegate.getImageUrl(item.giftIcon));
            GiftSendEvent sendEvent = new GiftSendEvent(null, params, 1, false, UserSession.getUserId());
            // The default car (typeValue == 1) is sent with no custom gift list. Other cars copy
            // the current list entry and override its price, name, id, makeId and parts.
            if (item.typeValue != 1) {
                GiftListInfo.GiftList oldGiftList = GiftListManager.getInstance().getCurrentList();
                if (oldGiftList != null) {
                    // Works on a copy so that the shared current gift list is not modified. If
                    // there is no current list, giftList stays null and isCustomGift stays false.
                    diyGiftList = oldGiftList.copy();
                    diyGiftList.price = (int) item.giftPrice;
                    // Only custom cars replace the artwork. System cars keep the copied entry's
                    // images and get only the price and identity overrides.
                    if (item.enableCustom != 0) {
                        diyGiftList.image = DiyCarMainDialogDelegate.getImageUrl(item.giftIcon);
                        diyGiftList.imageTrans = DiyCarMainDialogDelegate.getImageUrl(item.giftIcon);
                        diyGiftList.mobileImage = DiyCarMainDialogDelegate.getImageUrl(item.giftIcon);
                    }
                    diyGiftList.name = item.giftName;
                    diyGiftList.id = (int) item.getId();
                    diyGiftList.makeId = item.makeId;
                    diyGiftList.diyCarPartEntities = item.parts;
                    sendEvent.isCustomGift = true;
                }
            }
            sendEvent.giftList = diyGiftList;
            sendEvent.giftTarget = giftTarget;
            // keepPanel is false, so the gift panel is not kept open after this send.
            sendEvent.keepPanel = false;
            EventBus2.getDefault().post(sendEvent);
        }
    }

    public void showCustomizeDialog(final DiyCarBuildEntity.DiyCarBuildItemEntity item) {
        // The dialog is kept in a field. Confirming sends the car with whatever parts are present;
        // declining starts the same download and rebuild flow as the reform button.
        confirmDialog = DialogUtils.showConfirmDialog(getActivity(), "", "部分定制组件异常，将以默认效果送出，是否继续？", "仍然送出", "前往改造", true, true, new DialogCallbacks.DialogClickListener() {
            @Override
            public void onOKClick(DialogInterface dialog) {
                // The dialog is dismissed only after the send events are posted.
                sendCar(item);
                dialog.dismiss();
            }

            @Override
            public void onCancelClick(DialogInterface dialog) {
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(getActivity()).setCancelable(true)
                            .setSize(DisplayUtils.getScreenWidth(getActivity()), DisplayUtils.dp2px(getActivity(), 428.5f))
                            .setCanceledOnTouchOutside(false);
                }
                loadingDialog.show();
                downloadResources(item);
            }
        });
    }

    public void startPartLoad(final DiyCarBuildEntity.DiyCarBuildItemEntity entity) {
        // A finishing or missing activity stops the rebuild chain here, before any request starts.
        if (getActivity() != null && !getActivity().isFinishing()) {
            loadPartConfigs(entity);
        }
    }

    /**
     * Total pending count from the most recent onCountReady. Both download listeners share it.
     * Progress is shown only while it is above 0, which avoids dividing by zero.
     */
    int downloadProgress;

    public void downloadAndSend(final DiyCarBuildEntity.DiyCarBuildItemEntity item, final List<DiyCarConfigEntity> partList) {
        // Same listener pattern as downloadResources, but every completion path ends in
        // hideAndSend instead of onPartsReady.
        DiyCarGiftDownloader.getInstance().addListener(new DiyCarGiftDownloader.DiyCarListener() {
            @Override
            public void onCountReady(final int countDownSize) {
                ThreadHelper.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        downloadProgress = countDownSize;
                        if (loadingDialog != null) {
                            loadingDialog.updateMessage("下载资源，0%");
                        }
                    }
                });
            }

            @Override
            public void onEmpty() {
                // Empty, all-done and last-item callbacks each call hideAndSend once and then
                // unregister, so the build event is posted once per run.
                hideAndSend(item, partList);
                DiyCarGiftDownloader.getInstance().removeListener(this);
            }

            @Override
            public void onAllDownloaded() {
                hideAndSend(item, partList);
                DiyCarGiftDownloader.getInstance().removeListener(this);
            }

            @Override
            public void onItemDownloaded(DiyCarDownEntity.CarDownItemInfo data, final int countDownSize) {
                if (countDownSize == 0) {
                    hideAndSend(item, partList);
                    DiyCarGiftDownloader.getInstance().removeListener(this);
                } else {
                    ThreadHelper.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (loadingDialog != null && downloadProgress > 0) {
                                float progress = ((downloadProgress - countDownSize) * 1000 / downloadProgress) * 1.0f / 10;
                                loadingDialog.updateMessage("下载资源，" + progress + "%");
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailed() {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                FxToast.showWithDuration(getActivity(), "资源下载失败，请稍后再试", 1);
                DiyCarGiftDownloader.getInstance().removeListener(this);
            }
        });
    }


    public void hideAndSend(DiyCarBuildEntity.DiyCarBuildItemEntity item, List<DiyCarConfigEntity> parts) {
        // Event code 2 carries the car, the filtered part list and the userInfo from the last load
        // as one Object array.
        EventBus2.getDefault().post(DiyCarBuildEvent.createWithData(2, new Object[]{item, parts, userInfo}));
        if (slideOutAnimator == null) {
            // The animators are built on first use, from the panel height measured at that time,
            // and are reused on later calls.
            slideOutAnimator = ObjectAnimator.ofFloat(panelView, View.TRANSLATION_Y, 0.0f, panelView.getMeasuredHeight());
            slideOutAnimator.setDuration(500);
            fadeOutAnimator = ObjectAnimator.ofFloat(rootView, View.ALPHA, 1.0f, 0.0f);
            fadeOutAnimator.setDuration(500);
        }
        slideOutAnimator.start();
        fadeOutAnimator.start();
    }

    public void showPanel() {
        if (slideInAnimator == null) {
            // Mirrors hideAndSend: it slides the panel up from its measured height and fades the
            // root view back to full opacity.
            slideInAnimator = ObjectAnimator.ofFloat(panelView, View.TRANSLATION_Y, panelView.getMeasuredHeight(), 0.0f);
            slideInAnimator.setDuration(500);
            fadeInAnimator = ObjectAnimator.ofFloat(rootView, View.ALPHA, 0.0f, 1.0f);
            fadeInAnimator.setDuration(500);
        }
        fadeInAnimator.start();
        slideInAnimator.start();
    }

    /**
     * A single view type. Both creation and binding go through DiyCarItemHolder, and the item
     * count is exactly diyCarList.size(), including any add entry.
     */
    public class DiyCarAdapter extends RecyclerView.Adapter {

        private DiyCarAdapter() {
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((DiyCarItemHolder) holder, position);
        }

        public DiyCarItemHolder createHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(ResourceIds.LayoutIds.diy_car_item, parent, false);
            return new DiyCarItemHolder(view);
        }

        public void bindHolder(DiyCarItemHolder holder, int position) {
            // The holder gets the position as well, because its click handler indexes diyCarList
            // with it.
            holder.bind(diyCarList.get(position), position);
        }

        @Override
        public int getItemCount() {
            return diyCarList.size();
        }
    }

    /**
     * Each holder keeps the entity and position it was last bound to. Its click handler uses them
     * to either scroll to the item or start a build.
     */
    public class DiyCarItemHolder extends RecyclerView.ViewHolder {
        public ImageView coverImage, addImage, stageImage;
        public View coverContainer, addContainer;
        public TextView nameText;
        public DiyCarBuildEntity.DiyCarBuildItemEntity entity;
        public int position;

        public DiyCarItemHolder(View itemView) {
            super(itemView);
            coverImage = (ImageView) itemView.findViewById(ResourceIds.IdRes.diy_car_item_cover);
            addImage = (ImageView) itemView.findViewById(ResourceIds.IdRes.diy_car_item_add_bg);
            coverContainer = itemView.findViewById(ResourceIds.IdRes.diy_car_item_cover_layout);
            addContainer = itemView.findViewById(ResourceIds.IdRes.diy_car_item_add_layout);
            stageImage = (ImageView) itemView.findViewById(ResourceIds.IdRes.diy_car_item_stage);
            nameText = (TextView) itemView.findViewById(ResourceIds.IdRes.diy_car_item_name);
            // The stage image is applied once per holder, not on every bind, because it never
            // depends on the item.
            SkinViewHelper.applyImage(DiyCarFragment.this.getContext(), "fa_live_room_diy_car_stage", stageImage);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping an off-center car scrolls it into the middle, which fires
                    // onItemSelected. Tapping the add entry starts a build from wherever the
                    // gallery is.
                    if (selectedIndex != position) {
                        DiyCarBuildEntity.DiyCarBuildItemEntity carItem = diyCarList.get(position);
                        if (carItem.isNew) {
                            startPartLoad(carItem);
                            return;
                        }
                        // Scroll ratio 0.3 is used for user taps, while the data load uses 0.0 for
                        // its jump to the target car.
                        galleryLayoutManager.setScrollRatio(0.3f);
                        recyclerView.smoothScrollToPosition(position);
                    } else if (entity != null && entity.isNew) {
                        startPartLoad(entity);
                    }
                }
            });
        }

        public void bind(DiyCarBuildEntity.DiyCarBuildItemEntity entity, int position) {
            this.entity = entity;
            // A null entity leaves the visibility from the previous bind in place, but the tag is
            // still cleared below.
            if (entity != null) {
                addContainer.setVisibility(View.GONE);
                coverContainer.setVisibility(View.GONE);
                // Only custom, non-placeholder cars show a cover image. The add entry and system
                // cars show the add background and the shortened name instead.
                if (!entity.isNew && entity.enableCustom != 0) {
                    String url = DiyCarMainDialogDelegate.getImageUrl(entity.giftIcon);
                    coverContainer.setVisibility(View.VISIBLE);
                    ImageLoader.with(coverImage.getContext()).placeholder(
                            DrawableCache.getInstance(coverImage.getContext()).getDrawable("fa_liveroom_diy_car_default_car")).load(url).into(coverImage);
                } else {
                    addContainer.setVisibility(View.VISIBLE);
                    SkinViewHelper.applyImage(DiyCarFragment.this.getContext(), "fa_live_room_diy_car_add_bg", addImage);
                    nameText.setText(StringUtils2.ellipsize(entity.giftName));
                }
                this.position = position;
            }
            // The tag is what the item transformer reads to decide whether to skip alpha fading.
            itemView.setTag(entity);
        }
    }

    /**
     * The loading page owns the load, error and empty states for the container. Its isEmpty and
     * requestData hooks are driven by diyCarList and the user-car list request.
     */
    public class DiyCarLoadDialog extends CommonLoadingPage {

        public DiyCarLoadDialog(Activity activity) {
            super(activity, true, false);
        }

        @Override
        public boolean isEmpty() {
            // An empty list, with not even a placeholder, shows the empty state.
            return diyCarList.size() <= 0;
        }

        @Override
        protected void requestData(boolean isRetry) {
            // Sends the user id, token and app id as headers and requests the user's cars for
            // bizId 2.
            HttpClientFactory.getInstance().newRequest().tag(getHostActivity().getClass())
                    .header(new BasicHeader("kgid", String.valueOf(UserSession.getKugouId())))
                    .header(new BasicHeader("token", UserSession.getToken()))
                    .header(new BasicHeader("appid", String.valueOf(AppFacade.getAppId())))
                    .apiPath(ApiPaths.LIST_USER_ROCKETS)
                    .url("https://api.example/revenue/specialGift/customRocket/query/listUserRockets")
                    .param("bizId", Integer.valueOf(2)).execute(new NetworkCallbacks.NetworkCallback<DiyCarBuildEntity>() {
                @Override
                public void onSuccess(BaseResponse response) {
                    handleResult((DiyCarBuildEntity) response);
                }

                public void handleResult(DiyCarBuildEntity result) {
                    if (!DisplayUtils.isActivityInvalid(DiyCarLoadDialog.this.getHostActivity())) {
                        // The list and userInfo are reset before the null checks, so a null result
                        // leaves the gallery empty rather than stale.
                        diyCarList.clear();
                        userInfo = null;
                        // pendingIndex points at a just-saved car and defaultIndex at the gift-bar
                        // default. Both start at a value that causes no scroll.
                        int pendingIndex = -1, defaultIndex = 0;
                        if (result != null) {
                            userInfo = result.userInfo;
                        }
                        if (result != null && result.makeList != null) {
                            boolean hasSystemType = false;
                            // Room for more cars adds a placeholder and enables sliding. A full
                            // quota shows only the server cars with sliding disabled.
                            if (result.maxMakeNum > result.makeList.size()) {
                                diyCarList.addAll(result.makeList);
                                for (int i = 0; i < result.makeList.size(); i++) {
                                    DiyCarBuildEntity.DiyCarBuildItemEntity item = result.makeList.get(i);
                                    if (item != null) {
                                        // The default car is pushed into the gift list manager,
                                        // refreshed and announced right away, so the gift bar
                                        // matches the server even before the gallery is shown.
                                        if (item.typeValue == 1) {
                                            DiyRocketGiftDefaultEntity entity = new DiyRocketGiftDefaultEntity();
                                            entity.aircraft = new DiyRocketGiftDefaultEntity.DiyCarGiftEntity();
                                            entity.aircraft.makeId = item.makeId;
                                            entity.aircraft.giftInfo = new DiyRocketGiftDefaultEntity.GiftInfo();
                                            entity.aircraft.giftInfo.giftIcon = DiyCarMainDialogDelegate.getImageUrl(item.giftIcon);
                                            entity.aircraft.giftInfo.giftId = item.giftId;
                                            entity.aircraft.giftInfo.giftPrice = item.giftPrice;
                                            entity.aircraft.giftInfo.giftName = item.giftName;
                                            entity.aircraft.partsList = item.parts;
                                            GiftListManager.getInstance().setDefaultDiyRocket(entity);
                                            GiftListManager.getInstance().refreshGiftList();
                                            GiftListManager.getInstance().refreshGiftPanel();
                                            EventBus2.getDefault().post(new DiyRocketGiftHolder(entity));
                                            updateSelection();
                                            // If several cars are marked default, the last one in
                                            // the list wins.
                                            defaultIndex = i;
                                        }
                                        // A match on the saved makeId overrides the default car as
                                        // the scroll target.
                                        if (!TextUtils.isEmpty(pendingMakeId) && pendingMakeId.equals(item.makeId)) {
                                            pendingIndex = i;
                                        }
                                        // Custom cars get their icon turned into a full URL in
                                        // place. Any other value marks a system car, which the
                                        // placeholder label leaves out.
                                        if (item.enableCustom == 1) {
                                            item.giftIcon = DiyCarMainDialogDelegate.getImageUrl(item.giftIcon);
                                        } else {
                                            hasSystemType = true;
                                        }
                                    }
                                }
                                // Must run after the loop has filled diyCarList, because
                                // createPlaceholder reads its size and the hasSystemType result.
                                DiyCarBuildEntity.DiyCarBuildItemEntity addEntity = createPlaceholder(hasSystemType, result.maxMakeNum);
                                diyCarList.add(addEntity);
                                galleryLayoutManager.setEnableSlide(true);
                            } else {
                                galleryLayoutManager.setEnableSlide(false);
                                diyCarList.addAll(result.makeList);
                                for (int i = 0; i < result.makeList.size(); i++) {
                                    DiyCarBuildEntity.DiyCarBuildItemEntity item = result.makeList.get(i);
                                    if (item != null) {
                                        if (item.typeValue == 1) {
                                            DiyRocketGiftDefaultEntity entity = new DiyRocketGiftDefaultEntity();
                                            entity.aircraft = new DiyRocketGiftDefaultEntity.DiyCarGiftEntity();
                                            entity.aircraft.makeId = item.makeId;
                                            entity.aircraft.giftInfo = new DiyRocketGiftDefaultEntity.GiftInfo();
                                            entity.aircraft.giftInfo.giftIcon = DiyCarMainDialogDelegate.getImageUrl(item.giftIcon);
                                            entity.aircraft.giftInfo.giftId = item.giftId;
                                            entity.aircraft.giftInfo.giftPrice = item.giftPrice;
                                            entity.aircraft.giftInfo.giftName = item.giftName;
                                            entity.aircraft.partsList = item.parts;
                                            GiftListManager.getInstance().setDefaultDiyRocket(entity);
                                            GiftListManager.getInstance().refreshGiftList();
                                            GiftListManager.getInstance().refreshGiftPanel();
                                            EventBus2.getDefault().post(new DiyRocketGiftHolder(entity));
                                            updateSelection();
                                            defaultIndex = i;
                                        }
                                        if (!TextUtils.isEmpty(pendingMakeId) && pendingMakeId.equals(item.makeId)) {
                                            pendingIndex = i;
                                        }
                                        if (item.enableCustom == 1) {
                                            item.giftIcon = DiyCarMainDialogDelegate.getImageUrl(item.giftIcon);
                                        }
                                    }
                                }
                                // With no placeholder, every car gets an indicator dot.
                                pageIndicator.setCount(adapter.getItemCount());
                            }
                        }
                        // Notify first so the adapter and the button state reflect the new list
                        // before the gallery scrolls.
                        adapter.notifyDataSetChanged();
                        updateSelection();
                        // With no pending save, the gallery scrolls to the default car. Position 0
                        // needs no scroll, because the gallery starts there.
                        if (pendingIndex < 0) {
                            pendingIndex = defaultIndex;
                        }
                        if (pendingIndex > 0) {
                            galleryLayoutManager.setScrollRatio(0.0f);
                            recyclerView.smoothScrollToPosition(pendingIndex);
                        }
                        // Marks the load as successful and stamps the current time.
                        setLoadResult(false, System.currentTimeMillis());
                    }
                }

                @Override
                public void onFail(Integer status, String msg) {
                    // Errors are reported to the page only while the host activity is alive. A
                    // network error goes through this same path with status −1.
                    if (!DisplayUtils.isActivityInvalid(DiyCarLoadDialog.this.getHostActivity()))
                        setLoadError(false, status, msg);
                }

                @Override
                public void onNetworkError() {
                    onFail(-1, "加载失败，请稍后重试");
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // Clearing it here, on success or failure, makes the scroll target apply to
                    // one reload only.
                    pendingMakeId = null;
                }
            });
        }
    }

    public void onEventMainThread(DiyRocketSaveEvent event) {
        // The refresh is forced, so the list reloads right away and handleResult can find and
        // scroll to this makeId.
        pendingMakeId = event.makeId;
        loadDialog.refresh(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Running animators are cancelled so they stop driving the panel and root views after
        // those views are detached.
        if (slideOutAnimator != null && slideOutAnimator.isRunning()) {
            slideOutAnimator.cancel();
        }
        if (fadeOutAnimator != null && fadeOutAnimator.isRunning()) {
            fadeOutAnimator.cancel();
        }
        if (slideInAnimator != null && slideInAnimator.isRunning()) {
            slideInAnimator.cancel();
        }
        if (fadeInAnimator != null && fadeInAnimator.isRunning()) {
            fadeInAnimator.cancel();
        }
    }

    /**
     * Builds a JSON body with the car's ids plus client and device fields. An empty serialization
     * result or a null entity aborts with a toast before anything is sent.
     */
    private void setDefaultCar(final DiyCarBuildEntity.DiyCarBuildItemEntity item, final long giftId, final String makeId) {
        JSONObject jSONObject = new JSONObject();
        StringEntity stringEntity = null;
        String jsonString = null;
        try {
            jSONObject.put("giftId", giftId);
            jSONObject.put("makeId", makeId);
            jSONObject.put("std_plat", AppFacade.getClientType());
            jSONObject.put("std_kid", UserSession.getKugouId());
            jSONObject.put("std_rid", RoomStateHelper.getOnlineCount());
            jSONObject.put("version", AppFacade.getVersionCode());
            jSONObject.put("appid", AppFacade.getAppId());
            jSONObject.put("ssad", AppFacade.getDeviceMid());
            jSONObject.put("android_id", AppFacade.getAndroidId());
            jSONObject.put("channel", AppFacade.getChannelId());
            jSONObject.put("std_dev", AppFacade.getFxDeviceId());
            // A fresh session id is generated for each call and sent as the idempotent field.
            jSONObject.put("idempotent", MD5Utils.generateSessionId(getClass()));
            jSONObject.put("bizId", 2);
            jsonString = jSONObject.toString();
            stringEntity = new StringEntity(jsonString, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This path dismisses the setting dialog itself, because no request callback will run to
        // do it.
        if (TextUtils.isEmpty(jsonString) || stringEntity == null) {
            FxToast.show(getActivity(), "设置失败");
            if (settingDialog != null) {
                settingDialog.dismiss();
            }
            return;
        }
        // The JSON body is posted with the user id, token and the app-id constant as headers.
        HttpClientFactory.getInstance().newRequest()
                .contentType("application/json")
                .header(new BasicHeader("kgid", String.valueOf(UserSession.getKugouId())))
                .header(new BasicHeader("appId", String.valueOf(AppConstants2.APP_ID)))
                .header(new BasicHeader("token", UserSession.getToken()))
                .tag(getActivity().getClass()).body(stringEntity)
                .apiPath(ApiPaths.SET_DEFAULT).url("https://api.example/revenue/specialGift/customRocket/handle/setDefault")
                .execute(new NetworkCallbacks.RequestCallback2() {
                    @Override
                    public void onSuccess(String result) {
                        // Clears the default flag on every loaded car before setting it on the
                        // chosen one, so at most one car in diyCarList is marked default
                        // afterwards.
                        for (DiyCarBuildEntity.DiyCarBuildItemEntity entity : diyCarList) {
                            if (entity != null) {
                                entity.typeValue = 0;
                            }
                        }
                        item.typeValue = 1;
                        DiyRocketGiftDefaultEntity entity = new DiyRocketGiftDefaultEntity();
                        entity.aircraft = new DiyRocketGiftDefaultEntity.DiyCarGiftEntity();
                        entity.aircraft.makeId = item.makeId;
                        entity.aircraft.giftInfo = new DiyRocketGiftDefaultEntity.GiftInfo();
                        entity.aircraft.giftInfo.giftIcon = DiyCarMainDialogDelegate.getImageUrl(item.giftIcon);
                        entity.aircraft.giftInfo.giftId = item.giftId;
                        entity.aircraft.giftInfo.giftPrice = item.giftPrice;
                        entity.aircraft.giftInfo.giftName = item.giftName;
                        entity.aircraft.partsList = item.parts;
                        // Performs the same gift-list update as the list load, so the gift bar
                        // switches to this car without waiting for a reload.
                        GiftListManager.getInstance().setDefaultDiyRocket(entity);
                        GiftListManager.getInstance().refreshGiftList();
                        GiftListManager.getInstance().refreshGiftPanel();
                        EventBus2.getDefault().post(new DiyRocketGiftHolder(entity));
                        updateSelection();
                        // Cars with source 1 also trigger a forced reload of the whole list after
                        // the local update.
                        if (item.source == 1) {
                            loadDialog.refresh(true);
                        }
                        FxToast.show(getActivity(), "已设为礼物栏默认");
                    }

                    @Override
                    public void onFail(Integer status, String msg) {
                        FxToast.show(getActivity(), TextUtils.isEmpty(msg) ? "设置失败" : msg);
                    }

                    @Override
                    public void onNetworkError() {
                        onFail(-1, "网络异常");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // The setting dialog is dismissed here, on success, failure and network
                        // error alike.
                        if (settingDialog != null) {
                            settingDialog.dismiss();
                        }
                    }
                });
    }
}
