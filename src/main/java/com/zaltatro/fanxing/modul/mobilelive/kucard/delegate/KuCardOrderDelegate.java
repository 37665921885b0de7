/*
 * Shows a popup for choosing and ordering a KuCard, driven by a config fetched from the server.
 * loadConfig requests the config through KuCardOrderApi, and on success showConfig creates the
 * popup if needed, binds the config and shows it. bindConfig keeps at most six cards in a
 * three-column grid and preselects the first eligible one; bindCard stores the selection and
 * refreshes the description texts. A tap on the pay view runs pay(), which places the order for
 * selectedCard. The requesting and paying flags drop duplicate calls while a request is in flight,
 * and both are cleared in the callbacks' onFinish.
 */
package com.zaltatro.fanxing.modul.mobilelive.kucard.delegate;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.resource.DrawableCache;
import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.DialogBuilder;
import com.zaltatro.fanxing.allinone.common.utils.NetworkUtils;
import com.zaltatro.fanxing.allinone.common.utils.color.ColorUtils;
import com.zaltatro.fanxing.allinone.common.utils.span.TextSpanBuilder;
import com.zaltatro.fanxing.allinone.common.utils.RequestKeyUtils;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.watch.recharge.CoinDialogBuilder;
import com.zaltatro.fanxing.allinone.watch.liveroom.ui.LiveRoomAd;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucard.adapter.CardAdapter;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucard.entity.KuCard;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucard.helper.KuCardItemDecoration;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucard.helper.KuCardTextFormatter;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucard.helper.KuCardUtil;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerDialogParams;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.PopupDialog;
import com.zaltatro.fanxing.modul.mobilelive.kucard.api.KuCardOrderApi;
import com.zaltatro.fanxing.modul.mobilelive.kucard.entity.KuCardStarConfigEntity;
import com.zaltatro.fanxing.modul.mobilelive.kucard.entity.KuCardStarOrderEntity;
import com.zaltatro.fanxing.modul.mobilelive.kucard.helper.KuCardStarPageJumpHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 流量卡购买下单
 */
public class KuCardOrderDelegate extends PopupDialog implements View.OnClickListener {

    /**
     * Cached so the layout is inflated and wired only once; bindConfig and bindCard use the views
     * that initViews assigns, so createContentView must have run before them.
     */
    private View rootView;
    private ImageView headerImage; //头部label背景图
    private ImageView helpButton; //帮助按钮
    private TextView expectAudienceText; //预计增加观众数量描述
    private TextView orderHistoryText; // 订购记录
    private TextView orderDetailText; //订购详情描述
    private TextView policyText; //协议规则
    private View payView; // 立即支付
    private RecyclerView cardRecyclerView; //流量卡选择器


    /**
     * Set by pay() just before the order request and cleared in its onFinish, so a second tap
     * while an order is pending does nothing.
     */
    private boolean paying = false; // 下单中

    private CardAdapter cardAdapter;
    /**
     * Last config given to bindConfig; bindCard returns early while it is null, and the policy
     * link reads ruleUrl from it at tap time rather than at bind time.
     */
    private KuCardStarConfigEntity starConfig;
    private Dialog loadingDialog;
    private TextView predictHintText;
    /**
     * Same guard as paying, but for loadConfig: overlapping loads are dropped, not queued.
     */
    private boolean requesting = false;
    /**
     * Null when nothing is chosen or no card was eligible by default; pay() refuses to order while
     * it is null.
     */
    private KuCard selectedCard = null;

    /**
     * Created once so bindConfig can remove and re-add the same instance, keeping repeated binds
     * from stacking spacing on the grid.
     */
    private KuCardItemDecoration itemDecoration;
    /**
     * Sent as the extra argument of every statistics event raised here.
     */
    private String liveSource = "";

    public KuCardOrderDelegate(Activity activity, ViewerDialogParams params) {
        super(activity, params);
        itemDecoration = new KuCardItemDecoration(getContext());
    }

