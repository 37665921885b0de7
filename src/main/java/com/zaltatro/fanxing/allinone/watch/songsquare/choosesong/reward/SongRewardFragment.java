/*
 * Shows a song-request reward picker: the user picks one of three preset star-coin prices or a
 * custom amount, may apply a song coupon, and submits a paid song request. The same screen has a
 * headline-bid mode, entered when the head-line argument is above zero; there the price starts at
 * that floor and moves in steps of 100. onViewCreated runs argument parsing, view binding, song
 * info, price state and the custom-price dialog in that order. mSelectedPos, mSelectedPrice,
 * mSelectedCoupon and mHeadLinePrice are shared by the click handlers, the coupon network
 * callbacks and the coupon event handler. Submitting checks the balance, calls SongProtocol, then
 * opens the hunting page and closes this fragment.
 */
package com.zaltatro.fanxing.allinone.watch.songsquare.choosesong.reward;

import android.app.Dialog;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.constant.FxConfig;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigManager;
import com.zaltatro.fanxing.allinone.common.session.UserSession;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.user.refresh.UserInfoRefresher;
import com.zaltatro.fanxing.allinone.common.utils.DialogBuilder;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.widget.common.EasyTipsView;
import com.zaltatro.fanxing.allinone.common.widget.popup.EasyPopupWindow;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.res.ResourceIds;
import com.zaltatro.fanxing.allinone.sdk.text.StringHolder;
import com.zaltatro.fanxing.allinone.watch.coupon.entity.CouponEntity2;
import com.zaltatro.fanxing.allinone.watch.coupon.request.CouponService;
import com.zaltatro.fanxing.allinone.watch.playtogether.panel.RewardDialog;
import com.zaltatro.fanxing.allinone.watch.playtogether.playpage.BaseStackFragment;
import com.zaltatro.fanxing.allinone.watch.recharge.CoinDialogBuilder;
import com.zaltatro.fanxing.allinone.watch.songsquare.choosesong.entity.SongEntity;
import com.zaltatro.fanxing.allinone.watch.songsquare.choosesong.protocol.SongProtocol;
import com.zaltatro.fanxing.allinone.watch.songsquare.hunting.HuntingFragment2;
import com.zaltatro.fanxing.allinone.watch.songsquare.protocol.RequestCallbacks;
import com.zaltatro.fanxing.allinone.watch.songsquare.protocol.RewardAmountProtocol;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stack fragment that also handles every click on its views through onClick, dispatching on the
 * view id.
 */
@PageInfoAnnotation(id = 426952417)
public class SongRewardFragment extends BaseStackFragment implements View.OnClickListener {
    /**
     * Bundle keys written by newInstance and read back in initArguments.
     */
    public static String ARG_SONG_ENTITY = "args_song_entity";
    public static String ARG_HEAD_LINE = "args_head_line";
    public static String ARG_IS_PROTECT = "args_is_protect";

    private View mRootView;

    private TextView mTitleTv;
    private TextView mPrice1Tv;
    private TextView mPrice2Tv;
    private TextView mPrice3Tv;
    private TextView mCustomPriceTv;
    private TextView mSongNameTv;
    private TextView mSingerTv;
    private TextView mSubmitTv;
    private TextView mTipTv;

    private LinearLayout mPriceLayout1;
    private LinearLayout mPriceLayout2;
    private LinearLayout mPriceLayout3;
    private LinearLayout mCustomPriceLayout;

    private TextView mOptionTipsTv;
    private View mFreeHintTv;
    private TextView mProtectTipTv;
    private View mProtectTipSep;
    private View mProtectTipGroup;

    private ImageView mAddIv;
    private ImageView mRemoveIv;
    private TextView mPriceTv;

    private Dialog mLoadingDialog;//提交的加载对话框

    private SongEntity songEntity;
    /**
     * Only changes which protect-period sentence refreshPriceState shows in headline mode.
     */
    private boolean isProtect;//是否保护期

    private RewardDialog mRewardDialog;
    /**
     * Three preset prices filled by initArguments; indexes 0 to 2 back option positions 1 to 3.
     */
    protected List<Integer> mPriceList;
    /**
     * Zero or less selects plain reward mode; a positive value selects headline mode and is the
     * lowest price the user may submit.
     */
    public int mHeadLinePrice;//最小价格下限

