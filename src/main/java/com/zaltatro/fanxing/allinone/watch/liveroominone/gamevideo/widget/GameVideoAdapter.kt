/*
 * Shows video entities as selectable cards with a cover, a new badge, a title and a playing or
 * generating indicator. A click calls selectItem, which marks only the clicked entity as selected,
 * clears the flag on the rest and rebinds the whole list. bind then shows the indicator on the
 * selected card and passes that entity to the listener. The listener must be set before view
 * holders are created, because each holder keeps the listener it was given at creation.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.gamevideo.widget

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.zaltatro.fanxing.allinone.res.ResourceIds
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader
import com.zaltatro.fanxing.allinone.common.base.BaseAdapter2
import com.zaltatro.fanxing.allinone.common.utils.CollectionUtils
import com.zaltatro.fanxing.allinone.watch.liveroominone.gamevideo.GameVideoProtocolManager
import com.zaltatro.fanxing.allinone.watch.liveroominone.gamevideo.GameVideoStats

class GameVideoAdapter : BaseAdapter2<GameVideoProtocolManager.VideoEntity, GameVideoAdapter.GameVideoViewHolder>() {

    /**
     * Only read in onCreateViewHolder, so holders that already exist keep the listener they were
     * built with after a later setListener call.
     */
    private var listener: OnVideoSelectListener? = null

    fun setListener(listener: OnVideoSelectListener?) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameVideoViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(ResourceIds.LayoutIds.em, null, false)
        val viewHolder = GameVideoViewHolder(itemView, listener)
        itemView.setOnClickListener {
            // adapterPosition is -1 once the item is no longer in the adapter, and selectItem
            // ignores negative positions.
            selectItem(viewHolder.adapterPosition)
            // The tag holds the entity from the latest bind, so the stats event reports the item
            // the card currently shows.
            val entity = itemView.tag
            if (entity is GameVideoProtocolManager.VideoEntity) {
                GameVideoStats.onEvent(it.context, "fx_game_vediofloating_video_click", entity)
            }
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: GameVideoViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    // Marks only the item at selPos as selected and refreshes the list
    fun selectItem(selPos: Int) {
        if (selPos < 0 || CollectionUtils.isEmpty(items)) {
            return
        }
        // Example: selPos 2 with four items gives false, false, true, false; a selPos at or past
        // the end clears every flag.
        items.forEachIndexed { index, it ->
            it?._isSelect = index == selPos
        }
        // A full refresh is needed so the card that was selected before is rebound and hides its
        // indicator.
        notifyDataSetChanged()
    }

    class GameVideoViewHolder(itemView: View, private val listener: OnVideoSelectListener?) : BaseAdapter2.BaseViewHolder<GameVideoProtocolManager.VideoEntity>(itemView) {

        private val coverRl: RelativeLayout by lazy(LazyThreadSafetyMode.NONE) { itemView.findViewById<RelativeLayout>(ResourceIds.IdRes.zX) }
        private val coverImg: ImageView by lazy(LazyThreadSafetyMode.NONE) { itemView.findViewById<ImageView>(ResourceIds.IdRes.zW) }
        private val newIconImg: TextView by lazy(LazyThreadSafetyMode.NONE) { itemView.findViewById<TextView>(ResourceIds.IdRes.zY) }
        private val typeTv: TextView by lazy(LazyThreadSafetyMode.NONE) { itemView.findViewById<TextView>(ResourceIds.IdRes.Ac) }
        private val playingLayout: LinearLayout by lazy(LazyThreadSafetyMode.NONE) { itemView.findViewById<LinearLayout>(ResourceIds.IdRes.Aa) }
        private val playingIv: ImageView by lazy(LazyThreadSafetyMode.NONE) { itemView.findViewById<ImageView>(ResourceIds.IdRes.zZ) }
        private val playingTv: TextView by lazy(LazyThreadSafetyMode.NONE) { itemView.findViewById<TextView>(ResourceIds.IdRes.Ab) }

        /**
         * A null entity leaves the views and the tag as the previous bind set them.
         */
        override fun bind(obj: GameVideoProtocolManager.VideoEntity?) {
            obj?.run {
                itemView.tag = this
                // INVISIBLE rather than GONE keeps the card's layout the same whether or not it is
                // selected.
                playingLayout.visibility = if (_isSelect) View.VISIBLE else View.INVISIBLE
                if (status == 1) {    //视频生成中
                    playingIv.visibility = View.GONE
                    playingTv.text = "视频生成中..."
                } else {    //视频播放中
                    playingIv.visibility = View.VISIBLE
                    playingTv.text = "视频播放中"
                }
                if (_isSelect) {
                    // Runs on every bind of the selected item, including rebinds from scrolling
                    // and from each selectItem refresh, so the listener can receive the same
                    // entity more than once.
                    listener?.onItemSelected(this)
                }
                ImageLoader.with(itemView.context).load(imageUrl).placeholder(ResourceIds.ColorRes.gs).into(coverImg)
                if (isNew == 1) {
                    newIconImg.visibility = View.VISIBLE
                } else {
                    newIconImg.visibility = View.GONE
                }

                if (!TextUtils.isEmpty(recordTitle)) {
                    typeTv.text = recordTitle
                    typeTv.visibility = View.VISIBLE
                } else {
                    typeTv.visibility = View.GONE
                }
            }
        }

    }

    interface OnVideoSelectListener {
        fun onItemSelected(entity: GameVideoProtocolManager.VideoEntity)
    }

}
