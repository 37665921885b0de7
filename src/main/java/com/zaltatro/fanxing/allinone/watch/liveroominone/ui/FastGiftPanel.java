package com.zaltatro.fanxing.allinone.watch.liveroominone.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.user.AdapterFacade;
import com.zaltatro.fanxing.allinone.common.base.AppContext;
import com.zaltatro.fanxing.allinone.common.base.BaseActivityPresenter;
import com.zaltatro.fanxing.allinone.common.constant.AppConfig2;
import com.zaltatro.fanxing.allinone.common.constant.FAConstantKey;
import com.zaltatro.fanxing.allinone.common.eventbus.EventBus2;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.user.event.LoginStateEvent;
import com.zaltatro.fanxing.allinone.common.utils.ConfirmDialogs;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils;
import com.zaltatro.fanxing.allinone.common.utils.NumberFormatUtils;
import com.zaltatro.fanxing.allinone.common.utils.SpUtils;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.GiftListInfo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.GiftSendRequest;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.contract.RoomMenuView;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.FastGiftEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.LiveRoomContinuousClickEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.MallGiftLoadFinishEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.SyncGiftEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.gift.GiftListManager;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveStatHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.LiveViewerBaseUi;
import com.zaltatro.fanxing.enterproxy.LiveRoomType;

import java.util.HashMap;
import java.util.Map;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import com.zaltatro.fanxing.allinone.base.famultitask.timer.FaCountDownTimer;
import com.zaltatro.fanxing.allinone.common.base.AppActivities;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.network.http.FxUrlKeys;
import com.zaltatro.fanxing.allinone.common.network.http.HttpConfigManager;
import com.zaltatro.fanxing.allinone.res.ResIds;
import com.zaltatro.fanxing.allinone.sdk.main.browser.WebDialogParams;
import com.zaltatro.fanxing.allinone.watch.browser.event.GetCommonWebUrlEvent;
import com.zaltatro.fanxing.allinone.watch.common.musicbar.GiftGuideManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.RestrictGiftCountDownHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.RestrictSmallGiftHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.RestrictSmallGiftHelper.FirstMeeetEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaManager;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoomHelper;
import java.lang.ref.WeakReference;

/**
 * 快捷送礼按钮
 */
public class FastGiftPanel extends LiveViewerBaseUi implements View.OnClickListener, RoomMenuView {

    private View giftContainer;
    private ImageView giftIcon;
    private TextView giftCountView;

    /** 快捷送礼引导登录View **/
    private FastGiftGuideLoginView loginGuideView;

    private FastGiftEvent fastGift;
    private boolean needNotify;
    private GiftListManager giftListCache;
    private boolean animating;

    private CheckBox notifyCheckBox;
    /** 提示框中复选框的选中状态 **/
    private boolean notifyChecked = true;

    /**
     * Shared by every fade, so animating stays true from start to end of each run.
     */
    private AnimatorListenerAdapter animatorListener = new AnimatorListenerAdapter() {

        @Override
        public void onAnimationStart(Animator animation) {
            animating = true;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            animating = false;
        }
    };

    /**
     * 显示快捷送礼提示的dialog
     */
    private Dialog confirmDialog;

    public FastGiftPanel(Activity context, ViewerHelper helper) {
        super(context, helper);
        giftListCache = GiftListManager.getInstance();
    }

