/*
 * Shows the user's order history, one row per KuCardUserHistoryEntity, using
 * ku_card_history_item_layout. Rows grow only through addItems, which appends a batch and
 * refreshes, and they are reset only through clearItems. lastOrderId reports the orderId of the
 * final row, which is the kind of value KuCardHistoryRequest.requestHistory takes as lastOrderId.
 * Each row shows the recipient, the amount with its refund state, the order id, exposure and entry
 * counts, the order time and a status view.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.kucard.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zaltatro.fanxing.allinone.res.R
import com.zaltatro.fanxing.allinone.common.utils.DateUtils
import com.zaltatro.fanxing.allinone.common.utils.color.ColorUtils
import com.zaltatro.fanxing.allinone.common.utils.span.TextSpanBuilder
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucard.entity.KuCardUserHistoryEntity

class KuCardHistoryAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Owned by the adapter. addItems copies elements in, so later changes to a caller's list do
     * not alter the rows.
     */
    private val items: MutableList<KuCardUserHistoryEntity> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflate = LayoutInflater.from(context).inflate(R.layout.ku_card_history_item_layout, parent, false)
        return HistoryViewHolder(inflate)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        var item = items[position]
        if (holder is HistoryViewHolder) {
            holder.bind(item)
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * Returns null when there are no rows, for example right after clearItems. requestHistory
     * needs a non-null String, so callers must handle this case.
     */
    fun lastOrderId () : String? {
        if (items.isEmpty()) {
            return null
        }

        return items[items.lastIndex].orderId
    }

    /**
     * A null or empty list is ignored without a refresh. The parameter shadows the field, so the
     * field has to be written as this.items.
     */
    fun addItems(items: MutableList<KuCardUserHistoryEntity>?) {
        if (items == null || items.isEmpty()) {
            return
        }

        this.items.addAll(items)
        notifyDataSetChanged()
    }

    fun clearItems() {
        this.items.clear()
        notifyDataSetChanged()
    }

    fun isEmpty(): Boolean {
        return this.items.isEmpty()
    }

    private class HistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(item: KuCardUserHistoryEntity) {

            // Each write runs only if findViewById finds the view, so a layout without that id
            // leaves the field as it is.
            itemView?.findViewById<TextView>(R.id.tvName)?.apply {
                text = "送给：${item.starNickName}"
            }
            itemView?.findViewById<TextView>(R.id.tvAmount)?.apply {
                // State 1 shows the plain amount. For other states with refundCoins above 0, state
                // 2 adds a settling note and state 3 adds the refund. For example, coins 500 with
                // refundCoins 200 gives 金额：500星币(已返200星币). When refundCoins is 0 or less, the
                // plain amount is shown.
                if (item.state == 1) {
                    text = "金额：${item.coins}星币"
                    return@apply
                }

                if (item.refundCoins > 0) {
                    if (item.state == 2) {
                        text = "金额：${item.coins}星币(结算中)"
                    } else if (item.state == 3) {
                        text = "金额：${item.coins}星币(已返${item.refundCoins}星币)"
                    }

                    return@apply
                }

                text = "金额：${item.coins}星币"
            }

            itemView?.findViewById<TextView>(R.id.tvOrder)?.apply {
                text = "订单：${item.orderId}"
            }
            // Joins two label-and-number pairs, actualViewNum and enterNum, into one span styled
            // with text_label and a bold text_highlight color.
            itemView?.findViewById<TextView>(R.id.tvExposure)?.apply {
                text = TextSpanBuilder.from("曝光：")
                    .color(ColorUtils.getColor(R.color.text_label)).append(item.actualViewNum.toString())
                    .color(ColorUtils.getColor(R.color.text_highlight)).bold()
                    .append("  进房：")
                    .color(ColorUtils.getColor(R.color.text_label)).append(item.enterNum.toString())
                    .color(ColorUtils.getColor(R.color.text_highlight)).bold()
                    .build()
            }
            // orderTime is multiplied by 1000, which treats it as seconds and passes milliseconds
            // to formatTime. For example, 60 becomes 60000.
            itemView?.findViewById<TextView>(R.id.tvOrderTime)?.apply {
                text = "下单时间：${DateUtils.formatTime("yyyy-MM-dd HH:mm", item.orderTime * 1000)}"
            }

            // The status view appears only for state 1 and is hidden for every other state.
            itemView?.findViewById<TextView>(R.id.tvStatus)?.apply {
                if (item.state == 1) {
                    visibility = View.VISIBLE
                } else {
                    visibility = View.GONE
                }
            }
        }
    }
}
