/*
 * Drives an in-room purchase page for cards, plus a separate floating prompt for the same feature.
 * showOrderPage inflates the layout, wires clicks and input, and requests the card config. The
 * config callback fills a three-column grid of at most six cards and preselects one. A pay click
 * turns the selected card and message into an order request, which the isRequestingOrder flag
 * keeps to one at a time. requestPermission fetches a switch and may show a suspend view, which a
 * joy-menu event can later cancel; onDetach and onDestroy dismiss it.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.kucard

import android.app.Activity
import android.app.Dialog
import android.support.v7.widget.AppCompatEditText
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zaltatro.fanxing.allinone.common.account.UserSession
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade
import com.zaltatro.fanxing.allinone.common.base.Logger
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle
import com.zaltatro.fanxing.allinone.common.resource.DrawableCache
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter
import com.zaltatro.fanxing.allinone.common.utils.DialogBuilder
import com.zaltatro.fanxing.allinone.common.utils.FxToast
import com.zaltatro.fanxing.allinone.common.utils.NetworkUtils
import com.zaltatro.fanxing.allinone.common.utils.color.ColorUtils
import com.zaltatro.fanxing.allinone.common.utils.span.TextSpanBuilder
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks
import com.zaltatro.fanxing.allinone.redloading.ui.FACommonLoadingView
import com.zaltatro.fanxing.allinone.res.R
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomInOneStaticCache
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.JoyMenuTipsEvent
import com.zaltatro.fanxing.allinone.watch.liveroominone.joymenu.entity.JoyMenuTipContentEntity
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucard.adapter.CardAdapter
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucard.entity.KuCard
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucard.entity.KuCardUserBaseBO
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucard.entity.KuCardUserConfigResult
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucard.entity.KuCardUserOrderBO
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucard.entity.KuCardUserOrderResult
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucard.entity.KuCardUserSwitch
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucard.helper.KuCardItemDecoration
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucard.helper.KuCardRoomActions
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucard.helper.KuCardSwitchHolder
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucard.helper.KuCardTextFormatter
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucard.helper.KuCardUserSuspendViewHelper
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucard.helper.KuCardUtil
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucard.request.KuCardConfigRequest
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucard.request.KuCardOrderRequest
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucard.request.KuCardPermissionRequest
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.ui.widget.ShadowLayout
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.delegate.LiveRoomDelegate
import com.zaltatro.fanxing.allinone.watch.recharge.CoinDialogBuilder

/**
 * Each network callback first checks isHostInvalid, so a reply that arrives after the host is gone
 * leaves the views untouched.
 */
class KuCardUserDelegate(activity: Activity, liveRoom: MediaContext) : LiveRoomDelegate(activity, liveRoom)  {
    /**
     * Set just before an order request is sent and cleared by its success, fail and network-error
     * handlers, so repeated pay taps while one order is in flight are dropped in requestOrder.
     */
    private var isRequestingOrder = false
    private var suspendHelper: KuCardUserSuspendViewHelper? = null


    private val itemDecoration = KuCardItemDecoration(context)
    /**
     * Passed as the source argument with every statistics event from this page.
     */
    private val statSource = "2"

    private lateinit var rootView: View
    private var loadingView: FACommonLoadingView? = null
    private var footerView: View? = null
    private var inputEdit: AppCompatEditText? = null
    private var wordCountView: TextView? = null
    private var payButton: TextView? = null
    private var shadowLayout: ShadowLayout? = null
    private var payDialog: Dialog? = null

    private var closeView: ImageView? = null
    private var protocolView: TextView? = null
    private var totalCoinsView: TextView? = null

    private var mainTextView: TextView? = null
    private var subTextView: TextView? = null

    private var recyclerView: RecyclerView? = null
    private var adapter: CardAdapter? = null
    private var selectedCard: KuCard? = null
    private var configResult: KuCardUserConfigResult? = null

    /**
     * Returns quietly when the host is invalid or the user is not logged in. Views are built, and
     * the config request started, before the dialog is created, so getContentView can already
     * return the inflated root.
     */
    fun showOrderPage() {
        if (isHostInvalid()) return
        if (!UserSession.isLoggedIn()) {
            return
        }
        initViews()
        dialog = createDialog(-1, -2)
        dialog.show()
        StatisticsReporter.onEvent(context, "fx_liveroom_kuplus_paypage_show", statSource)
    }

