/*
 * Lets the user post a dance reward with a chosen price and a message of at most 20 characters. It
 * reuses the price options, coupon area and click handling of SongRewardFragment. Submitting first
 * asks RewardAmountProtocol for the current amount: if that exceeds the chosen price a notice is
 * shown; otherwise, or if the query fails, submitReward checks the balance, shows a loading dialog
 * and sends the request through SongRewardApi. On success it opens the hunting detail page for the
 * returned id and closes itself. New prices come back from a RewardDialog picker.
 */
package com.zaltatro.fanxing.allinone.watch.songsquare.choosesong.reward;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.allinone.resource.R;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.account.UserSession;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.user.info.UserInfoRefresher;
import com.zaltatro.fanxing.allinone.common.utils.DialogBuilder;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.watch.coupon.entity.CouponEntity2;
import com.zaltatro.fanxing.allinone.watch.recharge.CoinDialogBuilder;
import com.zaltatro.fanxing.allinone.watch.playtogether.panel.RewardDialog;
import com.zaltatro.fanxing.allinone.watch.songsquare.SongSquareConfig;
import com.zaltatro.fanxing.allinone.watch.songsquare.protocol.RequestCallbacks;
import com.zaltatro.fanxing.allinone.watch.songsquare.api.SongRewardApi;
import com.zaltatro.fanxing.allinone.watch.songsquare.protocol.RewardAmountProtocol;
import com.zaltatro.fanxing.allinone.watch.songsquare.choosesong.protocol.SongProtocol;
import com.zaltatro.fanxing.allinone.watch.songsquare.dancereward.state.DanceRewardState;
import com.zaltatro.fanxing.allinone.watch.songsquare.entity.RewardConfig;
import com.zaltatro.fanxing.allinone.watch.songsquare.hunting.HuntingFragment2;

import java.util.Arrays;
import java.util.Locale;

@PageInfoAnnotation(id = 426952415)
public class DanceRewardFragment extends SongRewardFragment {
    private View priceLayout;
    private View hintLayout;
    private TextView countText;
    private EditText contentInput;
    private TextWatcher countWatcher;
    private Dialog loadingDialog2;
    private RewardDialog pricePicker;
    private DanceRewardState rewardManager = new DanceRewardState();

