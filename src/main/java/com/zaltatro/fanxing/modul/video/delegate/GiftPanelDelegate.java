/*
 * Runs the gift dialog for one short video. showGiftPanel checks login, builds the dialog once
 * through createContentView, resets the header and quantity tabs, fills the gift grid from a list
 * cached for the whole process (or requests it), and requests the gift rank. Every VideoApi
 * request reports to one GiftCallback that holds the panel only weakly, so a pending request does
 * not keep the panel alive, and each handler checks the host before touching views. A send checks
 * the selection, picks a room id and checks the coin balance, then posts the request while a
 * progress dialog that cannot be cancelled and the sending flag block repeats. After a successful
 * send the local gift count goes up, an event is posted, and the rank reloads one second later
 * through refreshTask.
 */
package com.zaltatro.fanxing.modul.video.delegate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltatro.fanxing.modul.dynamics.entity.DynamicGetAllGiftListEntity;
import com.zaltatro.fanxing.modul.dynamics.entity.DynamicGiftRankSimpleEntity;
import com.zaltatro.allinone.watch.dynamic.event.KeyTimeEvent;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.global.UserSession;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.thread.ThreadHelper;
import com.zaltatro.fanxing.allinone.common.user.info.UserInfoRefresher;
import com.zaltatro.fanxing.allinone.common.utils.DialogBuilder;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.SpHelper;
import com.zaltatro.fanxing.allinone.common.validate.StringValidate;
import com.zaltatro.fanxing.allinone.watch.liveroom.widget.GiftNumTabbarV4;
import com.zaltatro.fanxing.allinone.watch.liveroominone.ui.BaseInputNumberDialog;
import com.zaltatro.fanxing.allinone.watch.liveroominone.ui.CustomInputNumberDialog;
import com.zaltatro.fanxing.allinone.watch.recharge.CoinDialogBuilder;
import com.zaltatro.fanxing.modul.video.api.VideoApi;
import com.zaltatro.fanxing.modul.video.entity.VideoEntity;
import com.zaltatro.fanxing.modul.video.analytics.ShortVideoStats;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

public class GiftPanelDelegate extends com.zaltatro.fanxing.allinone.common.base.BaseDialogDelegate implements View.OnClickListener {
    /**
     * Preference key for the custom quantity; the first constructor reads it and each confirm in
     * the custom dialog writes it.
     */
    private static String giftNumSpKey = "SP_DYNAMIC_CUSTOM_GIFT_NUM";
    private ScrollView giftScrollView;
    private GridLayout giftGrid;
    private TextView sendButton;
    private View simpleRankView;
    private GiftNumTabbarV4 numTabbar;
    private TextView starNameView;
    private ImageView starLogoView;
    private View loadingView;
    private View errorView;
    /**
     * The five quantity tabs in order: 1, 10, 100, the saved custom quantity, and the custom-entry
     * label. They are built once in initNumTabs and passed again to the tabbar after each edit.
     */
    private LinkedList<GiftNumTabbarV4.TabItem> numItems = new LinkedList<>();
    /**
     * The fourth tab. Its text is changed in place rather than replaced, so numItems.indexOf still
     * finds it after a custom confirm.
     */
    private GiftNumTabbarV4.TabItem selectedNumItem;
    private VideoApi giftSender;
    /**
     * Three slots for the top givers, filled from the layout in createContentView.
     */
    public ImageView[] rankUserAvatars = new ImageView[3];
    private int screenWidth;
    /**
     * 370dp in pixels; used as the height of both the gift dialog and the custom number dialog.
     */
    private int customDialogHeight;
    private CustomInputNumberDialog customNumDialog;
    private Dialog sendingDialog;

