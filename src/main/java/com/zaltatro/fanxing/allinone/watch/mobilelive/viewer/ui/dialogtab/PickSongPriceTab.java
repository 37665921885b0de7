/*
 * Shows the price sheet for ordering a song or MV in a live room and submits the order.
 * readArguments fills the song fields and an optional coupon from the bundle, and starts a price
 * request when the bundle carries none. initData then loads coupons in PC rooms and draws the
 * views through refreshViews and updatePriceText. The confirm button checks login and balance,
 * then submitSong sends the order through MobileSongOrderProtocol in mobile rooms or
 * SongOrderProtocol otherwise, guarded by the requesting flag and a loading dialog. As coupon data
 * arrives, the coupon row moves between the states drawn by showNoCoupon, showCouponTip and
 * showDiscount.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.dialogtab;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.res.ResIds;
import com.zaltatro.fanxing.allinone.common.base.AppActivities;
import com.zaltatro.fanxing.allinone.common.helper.LoginHelper;
import com.zaltatro.fanxing.allinone.common.monitor.MonitorReporter;
import com.zaltatro.fanxing.allinone.common.network.http.FxUrlKeys;
import com.zaltatro.fanxing.allinone.common.network.http.HttpConfigManager;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.tracker.StatisticsTracker;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.user.LoginUser;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils2;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.LoadingDialogBuilder;
import com.zaltatro.fanxing.allinone.common.utils.ToastHelper;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.watch.common.protocol.liveroom.SongOrderProtocol;
import com.zaltatro.fanxing.allinone.watch.common.protocol.misc.MobileSongOrderProtocol;
import com.zaltatro.fanxing.allinone.watch.common.protocol.preset.SongPresetProtocol;
import com.zaltatro.fanxing.allinone.watch.coupon.protocol.CouponRequest;
import com.zaltatro.fanxing.allinone.watch.coupon.entity.CouponInfo;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.MySongCardInfo;
import com.zaltatro.fanxing.allinone.watch.liveroom.event.LiveRoomMessageEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.MvRecordQueueHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaManager;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songlistmanage.entity.PresetSongInfo;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songpreset.helpers.SongPresetRequest;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event.ViewerStatusEvent;
import com.zaltatro.fanxing.allinone.watch.song.event.SongPayToListenEvent;
import com.zaltatro.fanxing.enterproxy.LiveRoomType;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PickSongPriceTab extends BaseDialogTab2 implements View.OnClickListener {

    private TextView titleText;
    private TextView songNameText;
    private TextView priceText;
    private TextView confirmButton;
    private TextView couponButton;

    /**歌曲类型，1：点歌，2：加MV*/
    private int songType = -1;

    private long songId = 0;
    /**
     * Holds 0 when the bundle gives no price; requestSongPrice then fills it in asynchronously, so
     * every reader must allow for 0 until that answer comes.
     */
    private int songPrice;
    private String songName = "";
    private String songHash = "";
    private String singerName = "";

    private View priceRow;

    private TextView couponStatusText;
    private TextView discountText;
    private View discountRow;
    private View couponEntry;

    /**
     * Last tip text from the coupon list response; showDiscount falls back to it when the selected
     * coupon has no numeric value.
     */
    private String couponTips;

    private PopupWindow couponPopup;
    private TextView couponTipView;
    private ImageView couponArrow;
    private int highlightColor;

    private MySongCardInfo redCountInfo;
    /**
     * Coupon chosen for this order; its coin string is the discount amount, and configId and
     * couponNo are sent with a PC order.
     */
    private CouponInfo selectedCoupon;
    private CouponRequest couponRequest;
    /**
     * In-flight guard for submitSong: set just before an order request and cleared in every
     * callback, so a second tap during a request only shows a toast.
     */
    private boolean requesting;

    private Dialog loadingDialog;

    private int rechargeState = -1;

    /**
     * Read by the click and show statistics as "1" or "0", and by submitSong to pick the ac value
     * sent with an order.
     */
    boolean statsFlag = true;

    private int redCoins;

    private int gifId = -1;

    /**
     * Bundle key for a serialized coupon that readArguments parses once and then removes.
     */
    private static final String EXTRA_STRING = "extra_string";

    /**
     * The no-coupon text colour is resolved once here so showNoCoupon can reuse it.
     */
    public PickSongPriceTab(Activity context, int dialogId, MediaManager manager) {
        super(context, dialogId, manager);
        highlightColor = context.getResources().getColor(ResIds.ColorIds.coupon_empty_text);
    }

    @Override
    public View createContentView() {
        // Inflates only on the first call and returns the same rootView afterwards, so fields
        // bound in bindViews stay valid.
        if (rootView == null) {
            rootView = inflater.inflate(ResIds.LayoutRes.pick_song_price_tab, null);
            bindViews(rootView);
        }
        return rootView;
    }

    private void bindViews(View rootView) {
        titleText = (TextView) rootView.findViewById(ResIds.IdRes.song_type_title);
        songNameText = (TextView) rootView.findViewById(ResIds.IdRes.song_name);
        priceText = (TextView) rootView.findViewById(ResIds.IdRes.song_price);
        confirmButton = (TextView) rootView.findViewById(ResIds.IdRes.confirm_button);
        couponButton = (TextView) rootView.findViewById(ResIds.IdRes.coupon_help_button);
        couponStatusText = (TextView) rootView.findViewById(ResIds.IdRes.coupon_status);
        discountText = (TextView) rootView.findViewById(ResIds.IdRes.coupon_discount);

        priceRow = rootView.findViewById(ResIds.IdRes.price_row);
        discountRow = rootView.findViewById(ResIds.IdRes.discount_row);
        couponEntry = rootView.findViewById(ResIds.IdRes.coupon_entry);
        couponEntry.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        couponButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Confirm path: login, then VIP status, then balance are checked in that order before
        // submitSong runs.
        if (id == ResIds.IdRes.confirm_button) {
            if (!LoginHelper.isLogin()) {
                return;
            }
            if (!LoginUser.isVip()) {
                AppActivities.openLogin(getContext());
                return;
            }

            String statId;
            if (LiveRoomConfig.getLiveRoomType() == LiveRoomType.PC) {
                statId = FAStatisticsKey.pc_liveroom.getKey();
            } else {
                statId = "mobile_liveroom";
            }
            StatisticsTracker.onEvent(activity, FAStatisticsKey.fx_click_choose_song_btn.getKey(), statId, statsFlag ? "1" : "0");
            if (LiveRoomConfig.getLiveRoomType() == LiveRoomType.MOBILE) {
                Statistics.onEvent(activity, "fx2_mobile_live_room_viewer_vod_song_page_vod_song_confirm_click");
            } else {
                Statistics.onEvent(activity, "fx2_mobile_live_room_viewer_vod_song_page_vod_song_confirm_click");
            }

            // The discount is parsed from the coupon's coin string; if parsing fails, pCoin stays
            // 0 and the full price is checked.
            long pCoin=0;
            try {
                if(selectedCoupon!=null){
                    pCoin=Long.parseLong(selectedCoupon.coin);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Compares the balance with the price after discount: with a price of 30 and a coupon
            // of 10, a balance of 15 is below 20, so the insufficient-coin message shows instead
            // of submitting.
            if (LoginUser.getBalance()<songPrice-pCoin) {
                DialogUtils2.showMessage(activity, insufficientCoinRes);
                return;
            }
            submitSong(songId, songName, songHash, singerName);
        } else if (id == ResIds.IdRes.coupon_entry) {
            // Falls back to a built-in page when the config gives no URL for the coupon pages.
            String url = HttpConfigManager.getInstance().getUrl(FxUrlKeys.songTicketViews);
            if (TextUtils.isEmpty(url)) {
                url = "http://songticket.example/staticPub/rmobile/songTicket/views/index.html";
            }
            String couponUrl;
            // Passes the current coupon's fields in the query so the selection page knows what is
            // already chosen; with no coupon, the same parameters are sent empty.
            if(selectedCoupon!=null){
                // 打开点歌券选择页面传type=2
                couponUrl = String.format("%s?type=2&couponConfigId=%s&couponNo=%s&coin=%s#/couponSelect",
                        url, selectedCoupon.configId, selectedCoupon.couponNo, selectedCoupon.coin);
            } else {
                couponUrl = String.format("%s?type=2&couponConfigId=&couponNo=&coin=#/couponSelect", url);
            }
            AppActivities.openWebPage(getContext(), couponUrl);
            Statistics.onEvent(activity, "fx_songcoupon_room_click");
        } else if (id == ResIds.IdRes.coupon_help_button) {
            // The help popup is built on first use and reused on later taps.
            if (couponPopup == null) {
                createCouponPopup();
            }

            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) couponArrow.getLayoutParams();
            // Places the popup arrow under the help button by setting its left margin to the
            // button width less 7dp; the width is read at tap time because it is only known after
            // layout.
            lp.leftMargin = couponButton.getWidth() - DisplayUtils.dipToPx(getContext(), 7.0f);

            couponTipView.setText(getContext().getString(ResIds.StringRes.coupon_help_tip));
            couponPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, DisplayUtils.dipToPx(activity, 90.0f));
        }
    }

    @Override
    protected void readArguments(Bundle args, Object initParam) {
        super.readArguments(args, initParam);

        // Each key is read without a null check on args, so this expects a bundle to be supplied.
        songType = args.getInt("pick_song_type");
        songId = args.getLong("pick_song_id");
        songPrice = args.getInt("pick_song_price");
        // A price of 0 or below means none was passed, so one is fetched; until it returns,
        // refreshViews shows 0.
        if (songPrice <= 0) {
            requestSongPrice();
        }
        songName = args.getString("pick_song_name", "");
        songHash = args.getString("pick_song_hash", "");
        singerName = args.getString("pick_song_singer_name", "");
        redCountInfo =  args.getParcelable("extra_pick_song_red_count");
        // Negative red-packet coin counts are clamped to 0.
        if(redCountInfo!=null){
            redCoins = redCountInfo.coin > 0 ? redCountInfo.coin : 0;
        }
        rechargeState = args.getInt("pick_song_recharge_state", -1);

        String couponStr = args.getString(EXTRA_STRING, "");
        // A coupon from the bundle is parsed only when none is selected yet, and the key is then
        // removed. If the same bundle is read again, the empty string reaches the else branch and
        // clears selectedCoupon.
        if (!TextUtils.isEmpty(couponStr)) {
            if (selectedCoupon == null) {
                selectedCoupon = CouponInfo.parse(couponStr);
                args.remove(EXTRA_STRING);
            }
        } else {
            selectedCoupon = null;
        }
    }

    /**
     * 立即点歌价格
     */
    private void requestSongPrice() {
        // Fetches the first page of the preset list (page 1, size 20) only for the price it
        // reports alongside the list.
        SongPresetRequest.requestPresetList(true, LoginUser.getUserId(), 1, 20, new SongPresetProtocol.PresetCallback<PresetSongInfo>() {
            @Override
            public void onSuccess(int capacity, int price, List<PresetSongInfo> list) {
                // A null list leaves songPrice unchanged even though the request succeeded.
                if (list != null) {
                    songPrice = price;
                    // This sets the price with a "星币" suffix in all room types, which replaces the
                    // plain-number form refreshViews uses in mobile rooms.
                    priceText.setText(String.format("%d星币", songPrice));

                    // The confirm label is redrawn so that it reflects the new price minus any
                    // selected coupon.
                    if (selectedCoupon != null) {
                        updatePriceText(songPrice, selectedCoupon.coin);
                    } else {
                        updatePriceText(songPrice, "");
                    }
                }
            }

            @Override
            public void onNetworkError() {
                // On failure the price text is blanked and songPrice keeps its old value, so
                // isSongInfoValid later rejects an order at price 0.
                priceText.setText("");
                ToastHelper.show(activity, "获取点歌价格失败");
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                priceText.setText("");
                ToastHelper.show(activity, "获取点歌价格失败");
            }
        });
    }

    /**
     * 歌曲信息是否合法
     */
    private boolean isSongInfoValid() {
        // Mobile orders send songId, so it must be positive there; PC orders are keyed by name and
        // hash and do not send songId.
        if (LiveRoomConfig.getLiveRoomType() == LiveRoomType.MOBILE) {
            if (songId <= 0 || songPrice <= 0
                    || TextUtils.isEmpty(songName) || TextUtils.isEmpty(songHash) || TextUtils.isEmpty(singerName)) {
                return false;
            }
        } else {
            if (songPrice <= 0
                    || TextUtils.isEmpty(songName) || TextUtils.isEmpty(songHash) || TextUtils.isEmpty(singerName)) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void initData() {
        super.initData();
        // Reads gifId from the hosting activity's intent, defaulting to -1.
        gifId = activity.getIntent().getIntExtra("gifId", -1);
        // Coupons exist only for PC rooms; mobile rooms hide the coupon entry in refreshViews.
        if (LiveRoomConfig.getLiveRoomType() == LiveRoomType.PC ) {
            // PC直播间加载点歌券
            loadCoupon();
        }
        refreshViews();
    }

    /**
     * Sets the confirm label and the discount text from a price and a coupon value string. With a
     * price of 30 and coupon "10", money is 20, the discount reads "-10星币" and the button
     * "立即点歌(20星币)". With coupon "50", money is -20, the discount shows the full "-30星币" and the
     * button reads free. With an empty coupon, the discount text is left untouched.
     */
    private void updatePriceText(long songPrice, String coupon) {
        String price = null;
        if (TextUtils.isEmpty(coupon)) {
            price = String.valueOf(songPrice);
        } else {
            long pCoin = 0;
            try {
                // An unparseable coupon value counts as 0, so the full price is charged while the
                // discount text still shows the raw string.
                pCoin = Long.parseLong(coupon);
            } catch (Exception e) {
                e.printStackTrace();
            }

            long money = songPrice - pCoin;
            if (money <= 0) {
                discountText.setText(String.format("-%d星币", songPrice));
            } else {
                price = String.valueOf(money);
                if (TextUtils.isEmpty(coupon)) {
                    discountText.setText("");
                } else {
                    discountText.setText(String.format("-%s星币", coupon));
                }
            }
        }

        // price stays null only when the coupon covers the whole price, which switches the button
        // to the free label.
        if (TextUtils.isEmpty(price)) {
            confirmButton.setText(String.format("立即点歌(免费)"));
        } else {
            confirmButton.setText(String.format("立即点歌(%s星币)", price));
        }
    }

    /**
     * 刷新视图界面
     */
    private void refreshViews() {
        // Only types 1 (song) and 2 (MV) set a title; any other value leaves the layout's default
        // text.
        if (songType == 1) {
            titleText.setText(ResIds.StringRes.pick_song_title);
        } else if (songType == 2) {
            titleText.setText(ResIds.StringRes.pick_mv_title);
        }

        // Mobile rooms show a bare number with a coin icon and hide coupons. Other rooms append
        // "星币", clear the icon and show the coupon entry. Math.max keeps an unset price from
        // displaying as negative.
        if (LiveRoomConfig.getLiveRoomType() == LiveRoomType.MOBILE) {
            priceText.setText(String.valueOf(Math.max(songPrice, 0)));
            priceText.setCompoundDrawablesWithIntrinsicBounds(ResIds.DrawableRes.star_coin_icon, 0, 0, 0);
            couponEntry.setVisibility(View.GONE);
        } else {
            priceText.setText(String.format("%d星币", Math.max(songPrice, 0)));
            priceText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            couponEntry.setVisibility(View.VISIBLE);
        }
        songNameText.setText(songName);

        String statId;
        if (LiveRoomConfig.getLiveRoomType() == LiveRoomType.PC) {
            statId = FAStatisticsKey.pc_liveroom.getKey();
        } else {
            statId = "mobile_liveroom";
        }

        // The show event fires on every refresh, not only on the first one.
        StatisticsTracker.onEvent(activity, FAStatisticsKey.fx_show_choose_song_price_dialog.getKey(), statId, statsFlag ? "1" : "0");

        // The selected coupon's value is applied last, so the confirm label reflects the discount.
        if (selectedCoupon != null) {
            updatePriceText(songPrice, selectedCoupon.coin);
        } else {
            updatePriceText(songPrice, "");
        }
    }

    /**
     * Coupon row state when nothing is usable: grey status text with no background, the entry made
     * unclickable and both discount views hidden. Returns without change while isRequesting() is
     * true.
     */
    private void showNoCoupon() {
        if (isRequesting()) {
            return;
        }
        couponStatusText.setText("暂无点歌券");
        couponStatusText.setTextColor(highlightColor);
        couponStatusText.setBackgroundResource(0);
        couponEntry.setClickable(false);
        couponStatusText.setVisibility(View.VISIBLE);
        discountRow.setVisibility(View.GONE);
        discountText.setVisibility(View.GONE);
    }

    /**
     * Coupon row state with a tip: white text on the discount background, a clickable entry and
     * the discount row shown with its amount hidden. An empty tip falls through to the no-coupon
     * state.
     */
    private void showCouponTip(String tips) {
        if (!TextUtils.isEmpty(tips)) {
            if (isRequesting()) {
                return;
            }
            couponStatusText.setText(tips);
            couponStatusText.setTextColor(0xffffffff);
            couponStatusText.setBackgroundResource(ResIds.DrawableRes.fx_discount_bg);
            couponEntry.setClickable(true);
            couponStatusText.setVisibility(View.VISIBLE);
            discountRow.setVisibility(View.VISIBLE);
            discountText.setVisibility(View.GONE);
        } else {
            showNoCoupon();
        }
    }

    /**
     * Coupon row state with a chosen coupon: it shows "-N星币" only when the value is all digits, so
     * "10" shows "-10星币". A value such as "" or "1.5" falls back to the stored tips, and from
     * there possibly to the no-coupon state.
     */
    private void showDiscount(String name) {
        if (!TextUtils.isEmpty(name) && TextUtils.isDigitsOnly(name)) {
            if (isRequesting()) {
                return;
            }
            couponEntry.setClickable(true);
            couponStatusText.setVisibility(View.GONE);
            discountRow.setVisibility(View.VISIBLE);
            discountText.setVisibility(View.VISIBLE);
            discountText.setText(String.format("-%s星币", name));
        } else {
            showCouponTip(couponTips);
        }
    }

    private void loadCoupon() {
        // A coupon carrying both configId and couponNo is shown directly and no list request is
        // made.
        if (selectedCoupon != null) {
            if (!TextUtils.isEmpty(selectedCoupon.configId)
                    && !TextUtils.isEmpty(selectedCoupon.couponNo)) {
                showDiscount(selectedCoupon.coin);
                return;
            }
        } else {
            // With no coupon, the no-coupon state shows at once and is replaced when the list
            // response arrives; a coupon missing either id skips both display calls and goes
            // straight to the request.
            showNoCoupon();
        }

        // The request object is created lazily here; requestCouponList uses it without a null
        // check, so loadCoupon must run first.
        if (couponRequest == null) {
            couponRequest = new CouponRequest(getContext());
        }

        requestCouponList(false);
    }

    /**
     * 请求点歌券信息（类型2）
     */
    public void requestCouponList(final boolean showLoading) {
        // When showLoading is false, old tips are cleared and errors fall back to the no-coupon
        // state. When it is true, errors leave the current row as it is.
        if (!showLoading) {
            couponTips = "";
        }
        couponRequest.requestCoupons(LoginUser.getUserId(), 2, new NetworkCallback() {

            @Override
            public void onNetworkError() {
                if (!showLoading) {
                    showNoCoupon();
                }
            }

            @Override
            public void onFail(Integer errorCode, String errorMsg) {
                if (!showLoading) {
                    showNoCoupon();
                }
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    // Tip priority: "tips", then "useTips", then a count built from "num", so num
                    // 3 gives "3张可用". If num is 0 or missing, the tip stays empty and
                    // showCouponTip shows the no-coupon state.
                    couponTips = json.optString("tips", "");
                    if (TextUtils.isEmpty(couponTips)) {
                        couponTips = json.optString("useTips", "");
                    }
                    if(TextUtils.isEmpty(couponTips)){
                        int optInt = json.optInt("num");
                        if(optInt > 0){
                            couponTips = String.format("%d张可用",optInt);
                        }
                    }
                    showCouponTip(couponTips);
                } catch (JSONException e) {
                    if (!showLoading) {
                        showNoCoupon();
                    }
                    e.printStackTrace();
                }
            }
        });


    }

    /**
     * 点歌
     *
     * @param songId
     * @param songName
     * @param songHash
     * @param singerName
     */
    private void submitSong(final long songId, final String songName, final String songHash, final String singerName) {
        // Checks run in order: invalid song data or an ended live, then a zero room id, which also
        // closes the activity, then a request already in flight. Each one stops before any dialog
        // or flag is touched.
        if (!isSongInfoValid() || LiveRoomConfig.isLiveEnded()) {
            FxToast.show(activity, "获取艺人点歌信息失败", 0);
            return;
        }

        if (LiveRoomConfig.getRoomId() == 0) {
            FxToast.show(activity, "主播已下播", 0);
            if (activity != null) {
                activity.finish();
            }
            return;
        }
        if (requesting) {
            FxToast.show(activity, "亲,上一次请求操作还未完成哦!", 0);
            return;
        }

        // The loading dialog and the flag are set before the request is sent, and every callback
        // below clears the flag.
        showSubmitDialog();
        requesting = true;

        UserEntity userEntity = LoginUser.getUserInfo();
        // roomId takes the anchor id and channelId takes the room id; both are captured as finals
        // for the callbacks.
        final long roomId = LiveRoomConfig.getAnchorId();
        final long channelId = LiveRoomConfig.getRoomId();

        // ac is 2 when statsFlag is true and 0 otherwise, and goes out with either order request.
        final int ac;
        if (statsFlag) {
            ac = 2;
        } else {
            ac = 0;
        }

        if (LiveRoomConfig.getLiveRoomType() == LiveRoomType.MOBILE) {
            MobileSongOrderProtocol protocole = new MobileSongOrderProtocol(activity);
            protocole.requestOrder(songId, roomId, channelId, songName, songHash, userEntity != null ? userEntity.getUserLogo() : "",
                    userEntity != null ? userEntity.getNickName() : "" + LoginUser.getUserId(),
                    singerName, ac, new NetworkCallback() {
                        @Override
                        public void onSuccess(String response) {
                            // The flag is cleared first so that a new order can be placed even if
                            // the early return below is taken.
                            requesting = false;
                            if (isRequesting()) {
                                return;
                            }
                            // 关闭点歌界面
                            AppActivities.dismissAllDialogs();

                            dismissSubmitDialog();

                            Statistics.onEvent(activity, FAStatisticsKey.fx_mobile_live_room_songsheet_song_status.getKey(), "1");
                            String msg = activity.getString(ResIds.StringRes.mobile_song_request_success);
                            EventBus2.getDefault().post(new LiveRoomMessageEvent(msg));
                            EventBus2.getDefault().post(new ViewerStatusEvent(104, true, null));
                            EventBus2.getDefault().post(new ViewerStatusEvent(113, true, null));
                        }

                        @Override
                        public void onNetworkError() {
                            requesting = false;
                            // Once the activity is gone, only the flag is reset; no dialog or
                            // toast is touched.
                            if (activity == null || activity.isFinishing()) {
                                return;
                            }
                            dismissSubmitDialog();
                            String errorMsg = activity.getString(ResIds.StringRes.network_error);
                            // Network errors reuse onFail with the network-error text, so the
                            // toast logic lives in one place.
                            onFail(null, errorMsg);
                        }

                        @Override
                        public void onFail(Integer errorCode, String errorMsg) {
                            requesting = false;
                            if (activity == null || activity.isFinishing()) {
                                return;
                            }
                            dismissSubmitDialog();
                            if (TextUtils.isEmpty(errorMsg)) {
                                // An empty server message falls back to the generic song-request
                                // failure text.
                                errorMsg = activity.getString(ResIds.StringRes.song_request_fail);
                            }
                            FxToast.show(activity, errorMsg, 0);
                        }
                    });

        } else {
            // Start time for the elapsed milliseconds passed to MonitorReporter in each PC
            // callback.
            final long now = System.currentTimeMillis();
            activity.getString(ResIds.StringRes.anchor_nickname);
            final long vipUserId = LiveRoomConfig.getKugouId();
            // With no coupon selected, "0" is sent for both coupon fields.
            String couponNo = "0";
            String couponConfigId = "0";
            if (selectedCoupon != null) {
                couponNo = selectedCoupon.couponNo;
                couponConfigId = selectedCoupon.configId;
            }
            SongOrderProtocol protocol = new SongOrderProtocol(activity);
            protocol.requestOrder(couponNo,couponConfigId,songName, songHash, vipUserId, ac, songType,null,
                    singerName, new NetworkCallback() {

                @Override
                public void onNetworkError() {
                    requesting = false;
                    if (isRequesting()) {
                        return;
                    }
                    dismissSubmitDialog();
                    // A null message makes onFail pick the failure text by songType.
                    onFail(null, null);
                }

                @Override
                public void onFail(Integer errorCode, String errorMsg) {
                    requesting = false;
                    if (isRequesting()) {
                        return;
                    }

                    // Reports a failure (0) with the elapsed time and the server's code and
                    // message.
                    MonitorReporter.report(60007, 0, System.currentTimeMillis() - now, errorCode, errorMsg);

                    dismissSubmitDialog();

                    if (TextUtils.isEmpty(errorMsg)) {
                        // Without a server message, the song or MV failure text is chosen by
                        // songType.
                        FxToast.showRes(activity, songType == 1 ? ResIds.StringRes.song_request_fail
                                : ResIds.StringRes.fx_req_mv_fail, 0);
                    } else {
                        FxToast.show(activity, errorMsg, 0);
                    }
                }

                @Override
                public void onSuccess(String response) {
                    // 关闭点歌界面
                    AppActivities.dismissAllDialogs();
                    // Here dialogs are dismissed before the flag is cleared, unlike the mobile
                    // success path.
                    requesting = false;

                    if (isRequesting()) {
                        return;
                    }

                    dismissSubmitDialog();

                    MonitorReporter.report(60007, 1, System.currentTimeMillis() - now, null, null);
                    // An empty body ends here, after the success report but before any result is
                    // posted.
                    if (TextUtils.isEmpty(response)) {
                        return;
                    }

                    String orderId = "";
                    boolean orderSuccess = false;
                    try {
                        JSONObject json = new JSONObject(response);
                        // Only status 1 counts as success; a parse error leaves orderSuccess false
                        // and goes to the failure branch.
                        int status = json.optInt("status", 0);
                        orderId = json.optString("orderId");
                        orderSuccess = status == 1;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (orderSuccess) {
                        String msg;
                        if (songType == 1) {
                            msg = getContext().getString(ResIds.StringRes.song_request_success);
                            Statistics.onEvent(activity, "fx3_liveroom_song_request_success");
                            // A song order posts the new orderId with its hash, name, room id and
                            // VIP user id, so that listeners can follow that order.
                            SongPayToListenEvent songPayToListenEvent = new SongPayToListenEvent(0, orderId, songHash, songName, "", channelId, vipUserId);
                            EventBus2.getDefault().post(songPayToListenEvent);
                        } else {
                            msg = getContext().getString(ResIds.StringRes.mv_request_success);
                            // An MV order takes a slot in the MV record queue for the current
                            // room.
                            MvRecordQueueHelper.getInstance().acquire(LiveRoomConfig.getRoomId());
                            Statistics.onEvent(activity, "fx2_take_mv_success");
                        }

                        EventBus2.getDefault().post(new LiveRoomMessageEvent(msg));
                        EventBus2.getDefault().post(new ViewerStatusEvent(100, true, null));
                        EventBus2.getDefault().post(new ViewerStatusEvent(113, true, null));
                        Statistics.onEvent(getContext(), FAStatisticsKey.fx_liveroom_request_song_success.getKey());

                        // 如果使用优惠券
                        if(selectedCoupon != null){
                            Statistics.onEvent(getContext(),"fx_songcoupon_room_success");
                        }

                    } else {
                        MonitorReporter.report(60007, 0, System.currentTimeMillis() - now, null, null);
                        FxToast.showRes(activity, songType == 1 ? ResIds.StringRes.song_request_fail
                                : ResIds.StringRes.fx_req_mv_fail, 0);
                    }
                }

            });
        }
    }

    /**
     * Any previous loading dialog is cancelled first so only the newest one is held. With no
     * activity, the old reference is kept.
     */
    private void showSubmitDialog() {
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
        if (activity != null) {
            LoadingDialogBuilder dialogBuilder = new LoadingDialogBuilder(activity, 0);
            loadingDialog = dialogBuilder.setCancelable(true).create();
        }
    }

    /**
     * Cancels without a showing check; callbacks may call this more than once.
     */
    private void dismissSubmitDialog() {
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
    }

    private void createCouponPopup() {
        View contentView = LayoutInflater.from(getContext()).inflate(ResIds.LayoutRes.coupon_tip_popup, null, false);
        couponTipView = contentView.findViewById(ResIds.IdRes.tip_text);
        // Both minimum-height setters are cleared so that a short tip does not keep the layout's
        // minimum height.
        couponTipView.setMinHeight(0);
        couponTipView.setMinimumHeight(0);

        View scrollView = contentView.findViewById(ResIds.IdRes.tip_container);
        LinearLayout.LayoutParams slp = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
        slp.leftMargin = DisplayUtils.dipToPx(activity, 10.0f);
        slp.rightMargin = DisplayUtils.dipToPx(activity, 10.0f);

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) couponTipView.getLayoutParams();
        lp.leftMargin = DisplayUtils.dipToPx(activity, 10.0f);
        lp.rightMargin = DisplayUtils.dipToPx(activity, 10.0f);
        lp.topMargin = DisplayUtils.dipToPx(activity, 10.0f);
        lp.bottomMargin = DisplayUtils.dipToPx(activity, 10.0f);

        couponArrow = contentView.findViewById(ResIds.IdRes.tip_arrow);
        // The popup spans the full width and wraps its height; the final true makes it focusable.
        couponPopup = new PopupWindow(contentView,
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        couponPopup.setTouchable(true);
        // A background drawable is set so that outside-touch dismissal takes effect on older
        // platform versions.
        couponPopup.setBackgroundDrawable(new BitmapDrawable());
        couponPopup.setOutsideTouchable(true);
        couponPopup.setFocusable(true);
    }

    @Override
    public void onHide() {
        // Dismisses the loading dialog and the coupon popup before the base hide runs, so neither
        // stays on screen after the tab is hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (couponPopup != null && couponPopup.isShowing()) {
            couponPopup.dismiss();
        }
        super.onHide();
    }
}
