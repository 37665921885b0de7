/*
 * Builds and runs the viewer's luck-box panel: three box slots, a three-way key-amount selector,
 * the coin balance and an intro dialog. openPanel inflates the content once, restores the saved
 * key choice, starts the list request and then shows either the intro (first time only) or the
 * panel dialog. The list request fills the shared items and keyList, which refreshSlots and
 * updateIntroViews both read by index 0–2. A slot tap goes through openSlot's network, login, key
 * and coin checks before the open request, whose result replaces keyList, updates the balance and
 * flashes the slot's icon. A key-shortage confirm dialog can re-enter openSlot with the key check
 * skipped.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.apm.ApmDataEnum;
import com.zaltatro.fanxing.allinone.common.base.AppActivities;
import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.user.LoginUser;
import com.zaltatro.fanxing.allinone.common.helper.DeviceHelper;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.storage.SpHelper;
import com.zaltatro.fanxing.allinone.common.thread.ThreadUtils;
import com.zaltatro.fanxing.allinone.common.user.event.LoginStateEvent;
import com.zaltatro.fanxing.allinone.common.utils.ConfirmDialogs;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils2;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.LoadingDialogBuilder;
import com.zaltatro.fanxing.allinone.common.utils.NumberFormatUtils;
import com.zaltatro.fanxing.allinone.common.utils.SpUtils;
import com.zaltatro.fanxing.allinone.common.utils.kugou.NetworkUtils;
import com.zaltatro.fanxing.allinone.network.callback.ResponseCallback;
import com.zaltatro.fanxing.allinone.res.ResIds;
import com.zaltatro.fanxing.allinone.watch.common.protocol.luckbox.LuckBoxListProtocol;
import com.zaltatro.fanxing.allinone.watch.common.protocol.luckbox.LuckBoxOpenProtocol;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.base.LiveRoomBasePanel;
import com.zaltatro.fanxing.allinone.watch.luckbox.entity.ExploreResultEntityV2;
import com.zaltatro.fanxing.allinone.watch.luckbox.entity.LuckBoxItemEntityV2;
import com.zaltatro.fanxing.allinone.watch.luckbox.entity.LuckBoxItemKeyEntity;
import com.zaltatro.fanxing.allinone.watch.luckbox.entity.LuckBoxItemListEntityV2;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LuckBoxDataHelper;
import com.zaltatro.fanxing.allinone.watch.recharge.DialogBuilder;
import com.zaltatro.fanxing.enterproxy.LiveRoomType;
import com.zaltatro.fanxing.event.CoinChangedEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 宝箱面板，显示 3 个开宝箱槽位、钥匙选择与余额，并支持开宝箱、切换钥匙数量、查看玩法说明。
 */
public class LuckBoxPanel extends LiveRoomBasePanel {

    /**
     * Intro dialog, created lazily by showIntroDialog and reused on later calls; updateIntroViews
     * does nothing while it is null.
     */
    private Dialog luckBoxDialog;
    // 玩法说明弹窗关闭后是否打开主面板
    private boolean introOpensPanel;
    /**
     * At most one result tip exists at a time; showTip cancels the previous one before replacing
     * it.
     */
    private LuckBoxTip tipToast;
    // 是否显示钥匙不足的对话框
    private boolean needNotify;
    /**
     * Root of the panel, inflated once on the first openPanel. Later calls reuse it, and the coin
     * event handler returns early while it is null.
     */
    private View contentView;
    private TextView coinText;
    /**
     * One holder per slot, indexed 0–2 to match items, keyList and the per-slot id arrays below.
     */
    private LuckBoxSlotHolder[] slots;
    /**
     * Indexed like keyButtonIds; each button's tag is its own index, which keyClickListener copies
     * into selectedKeyIndex.
     */
    private Button[] keyButtons;
    private ProgressBar loadingBar;

    /**
     * Each id array below has three entries, indexed by slot 0–2, so the slot index picks the
     * matching view or drawable.
     */
    final int[] actionIconIds = {ResIds.IdRes.luck_box_action_icon_0, ResIds.IdRes.luck_box_action_icon_1, ResIds.IdRes.luck_box_action_icon_2};
    final int[] slotImageIds = {ResIds.IdRes.luck_box_slot_image_0, ResIds.IdRes.luck_box_slot_image_1, ResIds.IdRes.luck_box_slot_image_2};
    final int[] slotFrameIds = {ResIds.IdRes.luck_box_slot_frame_0, ResIds.IdRes.luck_box_slot_frame_1, ResIds.IdRes.luck_box_slot_frame_2};
    final int[] keyButtonIds = {ResIds.IdRes.luck_box_key_two_hundred, ResIds.IdRes.luck_box_key_ten, ResIds.IdRes.luck_box_key_one};
    /**
     * Indexed by selectedKeyIndex; this value is the key amount sent with the open request.
     */
    final int[] keyCounts = {1, 2, 3};
    final int[] costTextIds = {ResIds.IdRes.luck_box_cost_0, ResIds.IdRes.luck_box_cost_1, ResIds.IdRes.luck_box_cost_2};
    final int[] nameTextIds = {ResIds.IdRes.luck_box_name_0, ResIds.IdRes.luck_box_name_1, ResIds.IdRes.luck_box_name_2};
    final int[] keyCountTextIds = {ResIds.IdRes.luck_box_key_count_0, ResIds.IdRes.luck_box_key_count_1, ResIds.IdRes.luck_box_key_count_2};
    final int[] activeIconIds = {ResIds.DrawableRes.luck_box_icon_active_0, ResIds.DrawableRes.luck_box_icon_active_1, ResIds.DrawableRes.luck_box_icon_active_2};
    final int[] idleIconIds = {ResIds.DrawableRes.luck_box_icon_idle_0, ResIds.DrawableRes.luck_box_icon_idle_1, ResIds.DrawableRes.luck_box_icon_idle_2};

