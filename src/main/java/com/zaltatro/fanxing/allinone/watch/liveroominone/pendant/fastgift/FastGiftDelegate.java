/*
 * Runs the live-room shortcut-gift pendant: it shows the icon and count of the gift the user last
 * sent to the star or to a listed guest, and a tap posts that gift again as a FastGiftEvent on
 * EventBus2. The shortcut comes from SyncGiftEvent. It is stored per user as Gson JSON through
 * SpUtils under a special key for album gifts and a normal key for the rest, and restored on
 * MallGiftLoadFinishEvent or login. When nothing usable is stored, it falls back to gift id 1 with
 * count 5. A tap runs login, guard and star-VIP checks, then either sends at once or opens a
 * confirm dialog whose checkbox sets needNotify, which is also stored per user. Every lookup goes
 * through the shared GiftListManager, so restoring a stored gift or building the default gift only
 * works once the gift list is loaded.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.pendant.fastgift;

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
import com.zaltatro.fanxing.allinone.adapter.AdapterConfig;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.base.AppContext;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.ConfirmDialogs;
import com.zaltatro.fanxing.allinone.common.utils.NumberFormatUtils;
import com.zaltatro.fanxing.allinone.common.utils.SpUtils;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils2;
import com.zaltatro.fanxing.allinone.common.user.LoginUser;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity;
import com.zaltatro.fanxing.allinone.common.constant.LoginChecker;
import com.zaltatro.fanxing.allinone.common.eventbus.EventBus2;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.kugoulive.fitsupport.entity.FitKlGiftGuestListEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.GiftListInfo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.GiftSendRequest;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.LiveRoomContinuousClickEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.MallGiftLoadFinishEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.SyncGiftEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.FastGiftEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.FastGiftHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.ui.StarVipDialog;
import com.zaltatro.fanxing.allinone.watch.liveroominone.ui.GuardLevelDialog;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveStatHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.gift.GiftListManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.pendant.LiveRoomPendantDelegate;
import com.zaltatro.fanxing.enterproxy.LiveRoomType;

import java.util.List;

/**
 * Keeps one mutable FastGiftEvent as the current shortcut and reuses it for display, storage and
 * sending.
 */
public class FastGiftDelegate extends LiveRoomPendantDelegate implements View.OnClickListener {

    private View giftView;
    private TextView countText;
    private ImageView giftImage;
    /**
     * Taken from the tip dialog, so it stays null until showTipDialog has run once.
     */
    private CheckBox checkBox;

    private Dialog tipDialog;
    /**
     * Holds the visibility the pendant system last asked for, apart from giftView's real
     * visibility, so onHideChanged can bring it back.
     */
    private int visibility = View.GONE;

    /**
     * Set while the fade-in runs; tryShow does nothing during that time.
     */
    private boolean animating;
    /**
     * The current shortcut gift; null until a stored gift is restored, a default is built or a
     * gift is synced; its fields are overwritten in place.
     */
    private FastGiftEvent fastGiftEvent;
    private GiftListManager giftManager;
    /**
     * True means a tap must show the confirm dialog; it is read from "need_notify" plus the kugou
     * id, with true as the default.
     */
    private boolean needNotify;
    /**
     * Last confirmed checkbox state, put back onto the checkbox when the dialog is reused and in
     * resetState.
     */
    private boolean checkedState = true;
    private long lastTime = 0;

    public FastGiftDelegate(Activity activity, MediaManager pm) {
        super(activity, pm);
        // Shared singleton; getGift returns null for ids the loaded list lacks, and every fallback
        // here depends on that.
        giftManager = GiftListManager.getInstance();
    }

    @Override
    public void attachView(View parent) {
        super.attachView(parent);
        // Must run after super.attachView, because bindViews reads rootView.
        bindViews();
    }

    private void bindViews() {
        giftView = rootView.findViewById(R.id.fast_gift_pendant);
        // Starts hidden; only updateVisibility shows it, with a fade-in.
        giftView.setVisibility(View.GONE);
        giftView.setOnClickListener(this);

        countText = rootView.findViewById(R.id.fast_gift_count);
        giftImage = rootView.findViewById(R.id.fast_gift_icon);
    }

