/*
 * Adapter that shows a list of viewers as an avatar and a nickname per row. setDatas replaces the
 * held list and refreshes everything, and each holder fills its views from the matching entity.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.zaltatro.fanxing.allinone.resource.ResourceIds
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper
import com.zaltatro.fanxing.allinone.common.utils.ImageUrlUtils
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.entity.KucyAcknowledgeViewerEntity

class KucyViewerAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Used both to inflate rows and, through the inner holder, to load avatar images.
     */
    val context = context
    private val dataList = arrayListOf<KucyAcknowledgeViewerEntity>()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(ResourceIds.LayoutIds.kucyViewerItemLayout, parent, false)
        return ViewerViewHolder(view)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * An empty list is ignored, so the rows already shown stay; otherwise the contents are copied
     * in and the whole list is redrawn.
     */
    fun setDatas(datas: ArrayList<KucyAcknowledgeViewerEntity>){
        if(datas.isEmpty()){
            return
        }
        dataList.clear()
        dataList.addAll(datas)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        if(dataList.isEmpty()){
            return
        }
        // The position comes from getItemCount, so it stays inside dataList.
        val item = dataList.get(position)
        (holder as ViewerViewHolder).bind(item, position)
    }

    /**
     * Inner so that bind can use the adapter's context for ImageLoader.
     */
    inner class ViewerViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        private val avatarView: ImageView? = itemView.findViewById(ResourceIds.IdRes.kucyViewerAvatar)
        private val nickNameView :TextView? = itemView.findViewById(ResourceIds.IdRes.kucyViewerNickName)
        fun bind(entity: KucyAcknowledgeViewerEntity?, position: Int) {
            if(entity == null){
                return
            }
            // The avatar URL is formatted and sized to 200x200, with a default drawable while it
            // loads; a blank avatar leaves the image view as it was.
            entity?.avatar?.let {
                if(!it.isNullOrBlank()){
                    avatarView?.let { ivAvatar ->
                        ImageLoader.with(context).load(
                            ImageUrlHelper.getSizedUrl(
                                ImageUrlUtils.formatUrl(
                                    entity.avatar
                                ), "200x200"
                            )
                        ).placeholder(ResourceIds.DrawableIds.kucyDefaultAvatar).into(ivAvatar)
                    }
                }
            }

            // A blank nickname leaves the text view as it was.
            entity?.nickName?.let {
                if(!it.isNullOrBlank()){
                    nickNameView?.setText(entity?.nickName)
                }
            }
        }
    }
}