    /**
     * Packs the head-line value and the protect flag into the arguments that the base class reads.
     */
    public static DanceRewardFragment newInstance(int headLine, boolean isProtect) {
        Bundle args = new Bundle();
        args.putInt(ARG_HEAD_LINE, headLine);
        args.putBoolean(ARG_IS_PROTECT, isProtect);
        DanceRewardFragment fragment = new DanceRewardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId(){
        return R.layout.dance_reward_fragment;
    }

    @Override
    protected void initArguments() {
        // Runs the base setup first, then replaces its price list with the three configured
        // prices; without a RewardConfig the list stays empty.
        super.initArguments();
        this.isDanceMode = true;
        this.mPriceList.clear();
        RewardConfig config = SongSquareConfig.getInstance().getRewardConfig();
        if (config != null) {
            mPriceList.add(config.basePrice);
            mPriceList.add(config.secondPrice);
            mPriceList.add(config.thirdPrice);
        }
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        contentInput = (EditText) view.findViewById(R.id.dance_reward_content_input);
        // Appends a 20-character LengthFilter to the existing filters instead of replacing them,
        // so any filters set by the layout keep working.
        InputFilter[] allFilters = contentInput.getFilters();
        allFilters = Arrays.copyOf(allFilters, allFilters.length + 1);
        allFilters[allFilters.length - 1] = new InputFilter.LengthFilter(20);
        contentInput.setFilters(allFilters);
        countWatcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against the 20-character cap, for example 7/20.
                countText.setText(String.format(Locale.getDefault(), "%d/20", s.length()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        // The watcher reads countText only when the text changes, so assigning it just below works
        // as long as no text is set in between.
        contentInput.addTextChangedListener(countWatcher);
        countText = (TextView) view.findViewById(R.id.dance_reward_content_count);
        priceLayout = view.findViewById(R.id.reward_price_layout);
        hintLayout = view.findViewById(R.id.reward_hint_layout);


    }

    @Override
    protected void initRewardController() {
        // A submitted price closes the picker and becomes the selected price only when positive;
        // zero or negative input is dropped.
        pricePicker = new RewardDialog(mActivity, 1, new RewardDialog.OnRewardSubmitListener() {
            @Override
            public void onRewardSubmit(int priceInput) {
                if (pricePicker != null) {
                    pricePicker.dismiss();
                }

                if(priceInput > 0){
                    setRewardPrice(priceInput);
                }
            }
        });
        getLifecycleDelegate().register(pricePicker);
    }

    @Override
    public void onClick(final View v) {
        final int viewId = v.getId();
        if (viewId == R.id.reward_submit) {
            // Taken as typed; the filter above has already limited it to 20 characters.
            final String msg = contentInput.getText().toString();

            // The amount and balance checks finish later, so the keyboard is hidden and the click
            // is reported without waiting for them.
            verifyBalance(mSelectedPrice, mSelectedCoupon, msg, mHeadLinePrice);
            DisplayUtils.hideSoftInput(getContext(), contentInput);
            reportSongButtonClick();
        } else if (viewId == R.id.reward_price_select  || viewId== R.id.reward_price_entry) {
            if (null != pricePicker){
                pricePicker.show(mHeadLinePrice);
            }
            reportPriceClick();
        } else{
            super.onClick(v);
        }
    }


    private void verifyBalance(final int price, final CouponEntity2 coupon, final String msg, final int headLinePrice) {
        RewardAmountProtocol query = new RewardAmountProtocol(getContext());
        // Both callbacks return early if the host is no longer valid, so nothing touches a page
        // that is gone.
        query.request(2, new RequestCallbacks.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer starCoin) {
                if(isHostInvalid()){
                    return;
                }
                // Only a strictly greater amount blocks: a returned 500 against a price of 300
                // shows the notice, while a price of 500 goes on to submit.
                if (starCoin > price) {
                    FxToast.showNotice(mActivity, "当前抢头条需要" + starCoin + "星币了喔~", 1);
                } else {
                    submitReward(price, coupon, msg);
                    StatisticsReporter.onEvent(getContext(),FAStatisticsKey.fx_reward_square_dance_reward_paytab_confirm_click.getKey());
                }
            }

            @Override
            public void onFail(int errorCode, String message) {
                if(isHostInvalid()){
                    return;
                }
                // A failed query does not block; the reward is submitted as if the price were
                // enough.
                submitReward(price, coupon, msg);
                StatisticsReporter.onEvent(getContext(),FAStatisticsKey.fx_reward_square_dance_reward_paytab_confirm_click.getKey());
            }
        });
    }

    private void submitReward(final int price, final CouponEntity2 coupon, final String msg) {
        // Local balance check: with 100 coins and a price of 300, the coin dialog opens and no
        // request is sent.
        if (UserSession.getBalance() < price) {
            CoinDialogBuilder.newBuilder(getContext()).setCancelable(true).setCoins(price).build();

            return;
        }

        // The loading dialog is created once and reused on later submits.
        if (loadingDialog2 != null) {
            loadingDialog2.show();
        } else {
            loadingDialog2 = new DialogBuilder(getContext(), 886331838).setTitle("开始悬赏").setCancelable(true).setCanceledOnTouchOutside(true).create();
            loadingDialog2.show();
        }
        SongRewardApi.requestReward(price, msg, new SongProtocol.ProtocolCallback<Long>() {

            @Override
            public void onSuccess(Long aLong) {
                if (loadingDialog2 != null && loadingDialog2.isShowing()) {
                    loadingDialog2.dismiss();
                }
                // User info is refreshed before the host check, so the new balance is fetched even
                // if the page is already gone.
                UserInfoRefresher.getInstance().refresh();
                if (isHostInvalid()) {
                    return;
                }
                // Passes the returned id and the detail fragment class to the generic fragment
                // activity, then closes this page.
                Bundle bundle = new Bundle();
                bundle.putLong("extra_data_id", aLong);
                bundle.putString("extra_fragment", HuntingFragment2.class.getName());
                bundle.putString("extra_title", getResources().getString(R.string.hunting_detail_title));
                bundle.putLong("form", 2);
                FanxingAppFacade.jumpFragmentActivity(getContext(), bundle);
                closeSelf();
            }

            @Override
            public void onFail(int errorCode, String message) {
                if (loadingDialog2 != null && loadingDialog2.isShowing()) {
                    loadingDialog2.dismiss();
                }
                // Falls back to a fixed error text when the server gives no message.
                if (TextUtils.isEmpty(message)) {
                    FxToast.showError(getActivity(), "点舞失败", 0);
                } else {
                    FxToast.showError(getActivity(), message, 0);
                }
            }
        });
    }

    @Override
    protected void requestCouponTips() {
        tips="";
        showNoCouponTip();
        selectOption(mSelectedPos);
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the watcher after removal makes a repeated call skip this block.
        if (countWatcher != null) {
            contentInput.removeTextChangedListener(countWatcher);
            countWatcher = null;
            DisplayUtils.hideSoftInput(getContext(), contentInput);
        }
        // Resets the dance reward state and dismisses a loading dialog that is still showing, so
        // it does not outlive the page.
        rewardManager.reset();
        if (loadingDialog2 != null && loadingDialog2.isShowing()) {
            loadingDialog2.dismiss();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reports an exposure event each time the page becomes visible.
        if(isVisibleToUser) {
            StatisticsReporter.onEvent(FanxingAppFacade.getApplication(), "fx_miniprogram_sstart_dance_expo");
        }
    }

    @Override
    protected void reportSongButtonClick() {
        // Sends the typed message with the click event, or an empty string when the input has not
        // been set up.
        StatisticsReporter.onEvent(FanxingAppFacade.getApplication(), "fx_miniprogram_sstart_dance_bt_click", contentInput != null? contentInput.getText().toString(): "");
    }
}
