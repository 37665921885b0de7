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
import com.zaltatro.fanxing.allinone.common.user.LoginUser;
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
import com.zaltatro.fanxing.allinone.watch.liveroominone.gift.GiftManager;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveStatHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.LiveViewerBaseUi;
import com.zaltatro.fanxing.enterproxy.LiveRoomType;

import java.util.HashMap;
import java.util.Map;

/**
 * 快捷送礼按钮
 */
public class MobileFastGiftPanel extends LiveViewerBaseUi implements View.OnClickListener, RoomMenuView {

    private View giftContainer;
    private ImageView giftIcon;
    private TextView giftCountView;

    /** 快捷送礼引导登录View **/
    private FastGiftGuideLoginView loginGuideView;

    private FastGiftEvent fastGift;
    private boolean needNotify;
    private GiftManager giftListCache;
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

    public MobileFastGiftPanel(Activity context, ViewerHelper helper) {
        super(context, helper);
        giftListCache = GiftManager.getInstance();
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
        if (!LoginUser.isVip()) {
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
                            saveObject("fx_live_room_special_fast_gift" + LoginUser.getRoomId(), fastGift);
                        } else {
                            // A normal gift clears both keys before saving, so a stale album entry
                            // cannot win over it in restoreFastGift.
                            removeCache("fx_live_room_special_fast_gift" + LoginUser.getRoomId());
                            removeCache("fx_live_room_normal_fast_gift" + LoginUser.getRoomId());
                            saveObject("fx_live_room_normal_fast_gift" + LoginUser.getRoomId(), fastGift);
                        }
                        // The flag is stored per room id, so each room asks independently.
                        SpUtils.put(getContext(), "need_notify" + LoginUser.getRoomId(), needNotify);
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
        if (!LoginUser.isVip()) {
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
        if (LoginUser.isVip()) {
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

            // The first sync starts from the default gift object, which then takes the event's
            // gift. After that, the existing object is updated in place.
            if (fastGift == null) {
                fastGift = createDefaultFastGift();
            }
            if (fastGift != null) {
                fastGift.sender = null;
                fastGift.gift = event.gift;
                fastGift.count = event.count;
                fastGift.extra = event.extra;
                fastGift.roomId = LoginUser.getRoomId();
                fastGift.albumGift = event.albumGift;
            }
            // 只缓存普通和专辑礼物
            if (event.gift.isAlbum) {
                // 专辑礼物和普通礼物缓存分开
                saveObject("fx_live_room_special_fast_gift" + LoginUser.getRoomId(), fastGift);
            } else {
                removeCache("fx_live_room_special_fast_gift" + LoginUser.getRoomId());
                removeCache("fx_live_room_normal_fast_gift" + LoginUser.getRoomId());
                saveObject("fx_live_room_normal_fast_gift" + LoginUser.getRoomId(), fastGift);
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

        // Defaults to true, so the tip dialog appears until the user opts out for this room.
        needNotify = (boolean) SpUtils.get(getContext(), "need_notify" + LoginUser.getRoomId(), true);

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
        if (LoginUser.isVip()) {
            needNotify = (boolean) SpUtils.get(getContext(), "need_notify" + LoginUser.getRoomId(), true);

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
        fastGift = loadObject("fx_live_room_special_fast_gift" + LoginUser.getRoomId(), FastGiftEvent.class);
        if (fastGift == null) {
            fastGift = loadObject("fx_live_room_normal_fast_gift" + LoginUser.getRoomId(), FastGiftEvent.class);
        } else {
            if (fastGift.gift != null && null == giftListCache.getGift(fastGift.gift.giftId)) {
                fastGift = loadObject("fx_live_room_normal_fast_gift" + LoginUser.getRoomId(), FastGiftEvent.class);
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
            defaultGift = new FastGiftEvent(null, product, 5, false, LoginUser.getRoomId());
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
        if (LoginUser.isVip()) {
            needNotify = false;
            SpUtils.put(getContext(), "need_notify" + LoginUser.getRoomId(), needNotify);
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
}