    @Override
    public void bindView(View containerView) {
        super.bindView(containerView);
        giftContainer = containerView.findViewById(R.id.fastGiftContainer);
        giftIcon = (ImageView) containerView.findViewById(R.id.fastGiftIcon);
        giftCountView = (TextView) containerView.findViewById(R.id.fastGiftCount);
        giftContainer.setOnClickListener(this);

        loginGuideView = (FastGiftGuideLoginView) containerView.findViewById(R.id.fastGiftLoginGuide);
        loginGuideView.setOnClickListener(this);

        // Starts transparent so the first refresh for a logged-in user fades the button in.
        giftContainer.setAlpha(0f);
        // 未登录，展示快捷送礼引导登录
        if (!AdapterFacade.isVip()) {
            loginGuideView.setGuideVisibility(View.VISIBLE);
            giftContainer.setVisibility(View.GONE);
            rootLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示快捷送礼提示
     */
    private void showTipDialog() {
        if (LiveRoomConfig.getLiveRoomType() == LiveRoomType.MOBILE) {
            Statistics.onEvent(getContext(), FAStatisticsKey.fx_mobile_live_room_fast_btn_show_tip.getKey());
        } else {
            Statistics.onEvent(getContext(), FAStatisticsKey.fx_live_room_show_quicksendgift_tips.getKey());
        }
        // The dialog is built once and reused. The checkbox is restored from notifyChecked before
        // each reshow.
        if (confirmDialog == null) {
            View contentView = LayoutInflater.from(getContext()).inflate(R.layout.fastGiftTipDialog, null, false);
            confirmDialog = DialogUtils.createConfirmDialog(getContext(), contentView, R.id.tipOkButton, R.id.tipCancelButton, new ConfirmDialogs.DialogClickListener() {

                @Override
                public void onCancelClick(DialogInterface dialogInterface) {
                    dialogInterface.dismiss();
                }

                @Override
                public void onOKClick(DialogInterface dialogInterface) {
                    dialogInterface.dismiss();
                    // A checked box means "don't ask again", so needNotify is its inverse.
                    // notifyChecked keeps the box state so it can be restored the next time the
                    // dialog opens.
                    needNotify = !notifyCheckBox.isChecked();
                    notifyChecked = notifyCheckBox.isChecked();
                    if (fastGift == null) {
                        fastGift = createDefaultFastGift();
                    }
                    if (fastGift != null && fastGift.gift != null) {
                        if (fastGift.gift.isAlbum) {
                            // Album gifts go under their own key and leave the normal entry in
                            // place, so restoreFastGift can fall back to it.
                            saveObject("fx_live_room_special_fast_gift" + AdapterFacade.getRoomId(), fastGift);
                        } else {
                            // A normal gift clears both keys before saving, so a stale album entry
                            // cannot win over it in restoreFastGift.
                            removeCache("fx_live_room_special_fast_gift" + AdapterFacade.getRoomId());
                            removeCache("fx_live_room_normal_fast_gift" + AdapterFacade.getRoomId());
                            saveObject("fx_live_room_normal_fast_gift" + AdapterFacade.getRoomId(), fastGift);
                        }
                        // The flag is stored per room id, so each room asks independently.
                        SpUtils.put(getContext(), "need_notify" + AdapterFacade.getRoomId(), needNotify);
                        EventBus2.getDefault().post(fastGift);
                    }
                }
            });
            if (confirmDialog != null) {
                // Outside touches don't close it, so the choice only comes from OK or Cancel.
                confirmDialog.setCanceledOnTouchOutside(false);
            }
        } else {
            notifyCheckBox.setChecked(notifyChecked);
            confirmDialog.show();
        }
        ImageView giftBtn = (ImageView) confirmDialog.findViewById(R.id.tipGiftIcon);
        TextView totalGiftCount = (TextView) confirmDialog.findViewById(R.id.tipGiftCount);
        TextView totalPrice = (TextView) confirmDialog.findViewById(R.id.tipGiftPrice);
        // Fetched after creation so the OK handler and later reshows can read the box.
        notifyCheckBox = (CheckBox) confirmDialog.findViewById(R.id.tipNotifyCheckBox);
        if (fastGift != null && fastGift.gift != null) {
            // The {size} placeholder becomes 64. This rewrites the stored URL in place.
            if (fastGift.gift.imageUrl != null && fastGift.gift.imageUrl.contains("{size}")) {
                fastGift.gift.imageUrl = fastGift.gift.imageUrl.replace("{size}", "" + 64);
            }
            ImageLoader.with(getContext()).load(fastGift.gift.imageUrl).into(giftBtn);
            totalGiftCount.setText("x" + fastGift.count);
            // Total shown is price times count, truncated to int. For example, 10 × 5 shows 50.
            totalPrice.setText((int) (fastGift.gift.price * fastGift.count) + "");
        } else {
            // With no shortcut yet, the preview shows gift 1 ×5, matching createDefaultFastGift.
            // If that gift is not loaded, the preview stays unfilled.
            GiftListInfo.GiftList giftList = giftListCache.getGift(1);
            if (giftList == null) {
                return;
            }
            if (giftList.imageTrans != null && giftList.imageTrans.contains("{size}")) {
                giftList.imageTrans = giftList.imageTrans.replace("{size}", "" + 64);
            }
            ImageLoader.with(getContext()).load(giftList.imageTrans).into(giftBtn);
            totalGiftCount.setText("x5");
            totalPrice.setText(giftList.price * 5 + "");
        }
    }

    public void refresh() {
        if (!AdapterFacade.isVip()) {
            // 显示快捷送礼引导登录
            if (loginGuideView != null) {
                loginGuideView.setGuideVisibility(View.VISIBLE);
            }

            // 隐藏快捷礼物按钮
            if (giftContainer != null) {
                giftContainer.setVisibility(View.GONE);
                giftContainer.setAlpha(0f);
            }

            if (rootLayout != null) {
                rootLayout.setVisibility(View.VISIBLE);
            }
            return;
        }

        // 隐藏快捷送礼引导登录
        if (loginGuideView != null) {
            loginGuideView.setGuideVisibility(View.GONE);
        }

        // Fades in only once. Alpha starts at 0 from bindView, and the animating flag stops a
        // second animator from starting mid-fade.
        if (!animating && giftContainer != null && giftContainer.getAlpha() < 1f) {
            giftContainer.setVisibility(View.VISIBLE);
            rootLayout.setVisibility(View.VISIBLE);
            animateAlpha(giftContainer, 0f, 1f, animatorListener);
        }
    }

    private void animateAlpha(View view, float start, float end, AnimatorListenerAdapter listenerAdapter) {
        // The value list is start, end, end, so the target alpha is reached halfway through the
        // interpolated progress and then held. With the t² accelerate curve, 0.5 is reached at
        // t≈0.71, about 212 ms into the 300 ms run.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", start, end, end);
        alpha.setDuration(300L);
        alpha.setInterpolator(new AccelerateInterpolator());
        if (listenerAdapter != null) {
            alpha.addListener(listenerAdapter);
        }
        alpha.start();
    }

    public void updateGift(long count, int giftId, String imageUrl, boolean albumGift) {
        if (imageUrl != null && imageUrl.contains("{size}")) {
            imageUrl = imageUrl.replace("{size}", "" + 64);
        }
        giftCountView.setText("\u00d7" + NumberFormatUtils.format((int) count));
        ImageLoader.with(getContext()).load(imageUrl).into(giftIcon);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == ResIds.IdRes.first_charge_icon) {
            // The flag is cleared before hiding, so updateFirstChargeVisible will not bring the
            // entrance back.
            firstChargeManager.setShowFirstChargeEntrance(false);
            hideFirstChargeEntrance();
            String firstChargeUrl = HttpConfigManager.getInstance().getUrl(FxUrlKeys.firstCharge);
            // A fixed page is used when the configured first-charge URL is empty.
            if (TextUtils.isEmpty(firstChargeUrl)) {
                firstChargeUrl = "https://m.live.example/cterm/recharge_weekly_acts/m/views/index.html/First";
            }
            AppActivities.startWebActivity(getContext(), firstChargeUrl);
            Statistics.onEvent(getContext(), FAStatisticsKey.fx_quick_button_first_charge_click.getKey());
        } else if (viewId == ResIds.IdRes.restrict_gift_layout) {
            if (LiveRoomConfig.shouldSendPendantClickMessage()) {
                sendMessage(obtainMessage(456, false));
            }
            if (currentGiftEntity != null) {
                Statistics.onEvent(getContext(), "fx_littlegift_entry_click",
                        String.valueOf(currentGiftEntity.giftId),
                        String.valueOf(RestrictGiftCountDownHelper.getInstance().getRemainTime()),
                        RestrictSmallGiftHelper.getStatisticsSource());
            }
            // The web dialog is opened in a posted runnable, so it runs after this click handler
            // returns.
            rootView.post(new Runnable() {
                @Override
                public void run() {
                    WebDialogParams params = WebDialogParams.getDefaultParams(getActivity(), false);
                    params.display = 1;
                    String url = AppConfig2.getRestrictSmallGiftUrl();
                    // A fixed half-height page is used when the configured URL is empty.
                    if (TextUtils.isEmpty(url)) {
                        Logger.d("less_coins_gift", "FirstChargePandentDelegate: onClick: url为空");
                        url = "https://m.live.example/cterm/recharge_trial/m/views/small.html?overlay=0&type=half&gravity=bottom&width=100&height=90&destroy=1";
                    }
                    Logger.d("less_coins_gift", "FirstChargePandentDelegate: onClick: url=" + url);
                    EventBus2.getDefault().post(new GetCommonWebUrlEvent(url, params));
                }
            });
        }
        if (viewId == ResIds.IdRes.first_charge_icon || viewId == ResIds.IdRes.restrict_gift_layout) {
            return;
        }

        // The login guide only starts login and logs its own event. It skips the gift click
        // statistics below.
        if (view.getId() == R.id.fastGiftLoginGuide) {
            // 登录
            AppContext.startLogin(getContext(), 0, 1);

            Map<String, String> params = new HashMap<>();
            params.put("aid", String.valueOf(LiveRoomConfig.getAccountId()));
            params.put("rid", String.valueOf(LiveRoomConfig.getRoomId()));
            int dialogStyle = AppConfig2.getInt(FAConstantKey.fx_live_room_fast_gift_guide_login_anim);
            Statistics.onEvent(getContext(), FAStatisticsKey.fx_gift_guide_login_dialog.getKey(), null, null, String.valueOf(dialogStyle), params);
            return;
        }
        if (LiveRoomConfig.getLiveRoomType() == LiveRoomType.MOBILE) {
            Statistics.onEvent(getContext(), FAStatisticsKey.fx_mobile_live_room_fast_btn_click.getKey());
        } else {
            String msg = "";
            if (fastGift != null && fastGift.gift != null) {
                msg = String.valueOf(fastGift.gift.giftId);
            }
            Statistics.onEvent(getContext(), FAStatisticsKey.fx_click_live_room_quicksendgiftbtn.getKey(), msg, "", LiveStatHelper.getStatisticsSource());
        }
        if (AdapterFacade.isVip()) {
            // Without a shortcut the dialog always opens, and confirming it builds the default
            // gift. With one, the dialog opens only while needNotify is set, otherwise the gift is
            // posted directly.
            if (fastGift != null) {
                if (needNotify) {
                    showTipDialog();
                } else {
                    EventBus2.getDefault().post(fastGift);
                }
            } else {
                showTipDialog();
            }
        } else {
            getViewerHelper().requestLogin();
        }

    }

    public void onEventMainThread(SyncGiftEvent event) {
        if (event == null) {
            return;
        }
        // Events with this gift id or this type never change the shortcut gift.
        if (event.gift != null && event.gift.giftId != 100000000 && event.type != 10) {
            // 过滤指定礼物和类型，去掉与上次选中礼物相同的
            if (fastGift != null && fastGift.gift != null && event.gift.giftId == fastGift.gift.giftId && event.count == fastGift.count && event.gift.sendType == fastGift.gift.sendType && event.gift.isLuxury == fastGift.gift.isLuxury) {
                return;
            }
            // Only the viewer's own sends update the shortcut. An event with no sender counts as
            // the viewer's own. Mobile rooms compare against the mobile account id.
            boolean notSelf = false;
            if (event.sender != null) {
                if (LiveRoomConfig.getLiveRoomType() == LiveRoomType.MOBILE) {
                    notSelf = event.sender.getUserId() != LiveRoomConfig.getMobileAccountId();
                } else {
                    notSelf = event.sender.getUserId() != LiveRoomConfig.getAccountId();
                }
            }
            if (event.sender != null && notSelf) {
                return;
            }
            if (event.gift.isLuxury) {
                return;
            }

            // The first sync uses the default gift rather than the event's gift. After that, the
            // existing object is updated in place.
            if (fastGift == null) {
                fastGift = createDefaultFastGift();
            } else {
                fastGift.sender = null;
                fastGift.gift = event.gift;
                fastGift.count = event.count;
                fastGift.extra = event.extra;
                fastGift.roomId = AdapterFacade.getRoomId();
                fastGift.albumGift = event.albumGift;
            }
            // 只缓存普通和专辑礼物
            if (event.gift.isAlbum) {
                // 专辑礼物和普通礼物缓存分开
                saveObject("fx_live_room_special_fast_gift" + AdapterFacade.getRoomId(), fastGift);
            } else {
                removeCache("fx_live_room_special_fast_gift" + AdapterFacade.getRoomId());
                removeCache("fx_live_room_normal_fast_gift" + AdapterFacade.getRoomId());
                saveObject("fx_live_room_normal_fast_gift" + AdapterFacade.getRoomId(), fastGift);
            }

            int giftId = event.gift.giftId;
            // The icon is refreshed only when the gift is in the loaded list, and it uses that
            // list's image rather than the event's URL.
            GiftListInfo.GiftList denseGift = giftListCache.getGift(giftId);
            if (denseGift != null) {
                updateGift(event.count, giftId, denseGift.imageTrans, event.albumGift);
            }
        }
    }

    @Override
    public void onEventMainThread(LoginStateEvent event) {
        if (event == null) {
            return;
        }

        // Any status other than 257 is treated as logged out: the login guide is shown and the
        // gift button is hidden.
        if (event.status != 257) {
            // 显示快捷送礼引导登录
            if (loginGuideView != null) {
                loginGuideView.setGuideVisibility(View.VISIBLE);
            }

            // 隐藏快捷礼物按钮
            if (giftContainer != null) {
                giftContainer.setVisibility(View.GONE);
            }

            if (rootLayout != null) {
                rootLayout.setVisibility(View.VISIBLE);
            }
            return;
        }

        // 隐藏快捷送礼引导登录
        if (loginGuideView != null) {
            loginGuideView.setGuideVisibility(View.GONE);
        }

        // Defaults to true, so the tip dialog appears until the user opts out for this room.
        needNotify = (boolean) SpUtils.get(getContext(), "need_notify" + AdapterFacade.getRoomId(), true);

        restoreFastGift();
        // With nothing cached, the default is gift 1 ×5. A cached gift missing from the list is
        // also replaced by that default.
        if (fastGift == null) {
            GiftListInfo.GiftList denseGift = giftListCache.getGift(1);
            if (denseGift != null) {
                fastGift = createDefaultFastGift();
                updateGift(5, denseGift.id, denseGift.imageTrans, false);
            }
        } else if (fastGift.gift != null) {
            int giftId = fastGift.gift.giftId;
            GiftListInfo.GiftList denseGift = giftListCache.getGift(giftId);
            if (denseGift == null) {
                denseGift = giftListCache.getGift(1);
                fastGift = createDefaultFastGift();
            }
            if (denseGift != null && fastGift != null) {
                updateGift(fastGift.count, denseGift.id, denseGift.imageTrans, fastGift.albumGift);
            }
        }
        // Runs last so the button fades in only after the icon and count are set.
        refresh();
    }

    /**
     * 礼物请求成功
     */
    public void onEventMainThread(MallGiftLoadFinishEvent event) {
        if (AdapterFacade.isVip()) {
            needNotify = (boolean) SpUtils.get(getContext(), "need_notify" + AdapterFacade.getRoomId(), true);

            restoreFastGift();
            // This path also replaces a cached entry whose gift is null, which the login handler
            // does not.
            if (fastGift == null || fastGift.gift == null) {
                GiftListInfo.GiftList denseGift = giftListCache.getGift(1);
                if (denseGift != null) {
                    fastGift = createDefaultFastGift();
                    updateGift(5, denseGift.id, denseGift.imageTrans, false);
                }
            } else {
                int giftId = fastGift.gift.giftId;
                GiftListInfo.GiftList denseGift = giftListCache.getGift(giftId);
                if (denseGift == null) {
                    denseGift = giftListCache.getGift(1);
                    fastGift = createDefaultFastGift();
                }
                if (denseGift != null && fastGift != null) {
                    updateGift(fastGift.count, denseGift.id, denseGift.imageTrans, fastGift.albumGift);
                }
            }
        } else {
            // Logged-out viewers see the default icon, but fastGift is left as it is.
            GiftListInfo.GiftList denseGift = giftListCache.getGift(1);
            if (denseGift != null) {
                updateGift(5, denseGift.id, denseGift.imageTrans, false);
            }
        }
        refresh();
    }

    /**
     * 恢复本地缓存
     */
    private void restoreFastGift() {
        // The album key is read first. The normal key is used when there is no album entry, or
        // when the album gift is no longer in the gift list. The result can still be null if
        // neither key is stored.
        fastGift = loadObject("fx_live_room_special_fast_gift" + AdapterFacade.getRoomId(), FastGiftEvent.class);
        if (fastGift == null) {
            fastGift = loadObject("fx_live_room_normal_fast_gift" + AdapterFacade.getRoomId(), FastGiftEvent.class);
        } else {
            if (fastGift.gift != null && null == giftListCache.getGift(fastGift.gift.giftId)) {
                fastGift = loadObject("fx_live_room_normal_fast_gift" + AdapterFacade.getRoomId(), FastGiftEvent.class);
            }
        }
    }

    /**
     * 用默认礼物封装快捷送礼数据
     */
    private FastGiftEvent createDefaultFastGift() {
        // Returns null until gift 1 is in the list. The default is always 5 of that gift with no
        // sender.
        FastGiftEvent defaultGift = null;
        GiftListInfo.GiftList giftInfo = giftListCache.getGift(1);
        if (giftInfo != null) {
            GiftSendRequest product = new GiftSendRequest(giftInfo.id, giftInfo.price, false, giftInfo.imageTrans);
            product.isAlbum = giftInfo.isAlbum == 1;
            product.isPk = giftInfo.isPk == 1;
            defaultGift = new FastGiftEvent(null, product, 5, false, AdapterFacade.getRoomId());
        }
        return defaultGift;
    }

    /**
     * 连接连击触发下次不再提示
     */
    public void onEventMainThread(LiveRoomContinuousClickEvent event) {
        if (event == null) {
            return;
        }

        // A combo click turns off the tip for this room for logged-in users.
        if (AdapterFacade.isVip()) {
            needNotify = false;
            SpUtils.put(getContext(), "need_notify" + AdapterFacade.getRoomId(), needNotify);
        }
    }

    /**
     * 本地缓存 FastGiftEvent
     */
    public void saveObject(String cacheKey, Object object) {
        // A null object is ignored, so any value already stored under the key stays.
        if (object != null) {
            String json = new Gson().toJson(object);
            SpUtils.put(getContext(), cacheKey, json);
        }
    }

    /**
     * 读取本地FastGiftEvent缓存
     */
    public <T> T loadObject(String cacheKey, Class<T> cls) {
        T result = null;

        try {
            // A missing key reads as an empty string, which Gson turns into null. Parse failures
            // are caught and also yield null.
            String json = (String) SpUtils.get(getContext(), cacheKey, "");
            Gson gson = new Gson();
            result = gson.fromJson(json, cls);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public void removeCache(String cacheKey) {
        // Empty keys are ignored.
        if (!TextUtils.isEmpty(cacheKey)) {
            SpUtils.remove(getContext(), cacheKey);
        }
    }

    @Override
    protected View getContentView() {
        return giftContainer;
    }

    @Override
    public void refreshMenu() {
    }

    @Override
    public void onStop() {
        // Dismissed here so the dialog is not left showing after the screen stops.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        super.onStop();
        stopIconAnimation();
        cancelTimer();
        restrictGiftHelper.stopPolling();
    }

    @Override
    public void resetMenu() {

    }

    @Override
    public void resetView() {
        giftContainer.setVisibility(View.GONE);
        giftCountView.setText("");
        giftIcon.setImageDrawable(null);
        giftContainer.setAlpha(0f);
        loginGuideView.setGuideVisibility(View.GONE);
        // The guide's click listener is cleared here and set again only in bindView.
        loginGuideView.setOnClickListener(null);
        if (notifyCheckBox != null) {
            notifyCheckBox.setChecked(notifyChecked);
        }
    }

    @Override
    public BaseActivityPresenter getDelegate() {
        return this;
    }

    private GiftGuideManager firstChargeManager;
    private RestrictSmallGiftHelper restrictGiftHelper;
    private PendantListener listener;
    private boolean timerRunning;
    private FirstMeeetEntity currentGiftEntity;
    private FaCountDownTimer countDownTimer;

    private View timerLayout;
    private TextView countdownText;
    private ImageView firstChargeIcon;
    private View giftView;
    private ImageView giftImage;
    private TextView limitPriceText;
    private TextView originalPriceText;

    public FastGiftPanel(Activity activity, MediaManager mediaManager) {
        super(activity, mediaManager);
        this.firstChargeManager = GiftGuideManager.getInstance();
        this.restrictGiftHelper = new RestrictSmallGiftHelper();
    }

    public void setListener(PendantListener listener) {
        this.listener = listener;
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        // The panel starts GONE (8) until show() or updateVisible() decides what to display.
        rootView.setVisibility(8);
        bindViews();
    }

    private void bindViews() {
        firstChargeIcon = (ImageView) rootView.findViewById(ResIds.IdRes.first_charge_icon);
        firstChargeIcon.setVisibility(8);
        firstChargeIcon.setOnClickListener(this);

        giftView = rootView.findViewById(ResIds.IdRes.restrict_gift_layout);
        giftView.setVisibility(8);
        giftView.setOnClickListener(this);

        giftImage = (ImageView) rootView.findViewById(ResIds.IdRes.restrict_gift_image);
        limitPriceText = (TextView) rootView.findViewById(ResIds.IdRes.restrict_gift_limit_price);
        originalPriceText = (TextView) rootView.findViewById(ResIds.IdRes.restrict_gift_original_price);
        // strike through the original price
        originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        timerLayout = rootView.findViewById(ResIds.IdRes.restrict_gift_timer_layout);
        countdownText = (TextView) rootView.findViewById(ResIds.IdRes.restrict_gift_countdown);
    }

    public void hidePendant() {
        rootView.setVisibility(8);
    }

    public void show() {
        if (RoomHelper.shouldHidePendant()) {
            rootView.setVisibility(8);
            Logger.d("less_coins_gift", "FirstChargePandentDelegate: show: return 1");
            return;
        }
        // The panel is hidden only when both the restricted gift and first charge are disabled.
        if (!AppConfig2.isRestrictSmallGiftEnabled()) {
            if (!AppConfig2.isFirstChargeEnabled()) {
                rootView.setVisibility(8);
                Logger.d("less_coins_gift", "FirstChargePandentDelegate: show: return 2");
                return;
            }
        }
        rootView.setVisibility(0);
        // Host rooms and logged-out users always get the first-charge entrance, never the
        // restricted-gift pendant.
        if (LiveRoomConfig.isHostLiveRoom() || !AdapterFacade.isLogin()) {
            Logger.d("less_coins_gift", "FirstChargePandentDelegate: show: 示例live或未登录");
            showFirstChargeEntrance();
            return;
        }
        if (AppConfig2.isRestrictSmallGiftEnabled()) {
            Logger.d("less_coins_gift", "FirstChargePandentDelegate: show: 0.1元限时礼物挂件");
            this.restrictGiftHelper.startPolling(new RestrictSmallGiftHelper.FirstMeetCallback() {
                @Override
                public void onSuccess(FirstMeeetEntity entity) {
                    if (entity == null) return;
                    // A user who has recharged, or a response saying not to show the pendant,
                    // hides the whole panel, stops polling, clears the held entity and notifies
                    // the listener.
                    if (!entity.everRecharge) {
                        if (entity.showPendant) {
                            // Only the first successful poll builds the pendant, starts the
                            // countdown and sends the show statistic. Later polls only refresh the
                            // UI when the picture, cost or price changed.
                            if (currentGiftEntity == null) {
                                currentGiftEntity = entity;
                                // The shared countdown helper is given this entity's countdown
                                // before its remaining time is read.
                                RestrictGiftCountDownHelper.getInstance().setCountDown(entity.countDown);
                                int remainTime = RestrictGiftCountDownHelper.getInstance().getRemainTime();
                                // A positive countdown with no time left means the timed offer has
                                // ended. Polling stops and the first-charge entrance is shown
                                // instead. A countdown of zero or less means the pendant stays
                                // with no timer.
                                if (entity.countDown > 0 && remainTime <= 0) {
                                    Logger.d("less_coins_gift", "FirstChargePandentDelegate: onSuccess: 挂件倒计时结束，显示1元送豪礼");
                                    restrictGiftHelper.stopPolling();
                                    showFirstChargeEntrance();
                                    return;
                                }
                                giftView.setVisibility(0);
                                firstChargeIcon.setVisibility(8);
                                updateGiftUi(currentGiftEntity);
                                if (entity.countDown <= 0) {
                                    Logger.d("less_coins_gift", "FirstChargePandentDelegate: onSuccess: 挂件常驻");
                                    hideTimerLayout();
                                } else {
                                    Logger.d("less_coins_gift", "FirstChargePandentDelegate: onSuccess: 挂件倒计时开始");
                                    startTimer(remainTime);
                                }
                                Statistics.onEvent(getContext(), "fx_littlegift_entry_show",
                                        String.valueOf(entity.giftId), "",
                                        RestrictSmallGiftHelper.getStatisticsSource());
                            } else {
                                updateGiftFromPoll(entity);
                                // The old entity must still be held while updateGiftFromPoll runs,
                                // because it compares the new poll against it. Assigning first
                                // would make every comparison equal, and the picture and prices
                                // would never refresh.
                                currentGiftEntity = entity;
                            }
                        } else {
                            Logger.d("less_coins_gift", "FirstChargePandentDelegate: onSuccess: 隐藏0.1元限时礼物挂件");
                            // Passes the negation of everRecharge, which is false on this branch,
                            // to the guide manager.
                            firstChargeManager.setNeverRecharged(!entity.everRecharge);
                            restrictGiftHelper.stopPolling();
                            currentGiftEntity = null;
                            rootView.setVisibility(8);
                            if (listener != null) {
                                listener.onPendantHidden();
                            }
                        }
                    } else {
                        Logger.d("less_coins_gift", "FirstChargePandentDelegate: onSuccess: 隐藏0.1元限时礼物挂件");
                        firstChargeManager.setNeverRecharged(!entity.everRecharge);
                        restrictGiftHelper.stopPolling();
                        currentGiftEntity = null;
                        rootView.setVisibility(8);
                        if (listener != null) {
                            listener.onPendantHidden();
                        }
                    }
                }

                @Override
                public void onFail() {
                    // Polling is not stopped here. The fallback entrance is shown and the held
                    // entity is cleared, so a later success starts the pendant from scratch.
                    Logger.d("less_coins_gift", "FirstChargePandentDelegate: onFail: ");
                    currentGiftEntity = null;
                    showFirstChargeEntrance();
                }
            });
            return;
        }
        Logger.d("less_coins_gift", "FirstChargePandentDelegate: show: 1元送豪礼挂件");
        showFirstChargeEntrance();
    }

    private void updateGiftFromPoll(FirstMeeetEntity newEntity) {
        Logger.d("less_coins_gift", "FirstChargePandentDelegate: updateRestSmallGiftUiFromPoll: ");
        if (newEntity == null) {
            Logger.d("less_coins_gift", "FirstChargePandentDelegate: updateRestSmallGiftUiFromPoll: return");
            return;
        }
        if (currentGiftEntity != null) {
            if (!currentGiftEntity.picUrl.equals(newEntity.picUrl) || currentGiftEntity.cost != newEntity.cost || currentGiftEntity.price != newEntity.price) {
                updateGiftUi(newEntity);
            }
        } else {
            updateGiftUi(newEntity);
        }
    }

    private void updateGiftUi(FirstMeeetEntity entity) {
        Logger.d("less_coins_gift", "FirstChargePandentDelegate: updateRestSmallGiftUi: ");
        if (entity == null) {
            Logger.d("less_coins_gift", "FirstChargePandentDelegate: updateRestSmallGiftUi: return");
            return;
        }
        ImageLoader.with(getContext())
                .load(entity.picUrl)
                .placeholder(ResIds.ColorIds.restrict_gift_placeholder)
                .error(ResIds.DrawableIds.restrict_gift_default)
                .into(giftImage);

        // cost is divided as a float and price as an int. cost 10 gives "0.1" and price 990 gives
        // "9", since the integer division drops the remainder.
        float costYuan = (float) entity.cost / 100f;
        int priceYuan = entity.price / 100;
        limitPriceText.setText(String.format("%s%s%s", "限时", String.valueOf(costYuan), "元"));
        originalPriceText.setText(String.format("%s%s", String.valueOf(priceYuan), "元"));
    }

    private void hideTimerLayout() {
        timerLayout.setVisibility(8);
        cancelTimer();
    }

    private void startTimer(long remainTime) {
        Logger.d("less_coins_gift", "FirstChargePandentDelegate: startTimer: remainTime=" + remainTime);
        // Guards against a second timer when show() or updateVisible() runs again while one is
        // counting.
        if (timerRunning) {
            Logger.d("less_coins_gift", "FirstChargePandentDelegate: startTimer: return");
            return;
        }
        timerLayout.setVisibility(0);
        timerRunning = true;
        // remainTime is in seconds and is long, so the millisecond product cannot overflow int.
        // For example, 90 s gives 90000 ms. Ticks come every 300 ms, so the shown second changes
        // close to the real boundary.
        countDownTimer = new WeakCountDownTimer(1000 * remainTime, 300, this);
        countDownTimer.start();
    }

    private void onTimerTick(long millis) {
        // Integer division truncates, so 2999 ms shows and stores 2 s.
        int remainingSeconds = (int) (millis / 1000L);
        RestrictGiftCountDownHelper.getInstance().updateRemainTime(remainingSeconds);
        countdownText.setText(formatTime(remainingSeconds));
    }

    /**
     * Only this path clears timerRunning. Polling stops and the listener is told the pendant is
     * hidden, but the views are left as they are.
     */
    private void onTimerFinish() {
        Logger.d("less_coins_gift", "FirstChargePandentDelegate: onFinish: ");
        timerRunning = false;
        restrictGiftHelper.stopPolling();
        if (listener != null) {
            listener.onPendantHidden();
        }
    }

    /**
     * Pads each part to two digits: 125 s gives "02:05" and 5 s gives "00:05". Minutes above 99
     * print in full, so 6000 s gives "100:00".
     */
    private String formatTime(long seconds) {
        long minutes = seconds / 60L;
        long secs = seconds % 60L;
        String minuteStr = minutes > 9 ? "" + minutes : "0" + minutes;
        String secondStr = secs > 9 ? "" + secs : "0" + secs;
        return minuteStr + ":" + secondStr;
    }

    private void showFirstChargeEntrance() {
        giftView.setVisibility(8);
        if (AppConfig2.isFirstChargeEnabled()) {
            Logger.d("less_coins_gift", "FirstChargePandentDelegate: showFirstChargeEntrance: 1");
            // Loading the animation frames can run out of memory. The icon is still made visible,
            // and startIconAnimation then animates whatever drawable the icon already has.
            try {
                firstChargeIcon.setImageResource(ResIds.DrawableIds.first_charge_entrance_anim);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
            firstChargeIcon.setVisibility(0);
            startIconAnimation();
        } else {
            Logger.d("less_coins_gift", "FirstChargePandentDelegate: showFirstChargeEntrance: 2");
            firstChargeIcon.setVisibility(8);
        }
    }

    /**
     * True only when the panel and at least one of its two entries are visible; 0 is View.VISIBLE.
     */
    public boolean isPendantShowing() {
        if (rootView.getVisibility() == 0 && (firstChargeIcon.getVisibility() == 0 || giftView.getVisibility() == 0)) {
            return true;
        }
        return false;
    }

    /**
     * Returns true when the first-charge icon was visible (it is hidden here) and when the panel
     * is gone. Returns false only while the restricted-gift pendant is visible with the icon
     * hidden.
     */
    public boolean handleBackPressed() {
        if (firstChargeIcon.getVisibility() == 0) {
            firstChargeIcon.setVisibility(8);
            stopIconAnimation();
            return true;
        }
        if (rootView.getVisibility() == 8) {
            return true;
        }
        if (giftView.getVisibility() == 0) {
            return false;
        }
        return true;
    }

    /**
     * Unlike show(), this starts no polling. It redraws from the entity already held, and falls
     * back to the first-charge entrance when none is held.
     */
    public void updateVisible() {
        Logger.d("less_coins_gift", "FirstChargePandentDelegate: updateVisiable: ");
        if (RoomHelper.shouldHidePendant()) {
            rootView.setVisibility(8);
            Logger.d("less_coins_gift", "FirstChargePandentDelegate: updateVisiable: return 1");
            return;
        }
        if (!AppConfig2.isRestrictSmallGiftEnabled()) {
            if (!AppConfig2.isFirstChargeEnabled()) {
                rootView.setVisibility(8);
                Logger.d("less_coins_gift", "FirstChargePandentDelegate: updateVisiable: return 2");
                return;
            }
        }
        rootView.setVisibility(0);
        if (LiveRoomConfig.isHostLiveRoom() || !AdapterFacade.isLogin()) {
            Logger.d("less_coins_gift", "FirstChargePandentDelegate: updateVisiable: 示例live或未登录");
            updateFirstChargeVisible();
            return;
        }
        if (AppConfig2.isRestrictSmallGiftEnabled() && currentGiftEntity != null) {
            Logger.d("less_coins_gift", "FirstChargePandentDelegate: updateVisiable: 0.1元限时礼物挂件");
            int remainTime = RestrictGiftCountDownHelper.getInstance().getRemainTime();
            if (currentGiftEntity.countDown > 0 && remainTime <= 0) {
                Logger.d("less_coins_gift", "FirstChargePandentDelegate: updateVisiable: 挂件倒计时结束，限时1元送豪礼");
                updateFirstChargeVisible();
            } else {
                giftView.setVisibility(0);
                firstChargeIcon.setVisibility(8);
                updateGiftUi(currentGiftEntity);
                if (currentGiftEntity.countDown <= 0) {
                    Logger.d("less_coins_gift", "FirstChargePandentDelegate: updateVisiable: 0.1元限时礼物挂件常驻");
                    hideTimerLayout();
                } else {
                    Logger.d("less_coins_gift", "FirstChargePandentDelegate: updateVisiable: 挂件倒计时开始");
                    startTimer(remainTime);
                }
            }
        } else {
            updateFirstChargeVisible();
        }
    }

    private void updateFirstChargeVisible() {
        giftView.setVisibility(8);
        if (AppConfig2.isFirstChargeEnabled()) {
            if (firstChargeManager.isShowFirstChargeEntrance()) {
                Logger.d("less_coins_gift", "FirstChargePandentDelegate: updateFirstChargeVisiable: 1");
                // The animation is loaded only when the icon has no drawable yet, so repeated
                // visibility updates do not reload its frames.
                if (firstChargeIcon.getDrawable() == null) {
                    Logger.d("less_coins_gift", "FirstChargePandentDelegate: updateFirstChargeVisiable: 1.1");
                    try {
                        firstChargeIcon.setImageResource(ResIds.DrawableIds.first_charge_entrance_anim);
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    }
                }
                firstChargeIcon.setVisibility(0);
                startIconAnimation();
            } else {
                Logger.d("less_coins_gift", "FirstChargePandentDelegate: updateFirstChargeVisiable: 2");
                firstChargeIcon.setVisibility(8);
            }
        } else {
            Logger.d("less_coins_gift", "FirstChargePandentDelegate: updateFirstChargeVisiable: 3");
            firstChargeIcon.setVisibility(8);
        }
    }

    private void startIconAnimation() {
        Drawable drawable = firstChargeIcon.getDrawable();
        // Every drawable set on firstChargeIcon must be an AnimationDrawable, or this cast throws.
        if (drawable != null) {
            ((AnimationDrawable) drawable).start();
        }
    }

    private void stopIconAnimation() {
        Drawable drawable = firstChargeIcon.getDrawable();
        if (drawable != null) {
            ((AnimationDrawable) drawable).stop();
        }
    }

    @Override
    public void onDetach() {
        currentGiftEntity = null;
        cancelTimer();
        restrictGiftHelper.stopPolling();
        // The countdown helper is a shared singleton. It is reset here, and also on pause, so a
        // later panel does not read this panel's remaining time.
        RestrictGiftCountDownHelper.getInstance().reset();
    }

    @Override
    public void onPause() {
        super.onPause();
        RestrictGiftCountDownHelper.getInstance().reset();
    }

    public void hideFirstChargeEntrance() {
        // The listener is notified only when the icon was actually visible, so repeated calls do
        // not notify twice.
        if (firstChargeIcon.getVisibility() == 0) {
            firstChargeIcon.setVisibility(8);
            stopIconAnimation();
            if (listener != null) {
                listener.onEntranceHidden();
            }
        }
    }

    private void cancelTimer() {
        if (countDownTimer != null) {
            Logger.d("less_coins_gift", "FirstChargePandentDelegate: cancelTimer: ");
            countDownTimer.cancel();
        }
    }

    public interface PendantListener {
        void onEntranceHidden();

        void onPendantHidden();
    }

    /**
     * Static, and holds the panel only through a WeakReference, so a pending countdown does not
     * keep the panel and its Activity alive. Once the panel is collected, ticks and finish are
     * silently dropped.
     */
    private static class WeakCountDownTimer extends FaCountDownTimer {
        private WeakReference<FastGiftPanel> ownerRef;

        public WeakCountDownTimer(long millisInFuture, long countDownInterval, FastGiftPanel panel) {
            super(millisInFuture, countDownInterval);
            ownerRef = new WeakReference<>(panel);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            FastGiftPanel panel = ownerRef.get();
            if (panel != null) {
                panel.onTimerTick(millisUntilFinished);
            }
        }

        @Override
        public void onFinish() {
            FastGiftPanel panel = ownerRef.get();
            if (panel != null) {
                panel.onTimerFinish();
            }
        }
    }
}