    /**
     * Checkbox inside the key-shortage dialog. It is only looked up when that dialog is first
     * created, so restoreCheckBox skips it until then.
     */
    private CheckBox notifyCheckBox;
    /**
     * Set while a list request is running and cleared in its onFinish. Repeated openPanel calls
     * therefore start no second list request, and the intro shows its spinner only while this is
     * set and items is empty.
     */
    private boolean requestInFlight = false;
    /**
     * Index into keyButtons and keyCounts. It defaults to 2, the button with the id
     * luck_box_key_one, and is overwritten from preferences on each openPanel.
     */
    private int selectedKeyIndex = 2;
    /**
     * Last balance passed to setCoinBalance; checkCoinEnough compares against it.
     */
    private double coinBalance = 0;
    private int screenWidth;
    private int panelHeight;
    /**
     * Last checked state of the shortage dialog's checkbox, used to restore that checkbox when the
     * dialog is shown again.
     */
    private boolean remindChecked = true;

    // 最近一次请求打开的宝箱槽位
    private int pendingIndex = 1;

    /**
     * needNotify is read per user id only when logged in; otherwise it keeps the Java default of
     * false until a login event reloads it.
     */
    public LuckBoxPanel(Activity activity, MediaManager mediaManager) {
        super(activity, mediaManager);
        if (LoginUser.isLoggedIn()) {
            // 用户是否显示下次不再提醒
            needNotify = (boolean) SpUtils.get(getContext(), "need_notify" + LoginUser.getUserId(), true);
        }
    }

    /**
     * Puts the shortage dialog's checkbox back to the state last confirmed with OK, dropping any
     * unconfirmed toggle.
     */
    @Override
    public void restoreCheckBox() {
        if (notifyCheckBox != null) {
            notifyCheckBox.setChecked(remindChecked);
        }
    }

    /**
     * Closes the intro, the tip and the confirm dialog, then the panel itself, and finally lets
     * the base class close its own dialogs.
     */
    @Override
    public void dismissDialogs() {
        if (luckBoxDialog != null && luckBoxDialog.isShowing()) {
            luckBoxDialog.dismiss();
        }
        if (tipToast != null) {
            tipToast.dismiss();
        }
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        dismissPanel();
        super.dismissDialogs();
    }

