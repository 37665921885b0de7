/*
 * Shows the popup for a won limited-gift auction: show() builds the dialog once, then refills
 * icon, highlighted title and item number from the given entity on every call. bindViews wires the
 * three buttons; each dismisses the dialog and reports the same click event with its own code, and
 * the collection button also opens the collection screen. Every call to show reports a display
 * event.
 */
package com.zaltatro.fanxing.allinone.watch.gift.limit

import android.app.Dialog
import android.content.Context
import android.text.Html
import android.text.Spanned
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader
import com.zaltatro.fanxing.allinone.common.skin.SkinManager
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils
import com.zaltatro.fanxing.allinone.common.widget.common.roundedimageview.RoundedDrawable
import com.zaltatro.fanxing.allinone.resource.ResourceIds
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoomStateHelper
import com.zaltatro.fanxing.allinone.watch.nft.MyDigitalCollectionActivity

class LimitGiftResultDialog(private val mCtx: Context) {

    private var closeBtn: View? = null
    private var imgView: ImageView? = null
    private var nameText: TextView? = null
    private var collectBtn: View? = null
    private var goToCollectionBtn: View? = null
    private var bgImg: ImageView? = null
    private var giftNumText: TextView? = null

    /**
     * Created on the first show and reused afterwards, so later shows only refresh the content.
     */
    private var dialog: Dialog? = null

    private var data: LimitGiftResultEntity? = null

    fun show(data: LimitGiftResultEntity) {
        this.data = data
        // Inflate and bind only once; bindViews must run before the view fields are used,
        // otherwise the safe-call setters below find null views and do nothing.
        if (dialog == null) {
            val contentView =
                LayoutInflater.from(mCtx).inflate(ResourceIds.LayoutIds.limit_gift_result_dialog_layout, null)
            bindViews(contentView)
            // Fixed width of 275 dp converted to pixels, height sized to the content, centered.
            val width = DisplayUtils.dp2px(mCtx, 275f)
            val windowParams = DialogUtils.WindowParams(0, 0, width, ViewGroup.LayoutParams.WRAP_CONTENT, true, Gravity.CENTER)
            val options = DialogUtils.Options()
            options.setCancelable(true)
            options.setWindowParams(windowParams)
            dialog = DialogUtils.show(mCtx, contentView, options, null)
        }
        // The placeholder is the default gift drawable wrapped with 5 dp rounded corners; if the
        // wrap is not a RoundedDrawable the safe cast leaves it null.
        val placeholder = mCtx.resources.getDrawable(ResourceIds.DrawableRes.fa_gift_default)
        val roundedDrawable = RoundedDrawable.from(placeholder) as? RoundedDrawable
        val radius = DisplayUtils.dp2px(mCtx, 5f)
        roundedDrawable?.radius = radius
        ImageLoader.with(mCtx)
            .load(data.iconUrl)
            .cornerRadius(DisplayUtils.dp2px(mCtx, 10f))
            .placeholder(ResourceIds.ColorRes.limit_gift_image_placeholder)
            .placeholder(roundedDrawable)
            .into(imgView)
        // Title built from the gift name and every item id string of the list.
        nameText?.text = buildHighlightedTitle(data.nftName, data.nftGiftList)
        // The separate number line appears only for exactly one item; with zero or several items
        // it is hidden and the ids appear only inside the title.
        if (data.nftGiftList.size == 1) {
            giftNumText?.visibility = View.VISIBLE
            // This local name shadows the field, which is why the next line needs this. to reach
            // the view.
            val giftNumText = data.nftGiftList[0]
            this.giftNumText?.text = giftNumText.auctionItemIdStr
        } else {
            giftNumText?.visibility = View.GONE
        }
        // Called even when the dialog is already visible, and the display event is reported on
        // each call.
        dialog?.show()
        StatisticsReporter.onEvent(
            mCtx,
            "fx_bid_successpopup_show",
            StatisticsReporter.buildParams(
                RoomStateHelper.getSelfKugouId(),
                RoomStateHelper.getOnlineCount()
            )
        )
    }

