/*
 * Lets the user pick a reward price, type an optional text whose length is counted, and submit a
 * paid request. onViewCreated loads the three configured prices into moneyArray before bindViews,
 * because bindViews writes them into the price views' text and tags. It then builds the
 * custom-price RewardDialog. Each price view keeps its amount in its tag, and selectPrice copies
 * the chosen tag into selectedPrice and rewrites the pay button. On submit, the code checks
 * selectedPrice against the session coin balance. It then either opens the recharge dialog, or
 * shows a loading dialog while SongRewardApi runs, opening a room on success or showing a toast on
 * failure.
 */
package com.zaltatro.fanxing.allinone.watch.playtogether.songrequest

import android.app.Dialog
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.zaltatro.common.base.page.PageInfoAnnotation
import com.zaltatro.fanxing.allinone.adapter.AdapterFacade
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade
import com.zaltatro.fanxing.allinone.common.event.EventBus2
import com.zaltatro.fanxing.allinone.common.session.UserSession
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter
import com.zaltatro.fanxing.allinone.common.user.refresh.UserInfoRefresher
import com.zaltatro.fanxing.allinone.common.utils.DialogBuilder
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils
import com.zaltatro.fanxing.allinone.common.utils.FxToast
import com.zaltatro.fanxing.allinone.common.widget.common.EasyTipsView
import com.zaltatro.fanxing.allinone.common.widget.popup.EasyPopupWindow
import com.zaltatro.fanxing.allinone.res.ResourceIds
import com.zaltatro.fanxing.allinone.watch.browser.event.BrowserEvent
import com.zaltatro.fanxing.allinone.watch.playtogether.panel.RewardDialog
import com.zaltatro.fanxing.allinone.watch.playtogether.playpage.BaseStackFragment
import com.zaltatro.fanxing.allinone.watch.recharge.CoinDialogBuilder
import com.zaltatro.fanxing.allinone.watch.songsquare.SongSquareConfig
import com.zaltatro.fanxing.allinone.watch.songsquare.api.SongRewardApi
import com.zaltatro.fanxing.allinone.watch.songsquare.choosesong.protocol.SongProtocol
import com.zaltatro.fanxing.allinone.watch.songsquare.entity.RewardConfig

@PageInfoAnnotation(id = 426952414)
public class DanceRewardFragment : BaseStackFragment() {
   private var closeView: View? = null
   private var tipAnchor: View? = null
   private var price1View: TextView? = null
   private var price2View: TextView? = null
   private var price3View: TextView? = null
   private var customPriceView: TextView? = null
   private var inputEdit: EditText? = null
   private var countView: TextView? = null
   private var payButton: TextView? = null
   /**
    * Built on the first showTipPopup call and reused after that.
    */
   private var tipPopup: EasyPopupWindow<*>? = null
   /**
    * Starts at 0 and is set from the first price by bindViews. submitReward refuses to send while
    * it is 0, for example when the configured base price is 0.
    */
   private var selectedPrice: Int = 0
   /**
    * The loading dialog is created lazily in sendReward. Both request callbacks dismiss it, and so
    * does onDestroyView.
    */
   private var dialog: Dialog? = null
   private var pricePanel: RewardDialog? = null
   /**
    * The order must match the selectPrice indexes: 0 to 2 are the fixed prices and 3 is the custom
    * price.
    */
   private lateinit var priceViewArray: ArrayList<TextView?>
   /**
    * Holds the three configured prices, in the same order as the first three entries of
    * priceViewArray.
    */
   private lateinit var moneyArray: ArrayList<Int>

