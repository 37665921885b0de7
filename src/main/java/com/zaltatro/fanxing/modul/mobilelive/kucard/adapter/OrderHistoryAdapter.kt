/*
 * Shows a list of order records in an adapter and marks at most one row with an effect tip.
 * setData swaps in a new summary and list, works out which row gets the tip, and then redraws
 * every row. bind fills each row from its entity, and the colors depend on the entity's state and
 * on mPositionType. Tapping the tip checks a click throttle, opens a question dialog with the
 * summary's tips text and reports a click event tagged with the position type.
 */
package com.zaltatro.fanxing.modul.mobilelive.kucard.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.zaltatro.fanxing.R
import com.zaltatro.fanxing.allinone.common.base.BaseAdapter2
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter
import com.zaltatro.fanxing.allinone.common.utils.DateUtils
import com.zaltatro.fanxing.allinone.common.utils.FxToast
import com.zaltatro.fanxing.allinone.common.utils.color.ColorUtils
import com.zaltatro.fanxing.allinone.common.utils.span.TextSpanBuilder
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucard.helper.KuCardQuestionDialog
import com.zaltatro.fanxing.modul.mobilelive.kucard.entity.KuCardStarOrderHistoryEntity
import com.zaltatro.fanxing.modul.mobilelive.kucard.entity.KuCardStarOrderHistoryTotal

