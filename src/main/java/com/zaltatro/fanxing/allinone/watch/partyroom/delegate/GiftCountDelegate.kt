/*
 * Drives a gift-count picker. Tapping the count container builds a popup list of fixed counts on
 * first use and opens it above the container. Picking a row sets selectedCount, whose setter
 * rewrites the count label. The arrow icon is flipped on every open and again by the dismiss
 * listener, so its orientation returns after each cycle, and the anchor view is visible only while
 * the popup is open. attachView must run first because it finds every view and seeds selectedCount
 * from shared preferences; refresh reseeds it, and onDestroyView dismisses the popup and resets
 * the count to 1.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.delegate

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import com.zaltatro.fanxing.allinone.res.R
import com.zaltatro.fanxing.allinone.common.base.Logger
import com.zaltatro.fanxing.allinone.common.base.MessageFactory
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils
import com.zaltatro.fanxing.allinone.common.utils.SpHelper
import com.zaltatro.fanxing.allinone.common.widget.common.FixLinearLayoutManager

class GiftCountDelegate(activity: Activity) : MessageFactory(activity) {

    private var anchorView: View? = null
    private val marginPx = DisplayUtils.dip2px(context, 10.0f).toFloat()
    /**
     * The setter keeps the count label in step with the value, so any assignment, including the
     * reset in onDestroyView, updates the screen if countView was found.
     */
    var selectedCount = 1
        set(value) {
            field = value
            countView?.text = value.toString()
        }
    private var arrowView: ImageView? = null
    private var countView: TextView? = null
    private var popupWindow: PopupWindow? = null
    private var recyclerView: RecyclerView? = null

    override fun attachView(view: View?) {
        super.attachView(view)
        anchorView = view?.findViewById(R.id.fx_pr_gift_count_anchor_view)
        arrowView = view?.findViewById(R.id.fx_pr_gift_send_count_anim)
        countView = view?.findViewById(R.id.fx_gift_count_view)
        arrowView?.setColorFilter(-1)
        // Runs after countView is looked up, so the stored count can be written into the label.
        loadLastSelectedCount()
        val container = view?.findViewById<View>(R.id.fx_gift_count_container)
        if (container != null) {
            container.setOnClickListener {
                // The popup is built once and then reused; it keeps the view references captured
                // on that first tap.
                if (popupWindow == null) createPopupWindow(view, anchorView)
                popupWindow?.run {
                    contentView?.apply {
                        // Measuring here fills in measuredHeight before the popup is shown, which
                        // the offset below depends on.
                        measure(0, 0)
                    }
                    // shift the drop-down upwards so the list appears above the container
                    val offsetY = container.height + (popupWindow?.contentView?.measuredHeight ?: 0) + DisplayUtils.dip2px(context, 5f)
                    Logger.debug("PrSelectGiftCountDelegate", "offsetY:$offsetY")
                    // For example, a 40px container, 300px of content and 5dp equal to 10px give
                    // offsetY 350. The popup's top then sits 310px above the container's top, so
                    // its bottom ends 10px above it.
                    showAsDropDown(container, 0, -offsetY)
                    // This flip is undone by the one in the dismiss listener.
                    flipArrow()
                    anchorView?.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun flipArrow() {
        arrowView?.apply {
            scaleY = -scaleY
        }
    }

    private fun createPopupWindow(view: View?, anchorView: View?) {
        val contentView = LayoutInflater.from(context).inflate(R.layout.fx_partyroom_gift_count_list, null)
        recyclerView = contentView?.findViewById(R.id.fx_partyroom_gift_count_list)
        recyclerView?.apply {
            layoutManager = FixLinearLayoutManager(context, RecyclerView.VERTICAL, false)
            (layoutManager as FixLinearLayoutManager).setLogTag("PrSelectGiftCountDelegate")
            adapter = GiftCountAdapter(buildGiftCountList())
        }
        popupWindow = PopupWindow(context).apply {
            setContentView(contentView)
            // A non-null background lets the outside-touch and focus settings dismiss the popup
            // when the user taps elsewhere.
            setBackgroundDrawable(ColorDrawable())
            isOutsideTouchable = true
            isFocusable = true
            isTouchable = true
            // Runs on every dismissal, whether from a row click, an outside tap or onDestroyView.
            setOnDismissListener {
                flipArrow()
                anchorView?.visibility = View.GONE
            }
        }
    }

    /**
     * Rows appear in this order, largest count first, with 1 last.
     */
    private fun buildGiftCountList(): List<GiftCountEntity> {
        return ArrayList<GiftCountEntity>().apply {
            add(GiftCountEntity(9999, "长长久久"))
            add(GiftCountEntity(1314, "一生一世"))
            add(GiftCountEntity(520, "我爱你"))
            add(GiftCountEntity(188, "要抱抱"))
            add(GiftCountEntity(66, "真牛"))
            add(GiftCountEntity(1, ""))
        }
    }

    private data class GiftCountEntity(val count: Int, val name: String)

    private inner class GiftCountAdapter(private val dataList: List<GiftCountEntity>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(group: ViewGroup, i: Int): RecyclerView.ViewHolder {
            val inflate = LayoutInflater.from(group.context).inflate(R.layout.fx_partyroom_gift_count_item, group, false)
            return GiftCountViewHolder(inflate)
        }

        override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
            (viewHolder as GiftCountViewHolder).bind(dataList[i])
        }


        override fun getItemCount(): Int {
            return dataList.size
        }

        inner class GiftCountViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

            private val highlightColor = Color.parseColor("#555555")

            private val countText = itemView.findViewById<TextView?>(R.id.count_text)
            private val nameText = itemView.findViewById<TextView?>(R.id.name_text)

            init {
                itemView.setOnClickListener {
                    // layoutPosition can be -1 while the layout is pending, so the index is
                    // checked before reading dataList.
                    if (layoutPosition >= 0 && layoutPosition < dataList.size) {
                        Logger.debug("PrSelectGiftCountDelegate", "onSelectGiftCountListener invoke count:" + dataList[layoutPosition].count)
                        selectedCount = dataList[layoutPosition].count
                        countView?.text = selectedCount.toString()
                        popupWindow?.dismiss()
                        // Rebinds every row so the highlight moves to the new count.
                        notifyDataSetChanged()
                        Logger.debug("PrSelectGiftCountDelegate", "selectedCount:$selectedCount")
                    }
                }
            }

            fun bind(giftCountEntity: GiftCountEntity) {
                countText?.text = giftCountEntity.count.toString()
                nameText?.text = giftCountEntity.name
                // A row is highlighted only when its count equals selectedCount; a stored count
                // missing from the list leaves every row plain.
                if (giftCountEntity.count == selectedCount) {
                    itemView?.setBackgroundColor(highlightColor)
                } else {
                    itemView?.setBackgroundColor(Color.TRANSPARENT)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        popupWindow?.dismiss()
        // Goes through the setter, so the label also shows 1.
        selectedCount = 1
    }

    /**
     * Rereads the stored count, for example to show a value saved after attachView ran.
     */
    fun refresh() {
        loadLastSelectedCount()
    }

    private fun loadLastSelectedCount() {
        // Falls back to 1 when no count has been stored.
        val lastSelectedCount = SpHelper.get(context, "last_gift_count_sp_key", 1)
        countView?.text = lastSelectedCount.toString()
        selectedCount = lastSelectedCount
    }

    companion object {
    }
}