    /**
     * Finds the shared views, sets up the header, input and click handlers, then starts the config
     * request. The footer is made visible only later, in bindConfig, once a config arrives.
     */
    private fun initViews() {
        rootView = LayoutInflater.from(context).inflate(R.layout.fa_kucard_user_order_layout, null)

        footerView = rootView.findViewById(R.id.fa_kucard_footer)
        loadingView = rootView.findViewById(R.id.fa_kucard_loading)
        protocolView = rootView.findViewById(R.id.fa_kucard_protocol)
        totalCoinsView = rootView.findViewById(R.id.fa_kucard_total_coins)
        closeView = rootView.findViewById(R.id.fa_kucard_close)
        payButton = rootView.findViewById(R.id.fa_kucard_pay)
        mainTextView = rootView.findViewById(R.id.fa_kucard_main_text)
        subTextView = rootView.findViewById(R.id.fa_kucard_sub_text)

        loadHeaderBg()
        initInput()
        rootView.findViewById<TextView>(R.id.fa_kucard_records)?.setOnClickListener {
            if (!ClickThrottle.tryAcquire()) return@setOnClickListener
            KuCardRoomActions.showRecords(liveRoom)
            StatisticsReporter.onEvent(context, "fx_liveroom_kuplus_paypage_records_click", statSource)
        }
        payButton?.setOnClickListener {
            submitOrder()
        }
        shadowLayout = rootView.findViewById(R.id.fa_kucard_pay_shadow)
        closeView?.setOnClickListener {
            if (!ClickThrottle.tryAcquire()) return@setOnClickListener
            KuCardRoomActions.showPage(liveRoom, 1)
        }
        // These room fields go with the config request; the reply is bound in bindConfig.
        val params = KuCardUserBaseBO()
        params.roomId = LiveRoomInOneStaticCache.getRoomId()
        params.isFollowStar = KuCardUtil.getRoomLayoutType()
        params.starKugouId = LiveRoomInOneStaticCache.getStarKugouId()
        requestCardConfig(params)
    }

    /**
     * The header image and the close button are made visible only when the cache returns a
     * drawable; otherwise both keep their layout visibility.
     */
    private fun loadHeaderBg() {
        val imagePath = "fa_kucard_header_bg1"
        val drawable = DrawableCache.getInstance(context).getDrawable(imagePath)
        if (drawable != null) {
            rootView.findViewById<ImageView>(R.id.fa_kucard_header_bg)?.apply {
                setImageDrawable(drawable)
                visibility = View.VISIBLE
            }
            closeView?.visibility = View.VISIBLE
        }
    }