    /**
     * 显示玩法说明弹窗
     *
     * @param openPanelOnDismiss 关闭弹窗后是否打开主面板
     */
    public void showIntroDialog(final boolean openPanelOnDismiss) {
        // The dialog and its listeners are built only once; later calls just update the flag and
        // the slot views and show it again.
        if (luckBoxDialog == null) {
            View view = activity.getLayoutInflater().inflate(ResIds.LayoutRes.luck_box_intro, null);
            int height = DisplayUtils.getScreenHeight(activity) - DisplayUtils.dip2px(activity, 200.0f);
            // Width is 90% of screenWidth as last stored by openPanel. Height is the screen height
            // less 200dp, so a 2000px screen at density 3 gives 2000 − 600 = 1400px.
            luckBoxDialog = createDialog(view, (int) (screenWidth * 0.9f), height, Gravity.CENTER, true, false);
            if (!DeviceHelper.isAnimationSupported()) {
                luckBoxDialog.getWindow().setWindowAnimations(0);
            }
            view.findViewById(ResIds.IdRes.luck_box_intro_known).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    luckBoxDialog.dismiss();
                    Statistics.onEvent(activity, "fx2_liveroom_more_tab_dig_treasure_known_click");
                }
            });
            // The listener reads the field rather than the parameter, so each show uses the flag
            // from the latest call. A first-time intro reopens the panel, and because the intro
            // preference is set by then, the second openPanel shows the panel dialog instead.
            luckBoxDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (introOpensPanel) {
                        openPanel();
                    }
                }
            });
        }
        // Must be set before show so the dismiss listener sees this call's choice.
        introOpensPanel = openPanelOnDismiss;
        updateIntroViews();
        luckBoxDialog.show();
    }

    @Override
    protected void requestInitialData() {
        if (LuckBoxDataHelper.getData() == null) {
            sendMessage(obtainMessage(601, 1, 0));
        }
        super.requestInitialData();
    }

    /**
     * Called after each successful list response and on each intro show, so the intro reflects the
     * current items.
     */
    private void updateIntroViews() {
        if (luckBoxDialog == null) {
            return;
        }
        bindIntroSlot(luckBoxDialog.findViewById(ResIds.IdRes.luck_box_intro_slot_0), 0);
        bindIntroSlot(luckBoxDialog.findViewById(ResIds.IdRes.luck_box_intro_slot_1), 1);
        bindIntroSlot(luckBoxDialog.findViewById(ResIds.IdRes.luck_box_intro_slot_2), 2);
        // The spinner shows only while the list is empty and a request is still running; once
        // either changes it is hidden.
        View loadingProgress = luckBoxDialog.findViewById(ResIds.IdRes.luck_box_loading);
        // 及时显示和隐藏加载进度条
        if (items.isEmpty() && requestInFlight) {
            loadingProgress.setVisibility(View.VISIBLE);
        } else {
            loadingProgress.setVisibility(View.GONE);
        }
    }

    /**
     * A slot with no item at its index is made invisible rather than gone, so the other slots keep
     * their places.
     */
    private void bindIntroSlot(View view, int index) {
        LuckBoxItemEntityV2 item = null;
        if (items.size() > index) {
            item = items.get(index);
        }
        if (item == null) {
            view.setVisibility(View.INVISIBLE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        ImageView actionIcon = (ImageView) view.findViewById(ResIds.IdRes.luck_box_intro_icon);
        actionIcon.setImageResource(idleIconIds[index]);
        bindDescription(view, item);
        bindCost(view, item);
        bindNameAndPrize(view, item, index);
    }

    /**
     * Skips when the description is empty, leaving whatever text the view already had.
     */
    private void bindDescription(View view, LuckBoxItemEntityV2 item) {
        if (item == null || TextUtils.isEmpty(item.desc)) {
            return;
        }
        SpannableStringBuilder sb = new SpannableStringBuilder();
        Spanned htmlSpan = Html.fromHtml(item.desc);
        sb.append(htmlSpan);
        TextView descText = (TextView) view.findViewById(ResIds.IdRes.luck_box_intro_desc);
        // Concatenating with an empty string calls toString, so only the plain text of the parsed
        // HTML reaches the view and its styling spans are dropped.
        descText.setText("" + sb);
    }

    /**
     * Formats the item's costValue into the cost string resource, for example a costValue of 5
     * passed as the format argument.
     */
    private void bindCost(View view, LuckBoxItemEntityV2 item) {
        String cost = activity.getString(ResIds.StringRes.luck_box_cost_format, Integer.valueOf(item.costValue));
        TextView costText = (TextView) view.findViewById(ResIds.IdRes.luck_box_intro_cost);
        costText.setText(cost);
    }

    private void bindNameAndPrize(View view, LuckBoxItemEntityV2 item, int index) {
        TextView nameText = (TextView) view.findViewById(ResIds.IdRes.luck_box_intro_name);
        TextView prizeText = (TextView) view.findViewById(ResIds.IdRes.luck_box_intro_prize);
        nameText.setText(getSlotName(item, index));
        prizeText.setText(getPrizeLabel(index));
    }

    /**
     * A non-empty nickname wins and is formatted into the nickname string. Otherwise a fixed
     * default name is chosen by index, and any index outside 0–2 yields an empty string.
     */
    private String getSlotName(LuckBoxItemEntityV2 item, int index) {
        String userName = item.nickName;
        if (!TextUtils.isEmpty(userName)) {
            return activity.getString(ResIds.StringRes.luck_box_nick_format, userName);
        }
        if (index == 0) {
            return activity.getResources().getString(ResIds.StringRes.luck_box_default_name_0);
        }
        if (index == 1) {
            return activity.getResources().getString(ResIds.StringRes.luck_box_default_name_1);
        }
        if (index == 2) {
            return activity.getResources().getString(ResIds.StringRes.luck_box_default_name_2);
        }
        return "";
    }

    /**
     * Prize text depends only on the slot index, not on the item. Indexes outside 0–2 give an
     * empty string.
     */
    private String getPrizeLabel(int index) {
        if (index == 0) {
            return activity.getResources().getString(ResIds.StringRes.luck_box_prize_0);
        }
        if (index == 1) {
            return activity.getResources().getString(ResIds.StringRes.luck_box_prize_1);
        }
        if (index == 2) {
            return activity.getResources().getString(ResIds.StringRes.luck_box_prize_2);
        }
        return "";
    }

    /**
     * Null until the first openPanel has built the content view.
     */
    @Override
    protected View getRootView() {
        return contentView;
    }

    /**
     * The width and height arguments are not read here; sizing is applied when the panel dialog is
     * created.
     */
    private void buildContentView(int width, int height) {
        contentView = activity.getLayoutInflater().inflate(ResIds.LayoutRes.luck_box_panel, null);
        coinText = (TextView) contentView.findViewById(ResIds.IdRes.luck_box_coin);
        loadingBar = (ProgressBar) contentView.findViewById(ResIds.IdRes.luck_box_loading);

        contentView.findViewById(ResIds.IdRes.luck_box_recharge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goRecharge();
                Statistics.onEvent(activity, "fx2_liveroom_more_tab_dig_treasure_recharge_click");
            }
        });
        contentView.findViewById(ResIds.IdRes.luck_box_question).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Statistics.onEvent(activity, "fx3_liveroom_treasure_question_btn_click");
                showIntroDialog(false);
            }
        });
        // Each holder looks up its own views by slot index and wires them to slotClickListener.
        // That field is already set, since field initializers run before any openPanel call.
        slots = new LuckBoxSlotHolder[3];
        for (int i = 0; i < slots.length; i++) {
            slots[i] = new LuckBoxSlotHolder(contentView, i);
        }
        // Shows the current user balance right away; later CoinChangedEvent and open results
        // update it.
        setCoinBalance(LoginUser.getBalance());
        // Button order follows keyButtonIds, so tag 0 is the two-hundred button and tag 2 the
        // one-key button.
        keyButtons = new Button[keyButtonIds.length];
        for (int i = 0; i < keyButtons.length; i++) {
            keyButtons[i] = (Button) contentView.findViewById(keyButtonIds[i]);
            keyButtons[i].setTag(i);
            keyButtons[i].setOnClickListener(keyClickListener);
        }
    }

    // 更新钥匙数量按钮的选中状态
    private void selectKeyButton(int keyIndex) {
        for (int i = 0; i < keyButtons.length; i++) {
            if (i == keyIndex) {
                keyButtons[i].setBackgroundResource(ResIds.DrawableRes.luck_box_key_selected_bg);
                keyButtons[i].setTextColor(activity.getResources().getColor(ResIds.ColorIds.luck_box_key_selected_text));
            } else {
                keyButtons[i].setBackgroundResource(ResIds.DrawableRes.luck_box_key_normal_bg);
                keyButtons[i].setTextColor(activity.getResources().getColor(ResIds.ColorIds.luck_box_key_normal_text));
            }
        }
    }

    /**
     * Order matters: the size and key choice are computed before the content is built, the key
     * selector is restored, and the list request starts before either dialog is shown.
     */
    public void openPanel() {
        if (isHostDestroyed()) {
            return;
        }
        // Stops early and shows a toast when offline, so nothing is inflated or requested.
        boolean available = NetworkUtils.isNetworkAvailable(activity);
        if (!available) {
            FxToast.show(activity, "\u7f51\u7edc\u672a\u8fde\u63a5\uff0c\u8bf7\u8054\u7f51\u540e\u518d\u8bd5");
            return;
        }
        AppActivities.refreshUserInfo();
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        // Worked example: a 2000px tall, 1000px wide screen gives 2000 − 500 = 1500. With a 60px
        // status bar the panel height is 1440, unless the min-height dimension is larger.
        double maxHeight = DisplayUtils.getScreenHeight(activity) - (screenWidth * 0.5);
        panelHeight = Math.max((int) maxHeight - DisplayUtils.getStatusBarHeight(), (int) activity.getResources().getDimension(ResIds.DimenRes.luck_box_panel_min_height));
        // Restores the key button chosen last time; keyClickListener saves it under the same key.
        selectedKeyIndex = (int) SpUtils.get(activity, "liveroom_luck_box_key_num", 2);
        if (contentView == null) {
            buildContentView(screenWidth, panelHeight);
        }
        selectKeyButton(selectedKeyIndex);
        // Runs before the dialog appears so data can arrive while the intro or panel is open. The
        // host check afterwards covers the case where it was destroyed in between.
        requestLuckBoxList();
        if (isHostDestroyed()) {
            return;
        }
        // The preference is set before the intro is shown, so only the first open ever shows the
        // intro automatically; the question button can still show it later.
        if (!SpHelper.getBoolean("liveroom_luck_box_intro", false)) {
            SpHelper.putBoolean("liveroom_luck_box_intro", true);
            showIntroDialog(true);
        } else {
            createPanelDialog(screenWidth, panelHeight, true).show();
        }
    }

    // 打开充值界面
    private void goRecharge() {
        // Logged-out users get the login flow instead of the recharge dialog.
        if (!LoginUser.isLoggedIn()) {
            showLogin();
            return;
        }
        DialogBuilder.with(activity).setType(12).setSource(rechargeSource).show();
    }

    /**
     * Ignored until the content view exists. The balance is re-read from LoginUser rather than
     * taken from the event.
     */
    public void onEventMainThread(CoinChangedEvent event) {
        if (contentView == null) {
            return;
        }
        setCoinBalance(LoginUser.getBalance());
    }

    /**
     * Stores the balance for checkCoinEnough even when the text view is not built yet.
     */
    private void setCoinBalance(double balance) {
        coinBalance = balance;
        if (coinText != null) {
            coinText.setText(NumberFormatUtils.formatCoin(balance));
        }
    }

    /**
     * A new tip is built on each call instead of reusing the old one, so its message and position
     * are always set fresh.
     */
    private void showTip(CharSequence message) {
        // 显示开宝箱后的结果通知
        if (tipToast != null) {
            tipToast.dismiss();
        }
        tipToast = new LuckBoxTip(activity);
        int bottomMargin = DisplayUtils.dip2px(activity, 36.0f);
        // Gravity value 2 with a 36dp vertical offset.
        tipToast.setPosition(2, 0, bottomMargin);
        tipToast.setMessage(message);
        tipToast.show4();
    }

    // 更新3个宝箱的状态
    private void refreshSlots() {
        // Does nothing before the content view is built; each slot gets the item and key at its
        // own index, or null past the list end.
        if (slots == null) {
            return;
        }
        for (int i = 0; i < slots.length; i++) {
            LuckBoxSlotHolder slot = slots[i];
            LuckBoxItemEntityV2 item = items.size() > i ? items.get(i) : null;
            LuckBoxItemKeyEntity key = keyList.size() > i ? keyList.get(i) : null;
            slot.bindItem(item, key);
        }
    }

    /**
     * Safe to call before the panel exists, in which case it does nothing.
     */
    private void setLoadingVisible(boolean visible) {
        if (loadingBar == null) {
            return;
        }
        loadingBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Assumes slots exist, which holds because openSlot is only reached from taps on slot views.
     */
    private void onOpenResult(final int slot, final ExploreResultEntityV2 obj) {
        // 开宝箱成功后先切换为打开状态的图标，3 秒后恢复
        slots[slot].showActiveIcon();
        // The delayed reset is skipped if the host is gone by then. Two quick opens of the same
        // slot each post their own reset.
        contentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isHostDestroyed()) {
                    return;
                }
                slots[slot].showIdleIcon();
            }
        }, 3000L);
        // A result with no message still flashes the icon but shows no tip.
        if (TextUtils.isEmpty(obj.msgToSwf)) {
            return;
        }
        showTip(Html.fromHtml(obj.msgToSwf));
    }

    /**
     * needCheckKey is false only when the shortage dialog's OK re-enters here, so the key check
     * runs once per tap while the coin check always runs.
     */
    private void openSlot(final int slot, boolean needCheckKey) {
        // 使用钥匙开宝箱
        boolean available = NetworkUtils.isNetworkAvailable(activity);
        if (!available) {
            FxToast.show(activity, "\u7f51\u7edc\u672a\u8fde\u63a5\uff0c\u8bf7\u8054\u7f51\u540e\u518d\u8bd5");
            return;
        }
        // Recorded before the room, login and data checks, so the shortage dialog reopens the slot
        // tapped last even if an earlier attempt stopped early.
        this.pendingIndex = slot;
        // In a restricted room the tap does nothing at all, not even a message.
        if (LiveRoomConfig.isRoomRestricted()) {
            return;
        }

        if (!LoginUser.isLoggedIn()) {
            showLogin();
            return;
        }
        // Both lists must cover the slot index; a list that arrived empty or short makes the tap a
        // no-op.
        if (items.size() <= slot || keyList.size() <= slot) {
            return;
        }
        final LuckBoxItemEntityV2 pointed = items.get(slot);
        LuckBoxItemKeyEntity keyEntity = this.keyList.get(slot);
        // checkKeyEnough may open the shortage dialog and return false; the open then waits for
        // its OK.
        if (needCheckKey && !checkKeyEnough(pointed, keyEntity)) {
            return;
        }
        // A false result has already shown the recharge dialog.
        if (!checkCoinEnough(pointed, keyEntity)) {
            return;
        }
        // This dialog is dismissed only in onFinish. The user can cancel it by touch, but the
        // request keeps running.
        final Dialog loadingDialog = new LoadingDialogBuilder(activity, 0)
                .setText(ResIds.StringRes.luck_box_opening)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .show();
        LuckBoxOpenProtocol request = new LuckBoxOpenProtocol(activity);
        int roomId = LiveRoomConfig.getRoomId();
        // Stays 0 unless the room is a non-special PC or mobile room, in which case the streamer
        // id comes from the matching room info.
        long starFxId = 0;
        if (LiveRoomConfig.getLiveRoomType() == LiveRoomType.PC
                && !LiveRoomConfig.isPcSpecialRoom()) {
            starFxId = LiveRoomConfig.getRoomInfo().getNormalRoomInfo().userId;
        } else if (LiveRoomConfig.getLiveRoomType() == LiveRoomType.MOBILE
                && !LiveRoomConfig.isMobileSpecialRoom()) {
            starFxId = LiveRoomConfig.getRoomInfo().getMobileLiveRoomInfo().getStarFxId();
        }
        // Shows the slow-network toast if no reply comes within 3 seconds; both onSuccess and
        // onFail remove it.
        ThreadUtils.postDelayed(slowNetworkToast, 3000L);
        ApmDataEnum.APM_LUCK_BOX_OPEN_LOAD_TIME.startTimeConsuming();
        // Sends the box id of the tapped slot and the amount at keyCounts[selectedKeyIndex], which
        // for the default index 2 is 3.
        request.openBox(roomId,
                starFxId,
                pointed.boxId,
                keyCounts[selectedKeyIndex],
                new ResponseCallback() {
                    @Override
                    public void onSuccess(BaseEntity entity) {
                        // The pending toast is removed before the host check so it cannot fire
                        // after a reply.
                        ExploreResultEntityV2 result = (ExploreResultEntityV2) entity;
                        ThreadUtils.removeCallbacks(slowNetworkToast);
                        if (isHostDestroyed() || result == null) {
                            return;
                        }
                        ApmDataEnum.APM_LUCK_BOX_OPEN_LOAD_TIME.end();
                        AppActivities.refreshUserInfo();
                        // Keys are replaced only when the result carries some, so an empty key
                        // list keeps the old counts on screen.
                        if (result.keys != null && !result.keys.isEmpty()) {
                            keyList.clear();
                            keyList.addAll(result.keys);
                            refreshSlots();
                        }
                        // The balance shown comes from the result's oldCoin field.
                        setCoinBalance(result.oldCoin);
                        onOpenResult(slot, result);
                    }

                    // The failure metrics are recorded only when an error code exists, so network
                    // errors routed here with a null code skip them.
                    @Override
                    public void onFail(Integer errorCode, String errorMessage) {
                        ThreadUtils.removeCallbacks(slowNetworkToast);
                        if (errorCode != null) {
                            ApmDataEnum.APM_LUCK_BOX_OPEN_LOAD_TIME.remove();
                            ApmDataEnum.APM_LUCK_BOX_OPEN_FAIL_RATE.startRate(false);
                            ApmDataEnum.APM_LUCK_BOX_OPEN_FAIL_RATE.addError(getErrorType(), "01", errorCode);
                            ApmDataEnum.APM_LUCK_BOX_OPEN_FAIL_RATE.end();
                        }
                        // Empty messages and the 200001 code produce no toast; any other message
                        // is shown.
                        if (isHostDestroyed() || TextUtils.isEmpty(errorMessage)) {
                            return;
                        }
                        if (errorCode != null
                                && errorCode == 200001) {
                            return;
                        }
                        FxToast.showWithDuration(activity, errorMessage, 0);
                    }

                    // Network errors are reported as a failure with a null code and the same toast
                    // text openPanel uses.
                    @Override
                    public void onNetworkError() {
                        onFail(null, "\u7f51\u7edc\u672a\u8fde\u63a5\uff0c\u8bf7\u8054\u7f51\u540e\u518d\u8bd5");
                    }

                    // The loading dialog is dismissed here rather than in onSuccess or onFail, so
                    // it closes whichever way the request ends, unless the host is destroyed.
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (isHostDestroyed()) {
                            return;
                        }
                        loadingDialog.dismiss();
                    }
                });
    }

    // 判断拥有的钥匙是否足够当前选择的数量，不足时提示需要花费的金额
    private boolean checkKeyEnough(LuckBoxItemEntityV2 pointed, LuckBoxItemKeyEntity keyEntity) {
        // shortNum is the key amount implied by the selected button's id: 1, 10 or 200. It returns
        // true as soon as the owned keyNumber covers that amount.
        int shortNum = 0;
        try {
            int btnId = keyButtons[selectedKeyIndex].getId();
            if (btnId == ResIds.IdRes.luck_box_key_one) {
                shortNum = 1;
                if (keyEntity.keyNumber >= shortNum) {
                    return true;
                }
            } else if (btnId == ResIds.IdRes.luck_box_key_ten) {
                shortNum = 10;
                if (keyEntity.keyNumber >= shortNum) {
                    return true;
                }
            } else if (btnId == ResIds.IdRes.luck_box_key_two_hundred) {
                shortNum = 200;
                if (keyEntity.keyNumber >= shortNum) {
                    return true;
                }
            }
            // When the user has turned off the reminder, a shortage is let through and
            // checkCoinEnough decides instead.
            if (!needNotify) {
                return true;
            }
            int costPerKey = pointed.costValue;
            // The coin amount needed to buy the missing keys. For example the ten button, 4 keys
            // owned and a costValue of 5 give 5 × (10 − 4) = 30.
            int leftKeyNum = costPerKey * (shortNum - keyEntity.keyNumber);
            showKeyShortageDialog(leftKeyNum);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    // 判断金额是否足够
    private boolean checkCoinEnough(LuckBoxItemEntityV2 pointed, LuckBoxItemKeyEntity keyEntity) {
        // Any exception, such as an out-of-range selectedKeyIndex, is printed and treated as not
        // enough.
        try {
            int btnId = keyButtons[selectedKeyIndex].getId();
            int kCount = 0;
            if (btnId == ResIds.IdRes.luck_box_key_one) {
                kCount = 1;
            } else if (btnId == ResIds.IdRes.luck_box_key_ten) {
                kCount = 10;
            } else if (btnId == ResIds.IdRes.luck_box_key_two_hundred) {
                kCount = 200;
            }
            // Owning enough keys skips the coin check entirely.
            if (keyEntity.keyNumber >= kCount) {
                return true;
            }
            // Coins must cover the missing keys at costValue each. With the ten button, 4 keys and
            // a costValue of 5, a balance of 30 passes and 29 fails.
            if (coinBalance >= (kCount - keyEntity.keyNumber) * pointed.costValue) {
                return true;
            }
            // Reached only when both keys and coins fall short; the caller then stops.
            DialogUtils2.showRechargeDialog(activity, rechargeSource);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Created once by showKeyShortageDialog and reused; dismissDialogs closes it if showing.
     */
    private Dialog confirmDialog;

    /**
     * On the first call the dialog and checkbox are created, but show is only called directly in
     * the else branch. The content text is set on every call with the needed coin amount.
     */
    private void showKeyShortageDialog(int needGold) {
        if (confirmDialog == null) {
            View llDlg = LayoutInflater.from(getContext()).inflate(ResIds.LayoutRes.luck_box_key_shortage_dialog, null, false);
            confirmDialog = DialogUtils2.createConfirmDialog(getContext(), llDlg, ResIds.IdRes.key_shortage_ok, ResIds.IdRes.key_shortage_cancel, new ConfirmDialogs.DialogClickListener() {

                @Override
                public void onOKClick(DialogInterface dialog) {
                    dialog.dismiss();
                    // A checked box means the user does not want the reminder again, so needNotify
                    // becomes its inverse and is saved under the current user's id.
                    needNotify = !notifyCheckBox.isChecked();
                    remindChecked = notifyCheckBox.isChecked();
                    SpUtils.put(getContext(), "need_notify" + LoginUser.getUserId(), needNotify);
                    // 跳过钥匙检查，再次开宝箱
                    openSlot(pendingIndex, false);
                }

                @Override
                public void onCancelClick(DialogInterface dialog) {
                    dialog.dismiss();
                }
            });
            // Touching outside cannot close it; only the OK or cancel buttons can.
            if (confirmDialog != null) {
                confirmDialog.setCanceledOnTouchOutside(false);
            }
            // Looked up only here, so notifyCheckBox stays null until the dialog is first built.
            notifyCheckBox = (CheckBox) confirmDialog.findViewById(ResIds.IdRes.key_shortage_checkbox);
        } else {
            // Restores the last confirmed checkbox state before showing the reused dialog.
            notifyCheckBox.setChecked(remindChecked);
            confirmDialog.show();
        }
        // Runs on both paths, so the shown amount always matches this call's argument.
        TextView tvContent = (TextView) confirmDialog.findViewById(ResIds.IdRes.key_shortage_content);
        tvContent.setText(getContext().getString(ResIds.StringRes.luck_box_key_shortage_format, needGold));
    }

    /**
     * Skips in restricted rooms and while a previous request is still running, so at most one list
     * request is active.
     */
    private void requestLuckBoxList() {
        if (LiveRoomConfig.isRoomRestricted()) {
            return;
        }
        if (requestInFlight) {
            return;
        }
        // The loading bar appears only on an empty list, so a refresh over existing data keeps the
        // old slots visible.
        if (items.isEmpty()) {
            setLoadingVisible(true);
        }
        requestInFlight = true;
        LuckBoxListProtocol request = new LuckBoxListProtocol(activity);
        int roomId = LiveRoomConfig.getRoomId();
        // The callbacks update the shared lists that both the panel and the intro read.
        request.requestList(roomId, new ResponseCallback() {
            @Override
            public void onSuccess(BaseEntity entity) {
                LuckBoxItemListEntityV2 result = (LuckBoxItemListEntityV2) entity;
                if (isHostDestroyed() || result == null) {
                    return;
                }
                // Each list is replaced only when the response has entries; an empty response
                // keeps the previous items or keys.
                if (result.infoList != null && !result.infoList.isEmpty()) {
                    items.clear();
                    items.addAll(result.infoList);
                }
                if (result.keys != null && !result.keys.isEmpty()) {
                    keyList.clear();
                    keyList.addAll(result.keys);
                }
                refreshSlots();
                updateIntroViews();
            }

            // Network errors show nothing here; onFinish still clears the request flag.
            @Override
            public void onNetworkError() {

            }

            // Same filtering as the open request: no toast when the host is destroyed, the message
            // is empty or the code is 200001.
            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                if (isHostDestroyed()) {
                    return;
                }
                if (TextUtils.isEmpty(errorMessage)) {
                    return;
                }
                if (errorCode != null
                        && errorCode == 200001) {
                    return;
                }
                FxToast.showWithDuration(activity, errorMessage, 0);
            }

            // Clears the in-flight flag and hides the loading bar. Both are skipped if the host is
            // destroyed, so the flag stays set then.
            @Override
            public void onFinish() {
                super.onFinish();
                if (isHostDestroyed()) {
                    return;
                }
                requestInFlight = false;
                setLoadingVisible(false);
            }
        });
    }

    /**
     * Empties both shared lists; views keep their content until the next refreshSlots or
     * updateIntroViews.
     */
    public void clearData() {
        if (items != null) {
            items.clear();
        }
        if (keyList != null) {
            keyList.clear();
        }
    }

    /**
     * Only type 257 reloads the reminder preference, read under the current user id with true as
     * the default.
     */
    @Override
    public void onEventMainThread(LoginStateEvent result) {
        if (result == null) {
            return;
        }
        int type = result.type;
        if (type != 257) {
            return;
        }
        needNotify = (boolean) SpUtils.get(getContext(), "need_notify" + LoginUser.getUserId(), true);
    }

    // 对 Toast 进行简单的封装，用于显示自定义布局的通知
    static class LuckBoxTip {
        /**
         * The custom toast from FxToast.makeCustom with the inflated tip layout; messageView is
         * the text view inside that layout.
         */
        private FxToast toast;
        private TextView messageView;

        /**
         * Inflates the tip layout and wraps it in a custom FxToast.
         */
        public LuckBoxTip(Activity activity) {
            View view = LayoutInflater.from(activity).inflate(ResIds.LayoutRes.luck_box_tip, null);
            messageView = (TextView) view.findViewById(ResIds.IdRes.luck_box_tip_text);
            toast = FxToast.makeCustom(activity, null, 0, 1, view);
        }

        public void setMessage(CharSequence message) {
            messageView.setText(message);
        }

        /**
         * Shows the toast by calling display(false).
         */
        public void show4() {
            toast.display(false);
        }

        public void dismiss() {
            toast.cancel();
        }

        public void setPosition(int gravity, int x, int y) {
            toast.setGravity(gravity, x, y);
        }
    }

    // 持有单个宝箱图片控件的封装对象
    private class LuckBoxSlotHolder {
        // 宝箱对应的用户头像
        ImageView slotImage;
        /**
         * The slot's border view, hidden and shown along with the rest of the slot.
         */
        View slotFrame;
        // 宝箱 Action 图片
        ImageView actionIcon;
        TextView costText;
        TextView nameText;
        TextView keyCountText;
        /**
         * Slot index 0–2, used to pick the active and idle drawables.
         */
        int slotIndex;

        /**
         * Both the icon and the image carry the slot index as a tag and share slotClickListener,
         * so either one opens the same slot.
         */
        public LuckBoxSlotHolder(View view, int slot) {
            this.slotIndex = slot;
            slotImage = (ImageView) view.findViewById(slotImageIds[slot]);
            slotFrame = view.findViewById(slotFrameIds[slot]);
            actionIcon = (ImageView) view.findViewById(actionIconIds[slot]);
            costText = (TextView) view.findViewById(costTextIds[slot]);
            keyCountText = (TextView) view.findViewById(keyCountTextIds[slot]);
            nameText = (TextView) view.findViewById(nameTextIds[slot]);
            actionIcon.setOnClickListener(slotClickListener);
            slotImage.setOnClickListener(slotClickListener);
            actionIcon.setTag(slot);
            slotImage.setTag(slot);
        }

        /**
         * A null item hides every view of the slot, keeping its space; otherwise all are shown and
         * filled.
         */
        public void bindItem(LuckBoxItemEntityV2 item, LuckBoxItemKeyEntity itemKey) {
            if (item == null) {
                slotImage.setVisibility(View.INVISIBLE);
                slotFrame.setVisibility(View.INVISIBLE);
                actionIcon.setVisibility(View.INVISIBLE);
                costText.setVisibility(View.INVISIBLE);
                nameText.setVisibility(View.INVISIBLE);
                keyCountText.setVisibility(View.INVISIBLE);
                return;
            }
            slotImage.setVisibility(View.VISIBLE);
            slotFrame.setVisibility(View.VISIBLE);
            actionIcon.setVisibility(View.VISIBLE);
            costText.setVisibility(View.VISIBLE);
            nameText.setVisibility(View.VISIBLE);
            keyCountText.setVisibility(View.VISIBLE);
            costText.setText(activity.getString(ResIds.StringRes.luck_box_cost_format, Integer.valueOf(item.costValue)));
            // Requests a 200x200 version of the user logo, cropped to a circle, with a default
            // logo as placeholder.
            String logoUrl = ImageUrlHelper.getSizedUrl(item.userLogo, "200x200");
            ImageLoader.with(getContext())
                    .load(logoUrl)
                    .circleCrop()
                    .placeholder(ResIds.DrawableRes.luck_box_default_logo)
                    .into(slotImage);
            // A missing key entry is shown as 0 keys.
            if (itemKey != null) {
                keyCountText.setText(activity.getString(ResIds.StringRes.luck_box_key_count_format, itemKey.keyNumber));
            } else {
                keyCountText.setText(activity.getString(ResIds.StringRes.luck_box_key_count_format, 0));
            }
        }

        /**
         * Shown right after a successful open; onOpenResult switches back to the idle drawable 3
         * seconds later.
         */
        public void showActiveIcon() {
            actionIcon.setImageResource(activeIconIds[slotIndex]);
        }

        public void showIdleIcon() {
            actionIcon.setImageResource(idleIconIds[slotIndex]);
        }
    }

    /**
     * Posted 3 seconds after an open request starts and removed on any reply; it shows nothing
     * once the activity is finishing.
     */
    private Runnable slowNetworkToast = new Runnable() {
        @Override
        public void run() {
            if (activity != null
                    && !activity.isFinishing()) {
                FxToast.show(activity, "\u7f51\u7edc\u6709\u70b9\u6162\uff0c\u6362\u4e2a\u7f51\u7edc\u8bd5\u8bd5");
            }
        }
    };

    // 钥匙数量按钮点击事件
    private OnClickListener keyClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag holds the button's index, which is saved to preferences so the next
            // openPanel restores the same choice.
            selectedKeyIndex = (int) v.getTag();
            SpUtils.put(activity, "liveroom_luck_box_key_num", selectedKeyIndex);
            selectKeyButton(selectedKeyIndex);
            int btnId = v.getId();
            if (btnId == ResIds.IdRes.luck_box_key_one) {
                Statistics.onEvent(activity, "fx3_liveroom_treasure_one");
            } else if (btnId == ResIds.IdRes.luck_box_key_ten) {
                Statistics.onEvent(activity, "fx3_liveroom_treasure_ten");
            } else if (btnId == ResIds.IdRes.luck_box_key_two_hundred) {
                Statistics.onEvent(activity, "fx3_liveroom_treasure_two_hundred");
            }
        }
    };

    /**
     * Opens the tapped slot with the key check on, then logs an event for slots 0–2. The event is
     * logged even when openSlot stops early.
     */
    private OnClickListener slotClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            int slot = (int) v.getTag();
            openSlot(slot, true);
            switch (slot) {
                case 0:
                    Statistics.onEvent(activity, "fx2_liveroom_more_tab_dig_treasure_dig_gold_click");
                    break;
                case 1:
                    Statistics.onEvent(activity, "fx2_liveroom_more_tab_dig_treasure_dig_silver_click");
                    break;
                case 2:
                    Statistics.onEvent(activity, "fx2_liveroom_more_tab_dig_treasure_dig_copper_click");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Shared by the list and open callbacks, refreshSlots, the intro views and openSlot. They are
     * filled only by non-empty responses and cleared by clearData.
     */
    private List<LuckBoxItemEntityV2> items = new ArrayList();
    private List<LuckBoxItemKeyEntity> keyList = new ArrayList();
}