    /**
     * 1 to 3 are the preset layouts, 4 is the custom layout, and -1 means nothing selected yet.
     */
    protected int mSelectedPos = -1;
    /**
     * Price that the submit button sends; selectOption, setRewardPrice and the add and remove
     * buttons all write it.
     */
    protected int mSelectedPrice;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutResId(), container, false);
    }

    public int getLayoutResId() {
        return ResourceIds.LayoutIds.song_reward_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The order below matters: initViews reads mPriceList and defaultTip built by
        // initArguments, and refreshPriceState must run after refreshSongInfo so the headline
        // floor overrides the preset price that selectOption(1) just set.
        super.onViewCreated(view, savedInstanceState);

        initArguments();

        initViews(view);

        refreshSongInfo();

        refreshPriceState();

        initRewardController();
    }

    /**
     * A missing bundle leaves songEntity null and mHeadLinePrice at 0, so the screen opens in
     * plain reward mode.
     */
    protected void initArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            songEntity = (SongEntity) arguments.getSerializable(ARG_SONG_ENTITY);
            mHeadLinePrice = arguments.getInt(ARG_HEAD_LINE);
            isProtect = arguments.getBoolean(ARG_IS_PROTECT, false);
        }

        mPriceList = new ArrayList<>();
        // A config value of 0, which is also the read default, counts as unset and falls back to
        // the built-in price; for example, with no oss_secondRewardPrice the second option becomes
        // 5000.
        if (FxConfig.ConfigReader.getInt("oss_baseRewardPrice", 0) != 0) {
            mPriceList.add(FxConfig.ConfigReader.getInt("oss_baseRewardPrice", 0));
        } else {
            mPriceList.add(1000);
        }
        if (FxConfig.ConfigReader.getInt("oss_secondRewardPrice", 0) != 0) {
            mPriceList.add(FxConfig.ConfigReader.getInt("oss_secondRewardPrice", 0));
        } else {
            mPriceList.add(5000);
        }
        if (FxConfig.ConfigReader.getInt("oss_thirdRewardPrice", 0) != 0) {
            mPriceList.add(FxConfig.ConfigReader.getInt("oss_thirdRewardPrice", 0));
        } else {
            mPriceList.add(10000);
        }
        // The configured reward text replaces defaultTip only when it is non-empty.
        if (!TextUtils.isEmpty(FxConfig.ConfigReader.getString("oss_rewardArticle", ""))) {
            defaultTip = FxConfig.ConfigReader.getString("oss_rewardArticle", "");
        }

        // Cached here because showNoCouponTip reapplies this colour whenever the coupon row is
        // reset.
        grayColorRes = getResources().getColor(ResourceIds.ColorRes.gray_text);
    }

    protected void initViews(View view) {
        mRootView = view;

        mTitleTv = (TextView) view.findViewById(ResourceIds.IdRes.title_text);
        // In dance mode the title text is left as the layout or a subclass sets it.
        if (!isDanceMode) {
            if (mHeadLinePrice > 0) {
                mTitleTv.setText("抢点歌头条");
            } else {
                mTitleTv.setText("点歌悬赏");
            }
        }
        mPrice1Tv = (TextView) mRootView.findViewById(ResourceIds.IdRes.price1_text);
        mPrice2Tv = (TextView) mRootView.findViewById(ResourceIds.IdRes.price2_text);
        mPrice3Tv = (TextView) mRootView.findViewById(ResourceIds.IdRes.price3_text);
        mCustomPriceTv = (TextView) mRootView.findViewById(ResourceIds.IdRes.custom_price_text);
        mSongNameTv = (TextView) mRootView.findViewById(ResourceIds.IdRes.song_name_text);
        mSingerTv = (TextView) mRootView.findViewById(ResourceIds.IdRes.singer_text);
        mSubmitTv = (TextView) mRootView.findViewById(ResourceIds.IdRes.submit_button);
        mTipTv = (TextView) mRootView.findViewById(ResourceIds.IdRes.tip_text);
        mPriceLayout1 = (LinearLayout) mRootView.findViewById(ResourceIds.IdRes.price1_layout);
        mPriceLayout2 = (LinearLayout) mRootView.findViewById(ResourceIds.IdRes.price2_layout);
        mPriceLayout3 = (LinearLayout) mRootView.findViewById(ResourceIds.IdRes.price3_layout);
        mCustomPriceLayout = (LinearLayout) mRootView.findViewById(ResourceIds.IdRes.custom_price_layout);

        mOptionTipsTv = (TextView) mRootView.findViewById(ResourceIds.IdRes.option_tips_text);
        mFreeHintTv = mRootView.findViewById(ResourceIds.IdRes.free_hint);
        mProtectTipTv = (TextView) mRootView.findViewById(ResourceIds.IdRes.protect_tip_text);
        mProtectTipSep = mRootView.findViewById(ResourceIds.IdRes.protect_tip_separator);
        mProtectTipGroup = mRootView.findViewById(ResourceIds.IdRes.protect_tip_group);

        mAddIv = (ImageView) mRootView.findViewById(ResourceIds.IdRes.add_price_button);
        mRemoveIv = (ImageView) mRootView.findViewById(ResourceIds.IdRes.remove_price_button);
        mPriceTv = (TextView) mRootView.findViewById(ResourceIds.IdRes.headline_price_text);
        mPriceTv.setOnClickListener(this);
        mRemoveIv.setOnClickListener(this);
        mAddIv.setOnClickListener(this);
        mOptionTipsTv.setOnClickListener(this);

        mPriceLayout1.setOnClickListener(this);
        mPriceLayout2.setOnClickListener(this);
        mPriceLayout3.setOnClickListener(this);
        mCustomPriceLayout.setOnClickListener(this);
        mSubmitTv.setOnClickListener(this);

        // Preset labels come from mPriceList, so initArguments must already have filled all three
        // entries.
        mTipTv.setText(defaultTip);
        mPrice1Tv.setText(String.format("%d星币", mPriceList.get(0)));
        mPrice2Tv.setText(String.format("%d星币", mPriceList.get(1)));
        mPrice3Tv.setText(String.format("%d星币", mPriceList.get(2)));

        mHelpIcon = mRootView.findViewById(ResourceIds.IdRes.help_icon);
        mHelpIcon.setOnClickListener(this);
        mCouponRootLayout = mRootView.findViewById(ResourceIds.IdRes.coupon_root_layout);
        mTipsLine = mRootView.findViewById(ResourceIds.IdRes.tips_line);
        mCouponTipsTv = (TextView) view.findViewById(ResourceIds.IdRes.coupon_tips_text);
        mCouponCountTv = (TextView) mRootView.findViewById(ResourceIds.IdRes.coupon_count_text);
        mSelectCouponTv = mRootView.findViewById(ResourceIds.IdRes.select_coupon);
        mSelectCouponTv.setOnClickListener(this);

        // Back and close buttons get listeners only outside dance mode.
        if (!isDanceMode) {
            mRootView.findViewById(ResourceIds.IdRes.back_button).setOnClickListener(this);
            mRootView.findViewById(ResourceIds.IdRes.close_button).setOnClickListener(this);
        }
        mHiddenLayout = mRootView.findViewById(ResourceIds.IdRes.hidden_layout);

        // The coupon row starts hidden until requestCouponTips returns a tip.
        this.showNoCouponTip();
    }

    protected void initRewardController() {
        //悬赏Dialog
        mRewardDialog = new RewardDialog(mActivity, 1, new RewardDialog.OnRewardSubmitListener() {
            @Override
            public void onRewardSubmit(int price) {
                if (mRewardDialog != null) {
                    mRewardDialog.dismiss();
                }
                if (price > 0) {
                    setRewardPrice(price);
                }
            }
        });

        // Hands the dialog to the fragment lifecycle delegate.
        getLifecycleDelegate().register(mRewardDialog);
    }

    private void refreshSongInfo() {
        // Clearing the selected coupon before requestCouponTips is what lets that request run,
        // since it returns early while a coupon with a coin value is set.
        mSelectedCoupon = null;
        selectOption(1);
        mCustomPriceTv.setText("自定义");

        if (songEntity != null) {
            mSongNameTv.setText(songEntity.songName);
            if (!TextUtils.isEmpty(songEntity.singerName)) {
                // Singer is shown with a leading dash, with a fixed placeholder name when the
                // entity has none.
                mSingerTv.setText("-" + songEntity.singerName);
            } else {
                mSingerTv.setText("-网络歌手");
            }
        }

        //先清空再请求
        requestCouponTips();
    }

    /**
     * Switches the UI between headline mode and plain reward mode; it does nothing until the views
     * exist, which the mSubmitTv check guards.
     */
    public void refreshPriceState() {
        if (isHostInvalid()) {
            return;
        }

        if (mSubmitTv != null) {
            if (mHeadLinePrice > 0) {
                // Headline mode starts at the floor price, with the minus button disabled because
                // the price cannot drop below it.
                mSelectedPrice = mHeadLinePrice;
                mPriceTv.setText(String.format("%d星币",mSelectedPrice));
                selectOption(4);
                if (isProtect) {
                    mProtectTipTv.setText("当前为头条保护期，价格需超过当前头条");
                } else {
                    mProtectTipTv.setText("当前非头条保护期，价格需超过头条最低限价");
                }
                mProtectTipTv.setVisibility(View.VISIBLE);
                mProtectTipGroup.setVisibility(View.VISIBLE);
                mFreeHintTv.setVisibility(View.GONE);
                mRemoveIv.setAlpha(0.3f);
                mRemoveIv.setEnabled(false);

                mSubmitTv.setText(String.format("立即抢"));
                mSubmitTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                // Headline mode replaces the reward tip with a headline label.
                mTipTv.setText(isDanceMode ? "抢点舞头条" : "抢点歌头条");

                if (mHiddenLayout != null) {
                    mHiddenLayout.setVisibility(View.GONE);
                }

            } else {
                mSubmitTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mTipTv.setText(defaultTip);
                // Plain mode shows the submit text without any coupon deduction; a later
                // selectOption call re-adds it.
                updateSubmitText(mSelectedPrice,"");
                mProtectTipTv.setVisibility(View.GONE);
                mProtectTipGroup.setVisibility(View.GONE);
                mFreeHintTv.setVisibility(View.VISIBLE);

                if (mHiddenLayout != null) {
                    mHiddenLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /***
     * 点歌券
     */
    private View mHelpIcon;
    private View mCouponRootLayout;
    private View mTipsLine;
    private TextView mCouponTipsTv;
    private TextView mCouponCountTv;
    private View mSelectCouponTv;
    protected String tips;//选择点歌券的提示信息或点歌券提示信息
    protected CouponEntity2 mSelectedCoupon;

    private int grayColorRes;

    /**
     * Resets the coupon row to its empty state: grey label, no background, selection disabled, and
     * the whole row hidden.
     */
    protected void showNoCouponTip() {
        if (isHostInvalid()) {
            return;
        }

        mCouponTipsTv.setText("暂无点歌券");
        mCouponTipsTv.setTextColor(grayColorRes);
        mCouponTipsTv.setBackgroundResource(0);
        mSelectCouponTv.setClickable(false);
        mCouponTipsTv.setVisibility(View.VISIBLE);
        mCouponCountTv.setVisibility(View.GONE);

        mCouponRootLayout.setVisibility(View.GONE);
    }

    /**
     * Falls back to the empty state when there is no tip text or when in headline mode, because
     * coupons are not offered for headline bids.
     */
    private void showCouponTip(String tips) {
        if (TextUtils.isEmpty(tips) || mHeadLinePrice > 0) {
            showNoCouponTip();//没有可用的点歌券或者点头条情况下不展示点歌券
            return;
        }

        if (isHostInvalid()) {
            return;
        }

        // Tip text may hold HTML, such as the coloured count that requestCouponTips builds.
        mCouponTipsTv.setText(Html.fromHtml(tips));
        mSelectCouponTv.setClickable(true);
        mCouponTipsTv.setVisibility(View.VISIBLE);
        mCouponCountTv.setVisibility(View.GONE);

        mCouponRootLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Despite the parameter name, the value is the coupon's coin amount; a non-numeric or empty
     * value shows the general tip instead.
     */
    private void showCouponCount(String couponId) {
        if (TextUtils.isEmpty(couponId) || !TextUtils.isDigitsOnly(couponId)) {
            showCouponTip(tips);
            return;
        }

        if (isHostInvalid()) {
            return;
        }

        mSelectCouponTv.setClickable(true);
        long coin = 0;
        try {
            // A digit string too long for a long is caught here and leaves coin at 0.
            coin = Long.parseLong(couponId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Amounts under 100 hide the label; otherwise coins are shown in units of 100, so "500"
        // shows as 5 plus the coupon suffix.
        if (coin < 100) {
            mCouponTipsTv.setVisibility(View.GONE);
        } else {
            mCouponTipsTv.setText(coin/100+"元点歌券");
        }
        mCouponRootLayout.setVisibility(View.VISIBLE);
        mCouponCountTv.setVisibility(View.VISIBLE);
        mCouponCountTv.setText(String.format("减%s星币",couponId));

    }

    /**
     * Fetches how many coupons the user may use and shows that as the coupon tip. It is skipped
     * while a coupon with a coin value is selected, so a chosen coupon is not overwritten.
     */
    protected void requestCouponTips() {
        if (mSelectedCoupon != null && !TextUtils.isEmpty(mSelectedCoupon.coin)) {
            return;
        }

        tips = "";
        if (mCouponService == null) {
            mCouponService = new CouponService(getActivity());
        }
        mCouponService.requestTips(UserSession.getUserId(), 1, new RequestCallback<String>() {
            @Override
            public void onNetworkError() {
                showNoCouponTip();
                // Every outcome re-applies the current option, so the submit text is recomputed
                // after the coupon row changes.
                selectOption(mSelectedPos);
            }

            @Override
            public void onFail(Integer retcode, String message) {
                showNoCouponTip();
                selectOption(mSelectedPos);
            }

            @Override
            public void onSuccess(String msg) {
                try {
                    JSONObject json = new JSONObject(msg);
                    // Tip text is taken from tips, then from useTips, then built from a positive
                    // num as a coloured count; if all are empty the row stays hidden.
                    tips = json.optString("tips", "");
                    if (TextUtils.isEmpty(tips)) {
                        tips = json.optString("useTips", "");
                    }
                    if (TextUtils.isEmpty(tips)) {
                        int num = json.optInt("num");
                        if (num > 0) {
                            tips = "<font color='#00D2BB'>" + num + "</font>" + "张点歌券可用";
                        }
                    }
                    showCouponTip(tips);
                } catch (JSONException e) {
                    showNoCouponTip();
                    e.printStackTrace();
                }
                selectOption(mSelectedPos);
            }
        });
    }

    /**
     * Deselects the previous layout before selecting the new one. For example, moving from 2 to 3
     * clears layout 2, selects layout 3 and sets the price to mPriceList.get(2).
     */
    protected void selectOption(int index) {
        switch (mSelectedPos) {
            case 1:
                mPriceLayout1.setSelected(false);
                break;
            case 2:
                mPriceLayout2.setSelected(false);
                break;
            case 3:
                mPriceLayout3.setSelected(false);
                break;
            case 4:
                mCustomPriceLayout.setSelected(false);
                break;
            default:
                break;
        }

        mSelectedPos = index;
        switch (mSelectedPos) {
            case 1:
                mSelectedPrice = mPriceList.get(0);
                mPriceLayout1.setSelected(true);
                break;
            case 2:
                mSelectedPrice = mPriceList.get(1);
                mPriceLayout2.setSelected(true);
                break;
            case 3:
                mSelectedPrice = mPriceList.get(2);
                mPriceLayout3.setSelected(true);
                break;
            case 4:
                // Position 4 keeps whatever mSelectedPrice already holds, which setRewardPrice
                // sets before calling here.
                mCustomPriceLayout.setSelected(true);
            default:
                break;
        }

        // In headline mode the submit button keeps the bid label set by refreshPriceState, so the
        // reward text is not rebuilt.
        if (mHeadLinePrice > 0) {
            return;
        }
        if (mSelectedCoupon != null) {
            updateSubmitText(mSelectedPrice, mSelectedCoupon.coin);
        } else {
            updateSubmitText(mSelectedPrice, "");
        }
    }

    /**
     * Builds the submit label from the price minus the coupon coin value. An unparsable coin value
     * counts as 0.
     */
    private void updateSubmitText(long price, String coin) {
        String actualPrice = "";
        if (!TextUtils.isEmpty(coin)) {
            long couponPrice = 0;
            try {
                couponPrice = Long.parseLong(coin);
            } catch (Exception e) {
                e.printStackTrace();
            }

            long retPrice = price - couponPrice;
            // When the coupon covers the whole price, the deduction shown is capped at the price
            // and actualPrice stays empty, which gives the free label. For example, a price of
            // 1000 with a coupon of 1500 shows a deduction of 1000 and a free label.
            if (retPrice <= 0) {
                mCouponCountTv.setText(String.format("减%d星币", price));
            } else {
                // For example, a price of 1000 with a coupon of "300" gives "700", and the coupon
                // text becomes a deduction of 300.
                actualPrice = String.valueOf(retPrice);
                if (TextUtils.isEmpty(coin)) {
                    mCouponCountTv.setText("");
                } else {
                    mCouponCountTv.setText(String.format("减%s星币", coin));
                }
            }
        } else {
            actualPrice = String.valueOf(price);
        }

        if (TextUtils.isEmpty(actualPrice)) {
            mSubmitTv.setText(String.format("立即悬赏(免费)"));
        } else {
            SpannableStringBuilder spanText = new SpannableStringBuilder("立即悬赏");
            int numBegin = spanText.length();
            spanText.append(String.format(" (%s星币)", actualPrice));
            int numEnd = spanText.length();
            // The whole label is bold, and only the bracketed amount after the base text is set to
            // 16dp.
            spanText.setSpan(new StyleSpan(Typeface.BOLD), 0, numEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanText.setSpan(new AbsoluteSizeSpan(16, true), numBegin, numEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mSubmitTv.setText(spanText);
        }

    }

    /**
     * Custom price from the dialog. In headline mode it is raised to at least the floor; for
     * example, with a floor of 3000 an entry of 2500 becomes 3000 and the minus button is
     * disabled. In plain mode it becomes the custom option.
     */
    public void setRewardPrice(int price) {
        mSelectedPrice = price;
        if (mHeadLinePrice > 0) {
            if (mSelectedPrice < mHeadLinePrice) {
                mSelectedPrice = mHeadLinePrice;
            }
            mPriceTv.setText(String.format("%d星币",mSelectedPrice));

            if (mSelectedPrice > mHeadLinePrice){
                mRemoveIv.setAlpha(1.0f);
                mRemoveIv.setEnabled(true);
            } else {
                mRemoveIv.setAlpha(0.3f);
                mRemoveIv.setEnabled(false);
            }
        } else {
            mCustomPriceTv.setText(String.format("%d星币", price));
            selectOption(4);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ResourceIds.IdRes.price1_layout) {
            // In plain mode the floor is 0, so any preset passes; the toast only appears in
            // headline mode when a preset is below the floor.
            if (mPriceList.get(0) >= mHeadLinePrice) {
                selectOption(1);
            } else {
                FxToast.show(getActivity(), "抢头条最少需要" + mHeadLinePrice + "星币", 0);
            }
            reportPriceClick();
        } else if (id == ResourceIds.IdRes.price2_layout) {
            if (mPriceList.get(1) >= mHeadLinePrice) {
                selectOption(2);
            } else {
                FxToast.show(getActivity(), "抢头条最少需要" + mHeadLinePrice + "星币", 0);
            }
            reportPriceClick();
        } else if (id == ResourceIds.IdRes.price3_layout) {
            if (mPriceList.get(2) >= mHeadLinePrice) {
                selectOption(3);
            } else {
                FxToast.show(getActivity(), "抢头条最少需要" + mHeadLinePrice + "星币", 0);
            }
            reportPriceClick();
        } else if (id == ResourceIds.IdRes.custom_price_layout || id == ResourceIds.IdRes.headline_price_text) {
            if (mRewardDialog != null) {
                mRewardDialog.show(mHeadLinePrice);
            }
            reportPriceClick();
        } else if (id == ResourceIds.IdRes.add_price_button) {
            // Each tap raises the bid by 100, and the minus button is enabled once the bid is
            // above the floor.
            mSelectedPrice += 100;
            mPriceTv.setText(String.format("%d星币",mSelectedPrice));

            if (mSelectedPrice > mHeadLinePrice){
                mRemoveIv.setAlpha(1.0f);
                mRemoveIv.setEnabled(true);
            } else {
                mRemoveIv.setAlpha(0.3f);
                mRemoveIv.setEnabled(false);
            }
        } else if (id == ResourceIds.IdRes.remove_price_button) {
            // Lowering is clamped at the floor. For example, with a floor of 2000, 2100 drops to
            // 2000 and the minus button is disabled again.
            mSelectedPrice -= 100;

            if (mSelectedPrice < mHeadLinePrice){
                mSelectedPrice = mHeadLinePrice;
            }

            mPriceTv.setText(String.format("%d星币", mSelectedPrice));

            if (mSelectedPrice > mHeadLinePrice){
                mRemoveIv.setAlpha(1.0f);
                mRemoveIv.setEnabled(true);
            } else {
                mRemoveIv.setAlpha(0.3f);
                mRemoveIv.setEnabled(false);
            }
        } else if (id == ResourceIds.IdRes.submit_button) {
            if (mHeadLinePrice > 0) {
                //抢点歌头条
                new RewardAmountProtocol(getContext()).request(1, new RequestCallbacks.ResultCallback<Integer>() {
                    @Override
                    public void onSuccess(Integer newPrice) {
                        if (isHostInvalid()) {
                            return;
                        }

                        if (newPrice > mSelectedPrice) {
                            FxToast.showTip(mActivity,"当前抢头条需要" + newPrice + "星币了喔~",1);
                        } else {
                            submitReward(mSelectedPrice, mSelectedCoupon);
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        if (isHostInvalid()) {
                            return;
                        }

                        submitReward(mSelectedPrice, mSelectedCoupon);
                    }
                });
            } else {
                //点歌悬赏
                submitReward(mSelectedPrice, mSelectedCoupon);
            }
            reportSongButtonClick();
        } else if (id == ResourceIds.IdRes.option_tips_text) {
            showPriceTips();
        } else if (id == ResourceIds.IdRes.help_icon) {
            // The help popup is built on first use and reused afterwards.
            if (mPopup == null) {
                initHelpPopup();
            }

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRuleArrowIv.getLayoutParams();
            // Lines the popup arrow up with the help icon, at the icon width minus 7dp.
            layoutParams.leftMargin = mHelpIcon.getWidth() - DisplayUtils.dpToPx(getActivity(), 7.0F);
            mRuleTextTv.setText(getActivity().getString(ResourceIds.StringRes.help_rule));
            // The popup is shown at the bottom of the screen, lifted 220dp in headline mode and
            // 200dp otherwise.
            mPopup.showAtLocation(mRootView, Gravity.BOTTOM,0, DisplayUtils.dpToPx(mActivity, mHeadLinePrice > 0 ? 220.0F : 200.0F));

        } else if (id == ResourceIds.IdRes.select_coupon) {
            //去使用点歌券
            String specialUrl = FxConfigManager.getInstance().getConfig(ApiPaths.SONG_TICKET_PAGE);
            // Uses a built-in page address when no config entry is set.
            if (TextUtils.isEmpty(specialUrl)) {
                specialUrl = "http://h5.example/staticPub/rmobile/songTicket/views/index.html";
            }

            String couponUrl;
            // Passes the chosen coupon's id, number and coin value so the page can show it as
            // selected; without a coupon these parameters are left blank. The result comes back
            // through onEventMainThread.
            if (mSelectedCoupon != null) {
                couponUrl = String.format("%s?type=1&couponConfigId=%s&couponNo=%s&coin=%s#/couponSelect",specialUrl,mSelectedCoupon.couponConfigId,mSelectedCoupon.couponNo,mSelectedCoupon.coin);
            } else {
                couponUrl = String.format("%s?type=1&couponConfigId=&couponNo=&coin=#/couponSelect",specialUrl);
            }

            FanxingAppFacade.showH5SongTicket(this.getActivity(), couponUrl);
            StatisticsReporter.onEvent(getActivity(),"fx_songcoupon_square_click");
        } else if (id == ResourceIds.IdRes.back_button) {
            handleBackPressed();
        } else if (id == ResourceIds.IdRes.close_button) {
            closeSelf();
        }

    }

    /**
     * 提交悬赏
     */
    private void submitReward(int price, CouponEntity2 selectedCoupon) {
        // Pays with coupon: the balance needed is the price minus the coupon coin value, and an
        // unparsable coin value counts as 0.
        long couponCoin = 0;
        if (selectedCoupon != null) {
            try {
                couponCoin = Long.parseLong(selectedCoupon.coin);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        double userCoin = UserSession.getCoins();//用户拥有的星币数量
        long actualCost = price - couponCoin;//要消耗的星币数量
        // A coupon worth more than the price makes actualCost negative, so this check always
        // passes in that case.
        if (userCoin >= actualCost) {
            // The loading dialog is created once and shown again on later submits.
            if (mLoadingDialog != null) {
                mLoadingDialog.show();
            } else {
                mLoadingDialog = new DialogBuilder(getContext(),
                        886331838)
                        .setMessage("开始悬赏")
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true)
                        .create();
                mLoadingDialog.show();
            }

            // Without a coupon, "0" is sent as both coupon number and config id; the full price is
            // sent, not the reduced cost.
            String couponNo = selectedCoupon != null ? selectedCoupon.couponNo : "0";
            String couponConfigId = selectedCoupon != null ? selectedCoupon.couponConfigId : "0";
            final String statCouponNo = couponNo;
            //提交悬赏请求
            SongProtocol protocol = new SongProtocol(getContext());
            // songEntity is read without a null check here, so the fragment depends on the song
            // having been passed in its arguments.
            protocol.requestReward(couponNo,couponConfigId, songEntity.songName, songEntity.singerName, price + "", UserSession.getUserId(), songEntity.hash, new SongProtocol.ProtocolCallback<Integer>() {
                @Override
                public void onSuccess(Integer integer) {
                    // The user info refresh runs before the host check, so it still happens after
                    // the page has gone.
                    UserInfoRefresher.getInstance().refresh();
                    if (isHostInvalid()) {
                        return;
                    }

                    if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                        mLoadingDialog.dismiss();
                    }

                    // The coupon success event is reported only when a real coupon number was
                    // sent.
                    if (!TextUtils.isEmpty(statCouponNo) && !"0".equals(statCouponNo)) {
                        StatisticsReporter.onEvent(getActivity(),"fx_songcoupon_square_success");
                    }

                    Bundle bundle = new Bundle();
                    // The returned id is passed to the hunting page opened next, and this fragment
                    // then closes itself.
                    bundle.putLong("extra_data_id", integer.intValue());
                    bundle.putString("extra_fragment", HuntingFragment2.class.getName());
                    bundle.putString("extra_title", getString(ResourceIds.StringRes.hunting_title));
                    bundle.putLong("form", 1L);
                    FanxingAppFacade.jumpFragmentActivity(getContext(), bundle);

                    closeSelf();
                }


                @Override
                public void onFail(int code, String msg) {
                    if (isHostInvalid()) {
                        return;
                    }

                    if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                        mLoadingDialog.dismiss();
                    }

                    // Shows the server message, or a default failure text when the message is
                    // empty.
                    FxToast.showError(getHostContext(),TextUtils.isEmpty(msg) ? "点歌失败" : msg, 0);

                }
            });

        } else {
            //充值提示
            CoinDialogBuilder.builder(getContext())
                    .setCancelable(true)
                    .setRequiredCoins(actualCost)
                    .show();
        }
    }

    private EasyPopupWindow mTipsPopup;

    /**
     * Price-tip bubble, built once. Its text uses the first preset price at the time it is first
     * shown.
     */
    private void showPriceTips() {
        if (mTipsPopup == null) {
            int cornerRadius = DisplayUtils.dpToPx(mActivity, 12.0F);
            // The bubble is the screen width minus 89dp, and the ratio passed to the tips view is
            // 47dp divided by that width.
            int popupWidth = DisplayUtils.getScreenWidth(mActivity) - DisplayUtils.dpToPx(mActivity, 89.0F);//气泡宽度
            float ratio = DisplayUtils.dpToPx(mActivity, 47.0F) * 1.0f / popupWidth;
            int marginLeft = cornerRadius / 2;
            EasyTipsView tipsView = new EasyTipsView(mActivity,
                    ContextCompat.getColor(mActivity, ResourceIds.ColorRes.tips_background),
                    0,
                    ratio,
                    cornerRadius, marginLeft,
                    cornerRadius, cornerRadius);
            tipsView.setTextColor(ContextCompat.getColor(mActivity, ResourceIds.ColorRes.tips_text));
            tipsView.setTextSize(12);
            tipsView.setText(String.valueOf(mPriceList.get(0)) + mActivity.getResources().getString(ResourceIds.StringRes.price_tips_suffix));

            mTipsPopup = EasyPopupWindow.builder(mActivity)
                    .setContentView(tipsView)
                    .setWidth(popupWidth)
                    .setFocusable(true)
                    .setOutsideTouchable(true)
                    .setTouchable(true)
                    .build();
        }
        mTipsPopup.showAt(mOptionTipsTv, 2, 3, DisplayUtils.dpToPx(mActivity, 23.0F), DisplayUtils.dpToPx(mActivity, 4.0F));
    }

    private PopupWindow mPopup;
    private ImageView mRuleArrowIv;
    private TextView mRuleTextTv;
    private View mPopupView;

    /**
     * Builds the help popup from a layout, sets 10dp margins on the arrow and rule text, and makes
     * it focusable and dismissable by touching outside.
     */
    private void initHelpPopup() {
        mPopupView = LayoutInflater.from(getActivity()).inflate(ResourceIds.LayoutIds.help_popup, null, false);
        mRuleTextTv = (TextView) mPopupView.findViewById(ResourceIds.IdRes.rule_text);
        mRuleTextTv.setMinHeight(0);
        mRuleTextTv.setMinimumHeight(0);

        LinearLayout.LayoutParams arrowTopLayoutParams = (LinearLayout.LayoutParams) mPopupView.findViewById(ResourceIds.IdRes.arrow_top).getLayoutParams();
        arrowTopLayoutParams.leftMargin = DisplayUtils.dpToPx(mActivity, 10.0F);
        arrowTopLayoutParams.rightMargin = DisplayUtils.dpToPx(mActivity, 10.0F);

        LinearLayout.LayoutParams textLayoutParams = (LinearLayout.LayoutParams) mRuleTextTv.getLayoutParams();
        textLayoutParams.leftMargin = DisplayUtils.dpToPx(mActivity, 10.0F);
        textLayoutParams.rightMargin = DisplayUtils.dpToPx(mActivity, 10.0F);
        textLayoutParams.topMargin = DisplayUtils.dpToPx(mActivity, 10.0F);
        textLayoutParams.bottomMargin = DisplayUtils.dpToPx(mActivity, 10.0F);

        mRuleArrowIv = (ImageView) mPopupView.findViewById(ResourceIds.IdRes.rule_arrow);
        mPopup = new PopupWindow(mPopupView, -1, -2, true);
        mPopup.setTouchable(true);
        // Sets a background drawable on the popup window.
        mPopup.setBackgroundDrawable(new BitmapDrawable());
        mPopup.setOutsideTouchable(true);
        mPopup.setFocusable(true);
    }

    /**
     * Receives the coupon chosen on the coupon page as JSON text. With no coupon yet, it parses a
     * new one; otherwise it overwrites coin, config id and number, and an empty text leaves them
     * as they were.
     */
    public void onEventMainThread(StringHolder holder) {
        if (holder == null) {
            return;
        }

        try {
            if (mSelectedCoupon == null) {
                mSelectedCoupon = CouponEntity2.parse(holder.text);
            } else if (!TextUtils.isEmpty(holder.text)) {
                JSONObject json = new JSONObject(holder.text);
                mSelectedCoupon.coin = json.optString("coin", "");
                mSelectedCoupon.couponConfigId = json.optString("couponConfigId", "");
                mSelectedCoupon.couponNo = json.optString("couponNo", "");
            }

            // A null result means no coupon, so the general coupon tip is fetched again; otherwise
            // the deduction and submit label are refreshed. Parse errors are caught and ignored.
            if (mSelectedCoupon == null) {
                requestCouponTips();
            } else {
                showCouponCount(mSelectedCoupon.coin);
                updateSubmitText(mSelectedPrice, mSelectedCoupon.coin);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private CouponService mCouponService;

    private View mHiddenLayout;

    /**
     * A price of 0 opens plain reward mode; a positive price opens headline mode with that floor.
     */
    public static SongRewardFragment newInstance(SongEntity songEntity, int price, boolean isProtect) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_SONG_ENTITY, songEntity);
        bundle.putInt(ARG_HEAD_LINE, price);
        bundle.putBoolean(ARG_IS_PROTECT, isProtect);
        SongRewardFragment fragment = new SongRewardFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    protected String defaultTip = "悬赏点歌,享受主播一对一的专属服务";
    /**
     * When true, the title and back and close listeners are left alone, and the stats use dance
     * events.
     */
    protected boolean isDanceMode = false;

    protected void reportPriceClick() {
        // Dance mode reports its own price event without a song name.
        if (isDanceMode) {
            StatisticsReporter.onEvent(FanxingAppFacade.getApplication(), "fx_miniprogram_sstart_dance_price_click");
        } else {
            StatisticsReporter.onEvent(FanxingAppFacade.getApplication(),
                    "fx_miniprogram_sstart_song_price_click", songEntity != null ? songEntity.songName : "");
        }
    }

    protected void reportSongButtonClick() {
        // The submit click is reported only outside dance mode.
        if (!isDanceMode) {
            StatisticsReporter.onEvent(FanxingAppFacade.getApplication(), "fx_miniprogram_sstart_song_bt_click", songEntity != null ? songEntity.songName : "");
        }
    }
}