    @Override
    protected int getPendantId() {
        return 101;
    }

    @Override
    protected void updateVisibility(boolean isPush) {
        // The requested state is recorded before the hidden-pendant check, so a later
        // onHideChanged can still restore it.
        visibility = isPush ? View.VISIBLE : View.GONE;
        if (LiveRoomConfig.isKugouLiveFitRoom() && LiveRoomConfig.isGiftPendantHidden()) {
            giftView.setVisibility(View.GONE);
            return;
        }
        if (visibility == View.VISIBLE) {
            // The fade only starts on a change from not visible to visible, so repeated pushes
            // don't restart it; hiding is immediate, with no animation.
            if (giftView.getVisibility() != View.VISIBLE) {
                Logger.debug("pendant_refactor", "FastGiftDelegate: update: 显示快捷送礼挂件");
                giftView.setVisibility(View.VISIBLE);
                animateAlpha(giftView, 0f, 1f, animatorListener);
            }
        } else {
            if (giftView.getVisibility() == View.VISIBLE) {
                Logger.debug("pendant_refactor", "FastGiftDelegate: update: 隐藏快捷送礼挂件");
                giftView.setVisibility(View.GONE);
            }
        }
    }

    private void animateAlpha(View target, float from, float to, AnimatorListenerAdapter listener) {
        // Animates the view's alpha property over 300 ms; the listener keeps the animating flag in
        // step.
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "alpha", from, to, to);
        animator.setDuration(300);
        animator.setInterpolator(new AccelerateInterpolator());

        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }

    @Override
    protected View getPendantView() {
        // The whole root view is returned, not only the pendant.
        return rootView;
    }

    @Override
    public void resetState() {
        if (checkBox != null) {
            checkBox.setChecked(checkedState);
        }
        giftView.setVisibility(View.GONE);
        visibility = View.GONE;
        giftView.setOnClickListener(null);
        // Alpha is left at 0, but the next show fades in from 0 anyway.
        giftView.setAlpha(0f);
        countText.setText("");
        giftImage.setImageDrawable(null);
    }

    @Override
    public void onHideChanged(boolean boo) {
        // Only fit rooms respond; true hides the pendant, and false restores the visibility last
        // requested by updateVisibility.
        if (LiveRoomConfig.isKugouLiveFitRoom()) {
            if (boo) {
                giftView.setVisibility(View.GONE);
            } else {
                giftView.setVisibility(visibility);
            }
        }
    }

    /**
     * Brackets the fade-in so tryShow can skip while it runs.
     */
    private AnimatorListenerAdapter animatorListener = new AnimatorListenerAdapter() {

        @Override
        public void onAnimationEnd(Animator animation) {
            animating = false;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            animating = true;
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a dialog that is still showing from outliving its activity window.
        if (tipDialog != null && tipDialog.isShowing())
            tipDialog.dismiss();
    }

    public void tryShow() {
        // Skipped when login is required and missing, while the fade runs, before views are bound,
        // or before any shortcut gift exists.
        if (!LoginUser.isLogin() && AdapterConfig.isLoginRequired()) {
            return;
        }
        if (!this.animating && giftView != null && fastGiftEvent != null)
            updatePendants(true, new int[]{102});
    }

    @Override
    public void onClick(View v) {
        // Order of steps: record the tap (gift id, or empty if none), require login, let
        // LoginChecker intercept, apply the gift's limits, then send or confirm.
        if (v.getId() == R.id.fast_gift_pendant) {
            StringBuilder id = new StringBuilder("");
            if (fastGiftEvent != null && fastGiftEvent.gift != null) {
                id.append(fastGiftEvent.gift.giftId);
            }
            Statistics.onEvent(getContext(), FAStatisticsKey.fx_click_live_room_quicksendgiftbtn.getKey(),
                    id.toString(), "", LiveStatHelper.getStatParams());
            if (!LoginUser.isLogin()) {
                AppContext.startLogin(getContext(), 4);
                return;
            }
            if (LoginChecker.getInstance().intercept(getContext(), getResources().getString(R.string.fast_gift_check_tip))) {
                return;
            }
            if (this.fastGiftEvent != null) {
                // Limits are read from the current gift list entry, not from the stored event; if
                // the id is missing from the list, every check is skipped and the send goes ahead.
                GiftListInfo.GiftList gift = null;
                if (this.fastGiftEvent.gift != null && giftManager != null) {
                    gift = giftManager.getGift(this.fastGiftEvent.gift.giftId);
                    if (gift != null) {
                        // In channel rooms any guard-limited gift is refused with a toast; a limit
                        // below 0 passes all guard checks.
                        if (LiveRoomConfig.isChannelRoom() && (gift.guardLevelLimit >= 0 || gift.lGuardLevelLimit >= 0)) {
                            FxToast.show(activity, "频道房暂不支持送特殊礼物哦", 0, 1, 0, null);
                            return;
                        }
                        // A full-guard limit needs full guard status; the dialog opens in its
                        // non-lite mode.
                        if (gift.guardLevelLimit >= 0 && !LiveRoomConfig.isGuard()) {
                            new GuardLevelDialog(getContext(), false)
                                    .open(getContext(), LiveRoomConfig.getRoomId(),
                                            LiveRoomConfig.getStarUserId(),
                                            LiveRoomConfig.getStarKugouId(),
                                            LiveRoomConfig.getStarNickName(),
                                            LiveRoomConfig.getStarLogo(),
                                            LiveRoomConfig.getStarLevel(),
                                            GuardLevelDialog.buildParams(false, 0));
                            return;
                        }
                        // A lite-guard limit accepts either full or lite guard; otherwise the
                        // dialog opens in lite mode.
                        if (gift.lGuardLevelLimit >= 0 && !LiveRoomConfig.isGuard() && !LiveRoomConfig.isLiteGuard()) {
                            new GuardLevelDialog(getContext(), true)
                                    .open(getContext(), LiveRoomConfig.getRoomId(),
                                            LiveRoomConfig.getStarUserId(),
                                            LiveRoomConfig.getStarKugouId(),
                                            LiveRoomConfig.getStarNickName(),
                                            LiveRoomConfig.getStarLogo(),
                                            LiveRoomConfig.getStarLevel(),
                                            GuardLevelDialog.buildParams(true, 0));
                            return;
                        }

                        // A user's star-VIP level only counts when their star-VIP type is nonzero.
                        // Example: the gift needs 3 and the user has type 1 and level 2, so 2 < 3
                        // and a message naming 3 is shown. Level 99 shows a fixed label instead of
                        // the number. Users with no positive type get StarVipDialog instead.
                        if (gift.starVipLevel > 0) {
                            int myStarVipLevel = 0;
                            UserEntity me = LoginUser.getUserInfo();
                            if (me != null && me.getStarvipType() != 0) {
                                myStarVipLevel = me.getStarvipLevel();
                            }
                            if (myStarVipLevel < gift.starVipLevel) {
                                if (me != null && me.getStarvipType() > 0) {
                                    DialogUtils2.showMessage(activity, "",
                                            String.format("星钻等级需达%s以上才能赠送", gift.starVipLevel == 99 ? "王者" : String.valueOf(gift.starVipLevel)), "确定", new ConfirmDialogs.DialogClickListener() {
                                        @Override
                                        public void onOKClick(DialogInterface dialog) {
                                            dialog.dismiss();
                                        }

                                        @Override
                                        public void onCancelClick(DialogInterface dialog) {

                                        }
                                    });
                                } else {
                                    StarVipDialog dialog = new StarVipDialog(getContext());
                                    dialog.show();
                                }
                                return;
                            }
                        }
                    }
                }
                // The dialog appears only when both needNotify and FastGiftHelper's tip flag are
                // set; otherwise the same event object is stamped and posted directly.
                if (needNotify && FastGiftHelper.isTipEnabled()) {
                    showTipDialog();
                } else {
                    fastGiftEvent.sendType = 2;
                    fastGiftEvent.sendSource = 8;
                    EventBus2.getDefault().post(fastGiftEvent);
                }
            } else {
                // With no shortcut yet, the logic runs the other way: if tips are disabled, a
                // default event is posted without being kept in fastGiftEvent; otherwise the
                // dialog's OK handler builds and keeps one.
                if (!FastGiftHelper.isTipEnabled()) {
                    FastGiftEvent giftEvent = createDefaultEvent();
                    if (giftEvent != null) {
                        giftEvent.sendType = 2;
                        giftEvent.sendSource = 8;
                        EventBus2.getDefault().post(giftEvent);
                    }
                } else
                    showTipDialog();
            }
        }
    }

    /**
     * Records a statistic chosen by room type, builds the dialog once and reuses it, then refills
     * the icon, count and price on every call.
     */
    private void showTipDialog() {
        if (LiveRoomConfig.getLiveRoomType() == LiveRoomType.MOBILE) {
            Statistics.onEvent(getContext(), FAStatisticsKey.fx_mobile_live_room_fast_btn_show_tip.getKey());
        } else {
            Statistics.onEvent(getContext(), FAStatisticsKey.fx_live_room_show_quicksendgift_tips.getKey());
        }
        if (tipDialog == null) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.fast_gift_tip_dialog, null, false);
            tipDialog = DialogUtils2.createCustomDialog(getContext(), view, R.id.fast_gift_tip_ok, R.id.fast_gift_tip_cancel, new ConfirmDialogs.DialogClickListener() {
                @Override
                public void onOKClick(DialogInterface dialog) {
                    dialog.dismiss();
                    // A checked box means don't ask again: checking it sets needNotify false, so
                    // later taps post directly; the value is stored below.
                    needNotify = !checkBox.isChecked();
                    checkedState = checkBox.isChecked();

                    // The OK handler can run before any shortcut exists; with no gift 1 in the
                    // list it returns without sending anything.
                    if (fastGiftEvent == null) {
                        fastGiftEvent = createDefaultEvent();
                    }
                    if (fastGiftEvent == null) {
                        return;
                    }
                    if (fastGiftEvent.gift == null) {
                        return;
                    }
                    // Album gifts are written only under the special key, which leaves the normal
                    // entry as a fallback. Other non-PK gifts clear both keys and then write the
                    // normal key. PK gifts are sent but not stored.
                    if (fastGiftEvent.gift.isAlbum) {
                        saveToSp("fx_live_room_special_fast_gift" + LoginUser.getKugouId(), fastGiftEvent);
                    } else if (!fastGiftEvent.gift.isPk) {
                        removeFromSp("fx_live_room_special_fast_gift" + LoginUser.getKugouId());
                        removeFromSp("fx_live_room_normal_fast_gift" + LoginUser.getKugouId());
                        saveToSp("fx_live_room_normal_fast_gift" + LoginUser.getKugouId(), fastGiftEvent);
                    }
                    fastGiftEvent.sendType = 2;
                    fastGiftEvent.sendSource = 8;
                    EventBus2.getDefault().post(fastGiftEvent);
                    SpUtils.put(getContext(), "need_notify" + LoginUser.getKugouId(), needNotify);
                }

                @Override
                public void onCancelClick(DialogInterface dialog) {
                    dialog.dismiss();
                }
            });
            if (tipDialog != null)
                tipDialog.setCanceledOnTouchOutside(false);
        } else {
            // The checkbox was set by an earlier call, so restoring checkedState here undoes any
            // change from a cancelled dialog.
            checkBox.setChecked(checkedState);
            tipDialog.show();
        }

        ImageView image = (ImageView) tipDialog.findViewById(R.id.fast_gift_tip_icon);
        TextView giftName = (TextView) tipDialog.findViewById(R.id.fast_gift_tip_count);
        TextView giftCost = (TextView) tipDialog.findViewById(R.id.fast_gift_tip_price);
        // Assigned after the dialog is created; the OK handler only reads it later, once it is
        // set.
        checkBox = (CheckBox) tipDialog.findViewById(R.id.fast_gift_tip_check);
        // With no shortcut, the preview shows gift 1 at the fixed count of 5; for example, a price
        // of 10 shows "x5" and 50.
        if (fastGiftEvent == null || fastGiftEvent.gift == null) {
            GiftListInfo.GiftList gift = giftManager.getGift(1);
            if (gift == null) {
                return;
            }
            if (gift.imageTrans != null && gift.imageTrans.contains("{size}")) {
                // This writes the 64 size back into the shared gift-list entry, so the change
                // persists.
                gift.imageTrans = gift.imageTrans.replace("{size}", String.valueOf(64));
            }
            ImageLoader.with(getContext()).load(gift.imageTrans).into(image);
            giftName.setText("x" + 5);
            giftCost.setText(String.valueOf(gift.price * 5));
        } else {
            if (fastGiftEvent.gift.imageUrl != null && fastGiftEvent.gift.imageUrl.contains("{size}")) {
                fastGiftEvent.gift.imageUrl = fastGiftEvent.gift.imageUrl.replace("{size}", String.valueOf(64));
            }
            ImageLoader.with(getContext()).load(fastGiftEvent.gift.imageUrl).into(image);
            giftName.setText("x" + fastGiftEvent.count);
            // The cost is price times count, cut to int; for example, price 10 and count 3 show
            // 30.
            giftCost.setText(String.valueOf((int) (fastGiftEvent.gift.price * fastGiftEvent.count)));
        }
    }

    /**
     * Turns a gift the user just sent into the new shortcut after several filters; it leaves state
     * alone for null, ignored or hidden events, gift id 100000000 and sendType 10.
     */
    public void onEventMainThread(SyncGiftEvent event) {
        if (event == null) {
            return;
        }
        if (event.ignored) {
            return;
        }
        if (event.gift != null && event.gift.hidden) {
            return;
        }
        if (event.gift != null && event.gift.giftId != 100000000 && event.sendType != 10) {
            // A sync that matches the current id, count, type and excluded flag changes nothing,
            // which avoids redundant storage writes.
            if (fastGiftEvent != null
                    && fastGiftEvent.gift != null
                    && event.gift.giftId == fastGiftEvent.gift.giftId
                    && event.count == fastGiftEvent.count
                    && event.gift.giftType == fastGiftEvent.gift.giftType
                    && event.gift.excluded == fastGiftEvent.gift.excluded) {
                return;
            }
            if (event.receiver != null) {
                // only gifts sent to the star, or to a listed guest, become the shortcut gift
                boolean shouldIntercept = false;
                // In fit rooms a non-empty guest list means the receiver must appear in it; a null
                // or empty list accepts any receiver. Elsewhere only the star's kugou id
                // qualifies, and a null receiver always passes.
                if (LiveRoomConfig.isKugouLiveFitRoom()) {
                    List<FitKlGiftGuestListEntity.GuestListBean> guestListBean = LiveRoomConfig.getGiftGuestList();
                    if (guestListBean != null && !guestListBean.isEmpty()) {
                        shouldIntercept = true;
                        for (FitKlGiftGuestListEntity.GuestListBean guestBean : guestListBean) {
                            if (guestBean.getUserId() == event.receiver.getUserId()) {
                                shouldIntercept = false;
                                break;
                            }
                        }
                    }
                } else {
                    shouldIntercept = event.receiver.getUserId() != LiveRoomConfig.getStarKugouId();
                }
                if (shouldIntercept) {
                    return;
                }
            }
            // Excluded gifts never become the shortcut.
            if (event.gift.excluded) {
                return;
            }
            if (fastGiftEvent == null) {
                fastGiftEvent = createDefaultEvent();
            }
            if (fastGiftEvent != null) {
                // The receiver is cleared, so a replayed event carries no target from the synced
                // send.
                fastGiftEvent.receiver = null;
                fastGiftEvent.gift = event.gift;
                fastGiftEvent.count = event.count;
                fastGiftEvent.extraInfo = event.extraInfo;
                fastGiftEvent.userId = LoginUser.getKugouId();
                fastGiftEvent.isAlbum = event.isAlbum;
            }
            // Same storage rule as the dialog's OK handler; PK gifts only change the in-memory
            // shortcut.
            if (event.gift.isAlbum) {
                saveToSp("fx_live_room_special_fast_gift" + LoginUser.getKugouId(), this.fastGiftEvent);
            } else if (!event.gift.isPk) {
                removeFromSp("fx_live_room_special_fast_gift" + LoginUser.getKugouId());
                removeFromSp("fx_live_room_normal_fast_gift" + LoginUser.getKugouId());
                saveToSp("fx_live_room_normal_fast_gift" + LoginUser.getKugouId(), this.fastGiftEvent);
            }
            int fastGiftId = event.gift.giftId;
            // The pendant only updates when the gift is in the list; the icon comes from the list
            // entry and the count from the event.
            GiftListInfo.GiftList g = giftManager.getGift(fastGiftId);
            if (g != null) {
                updateGiftView(event.count, fastGiftId, g.imageTrans, event.isAlbum);
            }
        }
    }

    /**
     * The gift list has just loaded, so stored ids can now be checked. A stored gift that is no
     * longer listed is replaced by the gift 1 default. Logged-out users see gift 1 ×5 with no
     * event kept, because a tap sends them to login first.
     */
    public void onEventMainThread(MallGiftLoadFinishEvent event) {
        Logger.debug("htest", "FastGiftDelegate: onEventMainThread: MallGiftLoadFinishEvent");
        if (LoginUser.isLogin()) {
            needNotify = (Boolean) SpUtils.get(getContext(), "need_notify" + LoginUser.getKugouId(), true);
            syncEventFromStore();
            if (fastGiftEvent != null && fastGiftEvent.gift != null) {
                int fastGiftId = fastGiftEvent.gift.giftId;
                GiftListInfo.GiftList g = giftManager.getGift(fastGiftId);
                // If gift 1 is also missing, both g and the rebuilt event are null and the view is
                // left as it is.
                if (g == null) {
                    g = giftManager.getGift(1);
                    fastGiftEvent = createDefaultEvent();
                }
                if (g != null)
                    updateGiftView(fastGiftEvent.count, g.id, g.imageTrans, fastGiftEvent.isAlbum);
            } else {
                GiftListInfo.GiftList g = giftManager.getGift(1);
                if (g != null) {
                    fastGiftEvent = createDefaultEvent();
                    updateGiftView(5, g.id, g.imageTrans, false);
                }
            }
        } else {
            GiftListInfo.GiftList g = giftManager.getGift(1);
            if (g != null) {
                updateGiftView(5, g.id, g.imageTrans, false);
            }
        }
        // Marked as loaded in every branch, including when gift 1 is missing.
        setDataLoaded(true);
    }

    public void onEventMainThread(LiveRoomContinuousClickEvent event) {
        Logger.debug("less_coins_gift", "LiveRoomFastGiftDelegate: onEventMainThread: LiveRoomContinuousClickEvent");
        if (event == null) {
            return;
        }
        // Continuous clicking turns off the confirm dialog for the logged-in user and stores that
        // choice.
        if (LoginUser.isLogin()) {
            needNotify = false;
            SpUtils.put(getContext(), "need_notify" + LoginUser.getKugouId(), needNotify);
        }
    }

    /**
     * Swaps a PK shortcut for the gift 1 default in memory only; PK gifts are never stored, so
     * nothing in storage changes.
     */
    public void resetIfPkGift() {
        if (fastGiftEvent != null && fastGiftEvent.gift != null && fastGiftEvent.gift.isPk) {
            GiftListInfo.GiftList g = giftManager.getGift(1);
            if (g != null) {
                fastGiftEvent = createDefaultEvent();
                updateGiftView(5, g.id, g.imageTrans, false);
            }
        }
    }

    /**
     * The special entry wins when its gift is still listed; otherwise the normal entry is used,
     * and the result is null when neither is stored.
     */
    private void syncEventFromStore() {
        fastGiftEvent = loadFromSp("fx_live_room_special_fast_gift" + LoginUser.getKugouId(), FastGiftEvent.class);
        if (fastGiftEvent == null) {
            fastGiftEvent = loadFromSp("fx_live_room_normal_fast_gift" + LoginUser.getKugouId(), FastGiftEvent.class);
        } else {
            GiftListInfo.GiftList gift = giftManager.getGift(fastGiftEvent.gift.giftId);
            if (gift == null) {
                fastGiftEvent = loadFromSp("fx_live_room_normal_fast_gift" + LoginUser.getKugouId(), FastGiftEvent.class);
            }
        }
    }

    /**
     * Builds a fresh event for gift 1 with count 5, turning the list's int flags into booleans
     * only when they equal 1; returns null if gift 1 is not loaded and never assigns fastGiftEvent
     * itself.
     */
    private FastGiftEvent createDefaultEvent() {

        GiftListInfo.GiftList gift = giftManager.getGift(1);

        if (gift == null) {
            return null;
        }

        GiftSendRequest request = new GiftSendRequest(gift.id, gift.price,
                false, gift.imageTrans);
        request.isAlbum = gift.isAlbum == 1;
        request.isPk = gift.isPk == 1;

        return new FastGiftEvent(null, request, 5, false, LoginUser.getKugouId());
    }

    /**
     * A null value is ignored, so the earlier stored entry remains.
     */
    public void saveToSp(String key, Object value) {
        if (value != null) {
            Gson gson = new Gson();
            String json = gson.toJson(value);
            SpUtils.put(getContext(), key, json);
        }
    }

    public void removeFromSp(String key) {
        if (!TextUtils.isEmpty(key)) {
            SpUtils.remove(getContext(), key);
        }
    }

    /**
     * Replaces the placeholder on a local copy only, unlike showTipDialog; a count of 5 shows as
     * "×5" after NumberFormatUtils formats it.
     */
    public void updateGiftView(long giftCount, int giftId, String imageTrans, boolean isAlbum) {
        if (imageTrans != null && imageTrans.contains("{size}")) {
            imageTrans = imageTrans.replace("{size}", String.valueOf(64));
        }
        countText.setText("×" + NumberFormatUtils.format((int) giftCount));
        ImageLoader.with(getContext()).load(imageTrans).into(giftImage);
    }

    /**
     * Any exception while reading or parsing is caught and gives null, which callers treat as
     * nothing stored.
     */
    public <T> T loadFromSp(String key, Class<T> tClass) {
        try {
            String json = (String) SpUtils.get(getContext(), key, "");
            Gson gson = new Gson();
            return gson.fromJson(json, tClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onLoginChanged(boolean isLogin) {
        Logger.debug("pendant_refactor", "FastGiftDelegate: onLoginChanged: ");
        if (isLogin) {
            needNotify = (Boolean) SpUtils.get(getContext(), "need_notify" + LoginUser.getKugouId(), true);
            syncEventFromStore();
            if (fastGiftEvent == null) {
                GiftListInfo.GiftList g = giftManager.getGift(1);
                if (g != null) {
                    fastGiftEvent = createDefaultEvent();
                    updateGiftView(5, g.id, g.imageTrans, false);
                }
            } else {
                int fastGiftId = fastGiftEvent.gift.giftId;
                GiftListInfo.GiftList g = giftManager.getGift(fastGiftId);
                if (g == null) {
                    g = giftManager.getGift(1);
                    fastGiftEvent = createDefaultEvent();
                }
                if (g != null)
                    updateGiftView(fastGiftEvent.count, g.id, g.imageTrans, fastGiftEvent.isAlbum);
            }
            notifyLoginState(2);
        } else {
            notifyLoginState(1);
        }
    }
}
