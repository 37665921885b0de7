/*
 * Supplies a ViewPager with one certificate card per entity. Each page is a new DcCertView bound
 * to the entity at its position, sized 300 by 543.5 dp and centred horizontally. The page view
 * itself is the key object that isViewFromObject matches and destroyItem removes. setEntities
 * swaps in a new list and notifies the pager, so the page count follows the latest non-empty list
 * it was given.
 */
package com.zaltatro.fanxing.allinone.watch.nft.adapter

import android.support.v4.view.PagerAdapter
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils
import com.zaltatro.fanxing.allinone.res.R
import com.zaltatro.fanxing.allinone.watch.nft.entity.DigitalCollectionDetailEntity
import java.util.ArrayList

class CertPagerAdapter : PagerAdapter() {

    /**
     * Starts as an empty list, so getCount returns 0 before any data arrives.
     */
    private var entities: List<DigitalCollectionDetailEntity>? =
        ArrayList<DigitalCollectionDetailEntity>()

    override fun getCount(): Int {
        return entities?.size ?: 0
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
     return view == obj
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val createView = DcCertView(container.context)
        createView.setBackgroundResource(R.drawable.dc_cert_background)
        entities?.run {
            createView.bind(get(position))
        }
        val frameLayoutParams = FrameLayout.LayoutParams(
            DisplayUtils.dip2px(container.context, 300f),
            DisplayUtils.dip2px(container.context, 543.5f)
        )
        frameLayoutParams.gravity = Gravity.CENTER_HORIZONTAL
        container.addView(createView, frameLayoutParams)
        return createView
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        if(obj is View){
            container.removeView(obj)
        }
    }

    fun setEntities(newEntities: List<DigitalCollectionDetailEntity>?) {
        // Null or empty input is ignored, so the previous list and its pages stay shown; this
        // method cannot clear the adapter.
        if (!newEntities.isNullOrEmpty()) {
            entities = newEntities
            notifyDataSetChanged()
        }
    }
}