   public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
      var view: View = inflater.inflate(ResourceIds.LayoutIds.fragment_dance_reward, container, false)
      return view
   }

   public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      super.onViewCreated(view, savedInstanceState)
      // Must run before bindViews, which reads moneyArray by index. Reading the lateinit field
      // before this assignment would throw.
      this.loadPriceList()
      this.bindViews(view)
      // bindViews only registers a handler that reads pricePanel, so building the dialog here
      // still sets the field before that handler can run.
      this.initPriceDialog()
   }

   public override fun onDestroyView() {
      super.onDestroyView()
      // Dismisses the loading dialog if it is still showing when the view is destroyed, for
      // example while a request is pending.
      val loadingDialog: Dialog? = this.dialog
      if(loadingDialog != null && loadingDialog.isShowing()) {
         loadingDialog.dismiss()
      }

   }

   private fun initPriceDialog() {
      val panel: RewardDialog = RewardDialog(this.mActivity, 2, object: RewardDialog.OnRewardSubmitListener {
         // Receives the amount chosen in the dialog. A non-positive amount only closes the dialog
         // and keeps the previous selection.
         public override fun onRewardSubmit(coin: Int) {
            val currentPanel: RewardDialog? = this@DanceRewardFragment.pricePanel
            if(currentPanel != null) {
               currentPanel.dismiss()
            }

            if(coin > 0) {
               val customView: TextView? = this@DanceRewardFragment.customPriceView
               if(customView != null) {
                  customView.setText(coin.toString() + "\u661f\u5e01")
                  // The tag lets selectPrice read this amount the same way as a fixed price. For
                  // example, a coin value of 500 shows 500 with the same suffix as the fixed
                  // prices and makes selectedPrice 500.
                  customView.setTag(coin)
               }

               this@DanceRewardFragment.selectPrice(3)
            }

            // Posted after every submit. It pairs with the BrowserEvent(true) posted when the
            // custom view opens the dialog.
            EventBus2.getDefault().post(BrowserEvent(false))
         }
      })
      this.pricePanel = panel
      this.getLifecycleDelegate().addDelegate(panel)
   }

   private fun loadPriceList() {
      val helper: SongSquareConfig = SongSquareConfig.getInstance()
      val config: RewardConfig = helper.getRewardConfig()
      // This order fixes what each index means: 0 is the base price, 1 the second and 2 the third.
      this.moneyArray = arrayListOf(config.basePrice, config.secondPrice, config.thirdPrice)
   }

   private fun bindViews(view: View) {
      var clickView: View = view.findViewById<View>(ResourceIds.IdRes.top_hint)
      // 空点击监听，消费该区域的点击事件
      clickView.setOnClickListener({ })
      this.closeView = clickView
      clickView = view.findViewById<View>(ResourceIds.IdRes.price_tip_anchor)
      clickView.setOnClickListener({
         this.showTipPopup()
      })
      this.tipAnchor = clickView
      var priceView: TextView = view.findViewById<TextView>(ResourceIds.IdRes.price_first)
      priceView.setOnClickListener({
         this.selectPrice(0)
         this.trackPriceClickEvent()
      })
      // Text and tag come from the same index. The tag is what selectPrice reads back as the
      // amount.
      priceView.setText(this.moneyArray.get(0).toString() + "\u661f\u5e01")
      priceView.setTag(this.moneyArray.get(0))
      this.price1View = priceView
      priceView = view.findViewById<TextView>(ResourceIds.IdRes.price_second)
      priceView.setOnClickListener({
         this.selectPrice(1)
         this.trackPriceClickEvent()
      })
      priceView.setText(this.moneyArray.get(1).toString() + "\u661f\u5e01")
      priceView.setTag(this.moneyArray.get(1))
      this.price2View = priceView
      priceView = view.findViewById<TextView>(ResourceIds.IdRes.price_third)
      priceView.setOnClickListener({
         this.selectPrice(2)
         this.trackPriceClickEvent()
      })
      priceView.setText(this.moneyArray.get(2).toString() + "\u661f\u5e01")
      priceView.setTag(this.moneyArray.get(2))
      this.price3View = priceView
      priceView = view.findViewById<TextView>(ResourceIds.IdRes.price_custom)
      // The custom view has no tag until the dialog returns a positive amount. Its handler
      // therefore opens the dialog instead of calling selectPrice(3) directly.
      priceView.setOnClickListener({
         EventBus2.getDefault().post(BrowserEvent(true))
         val panel: RewardDialog? = this.pricePanel
         if(panel != null) {
            panel.show(0)
         }

         this.trackPriceClickEvent()
      })
      priceView.setText("\u81ea\u5b9a\u4e49")
      this.customPriceView = priceView
      val editView: EditText = view.findViewById<EditText>(ResourceIds.IdRes.reward_input)
      editView.addTextChangedListener(object: TextWatcher {
         // Only this callback acts. It writes the current length over 20 into countView, so 7
         // characters show 7/20. The watcher itself does not trim the text.
         public override fun afterTextChanged(s: Editable?) {
            val counter: TextView? = this@DanceRewardFragment.countView
            if(counter != null) {
               var length: Int = 0
               if(s != null) {
                  length = s.length
               }

               counter.setText(length.toString() + "/20")
            }

         }

         public override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
         }

         public override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
         }
      })
      editView.setOnClickListener({
         EventBus2.getDefault().post(BrowserEvent(false))
      })
      this.inputEdit = editView
      // Assigned after the watcher is attached. The watcher reads the field at each change, so it
      // still finds the view.
      this.countView = view.findViewById<TextView>(ResourceIds.IdRes.reward_input_count)
      val submitView: TextView = view.findViewById<TextView>(ResourceIds.IdRes.reward_submit)
      submitView.setOnClickListener({
         this.submitReward()
      })
      submitView.setText("\u7acb\u5373\u60ac\u8d4f")
      this.payButton = submitView
      // Built only after all four views are bound. selectPrice iterates this list, so it must not
      // run before this line.
      this.priceViewArray = arrayListOf(this.price1View, this.price2View, this.price3View, this.customPriceView)
      // Preselects the base price, so selectedPrice and the pay button text start from
      // moneyArray[0].
      this.selectPrice(0)
   }

   private fun submitReward() {
      // A null input becomes an empty string. Surrounding whitespace is trimmed before the text is
      // sent and reported.
      val content: String = (this.inputEdit?.text ?: "").toString().trim()
      if(this.selectedPrice == 0) {
         FxToast.show(this.mActivity, "\u60ac\u8d4f\u4ef7\u683c\u4e0d\u80fd\u4e3a0", 0, 1)
      } else {
         this.sendReward(this.selectedPrice, content)
         // The statistics event is reported after the request starts, with the trimmed text as its
         // value.
         StatisticsReporter.onEvent(FanxingAppFacade.getApplication(), "fx_miniprogram_sstart_dance_bt_click", content)
      }
   }

   private fun sendReward(coin: Int, content: String) {
      // Compares the session balance with the price. For example, a balance of 300 and a price of
      // 500 opens the recharge dialog asking for 500, and no request is sent.
      if(UserSession.getCoin() < coin) {
         CoinDialogBuilder.create(this.context).setRechargeEnabled(true).setNeededCoin(coin.toLong()).show()
      } else {
         // Created once and reused. The user can cancel it, but not by touching outside it.
         if(this.dialog == null) {
            this.dialog = DialogBuilder(this.context, 426952414).setMessage("\u5f00\u59cb\u60ac\u8d4f").setCancelable(true).setCanceledOnTouchOutside(false).build()
         }

         val loadingDialog: Dialog? = this.dialog
         if(loadingDialog != null) {
            loadingDialog.show()
         }

         SongRewardApi.requestReward(coin, content, object: SongProtocol.ProtocolCallback<Long> {
            public override fun onSuccess(orderId: Long?) {
               val shownDialog: Dialog? = this@DanceRewardFragment.dialog
               if(shownDialog != null && shownDialog.isShowing()) {
                  shownDialog.dismiss()
               }

               UserInfoRefresher.getInstance().refresh()
               // The order id is passed to openRoom exactly as received, and it may be null. This
               // page closes only after the room is opened.
               AdapterFacade.getInstance().getFragmentNavigator().openRoom(this@DanceRewardFragment.context, orderId)
               this@DanceRewardFragment.closeSelf()
            }

            public override fun onFail(errorCode: Int, message: String?) {
               val shownDialog: Dialog? = this@DanceRewardFragment.dialog
               if(shownDialog != null && shownDialog.isShowing()) {
                  shownDialog.dismiss()
               }

               // Falls back to a fixed failure text when the server sends no message. The page
               // stays open so the user can retry.
               FxToast.showOnActivity(this@DanceRewardFragment.mActivity, if(message == null) "\u70b9\u821e\u5931\u8d25" else message, 0)
            }
         })
      }
   }

   private fun trackPriceClickEvent() {
      StatisticsReporter.onEvent(FanxingAppFacade.getApplication(), "fx_miniprogram_sstart_dance_price_click")
   }

   private fun selectPrice(index: Int) {
      // Visits all four views. Every view gets its selected state set, but only the view at index
      // is read.
      this.priceViewArray.forEachIndexed { position, priceView ->
         priceView?.isSelected = position == index

         if(position == index) {
            // Reads the amount from the tag. For index 3 this is the value stored by the dialog
            // listener.
            this.selectedPrice = priceView?.getTag() as Int
            val button: TextView? = this.payButton
            if(button != null) {
               val text: SpannableStringBuilder = SpannableStringBuilder("\u7acb\u5373\u60ac\u8d4f")
               // textStart marks where the price suffix begins. Bold covers the whole text, while
               // the 16 dp size applies only to the suffix. 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
               // and 1 is Typeface.BOLD.
               val textStart: Int = text.length
               text.append("(" + this.selectedPrice + "\u661f\u5e01)")
               val textEnd: Int = text.length
               text.setSpan(StyleSpan(1), 0, textEnd, 33)
               text.setSpan(AbsoluteSizeSpan(16, true), textStart, textEnd, 33)
               button.setText(text)
            }
         }
      }

   }

   private fun showTipPopup() {
      // Built once. The width is the screen width minus 89 dp, and the arrow position is 47 dp as
      // a fraction of that width. For example, a 1080 px screen at density 3 gives a width of 813
      // and an arrow position of about 0.173.
      if(this.tipPopup == null) {
         val padding5: Int = DisplayUtils.dip2px(this.context, 12.0F)
         val width: Int = DisplayUtils.getScreenWidth(this.mActivity) - DisplayUtils.dip2px(this.context, 89.0F)
         val arrowPosition: Float = DisplayUtils.dip2px(this.context, 47.0F) * 1.0F / width
         val tipsView: EasyTipsView = EasyTipsView(this.mActivity, ContextCompat.getColor(this.mActivity, ResourceIds.ColorRes.tips_background), 0, arrowPosition, padding5, padding5 / 2, padding5, padding5)
         tipsView.setTextColor(ContextCompat.getColor(this.mActivity, ResourceIds.ColorRes.tips_text))
         tipsView.setTextSize(12.0F)
         // The tip text is the base price followed by a string resource suffix.
         tipsView.setText(this.moneyArray.get(0).toString() + this.mActivity.getResources().getString(ResourceIds.StringRes.price_tip_suffix))
         this.tipPopup = EasyPopupWindow.create(this.mActivity).setContentView(tipsView).setWidth(width).setFocusable(true).setOutsideTouchable(true).setFocusAndOutsideEnable(true).apply()
      }

      val popup: EasyPopupWindow<*>? = this.tipPopup
      if(popup != null) {
         // tipAnchor is set in bindViews, and this method is called only from that view's click
         // handler, so it is not null here. The offsets are 23 dp and 4 dp.
         popup.showAtAnchorView(this.tipAnchor!!, 2, 3, DisplayUtils.dip2px(this.context, 23.0F), DisplayUtils.dip2px(this.context, 4.0F))
      }

   }

   public override fun setUserVisibleHint(isVisibleToUser: Boolean) {
      super.setUserVisibleHint(isVisibleToUser)
      // Hiding the page closes the soft keyboard opened for the input. Showing the page reports
      // exposure every time, not only once.
      if(!isVisibleToUser && this.inputEdit != null) {
         DisplayUtils.hideSoftInput(this.inputEdit!!.context, this.inputEdit)
      }

      if(isVisibleToUser) {
         EventBus2.getDefault().post(BrowserEvent(false))
         StatisticsReporter.onEvent(FanxingAppFacade.getApplication(), "fx_miniprogram_sstart_dance_expo")
      }

   }

   companion object {
      /**
       * The arguments are an empty Bundle, since the prices come from SongSquareConfig rather than
       * from arguments.
       */
      public fun create(): DanceRewardFragment {
         val args: Bundle = Bundle()
         val fragment: DanceRewardFragment = DanceRewardFragment()
         fragment.setArguments(args)
         return fragment
      }
   }
}