    /**
     * The word count is refreshed after every text change and again when the field gains focus.
     * Gaining focus also clears the hint, so the count switches from hint length to typed length.
     */
    private fun initInput() {
        inputEdit = rootView.findViewById<AppCompatEditText>(R.id.fa_kucard_message_input)
        wordCountView = rootView.findViewById(R.id.fa_kucard_message_count)
        inputEdit?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateWordCount()
            }
        })
        inputEdit?.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                inputEdit?.hint = null
                updateWordCount()
                StatisticsReporter.onEvent(context, "fx_liveroom_kuplus_paypage_records_message_click", statSource)
            }
        }
    }

    /**
     * Counts the hint while one is set, otherwise the typed text. For example, a 12-character
     * default message with an empty field shows 12; after focus clears the hint, typing "hi" shows
     * 2.
     */
    private fun updateWordCount() {
        var count = inputEdit?.hint?.length ?: 0
        if (count > 0) {
            wordCountView?.text = "$count"
        } else {
            count = inputEdit?.text?.length ?: 0
            wordCountView?.text = "$count"
        }
    }

    /**
     * Throttled like the other clicks. With no rule URL from the config, it shows a toast instead
     * of opening the browser.
     */
    private fun openRule() {
        if (!ClickThrottle.tryAcquire()) return
        val ruleUrl = configResult?.ruleUrl
        if (TextUtils.isEmpty(ruleUrl)) {
            KuCardUtil.showToast(context, "获取失败")
            return
        }
        FanxingAppFacade.showBrowser(FanxingAppFacade.getApplication(), ruleUrl)
    }

    /**
     * A null card is allowed and goes to the formatter and selectedCard as is; submitOrder later
     * refuses to order while selectedCard is null.
     */
    private fun bindCard(kuCard: KuCard?, position: Int) {
        selectedCard = kuCard
        mainTextView?.text = KuCardTextFormatter.buildDescription(context, kuCard, configResult?.text ?: "")
        subTextView?.text = KuCardTextFormatter.fillViewNum(context, kuCard, configResult?.subText ?: "")
        totalCoinsView?.text = KuCardTextFormatter.buildTotalCoins(context, kuCard)

        // The adapter is told the new position only when it has items, so an empty list keeps no
        // highlighted cell.
        adapter?.let {
            if (!it.isEmpty()) {
                it.setSelectedPosition(position)
            }
        }
    }

    /**
     * The switch is stored in KuCardSwitchHolder before the view is shown. The callback given to
     * the helper sends message 205444 with the same switch, but not after the host becomes
     * invalid.
     */
    private fun showSuspendView(kuCardUserSwitch: KuCardUserSwitch?) {
        if (kuCardUserSwitch == null) return
        KuCardSwitchHolder.setSwitch(kuCardUserSwitch)
        suspendHelper = KuCardUserSuspendViewHelper()
        suspendHelper?.show(context, liveRoom, kuCardUserSwitch) {
            if (isHostInvalid()) return@show
            sendMessage(obtainMessage(205444, kuCardUserSwitch))
        }
    }

    /**
     * A null result is ignored and leaves the page in its loading state. Otherwise the result is
     * kept for the formatters, the rule link and later card clicks.
     */
    private fun bindConfig(configResult: KuCardUserConfigResult?) {
        configResult ?: return
        this.configResult = configResult
        footerView?.visibility = View.VISIBLE
        // Caps the grid at six cards: a list of 8 shows its first 6, and a list of 4 shows all 4.
        val list = if (configResult.cards.size > 6) configResult.cards.subList(0, 6) else configResult.cards
        adapter = CardAdapter(context, configResult.surplusViewNum, list, object : CardAdapter.CardClickListener {
            override fun onCardClick(kuCard: KuCard, position: Int) {
                // Each tap is checked against the surplus count from this config. A card that
                // fails the check keeps the previous selection and only shows a toast.
                val canClick = KuCardUtil.isViewNumReached(kuCard, configResult.surplusViewNum)
                if (canClick) {
                    bindCard(kuCard, position)
                } else {
                    KuCardUtil.showToast(context, "当前流量已售罄，你可稍后再来购买。")
                }
            }
        })
        recyclerView = rootView.findViewById(R.id.fa_kucard_card_list)
        recyclerView?.let {
            it.layoutManager = GridLayoutManager(context, 3)
            it.adapter = adapter
            // Removing before adding keeps one instance of the shared decoration on the list,
            // however many times bindConfig runs.
            it.removeItemDecoration(itemDecoration)
            it.addItemDecoration(itemDecoration)
        }
        // The first card is preselected only when it passes the same surplus check as a tap.
        // Otherwise nothing is selected, so the user has to pick a card before paying.
        if (list.isNotEmpty() && KuCardUtil.isViewNumReached(list.first(), configResult.surplusViewNum)) {
            bindCard(list.first(), 0)
        } else {
            bindCard(null, CardAdapter.NO_SELECTION)
        }
        // The default message becomes the hint, and the count is refreshed to show the hint
        // length.
        inputEdit?.hint = configResult.defaultMsg
        updateWordCount()
        protocolView?.movementMethod = LinkMovementMethod.getInstance()
        // A zero highlight color stops the clickable span from drawing a pressed background. The
        // LinkMovementMethod set just above is what lets the span receive taps.
        protocolView?.highlightColor = 0
        protocolView?.text = TextSpanBuilder.from("支付即同意").color(ColorUtils.getColor(R.color.fa_kucard_protocol_text)).append(" 流量卡服务协议")
            .color(ColorUtils.getColor(R.color.fa_kucard_protocol_link)).click(object : ClickableSpan() {
                override fun onClick(widget: View) = openRule()
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = ColorUtils.getColor(R.color.fa_kucard_protocol_link)
                    ds.isUnderlineText = false
                }
            }).build()
    }

    /**
     * The guards run in order: host, throttle, network, selection. Each failed guard returns
     * before any request is made.
     */
    private fun submitOrder() {
        if (isHostInvalid()) return
        if (!ClickThrottle.tryAcquire()) return
        if (!NetworkUtils.isNetworkAvailable()) {
            KuCardUtil.showToast(context, context.getString(R.string.fa_common_loading_net_error))
            return
        }
        if (selectedCard == null) {
            KuCardUtil.showToast(context, "请选择想要购买的流量卡")
            return
        }

        // Created before the request so that the success, fail and network-error paths can each
        // pass it to KuCardUtil.dismissDialog.
        payDialog = DialogBuilder(context, 0).setCancelable(true).setCanceledOnTouchOutside(false).build()

        // An empty field falls back to the hint, i.e. the default message from the config; with no
        // hint either, an empty string is sent.
        var message: CharSequence? = inputEdit?.text
        if (TextUtils.isEmpty(message)) {
            message = inputEdit?.hint ?: ""
        }
        val params = KuCardUserOrderBO()
        params.message = message.toString()
        params.roomId = LiveRoomInOneStaticCache.getRoomId()
        params.starNickName = LiveRoomInOneStaticCache.getStarNickname()
        params.userNickName = UserSession.getUserInfo()?.nickName ?: ""
        // Sends 1 when the current star is followed and 2 when not.
        params.isFollowStar = if (!LiveRoomInOneStaticCache.isFollowed()) 2 else 1
        params.starKugouId = LiveRoomInOneStaticCache.getStarKugouId()
        params.cardType = selectedCard?.cardType ?: 0

        requestOrder(params)

        // The event is recorded after requestOrder returns, even when requestOrder dropped the
        // call because an order was already in flight. With no coins on the card, 0 is recorded.
        val coinsStat = (selectedCard?.coins ?: 0L).toString()
        StatisticsReporter.onEvent(context, "fx_liveroom_kuplus_paypage_pay_click", statSource, coinsStat)
    }

    /**
     * Uses the server's success tips when present, otherwise a fixed text. It then closes the
     * whole order dialog, not only payDialog.
     */
    private fun onOrderSuccess(orderResult: KuCardUserOrderResult?) {
        KuCardUtil.dismissDialog(payDialog)
        val tips = if (orderResult == null || TextUtils.isEmpty(orderResult.successTips)) {
            "购买成功"
        } else {
            orderResult.successTips
        }
        FxToast.show(context, tips, 1)
        dismissDialog()
    }

    private fun hideLoading() {
        loadingView?.visibility = View.GONE
    }

    /**
     * Needs a valid host, a logged-in user, and both flags in KuCardSwitchHolder. If any of these
     * fails, nothing is requested.
     */
    fun requestPermission() {
        if (isHostInvalid()) return
        if (!UserSession.isLoggedIn()) {
            return
        }
        if (!KuCardSwitchHolder.isPlatformEnabled() || !KuCardSwitchHolder.isUserSwitchAllowed()) return

        val param = KuCardUserBaseBO()
        param.roomId = LiveRoomInOneStaticCache.getRoomId()
        param.isFollowStar = KuCardUtil.getRoomLayoutType()
        param.starKugouId = LiveRoomInOneStaticCache.getStarKugouId()
        param.starNickName = LiveRoomInOneStaticCache.getStarNickname()
        val request = KuCardPermissionRequest()
        request.requestSwitch(param, object : NetworkCallbacks.NetworkCallback<KuCardUserSwitch>() {
            // Success shows the suspend view only for a non-null switch whose enable is true.
            // Failures and network errors are only logged.
            override fun onSuccess(result: KuCardUserSwitch?) = handleSwitch(result)
            override fun onFail(errorCode: Int, errorMessage: String) = handleFail(errorCode, errorMessage)
            override fun onNetworkError() {
                Logger.debug("KuCardUserDelegate", "requestKuCardUserPermission onNetworkError")
            }

            private fun handleSwitch(kuCardUserSwitch: KuCardUserSwitch?) {
                if (isHostInvalid()) return
                kuCardUserSwitch?.also { if (it.enable) showSuspendView(it) }
            }

            private fun handleFail(errorCode: Int, errorMessage: String) {
                Logger.debug("KuCardUserDelegate", "requestKuCardUserPermission fail:$errorMessage")
            }
        })
    }

    /**
     * Success and fail both hide the loading view. A network error only shows a toast.
     */
    private fun requestCardConfig(params: KuCardUserBaseBO) {
        if (isHostInvalid()) return
        val request = KuCardConfigRequest()
        request.requestConfig(params, object : NetworkCallbacks.NetworkCallback<KuCardUserConfigResult>() {
            override fun onSuccess(result: KuCardUserConfigResult?) = handleConfig(result)
            override fun onFail(errorCode: Int, errorMessage: String) = handleFail(errorCode, errorMessage)
            override fun onNetworkError() {
                KuCardUtil.showToast(context, "网络异常")
            }

            private fun handleConfig(configResult: KuCardUserConfigResult?) {
                if (isHostInvalid()) return
                hideLoading()
                bindConfig(configResult)
            }

            private fun handleFail(errorCode: Int, errorMessage: String) {
                if (isHostInvalid()) return
                hideLoading()
                // An empty server message is replaced with a fixed text.
                val message = if (TextUtils.isEmpty(errorMessage)) "服务器异常" else errorMessage
                KuCardUtil.showToast(context, message)
            }
        })
    }

    /**
     * Returns early while another order is pending; otherwise it sets the flag before sending.
     */
    private fun requestOrder(params: KuCardUserOrderBO) {
        if (isHostInvalid()) return
        if (isRequestingOrder) {
            Logger.debug("KuCardUserDelegate", "cancel by mRequestingOrder")
            return
        }
        isRequestingOrder = true
        val request = KuCardOrderRequest()
        request.requestOrder(params, object : NetworkCallbacks.NetworkCallback<KuCardUserOrderResult>() {
            override fun onSuccess(result: KuCardUserOrderResult?) = handleOrder(result)
            override fun onFail(errorCode: Int, errorMessage: String) = handleFail(errorCode, errorMessage)
            override fun onNetworkError() {
                isRequestingOrder = false
                KuCardUtil.dismissDialog(payDialog)
                KuCardUtil.showToast(context, "网络异常")
            }

            // The order flag is cleared before onOrderSuccess, so a later tap can place a new
            // order.
            private fun handleOrder(orderResult: KuCardUserOrderResult?) {
                if (isHostInvalid()) return
                isRequestingOrder = false
                onOrderSuccess(orderResult)
            }

            private fun handleFail(errorCode: Int, errorMessage: String) {
                if (isHostInvalid()) return
                isRequestingOrder = false
                KuCardUtil.dismissDialog(payDialog)
                // For error code 1300007 with a card still selected, it opens the coin dialog with
                // that card's coins and records a statistics event instead of showing a toast.
                if (errorCode == 1300007 && selectedCard != null) {
                    val coins = selectedCard!!.coins
                    CoinDialogBuilder.from(context).setSource(19).setCancelable(true).setCoins(coins).show()
                    val coinsStat = coins.toString()
                    StatisticsReporter.onEvent(context, "fx_liveroom_kuplus_paypage_pay_coin_not_enough", statSource, coinsStat)
                    return
                }
                val message = if (TextUtils.isEmpty(errorMessage)) "服务器异常" else errorMessage
                KuCardUtil.showToast(context, message)
            }
        })
    }

    override fun getContentView(): View? = rootView

    /**
     * Any suspend view shown by requestPermission is dismissed when the delegate detaches.
     */
    override fun onDetach() {
        super.onDetach()
        suspendHelper?.dismiss()
    }

    /**
     * Besides dismissing the suspend view, it drops the selection and config, so nothing from a
     * past config remains bound.
     */
    override fun onDestroy() {
        super.onDestroy()
        suspendHelper?.dismiss()
        selectedCard = null
        configResult = null
    }

    /**
     * Reacts only to events with type 0 and non-null data. If any entry has showType 1 and
     * activityKey "9", the pending suspend view for the current room is cancelled.
     */
    fun onEventMainThread(ex: JoyMenuTipsEvent?) {
        try {
            if (ex != null && ex.type == 0 && ex.data != null) {
                // An unchecked cast: a payload of another shape would throw inside any, and the
                // catch below only logs it.
                val content = ex.data as List<JoyMenuTipContentEntity>
                if (content.any { it.showType == 1 && it.activityKey == "9" }) {
                    suspendHelper?.cancelByRoomId(LiveRoomInOneStaticCache.getRoomId())
                    Logger.debug("KuCardUserSuspendViewHelper", "cancel by joy event:$ex")
                }
            }
        } catch (e: Exception) {
            Logger.debug("KuCardUserSuspendViewHelper", "exception:${e.message}")
        }
    }

    companion object
}