class OrderHistoryAdapter(private val mTabType: Int, private val mPositionType: Int) :
    BaseAdapter2<KuCardStarOrderHistoryEntity, OrderHistoryAdapter.OrderHistoryViewHolder>() {

    /**
     * Stays null until setData runs. While it is null, or its tips text is empty, tapping the tip
     * shows a failure toast instead of opening the dialog.
     */
    private var historyTotal: KuCardStarOrderHistoryTotal? = null

    /**
     * Holds the adapter position of the one row that shows the effect tip, or -1 when no row shows
     * it.
     */
    private var selectedIndex: Int = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderHistoryViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.fx_mobile_live_kucard_order_item, parent, false)
        return OrderHistoryViewHolder(view)
    }

    override fun onBindViewHolder(holder: OrderHistoryViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.bind(getItem(position))
    }

    /**
     * updateSelectedIndex reads mDatas, so it must run after the list is refilled. It must also
     * run before notifyDataSetChanged, so that the rebound rows compare against the new index.
     */
    fun setData(historyTotal: KuCardStarOrderHistoryTotal, datas: List<KuCardStarOrderHistoryEntity>) {
        this.historyTotal = historyTotal

        mDatas.clear()
        mDatas.addAll(datas)
        updateSelectedIndex()

        notifyDataSetChanged()
    }

    /**
     * Returns a color resource id, not a color. Callers pass it through ColorUtils.getColor.
     */
    private fun resolveHighlightColor() = if (mPositionType == 1) R.color.fa_00D2BB else R.color.fa_c_787DFF

    /**
     * Picks the first entry whose effectiveness is false, but only when mTabType is not 1 and no
     * entry has state 1. For example, states [2,3,3] with effectiveness [true,false,false] give 1.
     * An empty list, or any entry in state 1, leaves -1.
     */
    private fun updateSelectedIndex() {
        selectedIndex = -1
        if (mTabType == 1) return

        if (mDatas.any { it.state == 1 }) return

        for ((index, data) in mDatas.withIndex()) {
            if (!data.effectiveness) {
                selectedIndex = index
                break
            }
        }
    }

    inner class OrderHistoryViewHolder(itemView: View) : BaseAdapter2.BaseViewHolder<KuCardStarOrderHistoryEntity>(itemView) {

        private val mTvState: TextView = itemView.findViewById(R.id.fx_ku_card_order_state)

        private val mTvOrderId: TextView = itemView.findViewById(R.id.fx_ku_card_order_id)
        private val mTvOrderValue: TextView = itemView.findViewById(R.id.fx_ku_card_order_value)
        private val mTvEffect: TextView = itemView.findViewById(R.id.fx_ku_card_order_effect)

        private val mTvDate: TextView = itemView.findViewById(R.id.fx_ku_card_order_date)
        private val mTvFrom: TextView = itemView.findViewById(R.id.fx_ku_card_order_from)

        private val mTvEffectTip: TextView = itemView.findViewById(R.id.fx_ku_card_effect_tip_tv)

        private val mLine: View = itemView.findViewById(R.id.fx_ku_card_item_line)
        private val mTvTriangle: View = itemView.findViewById(R.id.fx_ku_card_tip_triangle)


        override fun bind(entity: KuCardStarOrderHistoryEntity?) {
            entity ?: return

            // State 1 uses the highlight color, and states 2 and 3 share the black label.
            when (entity.state) {
                1 -> {
                    mTvState.setTextColor(ColorUtils.getColor(resolveHighlightColor()))
                    mTvState.text = "推广中"
                }

                2, 3 -> {
                    mTvState.setTextColor(ColorUtils.getColor(R.color.fa_black))
                    mTvState.text = "推广结束"
                }
            }

            mTvOrderId.text = "订单：" + entity.orderId
            // orderTime is multiplied by 1000 before formatting, so it is read as seconds.
            mTvDate.text = "下单时间：" + DateUtils.formatTime(entity.orderTime * 1000)

            // Builds one styled line from the view count and the enter count. The counts take the
            // highlight color, so mPositionType decides their color.
            mTvEffect.text = TextSpanBuilder.from("曝光：").setTextColor(ColorUtils.getColor(R.color.fx_c_8F8D9C))
                .append(entity.actualViewNum.toString()).setTextColor(ColorUtils.getColor(resolveHighlightColor())).setBold()
                .append("  进房：").setTextColor(ColorUtils.getColor(R.color.fx_c_8F8D9C))
                .append(entity.enterNum.toString()).setTextColor(ColorUtils.getColor(resolveHighlightColor())).setBold().build()

            // The sender line is shown only when mTabType is 1. Otherwise it is made INVISIBLE,
            // which keeps its space, and its text is cleared so a recycled row shows no old name.
            if (mTabType == 1) {
                mTvFrom.visibility = View.VISIBLE
                mTvFrom.text = "（赠送观众：" + entity.nickName + "）"

                if (entity.state == 1) {
                    mTvFrom.setTextColor(ColorUtils.getColor(resolveHighlightColor()))
                } else {
                    mTvFrom.setTextColor(ColorUtils.getColor(R.color.fx_c_8F8D9C))
                }
            } else {
                mTvFrom.visibility = View.INVISIBLE
                mTvFrom.text = ""
            }

            // A suffix is added only when the state is not 1 and refundCoins is positive. For
            // example, state 3 with coins 100 and refundCoins 20 gives the refunded-20 suffix,
            // while state 2 gives the settling suffix.
            if (entity.state == 1 || entity.refundCoins <= 0) {
                mTvOrderValue.text = "金额：" + entity.coins + "星币"
            } else {
                when (entity.state) {
                    2 -> mTvOrderValue.text = "金额：" + entity.coins + "星币(结算中)"
                    3 -> mTvOrderValue.text = "金额：" + entity.coins + "星币(已返" + entity.refundCoins + "星币)"
                }
            }

            // Only the selected row shows the tip and triangle and hides its divider. Every other
            // row resets all three, because row views are recycled.
            if (selectedIndex == adapterPosition) {
                mTvEffectTip.visibility = View.VISIBLE
                mTvTriangle.visibility = View.VISIBLE

                mTvEffectTip.setTextColor(ColorUtils.getColor(resolveHighlightColor()))
                mTvEffectTip.setOnClickListener { showEffectTips() }

                mLine.visibility = View.GONE
            } else {
                mTvTriangle.visibility = View.GONE
                mTvEffectTip.visibility = View.GONE

                mLine.visibility = View.VISIBLE
            }
        }

        /**
         * 引流提升 tips
         */
        private fun showEffectTips() {
            // Taps that the throttle does not let through are dropped before any dialog or report.
            if (!ClickThrottle.tryAcquire()) {
                return
            }

            if (historyTotal == null || TextUtils.isEmpty(historyTotal!!.effectivenessTips)) {
                FxToast.show(itemView.context, "获取失败")
                return
            }

            // The dialog is full screen only when mPositionType is 1.
            KuCardQuestionDialog().buildQuestionDialog(itemView.context,
                KuCardQuestionDialog.Config(historyTotal!!.effectivenessTips)
                    .apply {
                        fullScreen = mPositionType == 1
                        title = "引流效果提升"
                    })

            // Maps the position type to the event value: 1 gives "4", 0 gives "1", and anything
            // else gives an empty string.
            val pos = when (mPositionType) {
                1 -> "4"
                0 -> "1"
                else -> ""
            }
            StatisticsReporter.onEvent(itemView.context, "fx_liveroom_kuplus_records_myself_improve_click",
                pos)
        }
    }
}