    private void initViews(View rootView) {
        headerImage = rootView.findViewById(R.id.fx_ku_card_header);
        helpButton = rootView.findViewById(R.id.fx_ku_card_help);
        expectAudienceText = rootView.findViewById(R.id.fx_ku_card_expect_audience_num);
        orderHistoryText = rootView.findViewById(R.id.fx_ku_card_order_history);
        orderDetailText = rootView.findViewById(R.id.fx_ku_card_order_detail);
        policyText = rootView.findViewById(R.id.fx_ku_card_policy);
        payView = rootView.findViewById(R.id.fx_ku_card_pay);
        cardRecyclerView = rootView.findViewById(R.id.fx_card_item_rv);
        predictHintText = rootView.findViewById(R.id.fx_predict_hint_tv);

        // With the header drawable cached, the header image shows it; without it, the help button
        // is hidden and the background's top margin is set to 0 so the content moves up into the
        // header's space.
        Drawable drawable = DrawableCache.getInstance(getContext()).getDrawable("fx_kucard_header_bg2");
        if (drawable != null) {
            headerImage.setVisibility(View.VISIBLE);
            headerImage.setImageDrawable(drawable);
        } else {
            helpButton.setVisibility(View.GONE);
            View view = rootView.findViewById(R.id.fx_ku_card_bg);
            // The cast requires the background view's layout params to be MarginLayoutParams; any
            // other type throws ClassCastException.
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(p.leftMargin, 0, p.rightMargin, p.bottomMargin);
        }

        helpButton.setOnClickListener(this);
        orderHistoryText.setOnClickListener(this);
        payView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped before any branch runs, which also protects pay() from
        // double taps.
        if (!ClickThrottle.isValidClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.fx_ku_card_help) {
            // 帮助
            if (viewerParams != null) {
                KuCardStarPageJumpHelper.sendPurchaseMessage(getContext(), viewerParams, 2);
            }
        } else if (id == R.id.fx_ku_card_order_history) {
            //  订购记录
            StatisticsReporter.onEvent(getContext(), "fx_liveroom_kuplus_paypage_records_click", liveSource);
            // Records the click, then sends the hide message built from viewerParams.
            KuCardStarPageJumpHelper.sendHideMessage(getContext(), viewerParams);
        } else if (id == R.id.fx_ku_card_pay) {
            //     立即支付
            pay();
        }
    }

    // 加载配置
    public void loadConfig() {
        if (isHostInvalid()) {
            return;
        }
        if (requesting) {
            return;
        }
        // Set before the request and cleared only in onFinish, so a second loadConfig during a
        // pending load returns at the check above.
        requesting = true;

        KuCardOrderApi.fetchConfig(getHostActivity().getClass(), new NetworkCallback() {

            @Override
            public void onSuccess(BaseResponse response) {
                // The response is cast to the config entity; any other BaseResponse subtype would
                // throw ClassCastException here.
                handleSuccess((KuCardStarConfigEntity) response);
            }

            public void handleSuccess(KuCardStarConfigEntity response) {
                // The host is checked again because it may have become invalid while the request
                // was in flight.
                if (isHostInvalid()) {
                    return;
                }
                showConfig(response);
            }

            @Override
            public void onFail(Integer statusCode, String msg) {
                if (isHostInvalid()) {
                    return;
                }
                if (!TextUtils.isEmpty(msg)) {
                    FxToast.show(getContext(), msg);
                }
            }

            @Override
            public void onNetworkError() {
                // A network error is passed to onFail with a fixed code and message, so the user
                // gets the same toast path.
                onFail(600001, "当前没有网络,请检查网络设置");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                requesting = false;
            }
        });
    }

    // 下单支付
    private void pay() {
        // Checks run in this order: valid host, network available, card selected, no order in
        // flight; each failing check returns without touching the paying flag.
        if (isHostInvalid()) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            FxToast.show(getContext(), R.string.fa_no_network_tips);
            return;
        }