    /**
     * Posted with a one-second delay after each successful send, and removed in onDestroy so it
     * cannot fire after the panel is gone.
     */
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            loadRank();
        }
    };
    /**
     * Static, so one fetched gift list is shared by every panel in the process; showGiftPanel
     * requests the list only while this is null.
     */
    private static DynamicGetAllGiftListEntity cachedGiftList;
    /**
     * Static custom quantity. The first constructor seeds it from preferences with the default
     * "520", and the custom dialog overwrites it on confirm.
     */
    private static String customGiftNum;
    /**
     * updateRankAvatars hides the rank strip when this equals 1.
     */
    private int rankType = 7;
    private DynamicGiftRankSimpleEntity rankEntity;
    private GiftRankListener rankListener;
    private int selectedNumIndex;
    private VideoEntity videoEntity;
    /**
     * Quantity to send. refreshHeader resets it to 1 on every showGiftPanel; a numeric tab or the
     * custom dialog changes it.
     */
    private int sendNum = 1;
    /**
     * Reported to ShortVideoStats after a send: 0 maps to "1", any other value to "2".
     */
    private int sourceType;

    /**
     * Reads the saved custom quantity only while the static copy is still null, so a value
     * confirmed in an earlier panel is not overwritten.
     */
    public GiftPanelDelegate(Activity context, Handler.Callback handlerCallback, int sourceType) {
        super(context, handlerCallback);
        this.sourceType = sourceType;
        screenWidth = DisplayUtils.getScreenWidth(getContext());
        customDialogHeight = DisplayUtils.dip2px(getContext(), 370.0F);
        if (customGiftNum == null) {
            customGiftNum = SpHelper.get(getContext(), giftNumSpKey, "520");
        }
        giftSender = new VideoApi();
        giftCallback = new GiftCallback(this);
    }

    /**
     * The one listener passed to every list, rank and send request.
     */
    private GiftCallback giftCallback;

    public void setRankListener(GiftRankListener rankListener) {
        this.rankListener = rankListener;
    }

    public GiftPanelDelegate(Activity context, int sourceType) {
        this(context, null, sourceType);
    }

    /**
     * Returns silently when there is no video, and opens login instead of the panel when logged
     * out. The dialog is created only the first time. A balance of zero or less triggers a user
     * info refresh so the coin check in trySendGift has a current value to compare against.
     */
    public void showGiftPanel(VideoEntity entity) {
        if (entity == null || entity.video == null) {
            return;
        }
        if (!com.zaltatro.fanxing.allinone.common.global.UserSession.isLoggedIn()) {
            FanxingAppFacade.startLogin(getContext());
            return;
        }
        this.videoEntity = entity;
        if (dialog == null) {
            createDialog(screenWidth, customDialogHeight, true);
        }
        refreshHeader();
        if (UserSession.getCoin() <= 0) {
            UserInfoRefresher.getInstance().refresh();
        }
        if (cachedGiftList != null) {
            renderGifts(cachedGiftList.gifts);
        } else {
            loadGifts();
        }
        dialog.show();
        // The rank is requested on every show, after the dialog is shown, so the isShowing check
        // in onGiftRankLoaded normally passes and the avatars appear.
        loadRank();
    }

    /**
     * Does nothing without a short video id or a host activity; the result arrives in
     * onGiftRankLoaded or onGiftRankFailed.
     */
    public void loadRank() {
        if (videoEntity == null || videoEntity.video == null || TextUtils.isEmpty(videoEntity.video.shortVideoId)) {
            return;
        }
        if (giftSender != null && getActivity() != null) {
            giftSender.loadGiftRank(getActivity(), videoEntity.video.shortVideoId, giftCallback);
        }

    }

    public interface GiftRankListener {
        void onRankLoaded(DynamicGiftRankSimpleEntity entity);

        void onRankClick();
    }

    /**
     * Hides the strip when rankType is 1, when no rank has loaded, or when giftNum is zero or
     * less. Otherwise each of the three slots shows a user logo or is hidden: with two users,
     * slots 0 and 1 show circled 85x85 logos and slot 2 is gone.
     */
    private void updateRankAvatars() {
        if (simpleRankView == null || dialogView == null) {
            return;
        }
        if (rankType == 1 || rankEntity == null || rankEntity.giftNum <= 0) {
            simpleRankView.setVisibility(View.GONE);
            return;
        }
        simpleRankView.setVisibility(View.VISIBLE);
        for (int i = 0; i < 3; i++) {
            if (rankUserAvatars == null || i >= rankUserAvatars.length || rankUserAvatars[i] == null) {
                continue;
            }
            if (rankEntity.users != null && rankEntity.users.size() > i) {
                String logo = rankEntity.users.get(i).userLogo;
                ImageLoader.with(getActivity()).circle().placeholder(R.drawable.fa_default_user_circle).load(ImageUrlHelper.getSizedUrl(logo, "85x85")).into(rankUserAvatars[i]);
                rankUserAvatars[i].setVisibility(View.VISIBLE);
            } else {
                rankUserAvatars[i].setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns early until createContentView has built the views. Each call puts the quantity back
     * on the first tab (1) and copies the static custom quantity into the fourth tab, so a value
     * confirmed in another panel shows here too.
     */
    private void refreshHeader() {
        if (dialogView == null) {
            return;
        }
        if (videoEntity != null && videoEntity.starInfo != null) {
            ImageLoader.with(getContext()).load(ImageUrlHelper.getSizedUrl(videoEntity.starInfo.logo, "85x85"))
                    .circle().placeholder(R.drawable.fa_default_user_circle)
                    .into(starLogoView);
            starNameView.setText(videoEntity.starInfo.nickName);
        }
        sendNum = 1;
        selectedNumIndex = 0;
        selectedNumItem.text = customGiftNum;
        numTabbar.setData(numItems);
        numTabbar.selectTab(selectedNumIndex);
        // Stays hidden until onGiftRankLoaded calls updateRankAvatars.
        simpleRankView.setVisibility(View.GONE);
        // Sending is only possible when the star or the current user owns a room
        boolean hasRoom = (videoEntity != null && videoEntity.starInfo != null && videoEntity.starInfo.roomId > 0)
                || (UserSession.getUserInfo() != null && UserSession.getUserInfo().getRoomId() > 0);
        // The dimmed button still takes clicks; trySendGift then shows the no-room toast.
        sendButton.setAlpha(hasRoom ? 1f : 0.3f);
    }

    /**
     * The loading view is shown on every call, but the loadingGifts flag allows only one list
     * request at a time. Both list callbacks clear the flag.
     */
    private void loadGifts() {
        errorView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        if (loadingGifts) {
            return;
        }
        if (giftSender != null && getActivity() != null) {
            loadingGifts = true;
            giftSender.loadGiftList(getActivity(), giftCallback);
        }

    }

    private boolean loadingGifts = false;

    /**
     * Clears the grid and scrolls to the top, then resets the selection and selects the first
     * non-null gift. Each cell is a quarter of the screen width wide. Its height is the larger of
     * that quarter and the item-height dimension, plus 10dp. With a 1080px screen and a 250px
     * dimension, cells are 270px wide and 270px plus 10dp tall.
     */
    private void renderGifts(List<DynamicGetAllGiftListEntity.GiftEntity> gifts) {
        errorView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        giftGrid.removeAllViews();
        giftScrollView.fullScroll(ScrollView.FOCUS_UP);
        if (gifts == null || gifts.size() == 0) {
            return;
        }
        selectedGiftId = -1;
        selectedGiftPrice = -1;
        selectedHolder = null;
        boolean selected = false;
        int itemHeight = Math.max(screenWidth / 4, activity.getResources().getDimensionPixelOffset(R.dimen.fa_liveroom_giftstore_item_height)) + DisplayUtils.dip2px(activity, 10.0F);
        for (final DynamicGetAllGiftListEntity.GiftEntity entity : gifts) {
            if (entity == null) {
                continue;
            }
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.fa_dynamic_gift_item, null);
            final GiftItemHolder holder = new GiftItemHolder(itemView);
            // Only the first non-null gift is selected by default; later cells become selected
            // through their click listener.
            if (!selected) {
                selected = true;
                selectGift(entity.giftId, entity.giftPrice, holder);
            }
            holder.bindGift(entity, new GiftItemHolder.OnGiftClickListener() {
                @Override
                public void onItemClick(int giftId, int giftPrice) {
                    selectGift(giftId, giftPrice, holder);
                }
            });
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(screenWidth / 4, itemHeight);
            giftGrid.addView(itemView, params);
        }
    }

    private GiftItemHolder selectedHolder;
    private int selectedGiftId = -1, selectedGiftPrice = -1;

    /**
     * The highlight moves from the previous holder to the new one. renderGifts sets selectedHolder
     * to null first, so a cell from an earlier render is never touched.
     */
    private void selectGift(int giftId, int giftPrice, GiftItemHolder newHolder) {
        if (selectedHolder != null) {
            selectedHolder.giftBgView.setSelected(false);
        }
        selectedGiftId = giftId;
        selectedGiftPrice = giftPrice;
        newHolder.giftBgView.setSelected(true);
        selectedHolder = newHolder;
    }

    /**
     * Must run once, because it appends to numItems; createContentView calls it only while
     * building dialogView.
     */
    private void initNumTabs() {
        numItems.add(new GiftNumTabbarV4.TabItem("1"));
        numItems.add(new GiftNumTabbarV4.TabItem("10"));
        numItems.add(new GiftNumTabbarV4.TabItem("100"));
        selectedNumItem = new GiftNumTabbarV4.TabItem(customGiftNum);
        numItems.add(selectedNumItem);
        numItems.add(new GiftNumTabbarV4.TabItem("自定义"));
        numTabbar.setOnTabClickListener(new GiftNumTabbarV4.OnTabClickListener() {
            @Override
            public void onTabClick(int index, String txt) {
                // A numeric tab records its index and quantity; tapping "100" makes sendNum 100.
                // The non-numeric custom label reselects the previous tab, so the label never
                // stays highlighted, and then opens the input dialog.
                if (StringValidate.isNumeric(txt)) {
                    selectedNumIndex = index;
                    sendNum = Integer.parseInt(txt);
                } else if ("自定义".equals(txt)) {
                    numTabbar.selectTab(selectedNumIndex);
                    showCustomNumDialog();
                }
            }
        });
    }

    /**
     * The input dialog is built once. On confirm it updates sendNum, the static and stored custom
     * quantity, and the fourth tab's text, then reselects that tab. Confirming 66 makes the fourth
     * tab read "66", selects it and sets sendNum to 66.
     */
    private void showCustomNumDialog() {
        if (customNumDialog == null) {
            customNumDialog = new CustomInputNumberDialog(activity, false, false);
            customNumDialog.setOnNumberConfirmListener(new BaseInputNumberDialog.OnNumberConfirmListener() {
                @Override
                public void onNumberConfirm(int i) {
                    sendNum = i;
                    customGiftNum = String.valueOf(i);
                    SpHelper.put(getContext(), giftNumSpKey, customGiftNum);
                    selectedNumItem.text = customGiftNum;
                    numTabbar.setData(numItems);
                    selectedNumIndex = numItems.indexOf(selectedNumItem);
                    numTabbar.selectTab(selectedNumIndex);
                }
            });
        }
        customNumDialog.show(0, screenWidth, customDialogHeight);
    }

    private View dialogView;

    /**
     * Inflates and wires the views only once; later calls return the same view, keeping the
     * listeners and tabs already set.
     */
    @Override
    protected View createContentView() {
        if (dialogView == null) {
            dialogView = LayoutInflater.from(getContext()).inflate(R.layout.fa_dynamic_gift_dialog, null);
            starLogoView = (ImageView) dialogView.findViewById(R.id.fa_dynamic_gift_dialog_iv_star_logo);
            starNameView = (TextView) dialogView.findViewById(R.id.fa_dynamic_gift_dialog_tv_star_nickname);
            giftScrollView = (ScrollView) dialogView.findViewById(R.id.fa_dynamic_gift_dialog_scrollview_gift);
            giftGrid = (GridLayout) dialogView.findViewById(R.id.fa_dynamic_gift_dialog_gridlayout_gift);
            numTabbar = (GiftNumTabbarV4) dialogView.findViewById(R.id.fa_dynamic_gift_dialog_tabbar_num);
            sendButton = (TextView) dialogView.findViewById(R.id.fa_dynamic_gift_dialog_tv_send_btn);
            sendButton.setOnClickListener(this);
            loadingView = dialogView.findViewById(R.id.fa_dynamic_gift_dialog_rl_loading);
            errorView = dialogView.findViewById(R.id.fa_dynamic_gift_dialog_rl_error);
            errorView.setOnClickListener(this);
            simpleRankView = dialogView.findViewById(R.id.fa_dynamic_gift_dialog_layout_simple_rank);
            rankUserAvatars[0] = (ImageView) dialogView.findViewById(R.id.fa_dynamic_gift_dialog_iv_gift_rank_user1);
            rankUserAvatars[1] = (ImageView) dialogView.findViewById(R.id.fa_dynamic_gift_dialog_iv_gift_rank_user2);
            rankUserAvatars[2] = (ImageView) dialogView.findViewById(R.id.fa_dynamic_gift_dialog_iv_gift_rank_user3);
            simpleRankView.setOnClickListener(this);

            initNumTabs();
        }
        return dialogView;
    }


    /**
     * Also dismisses both secondary dialogs and cancels a pending rank reload.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (customNumDialog != null) {
            customNumDialog.dismiss();
        }
        dismissSendingDialog();
        com.zaltatro.fanxing.allinone.common.thread.ThreadHelper.removeCallbacks(refreshTask);
    }

    /**
     * ClickThrottle gates all three clickable views. The error view retries the list load; the
     * rank strip closes the panel before telling rankListener.
     */
    @Override
    public void onClick(View v) {
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }
        if (R.id.fa_dynamic_gift_dialog_tv_send_btn == v.getId()) {
            trySendGift();
        } else if (R.id.fa_dynamic_gift_dialog_rl_error == v.getId()) {
            loadGifts();
        } else if (R.id.fa_dynamic_gift_dialog_layout_simple_rank == v.getId()) {
            dismiss();
            if (rankListener != null) {
                rankListener.onRankClick();
            }
        }
    }

    /**
     * Returns silently without a star, a selected gift or a quantity of at least 1. The star's
     * room id is used first; the user's own room id is the fallback, and with neither a toast
     * explains and nothing is sent.
     */
    private void trySendGift() {
        if (videoEntity == null || videoEntity.starInfo == null || selectedGiftId < 0 || selectedGiftPrice < 0 || sendNum < 1) {
            return;
        }
        if (!UserSession.isLoggedIn()) {
            AppFacade.startLogin(getContext());
            return;
        }
        long roomId = videoEntity.starInfo.roomId;
        if (roomId <= 0 && UserSession.getUserInfo() != null) {
            roomId = UserSession.getUserInfo().getRoomId();
        }
        if (roomId <= 0) {
            FxToast.show(getContext(), "暂不支持普通用户间送礼，成为主播吧", Toast.LENGTH_SHORT, 1);
            return;
        }
        // Total cost is unit price times quantity: a 10-coin gift sent 520 times costs 5200. A
        // balance below that opens the recharge dialog with the needed amount.
        double price = selectedGiftPrice * sendNum;
        boolean enoughCoin = Double.compare(UserSession.getCoin(), price) >= 0;
        if (!enoughCoin || price < 0) {
            CoinDialogBuilder.with(getActivity()).setCancelable(true).setNeedCoin((long) price).show();
            return;
        }
        // Totals at or above the app's price threshold are passed to sendGift as displayCountDown.
        boolean isSpecialGift = price >= com.zaltatro.fanxing.allinone.common.constant.AppConstants.getGiftPriceThreshold();
        sendGift(selectedGiftId, sendNum, selectedGiftPrice, roomId, isSpecialGift);

    }

    /**
     * Set when a send request goes out and cleared in onGiftSent or onGiftFailed; while set,
     * sendGift only shows a toast.
     */
    private boolean sending = false;

    /**
     * Built once and cannot be cancelled; it is shown only if not already showing.
     */
    private void showSendingDialog() {
        if (sendingDialog == null) {
            sendingDialog = new DialogBuilder(getActivity(), 0).setCancelable(false).build();
        }
        if (!sendingDialog.isShowing()) {
            sendingDialog.show();
        }
    }

    private void dismissSendingDialog() {
        if (sendingDialog != null) {
            sendingDialog.dismiss();
        }
    }

    /**
     * The sendNum parameter hides the field of the same name. The flag and progress dialog are set
     * only when a request is actually posted, so an early return leaves the panel free to send.
     */
    private void sendGift(int giftId, int sendNum, long giftPrice, long roomId, boolean displayCountDown) {
        if (sending) {
            FxToast.show(getContext(), R.string.fa_dynamic_gift_sending);
            return;
        }
        if (videoEntity == null || videoEntity.starInfo == null || videoEntity.video == null || TextUtils.isEmpty(videoEntity.video.shortVideoId)) {
            return;
        }
        if (giftSender != null && getActivity() != null) {
            showSendingDialog();
            sending = true;
            giftSender.sendGift(getActivity(), giftId, sendNum, giftPrice, roomId, displayCountDown,
                    videoEntity.video.shortVideoId,
                    videoEntity.starInfo.userId, videoEntity.starInfo.kugouId, giftCallback);
        }
    }


    /**
     * Holds the views of one gift cell and binds a gift entity to them; click events report the
     * bound gift's id and price through OnGiftClickListener.
     */
    public static class GiftItemHolder {

        public View itemView;
        public View giftBgView;
        public ImageView giftIconView;
        public TextView giftNameView;
        public TextView giftCoinView;

        public GiftItemHolder(View itemView) {
            this.itemView = itemView;
            this.giftBgView = itemView.findViewById(R.id.fa_dynamic_gift_item_view_gift_bg);
            this.giftIconView = (ImageView) itemView.findViewById(R.id.fa_dynamic_gift_item_iv_gift);
            this.giftNameView = (TextView) itemView.findViewById(R.id.fa_dynamic_gift_item_tv_name);
            this.giftCoinView = (TextView) itemView.findViewById(R.id.fa_dynamic_gift_item_tv_coin);
        }

        /**
         * A null entity leaves the cell blank with no click listener. Otherwise the click reports
         * the id and price captured at bind time.
         */
        public void bindGift(final DynamicGetAllGiftListEntity.GiftEntity entity, final OnGiftClickListener clickListener) {
            if (entity == null) {
                return;
            }
            ImageLoader.with(itemView.getContext()).load(entity.giftMobileImage)
                    .placeholder(R.drawable.fa_oval_ddebee_bg)
                    .into(giftIconView);
            giftNameView.setText(entity.giftName);
            giftCoinView.setText(String.valueOf(entity.giftPrice));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onItemClick(entity.giftId, entity.giftPrice);
                    }
                }
            });
        }

        public interface OnGiftClickListener {
            void onItemClick(int giftId, int giftPrice);
        }
    }

    /**
     * Every handler gets the panel from the weak reference and does nothing once the panel has
     * been collected.
     */
    public static class GiftCallback implements VideoApi.GiftListListener, VideoApi.GiftRankListener, VideoApi.SendGiftListener {
        private WeakReference<GiftPanelDelegate> panelRef;

        public GiftCallback(GiftPanelDelegate videoEntityDelegate) {
            panelRef = new WeakReference<>(videoEntityDelegate);
        }

        @Override
        public void onGiftSent(String videoId, int giftNum) {
            if (panelRef != null) {
                final GiftPanelDelegate panelDelegate = panelRef.get();
                if (panelDelegate != null) {
                    // The flag is cleared before the host check, so sending is not left blocked
                    // even when the host is no longer valid.
                    panelDelegate.sending = false;
                    if (panelDelegate.isHostInvalid()) {
                        return;
                    }
                    panelDelegate.dismissSendingDialog();
                    UserInfoRefresher.getInstance().refresh();
                    FxToast.show(panelDelegate.getContext(), R.string.fa_dynamic_gift_send_success, Toast.LENGTH_SHORT, 1);
                    panelDelegate.dismiss();
                    String id = "";
                    if (panelDelegate.videoEntity != null && panelDelegate.videoEntity.video != null) {
                        id = panelDelegate.videoEntity.video.shortVideoId;
                        // The local gift count goes up by the quantity sent, and the new total is
                        // posted with the video id as a KeyTimeEvent.
                        panelDelegate.videoEntity.video.giftCnt = panelDelegate.videoEntity.video.giftCnt + giftNum;
                        EventBus2.getInstance().post(new KeyTimeEvent(panelDelegate.videoEntity.video.shortVideoId, panelDelegate.videoEntity.video.giftCnt));
                    }
                    // Removing before posting means several sends within a second cause a single
                    // rank reload.
                    ThreadHelper.removeCallbacks(panelDelegate.refreshTask);
                    ThreadHelper.postDelayed(panelDelegate.refreshTask, 1000L);
                    long starId = panelDelegate.videoEntity == null || panelDelegate.videoEntity.starInfo == null ? 0L : panelDelegate.videoEntity.starInfo.kugouId;
                    // When star info is missing, the star id is reported as 0.
                    ShortVideoStats.onInteractClick(panelDelegate.getContext(), panelDelegate.sourceType == 0 ? "1" : "2", id, starId + "", "3");
                }
            }
        }

        @Override
        public void onGiftFailed(boolean networkError, int code, String message) {
            if (panelRef != null) {
                final GiftPanelDelegate panelDelegate = panelRef.get();
                if (panelDelegate != null) {
                    if (networkError) {
                        panelDelegate.sending = false;
                        if (panelDelegate.isHostInvalid()) {
                            return;
                        }
                        panelDelegate.dismissSendingDialog();
                        FxToast.show(panelDelegate.getContext(), R.string.fa_no_network_tip_toast);
                    } else {
                        panelDelegate.sending = false;
                        if (panelDelegate.isHostInvalid()) {
                            return;
                        }
                        panelDelegate.dismissSendingDialog();
                        String msg = message;
                        if (TextUtils.isEmpty(message) && panelDelegate.activity != null) {
                            msg = panelDelegate.activity.getString(R.string.fa_liveroom_gift_send_gift_fail);
                        }
                        // Two server phrases are matched as substrings and replaced with fixed
                        // messages before the toast.
                        if (msg.contains("你的操作太快了")) {
                            msg = "客官请慢点";
                        }
                        if (msg.contains("滑块验证")) {
                            msg = "你的操作可能存在安全风险，请稍后再试";
                        }
                        FxToast.show((Context) panelDelegate.activity, (CharSequence) msg);
                    }
                }
            }
        }

        /**
         * A non-null rank is stored even when the panel is hidden. Avatars update only while the
         * panel is showing, but rankListener is notified either way.
         */
        @Override
        public void onGiftRankLoaded(DynamicGiftRankSimpleEntity entity) {
            if (panelRef != null) {
                final GiftPanelDelegate panelDelegate = panelRef.get();
                if (panelDelegate != null) {
                    if (panelDelegate.isHostInvalid()) {
                        return;
                    }
                    if (entity != null) {
                        panelDelegate.rankEntity = entity;
                        if (panelDelegate.isShowing()) {
                            panelDelegate.updateRankAvatars();
                        }
                        if (panelDelegate.rankListener != null) {
                            panelDelegate.rankListener.onRankLoaded(entity);
                        }
                    }
                }
            }
        }

        @Override
        public void onGiftRankFailed(boolean networkError, int code, String message) {
            if (panelRef != null) {
                final GiftPanelDelegate panelDelegate = panelRef.get();
            }
        }

        /**
         * The list goes into the static cache for all panels. It is rendered only while the panel
         * is showing; otherwise the next showGiftPanel renders it from the cache.
         */
        @Override
        public void onGiftListLoaded(DynamicGetAllGiftListEntity entity) {
            if (panelRef != null) {
                final GiftPanelDelegate panelDelegate = panelRef.get();
                if (panelDelegate != null) {
                    panelDelegate.loadingGifts = false;
                    if (panelDelegate.isHostInvalid()) {
                        return;
                    }
                    if (entity != null) {
                        cachedGiftList = entity;
                        if (panelDelegate.isShowing()) {
                            panelDelegate.renderGifts(cachedGiftList.gifts);
                        }
                    }
                }
            }
        }

        /**
         * Both failure kinds show the tappable error view, which retries through onClick, and hide
         * the loading view. A server failure also shows its message when it is not empty.
         */
        @Override
        public void onGiftListFailed(boolean networkError, int code, String message) {
            if (panelRef != null) {
                final GiftPanelDelegate panelDelegate = panelRef.get();
                if (panelDelegate != null) {
                    if (networkError) {
                        panelDelegate.loadingGifts = false;
                        if (panelDelegate.isHostInvalid()) {
                            return;
                        }
                        if (panelDelegate.errorView != null) {
                            panelDelegate.errorView.setVisibility(View.VISIBLE);
                        }
                        if (panelDelegate.loadingView != null) {
                            panelDelegate.loadingView.setVisibility(View.GONE);
                        }
                    } else {
                        panelDelegate.loadingGifts = false;
                        if (panelDelegate.isHostInvalid()) {
                            return;
                        }
                        if (panelDelegate.errorView != null) {
                            panelDelegate.errorView.setVisibility(View.VISIBLE);
                        }
                        if (panelDelegate.loadingView != null) {
                            panelDelegate.loadingView.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(message)) {
                            FxToast.show(panelDelegate.getContext(), message);
                        }

                    }
                }
            }
        }
    }
}