    /**
     * Must run with the inflated layout before any content is set. Close reports code 3 and
     * confirm code 1, each after dismissing.
     */
    fun bindViews(root: View) {
        closeBtn = root.findViewById(ResourceIds.ViewIds.limit_gift_result_close)
        closeBtn?.setOnClickListener {
            dismiss()
            StatisticsReporter.onEvent(
                mCtx,
                "fx_bid_successpopup_click",
                "3",
                StatisticsReporter.buildParams(
                    RoomStateHelper.getSelfKugouId(),
                    RoomStateHelper.getOnlineCount()
                )
            )
        }
        imgView = root.findViewById(ResourceIds.ViewIds.limit_gift_result_icon)
        nameText = root.findViewById(ResourceIds.ViewIds.limit_gift_result_name)
        collectBtn = root.findViewById(ResourceIds.ViewIds.limit_gift_result_confirm)
        collectBtn?.setOnClickListener {
            dismiss()
            StatisticsReporter.onEvent(
                mCtx,
                "fx_bid_successpopup_click",
                "1",
                StatisticsReporter.buildParams(
                    RoomStateHelper.getSelfKugouId(),
                    RoomStateHelper.getOnlineCount()
                )
            )
        }
        goToCollectionBtn = root.findViewById(ResourceIds.ViewIds.limit_gift_result_collection)
        // Starts the collection screen with the dialog's context first, then dismisses and reports
        // code 2.
        goToCollectionBtn?.setOnClickListener {
            MyDigitalCollectionActivity.start(mCtx)
            dismiss()

            StatisticsReporter.onEvent(
                mCtx,
                "fx_bid_successpopup_click",
                "2",
                StatisticsReporter.buildParams(
                    RoomStateHelper.getSelfKugouId(),
                    RoomStateHelper.getOnlineCount()
                )
            )
        }

        bgImg = root.findViewById(ResourceIds.ViewIds.limit_gift_result_light)
        // The light background comes from the skin; when the skin has no such drawable the view is
        // hidden rather than keeping the layout's own image.
        val bgDrawable = SkinManager.getInstance(mCtx).getDrawable("fa_limit_gift_result_dialog_light")
        if (bgDrawable != null) {
            bgImg?.setImageDrawable(bgDrawable)
            bgImg?.visibility = View.VISIBLE
        } else {
            bgImg?.visibility = View.GONE
        }
        giftNumText = root.findViewById(ResourceIds.ViewIds.limit_gift_result_number)
    }

    /**
     * Wraps the name in corner brackets and appends every item's id string with no separator, e.g.
     * name A with ids 7 and 8 gives 「A」78. That part is colored cyan between two white text
     * fragments and the whole string is parsed as HTML. A null list gives a null title.
     */
    fun buildHighlightedTitle(
        name: String, list: List<LimitGiftResultEntity.GiftDetail>?
    ): Spanned? {
        if (list == null) {
            return null
        }
        val giftNumStr = "「$name」"
        val stringBuilder = StringBuilder(giftNumStr)

        list.forEach {

            stringBuilder.append(it.auctionItemIdStr)
        }
        val resultStr = stringBuilder.toString()
        val vl = "<font color=\"#FFFFFF\">你参拍的限量NFT礼物 </font>" +
                "<font color=\"#57F8E9\">$resultStr</font>" +
                "<font color=\"#FFFFFF\"> 已竞拍成功，礼物可在礼物栏-藏品分类查看并赠送</font>"
        return Html.fromHtml(vl)
    }

    /**
     * False before the first show, since the dialog does not exist yet.
     */
    fun isShowing(): Boolean {
        return dialog?.isShowing == true
    }

    /**
     * Does nothing before the first show or when the dialog is already hidden.
     */
    fun dismiss() {
        if (dialog?.isShowing == true) {
            dialog?.dismiss()
        }
    }
}
