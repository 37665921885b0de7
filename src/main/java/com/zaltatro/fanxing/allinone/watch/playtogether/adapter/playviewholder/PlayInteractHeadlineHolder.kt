/*
 * Shows a headline row as an auto-scrolling banner gallery with a dot indicator beneath it. The
 * constructor wires the gallery to a lazily built InteractBannerAdapter, sends item clicks to the
 * block callback and refreshes the indicator whenever the selection changes. bind loads the
 * entity's headlines, starts auto-scroll, centres the selection inside the adapter's range, and
 * then updates the indicator.
 */
package com.zaltatro.fanxing.allinone.watch.playtogether.adapter.playviewholder

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import com.zaltatro.fanxing.allinone.resource.ResourceIds
import com.zaltatro.fanxing.allinone.common.utils.color.ColorUtils
import com.zaltatro.fanxing.allinone.common.widget.BannerGallery
import com.zaltatro.fanxing.allinone.common.widget.CircleIndicator
import com.zaltatro.fanxing.allinone.watch.playtogether.adapter.InteractBannerAdapter
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.PlayBroadcastEntity
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.PlayInteractHeadlineEntity

class PlayInteractHeadlineHolder(
    parentView: ViewGroup,
    itemView: View,
    block: (PlayBroadcastEntity) -> Unit
) : RecyclerView.ViewHolder(itemView) {

    /**
     * It is created on first access, which happens when the gallery's adapter is assigned in init.
     */
    private val bannerAdapter: InteractBannerAdapter by lazy { InteractBannerAdapter() }

    private val bannerGallery: BannerGallery
    private val circleIndicator: CircleIndicator

    init {
        bannerGallery = itemView.findViewById(ResourceIds.IdRes.bannerGallery)
        bannerGallery.isLongClickable = false
        bannerGallery.setUnselectedAlpha(1.0f)
        bannerGallery.setAutoScrollInterval(3000)
        bannerGallery.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // If getEntity returns null for the position, the click is ignored.
                bannerAdapter.getEntity(position)?.let { block(it) }
            }
        }
        bannerGallery.setParentView(parentView)
        bannerGallery.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
                refreshIndicator()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        })
        
        bannerGallery.adapter = bannerAdapter

        circleIndicator = itemView.findViewById(ResourceIds.IdRes.circleIndicator)
        circleIndicator.setSelectedColor(ColorUtils.parseColor("", -1))
        circleIndicator.setUnselectedColor(-1)
        circleIndicator.setRadius(2)
    }

    fun bind(item: PlayInteractHeadlineEntity?, position: Int) {
        bannerAdapter.setItems(item?.headlines ?: ArrayList())
        bannerGallery.startAutoScroll()
        // A null entity gives an item length of 0, which makes centerSelection select position 0.
        centerSelection(bannerAdapter.count, item?.size ?: 0)
        refreshIndicator()
    }
    
    fun refreshIndicator() {
        // The gallery's selected position is passed through toRealPosition before it goes to the
        // indicator, together with the headline list size.
        val realPos = bannerAdapter.toRealPosition(bannerGallery.selectedItemPosition)
        val count = bannerAdapter.items.size
        // With zero or one headline the indicator is hidden, but it is still updated.
        if (count > 1) {
            circleIndicator.visibility = View.VISIBLE
        } else {
            circleIndicator.visibility = View.GONE
        }
        circleIndicator.update(count, realPos)
    }
    
    /**
     * It only acts when nothing or slot 0 is selected, so rebinding keeps the current slide.
     * Example: adapterCount 5000 and itemLength 4 select slot 4000, a multiple of 4 far from both
     * ends. An adapterCount of 1000 or less, or an empty list, selects slot 0.
     */
    private fun centerSelection(adapterCount: Int, itemLength: Int) {
        if (bannerGallery.selectedItemPosition <= 0) {
            if (adapterCount > 1000 && itemLength > 0) {
                bannerGallery.setSelection(itemLength * 1000)
            } else {
                bannerGallery.setSelection(0)
            }
        }
    }
}
