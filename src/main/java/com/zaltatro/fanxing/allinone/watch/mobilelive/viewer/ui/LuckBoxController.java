/*
 * Drives a three-slot LuckBox panel in a live room. It loads the slot list from the server, shows
 * each slot's price, avatar and open or closed artwork, and sends an explore request when a slot
 * is tapped. showLuckBox builds the views once, restores the saved draw choice and loads items
 * when the cached list is empty. On first use it shows the intro dialog instead, and closing that
 * dialog calls showLuckBox again to open the panel. The shared items list feeds both the panel
 * slots and the intro rows, indexed 0 to 2 in step with the parallel resource arrays below.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.apm.ApmDataEnum;
import com.zaltatro.fanxing.allinone.common.base.AppActivities;
import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.helper.AnimationHelper;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.storage.SpHelper;
import com.zaltatro.fanxing.allinone.common.thread.ThreadUtils;
import com.zaltatro.fanxing.allinone.common.user.LoginUser;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.LoadingDialogBuilder;
import com.zaltatro.fanxing.allinone.common.utils.NumberFormatUtils;
import com.zaltatro.fanxing.allinone.common.utils.SpUtils;
import com.zaltatro.fanxing.allinone.common.utils.kugou.NetworkUtils;
import com.zaltatro.fanxing.allinone.network.callback.ResponseCallback;
import com.zaltatro.fanxing.allinone.redloading.ui.FACommonLoadingView;
import com.zaltatro.fanxing.allinone.resource.R;
import com.zaltatro.fanxing.allinone.watch.common.protocol.luckbox.LuckBoxExploreProtocol;
import com.zaltatro.fanxing.allinone.watch.common.protocol.luckbox.LuckBoxListProtocol;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.base.LiveRoomBasePanel;
import com.zaltatro.fanxing.allinone.watch.luckbox.entity.ExploreResultEntity;
import com.zaltatro.fanxing.allinone.watch.luckbox.entity.LuckBoxItemEntity;
import com.zaltatro.fanxing.allinone.watch.luckbox.entity.LuckBoxItemListEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerConfigHelper;
import com.zaltatro.fanxing.allinone.watch.recharge.DialogBuilder;
import com.zaltatro.fanxing.enterproxy.LiveRoomType;
import com.zaltatro.fanxing.event.CoinChangedEvent;

import java.util.ArrayList;
import java.util.List;

public class LuckBoxController extends LiveRoomBasePanel {
    /**
     * The slot arrays here are parallel and indexed by slot position 0 to 2 (gold, silver,
     * copper). That is the same index used for items, luckTypes and the tags set in LuckBoxSlot,
     * so their order must stay aligned with bindIntroItems.
     */
    final int[] slotImageViewIds = new int[]{R.id.luck_box_gold_image, R.id.luck_box_silver_image,
            R.id.luck_box_copper_image};
    final int[] slotIconIds = new int[]{R.id.luck_box_gold_avatar, R.id.luck_box_silver_avatar,
            R.id.luck_box_copper_avatar};
    final int[] slotFrameIds = new int[]{R.id.luck_box_gold_frame, R.id.luck_box_silver_frame,
            R.id.luck_box_copper_frame};
    /**
     * Button i gets tag i in initViews, so selectedNum holds a button index: 0 is
     * luck_box_num_two_hundred, 1 is luck_box_num_ten and 2 is luck_box_num_one.
     */
    final int[] numButtonIds = new int[]{R.id.luck_box_num_two_hundred, R.id.luck_box_num_ten,
            R.id.luck_box_num_one};
    /**
     * Indexed by selectedNum and sent as the count argument of the explore request. With the
     * default selectedNum 2 (the luck_box_num_one button), openCountValues[2] = 3 is sent.
     */
    final int[] openCountValues = new int[]{1, 2, 3};
    /**
     * Indexed by slot position and sent as the type argument, so tapping slot 1 sends 2.
     */
    final int[] luckTypes = new int[]{1, 2, 3};
    final int[] slotPriceTextIds = new int[]{R.id.luck_box_gold_price, R.id.luck_box_silver_price,
            R.id.luck_box_copper_price};
    /**
     * The open image is shown for 3 s after an explore result; the closed image is used in the
     * intro rows and after that revert.
     */
    final int[] slotOpenImages = new int[]{R.drawable.luck_box_gold_open, R.drawable.luck_box_silver_open,
            R.drawable.luck_box_copper_open};
    final int[] slotClosedImages = new int[]{R.drawable.luck_box_gold_closed, R.drawable.luck_box_silver_closed,
            R.drawable.luck_box_copper_closed};
    private TextView balanceText;
    private LuckBoxToast tipToast;
    private LuckBoxSlot[] slots;
    private Button[] numButtons;
    private int screenWidth;
    private int dialogHeight;
    private FACommonLoadingView loadingView;
    private View contentView;
    private Dialog introDialog;
    /**
     * Written by every showIntro call and read only by the intro dialog's dismiss listener.
     */
    private boolean introShowsLuckBox;
    /**
     * True while a list request is in flight, so a second loadItems call returns instead of
     * sending a duplicate request.
     */
    private boolean itemsLoading = false;
    /**
     * An index into numButtons and openCountValues, not a count. showLuckBox reloads it from
     * preferences with 2 as the default.
     */
    private int selectedNum = 2;

    private View.OnClickListener numClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the button index. It is persisted under the same key that showLuckBox
            // reads, so the choice survives reopening the panel.
            selectedNum = (Integer) v.getTag();
            SpUtils.put(activity, "liveroom_luck_box_key_num", Integer.valueOf(selectedNum));
            highlightNumButton(selectedNum);
            // Statistics are chosen by view id rather than by tag, so they do not depend on the
            // order of numButtonIds.
            int id = v.getId();
            if (id == R.id.luck_box_num_one) {
                //单抽1次
                Statistics.onEvent(activity, "fx3_liveroom_treasure_one");
            } else if (id == R.id.luck_box_num_ten) {
                //十连抽
                Statistics.onEvent(activity, "fx3_liveroom_treasure_ten");
            } else if (id == R.id.luck_box_num_two_hundred) {
                //两百连抽
                Statistics.onEvent(activity, "fx3_liveroom_treasure_two_hundred");
            }
        }
    };

    private View.OnClickListener slotClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the slot index, set on both the icon and the reward image, so either view
            // opens the same slot. The event is logged even when openSlot's checks stop the
            // request.
            int index = (Integer) v.getTag();
            openSlot(index);
            switch (index) {
                case 0:
                    Statistics.onEvent(activity, "fx2_liveroom_more_tab_dig_treasure_dig_gold_click");
                    break;
                case 1:
                    Statistics.onEvent(activity, "fx2_liveroom_more_tab_dig_treasure_dig_silver_click");
                    break;
                case 2:
                    Statistics.onEvent(activity, "fx2_liveroom_more_tab_dig_treasure_dig_copper_click");
                    break;
            }
        }
    };
    /**
     * Posted 3 s after an explore request starts and removed when a reply or failure arrives. It
     * toasts only while the activity is still alive.
     */
    private Runnable slowNetworkTask = new Runnable() {
        @Override
        public void run() {
            if (activity != null && !activity.isFinishing()) {
                FxToast.show(activity, "网络有点慢，换个网络试试");
            }
        }
    };
    /**
     * The only cache of slot data; position i feeds slot i and intro row i. loadItems replaces it
     * in place and clearItems empties it. With fewer than three entries, the remaining slots stay
     * hidden.
     */
    private List<LuckBoxItemEntity> items = new ArrayList<>();

    public LuckBoxController(Activity activity, MediaManager manager) {
        super(activity, manager);
    }

    @Override
    public void onDestroy() {
        // The intro is closed before the panel and before the base cleanup, so neither dialog
        // stays showing on a finishing activity.
        if (introDialog != null && introDialog.isShowing()) {
            introDialog.dismiss();
        }
        dismissPanel();
        super.onDestroy();
    }

    public void showIntro(final boolean showLuckBox) {
        // The dialog is built once and reused; later calls only update the flag and rebind the
        // rows. Its height is the screen height minus 200 dp, e.g. 2340 px at density 3 gives 2340
        // - 600 = 1740 px.
        if (introDialog == null) {
            View introView = activity.getLayoutInflater().inflate(R.layout.luck_box_intro_dialog, null);
            int availableHeight = DisplayUtils.getScreenHeight(activity) - DisplayUtils.dip2px(activity, 200.0f);
            introDialog = createDialog(introView,
                    (int) (screenWidth * 0.9f), availableHeight, Gravity.CENTER, true, false);
            // Turn off the window animation when dialog animations are not enabled
            if (!AnimationHelper.isDialogAnimationEnabled()) {
                introDialog.getWindow().setWindowAnimations(0);
            }
            introView.findViewById(R.id.luck_box_intro_confirm).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            introDialog.dismiss();
                            Statistics.onEvent(activity, "fx2_liveroom_more_tab_dig_treasure_known_click");
                        }
                    });
            // The dismiss listener is attached only when the dialog is first created. It reads the
            // flag stored by the most recent call.
            introDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (introShowsLuckBox) {
                        showLuckBox();
                    }
                }
            });
        }
        // On first run showLuckBox passes true, so closing the intro calls showLuckBox again,
        // which now finds the intro preference set and opens the panel. The question button passes
        // false, so closing just returns to the panel already on screen.
        introShowsLuckBox = showLuckBox;
        // Rebinding here makes the intro show the current items. If the list has not loaded yet,
        // all three rows are invisible.
        bindIntroItems();
        introDialog.show();
    }

    @Override
    protected void onDismiss() {
        // When no viewer config exists, message 601 with arguments 1 and 0 is sent before the base
        // dismissal. The spinner is then stopped even if a list request is still pending.
        if (ViewerConfigHelper.getConfig() == null) {
            sendMessage(createMessage(601, 1, 0));
        }
        super.onDismiss();
        setLoading(false);
    }

    /**
     * Does nothing until showIntro has created the dialog. It is called both from showIntro and
     * when the list arrives, so an open intro updates in place.
     */
    private void bindIntroItems() {
        if (introDialog == null) {
            return;
        }
        bindSlot(introDialog.findViewById(R.id.luck_box_intro_gold_item), 0);
        bindSlot(introDialog.findViewById(R.id.luck_box_intro_silver_item), 1);
        bindSlot(introDialog.findViewById(R.id.luck_box_intro_copper_item), 2);
    }

    /**
     * i is the slot position. A missing item makes the row INVISIBLE, which keeps its layout
     * space. A present item always shows the closed artwork here.
     */
    private void bindSlot(View slotView, int i) {
        LuckBoxItemEntity item = null;
        if (items.size() > i) {
            item = items.get(i);
        }
        if (item == null) {
            slotView.setVisibility(View.INVISIBLE);
        } else {
            slotView.setVisibility(View.VISIBLE);
            ImageView rewardImg = (ImageView) slotView.findViewById(R.id.luck_box_intro_item_image);
            rewardImg.setImageResource(slotClosedImages[i]);
            bindDesc(slotView, item);
            bindCost(slotView, item);
            bindSlotName(slotView, item, i);
        }
    }

    /**
     * descFull is preferred and desc is the fallback when it is empty. Prepending "" turns the
     * span into a String, so only the plain text of the HTML reaches the TextView.
     */
    private void bindDesc(View slotView, LuckBoxItemEntity item) {
        SpannableStringBuilder descSpan = new SpannableStringBuilder();
        String descHtml = item.descFull;
        if (TextUtils.isEmpty(descHtml)) {
            descHtml = item.desc;
        }
        descSpan.append(Html.fromHtml(descHtml));
        ((TextView) slotView.findViewById(R.id.luck_box_intro_item_desc)).setText("" + descSpan);
    }

    private void bindCost(View slotView, LuckBoxItemEntity item) {
        // The cost text comes from the luck_box_cost_format string resource filled with the item's
        // costValue, the same format the panel slot uses.
        String costStr = activity.getString(R.string.luck_box_cost_format, item.costValue);
        ((TextView) slotView.findViewById(R.id.luck_box_intro_item_cost)).setText(costStr);
    }

    /**
     * Fills the winner line and the reward label of one intro row from the item and its slot
     * position.
     */
    private void bindSlotName(View slotView, LuckBoxItemEntity item, int index) {
        ((TextView) slotView.findViewById(R.id.luck_box_intro_item_winner)).setText(
                getWinnerText((TextView) slotView.findViewById(R.id.luck_box_intro_item_extra), item, index));
        ((TextView) slotView.findViewById(R.id.luck_box_intro_item_reward)).setText(getRewardLabel(index));
    }

    /**
     * Returns the winner format with the item's nickName when one is set. Otherwise it returns the
     * slot's no-winner string by position, and an empty string for any index outside 0 to 2.
     */
    private String getWinnerText(TextView view, LuckBoxItemEntity item, int index) {
        String nickName = item.nickName;
        if (!TextUtils.isEmpty(nickName)) {
            return activity.getString(R.string.luck_box_winner_format, nickName);
        }
        if (index == 0) {
            return activity.getResources().getString(R.string.luck_box_gold_no_winner);
        }
        if (index == 1) {
            return activity.getResources().getString(R.string.luck_box_silver_no_winner);
        }
        if (index == 2) {
            return activity.getResources().getString(R.string.luck_box_copper_no_winner);
        }
        return "";
    }

    /**
     * Uses the same position mapping as getWinnerText: 0 gold, 1 silver, 2 copper, and an empty
     * string otherwise.
     */
    private String getRewardLabel(int index) {
        if (index == 0) {
            return activity.getResources().getString(R.string.luck_box_gold_reward);
        }
        if (index == 1) {
            return activity.getResources().getString(R.string.luck_box_silver_reward);
        }
        if (index == 2) {
            return activity.getResources().getString(R.string.luck_box_copper_reward);
        }
        return "";
    }

    @Override
    protected View getContentView() {
        // Returns null until showLuckBox has run initViews once.
        return contentView;
    }

    /**
     * Inflates the panel once and wires the recharge, question, slot and count-button listeners.
     * Fields set here stay null before the first showLuckBox call, which is why several methods
     * check them first.
     */
    private void initViews(int width, int height) {
        contentView = activity.getLayoutInflater().inflate(R.layout.luck_box_panel, null);

        balanceText = (TextView) contentView.findViewById(R.id.luck_box_balance);
        loadingView = (FACommonLoadingView) contentView.findViewById(R.id.luck_box_loading);
        loadingView.setColor(481466625);
        loadingView.setType(4);
        contentView.findViewById(R.id.luck_box_recharge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openRecharge();
                Statistics.onEvent(activity, "fx2_liveroom_more_tab_dig_treasure_recharge_click");
            }
        });
        contentView.findViewById(R.id.luck_box_question).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Statistics.onEvent(activity, "fx3_liveroom_treasure_question_btn_click");
                        // Passes false so that closing the intro opened from inside the panel does
                        // not create another panel dialog.
                        showIntro(false);
                    }
                });
        slots = new LuckBoxSlot[3];
        for (int i = 0; i < slots.length; i++) {
            // Each slot looks up its own views from the parallel arrays at its index.
            slots[i] = new LuckBoxSlot(contentView, i);
        }
        // Must run after balanceText is assigned above, since refreshBalance dereferences it
        // directly.
        refreshBalance();
        numButtons = new Button[numButtonIds.length];
        for (int i = 0; i < numButtons.length; i++) {
            numButtons[i] = (Button) contentView.findViewById(numButtonIds[i]);
            // This tag is what numClickListener copies into selectedNum and passes to
            // highlightNumButton.
            numButtons[i].setTag(i);
            numButtons[i].setOnClickListener(numClickListener);
        }
    }

    /**
     * num is a button index. Every other button is reset, so exactly one is highlighted when num
     * is 0 to 2, and none when it is out of range.
     */
    private void highlightNumButton(int num) {
        for (int i = 0; i < numButtons.length; i++) {
            if (i == num) {
                numButtons[i].setBackgroundResource(R.drawable.luck_box_num_selected_bg);
                numButtons[i].setTextColor(activity.getResources().getColor(R.color.luck_box_num_selected_text));
            } else {
                numButtons[i].setBackgroundResource(R.drawable.luck_box_num_normal_bg);
                numButtons[i].setTextColor(activity.getResources().getColor(R.color.luck_box_num_normal_text));
            }
        }
    }

    public void showLuckBox() {
        if (isHostInvalid()) {
            return;
        }
        // The panel needs a server list, so it is not opened without a network and a toast
        // explains why.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            FxToast.show(activity, "网络未连接，请联网后再试");
            return;
        }

        AppActivities.refreshState();

        screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        double dialogPct = 0.75;
        double screenHeight = (double) DisplayUtils.getScreenHeight(activity);
        // The panel height is the screen height minus three quarters of the screen width and the
        // status bar, but never below the luck_box_panel_min_height dimension. For a 1080 x 2340
        // screen with an 80 px status bar this gives 2340 - 810 - 80 = 1450 px.
        dialogHeight = Math.max((int) (screenHeight - screenWidth * dialogPct)
                        - DisplayUtils.getStatusBarHeight()
                , (int) activity.getResources().getDimension(R.dimen.luck_box_panel_min_height));
        selectedNum = SpUtils.get(activity, "liveroom_luck_box_key_num", Integer.valueOf(2));
        // Views are built once; later calls reuse contentView and its slots and only re-highlight
        // the saved choice.
        if (contentView == null) {
            initViews(screenWidth, dialogHeight);
        }
        highlightNumButton(selectedNum);
        // The list is requested only when nothing is cached; clearItems forces a fresh request on
        // the next call.
        if (items.isEmpty()) {
            loadItems();
        }
        if (!isHostInvalid()) {
            // The preference is written before the intro is shown, so the automatic intro appears
            // only while it is unset. In that case the panel opens from the intro's dismiss
            // listener rather than here.
            boolean isFirst = !SpHelper.getBoolean("liveroom_luck_box_intro", false);
            if (isFirst) {
                SpHelper.putBoolean("liveroom_luck_box_intro", true);
                showIntro(true);
            } else {
                // A new panel dialog is created on each call and kept in baseDialog before
                // showing.
                Dialog d = createDialog(screenWidth, dialogHeight, true);
                baseDialog = d;
                d.show();
            }
        }
    }

    private void openRecharge() {
        // Recharge needs a logged-in user, so the login flow is shown instead.
        if (!LoginUser.isLogin()) {
            showLogin();
            return;
        }
        DialogBuilder builder = DialogBuilder.with(activity);
        builder.setEntrance(12).setDelegate(mediaContext).show();
    }

    public void onEventMainThread(CoinChangedEvent event) {
        // Coin events can arrive before the panel exists; balanceText is null until initViews, so
        // they are ignored then.
        if (contentView == null) {
            return;
        }
        refreshBalance();
    }

    private void refreshBalance() {
        // The coin balance is cast to long before formatting.
        balanceText.setText(NumberFormatUtils.format((long) LoginUser.getCoin()));
    }

    private void showTip(CharSequence text) {
        // The previous tip is cancelled so tips do not stack; a fresh toast is built for every
        // tip.
        if (tipToast != null) {
            tipToast.cancel();
        }
        tipToast = new LuckBoxToast(activity);

        // The tip is offset by -50 dp vertically from its gravity position.
        int h = DisplayUtils.dip2px(activity, 50.0f);
        tipToast.setPosition(1, 0, -h);
        tipToast.setText(text);
        tipToast.show();
    }

    private void bindSlots() {
        // Does nothing before initViews. Each slot is bound with its item or with null, which
        // hides it.
        if (slots == null) {
            return;
        }
        for (int i = 0; i < slots.length; i++) {
            LuckBoxItemEntity item = null;
            if (items.size() > i) {
                item = items.get(i);
            }
            slots[i].bindItem(item);
        }
    }

    private void setLoading(boolean loading) {
        // Null-safe because onDismiss and loadItems can call it before the panel views exist.
        if (loadingView == null) {
            return;
        }
        loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        if (loading) {
            loadingView.startLoading();
        } else {
            loadingView.stopLoading();
        }
    }

    private void onOpenResult(final int index, ExploreResultEntity result) {
        // The runnable captures index. Each result schedules its own revert, so a second result
        // within 3 s is closed by the earlier runnable.
        slots[index].setOpenImage();
        // Switch back to the closed image after 3 seconds
        contentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                slots[index].setClosedImage();
            }
        }, 3000);
        // The tip appears only when the reply carries msgToSwf. It is passed as HTML-rendered
        // text, so its styling is kept.
        if (!TextUtils.isEmpty(result.msgToSwf)) {
            showTip(Html.fromHtml(result.msgToSwf));
        }
    }

    /**
     * Checks run in this order, each returning without a request: network, restricted room, login
     * (opens login), an item at this index (list not loaded yet), and a balance of at least the
     * item's costValue (otherwise the recharge dialog opens).
     */
    private void openSlot(final int index) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            FxToast.show(activity, "网络未连接，请联网后再试");
            return;
        }
        if (LiveRoomConfig.isRestrictedRoom()) {
            return;
        }
        if (!LoginUser.isLogin()) {
            showLogin();
            return;
        }
        if(items.size() <= index) {
            return;
        }
        LuckBoxItemEntity itemEntity = items.get(index);
        if (LoginUser.getCoin() < itemEntity.costValue) {
            DialogBuilder.with(activity).setNeedRecharge(true).setDelegate(mediaContext).show();
            return;
        }
        // Cancelable by back press or an outside touch; the request's onFinish dismisses it.
        final Dialog loadingDialog = new LoadingDialogBuilder(activity, 0)
                .setMessage(R.string.luck_box_opening).setCancelable(true).setCanceledOnTouchOutside(true).build();
        LuckBoxExploreProtocol protocol = new LuckBoxExploreProtocol(activity);
        // The room id is sent as matchId.
        int matchId = LiveRoomConfig.getRoomId();
        long starKugouId = 0;
        // starKugouId (the star's user id) stays 0 when the room is neither PC nor MOBILE, or in a
        // special room.
        if (LiveRoomConfig.getLiveRoomType() == LiveRoomType.PC && !LiveRoomConfig.isSpecialRoomMode()) {
            starKugouId = LiveRoomConfig.getStarUserId();
        } else if (LiveRoomConfig.getLiveRoomType() == LiveRoomType.MOBILE && !LiveRoomConfig.isSpecialRoomMode()) {
            starKugouId = LiveRoomConfig.getStarUserId();
        }
        // Hint about a slow network if no response arrives within 3 seconds
        ThreadUtils.postDelayed(slowNetworkTask, 3000);
        // The load timer is ended on a successful reply and removed on a failure that carries an
        // error code.
        ApmDataEnum.APM_LUCK_BOX_OPEN_LOAD_TIME.startTimeConsuming();
        // The arguments are the room id, the star id, the type from luckTypes by slot and the
        // count from openCountValues by selectedNum. For example, slot 0 with the default
        // selectedNum 2 sends type 1 and count 3.
        protocol.request(matchId, starKugouId, luckTypes[index], openCountValues[selectedNum],
                new ResponseCallback() {
                    @Override
                    public void onSuccess(BaseEntity entity) {
                        handleResult((ExploreResultEntity) entity);
                    }

                    public void handleResult(ExploreResultEntity result) {
                        // The slow-network hint is cancelled first, so it cannot fire after a
                        // reply even if the activity is finishing.
                        ThreadUtils.removeCallbacks(slowNetworkTask);
                        AppActivities.refreshState();
                        // A finishing activity or a null result ends handling before the timer is
                        // ended and before any slot view is touched.
                        if (activity.isFinishing()) {
                            return;
                        }
                        if (result == null) {
                            return;
                        }
                        ApmDataEnum.APM_LUCK_BOX_OPEN_LOAD_TIME.end();
                        onOpenResult(index,result);
                    }

                    @Override
                    public void onNetworkError() {
                        // Reuses onFail with a null code and a fixed message, so the toast shows
                        // but the metrics branch is skipped.
                        onFail(null, "网络未连接，请联网后再试");
                    }

                    @Override
                    public void onFail(Integer errorCode, String msg) {
                        ThreadUtils.removeCallbacks(slowNetworkTask);
                        // The toast is shown only when the host is still valid and the message is
                        // non-empty.
                        if (!isHostInvalid() && !TextUtils.isEmpty(msg)) {
                            FxToast.show(activity, msg, 0);
                        }
                        if (errorCode != null) {
                            // For server errors the timer is removed instead of ended, and one
                            // failure is recorded with the error type, "01" and the code.
                            ApmDataEnum.APM_LUCK_BOX_OPEN_LOAD_TIME.remove();
                            ApmDataEnum.APM_LUCK_BOX_OPEN_FAIL_RATE.startRate(false);
                            ApmDataEnum.APM_LUCK_BOX_OPEN_FAIL_RATE.addError(getErrorType(), "01", errorCode);
                            ApmDataEnum.APM_LUCK_BOX_OPEN_FAIL_RATE.end();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // The loading dialog is dismissed only while the host is still valid.
                        if (!isHostInvalid()) {
                            loadingDialog.dismiss();
                        }
                    }
                });
    }

    private void loadItems() {
        // Restricted rooms never request the list, so their slots stay hidden.
        if (LiveRoomConfig.isRestrictedRoom()) {
            return;
        }
        if (itemsLoading) {
            return;
        }
        // The spinner is shown only when no items are cached.
        if (items.isEmpty()) {
            setLoading(true);
        }
        itemsLoading = true;
        new LuckBoxListProtocol(activity).request(LiveRoomConfig.getRoomId(),
                new ResponseCallback() {
                    @Override
                    public void onSuccess(BaseEntity entity) {
                        handleList((LuckBoxItemListEntity) entity);
                    }

                    public void handleList(LuckBoxItemListEntity list) {
                        // A null or empty list leaves the existing items untouched; itemsLoading
                        // is reset in onFinish.
                        if (list == null) {
                            return;
                        }
                        // This local shadows the field, which is why the field is reached through
                        // LuckBoxController.this below.
                        List<LuckBoxItemEntity> items = list.list;
                        if (items == null || items.isEmpty()) {
                            return;
                        }
                        if (activity.isFinishing()) {
                            return;
                        }
                        // The list is replaced in place, and the response order becomes slot
                        // order. bindSlots and bindIntroItems read only positions 0 to 2, so extra
                        // entries are not displayed.
                        LuckBoxController.this.items.clear();
                        LuckBoxController.this.items.addAll(items);
                        // Both the panel slots and any open intro are rebound from the new list.
                        bindSlots();
                        bindIntroItems();
                    }

                    @Override
                    public void onNetworkError() {
                        // The message is null, so onFail shows no toast for a list network error.
                        onFail(null, null);
                    }

                    @Override
                    public void onFail(Integer errorCode, String msg) {
                        if (!TextUtils.isEmpty(msg) && !activity.isFinishing()) {
                            FxToast.show(activity, msg, 0);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Resetting the flag allows a later loadItems call to request again.
                        itemsLoading = false;
                        setLoading(false);
                    }
                });
    }

    public void onPanelReset() {
    }

    /**
     * Only the cache is emptied; slot views keep their current content until the next list is
     * bound.
     */
    public void clearItems() {
        if (items != null) {
            items.clear();
        }
    }

    /**
     * One per panel position, holding that position's four views found through the parallel id
     * arrays at its index.
     */
    private class LuckBoxSlot {
        int index;
        ImageView iconView;
        ImageView rewardImage;
        TextView priceText;
        View frameView;

        /**
         * The icon and the reward image share slotClickListener and carry the slot index as their
         * tag. The frame and price views are not clickable.
         */
        public LuckBoxSlot(View parent, int i) {
            index = i;
            iconView = (ImageView) parent.findViewById(slotIconIds[i]);
            frameView = parent.findViewById(slotFrameIds[i]);
            rewardImage = (ImageView) parent.findViewById(slotImageViewIds[i]);
            priceText = (TextView) parent.findViewById(slotPriceTextIds[i]);
            rewardImage.setOnClickListener(slotClickListener);
            iconView.setOnClickListener(slotClickListener);
            rewardImage.setTag(i);
            iconView.setTag(i);
        }

        /**
         * A null item hides all four views with INVISIBLE, keeping the layout. Otherwise it sets
         * the price and loads the userLogo avatar at 200x200, circle-cropped, with the default
         * avatar as placeholder.
         */
        public void bindItem(LuckBoxItemEntity item) {
            if (item == null) {
                iconView.setVisibility(View.INVISIBLE);
                frameView.setVisibility(View.INVISIBLE);
                rewardImage.setVisibility(View.INVISIBLE);
                priceText.setVisibility(View.INVISIBLE);
            } else {
                iconView.setVisibility(View.VISIBLE);
                frameView.setVisibility(View.VISIBLE);
                rewardImage.setVisibility(View.VISIBLE);
                priceText.setVisibility(View.VISIBLE);
                priceText.setText(activity.getString(R.string.luck_box_cost_format, item.costValue));
                String url = ImageUrlHelper.getSizedUrl(item.userLogo, "200x200");
                ImageLoader.with(getContext()).load(url).circleCrop().placeholder(R.drawable.default_user_avatar)
                        .into(iconView);
            }
        }

        /**
         * Picks the artwork by this slot's index; onOpenResult sets it and later restores the
         * closed image.
         */
        public void setOpenImage() {
            rewardImage.setImageResource(slotOpenImages[index]);
        }

        public void setClosedImage() {
            rewardImage.setImageResource(slotClosedImages[index]);
        }
    }

    /**
     * A static nested class, so it holds no reference to the controller. It wraps an FxToast
     * around the luck_box_toast layout.
     */
    static class LuckBoxToast {
        private FxToast toast;
        private TextView textView;

        public LuckBoxToast(Activity activity) {
            // The text view is kept so setText updates the custom layout after the toast is
            // created.
            View v = LayoutInflater.from(activity).inflate(R.layout.luck_box_toast, null);
            textView = (TextView) v.findViewById(R.id.luck_box_toast_text);
            toast = FxToast.makeCustom(activity, null, 0, 1, v);
        }

        public void setPosition(int type, int xOffset, int yOffset) {
            toast.setGravity(type, xOffset, yOffset);
        }

        public void setText(CharSequence tip) {
            textView.setText(tip);
        }

        public void show() {
            toast.show(false);
        }

        public void cancel() {
            toast.cancel();
        }
    }
}