        if (selectedCard == null) {
            FxToast.show(getContext(), "请选择想要购买的流量卡");
            return;
        }
        if (selectedCard == null) {
            return;
        }

        if (paying) {
            return;
        }
        // Set before the loading dialog is shown; onFinish resets it and dismisses the dialog
        // together.
        paying = true;

        showLoading();
        // The request key is derived from the host activity's class and sent with the order.
        String clientKey = RequestKeyUtils.getKey(getHostActivity().getClass());
        int cardType = selectedCard.getCardType();
        StatisticsReporter.onEvent(getContext(), "fx_liveroom_kuplus_paypage_pay_click", liveSource, String.valueOf(selectedCard.getCoins()));
        KuCardOrderApi.placeOrder(getHostActivity().getClass(), cardType, clientKey, LiveRoomAd.Config.getSource(), new NetworkCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                handleSuccess((KuCardStarOrderEntity) response);
            }

            public void handleSuccess(KuCardStarOrderEntity response) {
                if (isHostInvalid()) {
                    return;
                }
                // The success tip is shown only when present, but the popup is hidden after any
                // successful order.
                if (response != null && !TextUtils.isEmpty(response.successTips)) {
                    FxToast.show(getContext(), response.successTips, 1);
                }
                // 关闭浮层
                hidePopup();
            }

            @Override
            public void onFail(Integer statusCode, String msg) {
                if (isHostInvalid()) {
                    return;
                }

                // For this status code the card's coin price, or 0 if the selection has been
                // cleared, is passed to the coin dialog instead of showing msg; other codes fall
                // back to a toast of a non-empty msg.
                if (statusCode == 1300007) {
                    // 钱包余额不足
                    long coins = 0;
                    if (selectedCard != null) {
                        coins = selectedCard.getCoins();
                    }
                    CoinDialogBuilder.with(getContext()).setSource(19).setFromLiveRoom(true).setCoins(coins).show();
                    StatisticsReporter.onEvent(getContext(), "fx_liveroom_kuplus_paypage_pay_coin_not_enough", liveSource, String.valueOf(coins));
                } else if (!TextUtils.isEmpty(msg)) {
                    FxToast.show(getContext(), msg);
                }
            }

