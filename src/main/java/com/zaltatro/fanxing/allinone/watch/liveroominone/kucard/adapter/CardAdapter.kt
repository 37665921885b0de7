/*
 * Binds a fixed list of KuCard items to rows of ku_card_item_layout, and each row shows its coin
 * amount. One selectedIndex, set through setSelectedPosition, decides which row is highlighted,
 * and every change redraws all rows. A row click looks up the card by the position stored in the
 * row's tag. It then hands that card and the bound position to the CardClickListener. The adapter
 * never moves the selection itself, so the caller must call setSelectedPosition.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.kucard.adapter

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zaltatro.fanxing.allinone.res.R
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucard.entity.KuCard
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucard.helper.KuCardUtil

/**
 * Lists the selectable cards. A row is dimmed unless KuCardUtil.doViewNumState(card, viewNum)
 * holds, and the row at selectedIndex is drawn selected in the highlight color.
 */
class CardAdapter(val context: Context,
                  val viewNum: Int,
                  private val data: List<KuCard>,
                  val listener: CardClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * A companion object exists once per class, so mSelection is shared by every CardAdapter.
     * Nothing here writes to it; it is only read.
     */
    companion object CardAdapterState {
        /** The position that matches no row. */
        const val NO_SELECTION = -1

        // Default selection applied to every new adapter
        private var mSelection = NO_SELECTION

        @JvmStatic
        fun getUnselectedPosition(): Int {
            return mSelection
        }
    }

    /**
     * Starts from mSelection, so a new adapter highlights no row until setSelectedPosition is
     * called.
     */
    private var selectedIndex = mSelection

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflate = LayoutInflater.from(context).inflate(R.layout.ku_card_item_layout, parent, false)
        return CardViewHolder(inflate)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        var card = data[position]
        if (holder is CardViewHolder) {
            holder.bind(card, position)
            // The handler is replaced on each bind. The card comes from the tag that bind has just
            // written, while position is the value captured when the row was bound.
            holder.itemView.setOnClickListener { view ->
                val tag = view.tag as Int
                val item = getItem(tag)
                if (item != null) {
                    listener.onCardClick(item, position)
                }
            }
        }
    }

    override fun getItemCount(): Int = data.size

    private fun getItem(position: Int): KuCard {
        return data[position]
    }

    /**
     * Accepts any Int. A value outside 0 until itemCount, such as -1, leaves every row
     * unhighlighted after the redraw.
     */
    fun setSelectedPosition(position: Int) {
        selectedIndex = position
        notifyDataSetChanged()
    }

    fun isEmpty(): Boolean = data.isEmpty()

    /** No card to select: the selection stays where it is. */
    fun isLocked(): Boolean = data.isEmpty()

    /**
     * Declared inner so bind can read selectedIndex, viewNum and context from the adapter.
     */
    private inner class CardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(card: KuCard, position: Int) {
            itemView.tag = position
            val cardValueTv = itemView.findViewById<TextView>(R.id.tvName)
            cardValueTv.tag = position
            cardValueTv.text = "${card.coins}星币"

            // Positions start at 0, so when selectedIndex is -1 no row is selected.
            cardValueTv.isSelected = selectedIndex == position
            if (KuCardUtil.doViewNumState(card, viewNum)) {
                // 人数已达
                itemView.alpha = 1.0f
            } else {
                itemView.alpha = 0.5f
            }
            if (selectedIndex == position) {
                cardValueTv.setTextColor(ContextCompat.getColor(context, R.color.text_highlight))
            } else {
                cardValueTv.setTextColor(ContextCompat.getColor(context, R.color.text_normal))
            }
        }
    }

    interface CardClickListener {
        fun onCardClick(card: KuCard, position: Int)
    }
}