            @Override
            public void onNetworkError() {
                onFail(600001, "当前没有网络,请检查网络设置");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                paying = false;
                // dismissDialog accepts null, which covers a loading dialog already released by
                // onDestroy.
                dismissDialog(loadingDialog);
            }
        });
    }


    /**
     * A null config is ignored before any popup work; otherwise the popup is created once, with -1
     * (MATCH_PARENT) width and wrap-content height, then a show event is reported, the config is
     * bound, and the popup is shown.
     */
    public void showConfig(KuCardStarConfigEntity config) {
        if (config == null) {
            return;
        }
        if (popup == null) {
            popup = createPopup(-1, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        StatisticsReporter.onEvent(getContext(), "fx_liveroom_kuplus_paypage_show", liveSource);
        bindConfig(config);
        showPopup();
    }


    @Override
    protected View createContentView() {
        if (rootView == null) {
            rootView = LayoutInflater.from(getHostActivity()).inflate(R.layout.fx_mobile_live_kucard_order, null);
            initViews(rootView);
        }
        return rootView;
    }


    /**
     * card may be null (from bindConfig's default case), and the formatters then receive null. The
     * index reaches the adapter only while it is unlocked, but selectedCard and the texts are
     * updated either way.
     */
    private void bindCard(final KuCard card, int index) {
        if (starConfig == null) {
            return;
        }
        selectedCard = card;

        if (cardAdapter != null && !cardAdapter.isLocked()) {
            cardAdapter.setSelectedPosition(index);
        }

        expectAudienceText.setText(KuCardTextFormatter.INSTANCE.buildDescription(getContext(), card, starConfig.text));
        predictHintText.setText(KuCardTextFormatter.INSTANCE.fillViewNum(getContext(), card, starConfig.subText));
        orderDetailText.setText(KuCardTextFormatter.INSTANCE.buildTotalCoins(getContext(), card));
    }

    public void bindConfig(final KuCardStarConfigEntity config) {
        if (config == null) {
            return;
        }
        starConfig = config;
        // 每次就取配置的前6个卡
        List<KuCard> cards = new ArrayList<>();
        // Only the first six cards are kept; for example, 8 configured cards leave indices 0 to 5,
        // which fill two rows of the three-column grid.
        if (config.cards.size() > 6) {
            cards.addAll(config.cards.subList(0, 6));
        } else {
            cards.addAll(config.cards);
        }

        // A new adapter is built on every bind. A tapped card that fails isViewNumReached against
        // surplusViewNum shows the sold-out toast and leaves the current selection unchanged.
        cardAdapter = new CardAdapter(getContext(), config.surplusViewNum, cards, new CardAdapter.CardClickListener() {
            @Override
            public void onCardClick(KuCard card, int pos) {
                if (!KuCardUtil.INSTANCE.isViewNumReached(card, config.surplusViewNum)) {
                    KuCardUtil.INSTANCE.showToast(getContext(), "当前流量已售罄，你可稍后再来购买。");
                    return;
                }
                bindCard(card, pos);
            }
        });
        cardRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        cardRecyclerView.setAdapter(cardAdapter);
        // Removing before adding keeps a single decoration when bindConfig runs more than once on
        // the same RecyclerView.
        cardRecyclerView.removeItemDecoration(itemDecoration);
        cardRecyclerView.addItemDecoration(itemDecoration);

        // 默认取第一个卡
        if (cards.isEmpty() || !KuCardUtil.INSTANCE.isViewNumReached(cards.get(0),
                config.surplusViewNum)) {
            // An empty list, or a first card that fails the availability check, leaves
            // selectedCard null with the adapter's unselected position, so pay() will ask the user
            // to choose.
            bindCard((KuCard) null, CardAdapter.CardAdapterState.getUnselectedPosition());
        } else {
            bindCard(cards.get(0), 0);
        }

        // LinkMovementMethod lets the ClickableSpan receive taps, and the transparent highlight
        // hides the press highlight on the link text.
        policyText.setMovementMethod(LinkMovementMethod.getInstance());
        policyText.setHighlightColor(Color.TRANSPARENT);
        policyText.setText(TextSpanBuilder.create("").setColor(ColorUtils.getColor(R.color.fx_c_8F8D9C)).append("").setColor(ColorUtils.getColor(R.color.fx_c_787dff)).setClickSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (!ClickThrottle.isValidLinkClick()) {
                    return;
                }
                // Reads the field at tap time, so the link opens the rule URL of the most recently
                // bound config; a missing or empty URL does nothing.
                KuCardStarConfigEntity starConfigEntity = starConfig;
                if (starConfigEntity == null || TextUtils.isEmpty(starConfigEntity.ruleUrl)) {
                    return;
                }
                FanxingAppFacade.showBrowser(getHostActivity(), starConfigEntity.ruleUrl, "", true, false, true);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Keeps the link color fixed and removes the default underline.
                ds.setColor(ColorUtils.getColor(R.color.fx_c_787dff));
                ds.setUnderlineText(false);
            }
        }).build());
    }

    /**
     * The dialog is built once and reused. It cannot be cancelled by touch or back, so it stays up
     * until pay's onFinish dismisses it.
     */
    private void showLoading() {
        if (loadingDialog == null) {
            // 加载框样式资源
            loadingDialog = new DialogBuilder(getContext(), 923340312).setShowText(false).setShowProgress(true).build();
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setCancelable(false);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }


    @Override
    public void onReset() {

    }

    /**
     * The loading dialog is dismissed and released; a later showLoading would build a new one.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

}
