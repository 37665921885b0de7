/*
 * Feeds a RecyclerView of recent visitors from the dataList held by BaseAdapter2. Once the list
 * holds 300 or more entries, getItemCount adds one position. getItemViewType maps any position at
 * or past dataList.size to the footer type, so createHolder builds a plain text footer there and a
 * row holder everywhere else. Binding goes through bindHolder, which runs the base binding and
 * then hands getItem(i) to the holder's bind.
 */
package com.zaltatro.fanxing.modul.msgcenter.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.zaltatro.fanxing.R
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader
import com.zaltatro.fanxing.allinone.common.base.BaseAdapter2
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper
import com.zaltatro.fanxing.allinone.common.utils.StringUtils2
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils
import com.zaltatro.fanxing.allinone.common.utils.DateUtils
import com.zaltatro.fanxing.modul.msgcenter.entity.RecentVisitorEntity

class RecentVisitorAdapter : BaseAdapter2<RecentVisitorEntity, RecyclerView.ViewHolder>() {

    private val normalViewType: Int = 0
    private val footerViewType: Int = 1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        // The cast holds because createHolder returns a BaseViewHolder for both view types.
        bindHolder(holder as BaseAdapter2.BaseViewHolder<RecentVisitorEntity>, i)
    }

    override fun onCreateViewHolder(group: ViewGroup, i: Int): RecyclerView.ViewHolder {
        return createHolder(group, i)
    }

    fun createHolder(parent: ViewGroup, i: Int):BaseAdapter2.BaseViewHolder<RecentVisitorEntity> {
        if (i == footerViewType){
            return FooterViewHolder(parent.context)
        }
        // Only row holders get the adapter's onItemClickListener, taken as it is when the holder
        // is created; the footer gets none.
        return RecentVisitorViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.fx_msg_center_recent_visitor_list_item_layout, parent, false))
                .apply {
                    onItemClickListener = this@RecentVisitorAdapter.onItemClickListener
                }
    }

    fun bindHolder(holder: BaseAdapter2.BaseViewHolder<RecentVisitorEntity>, i: Int) {
        super.onBindViewHolder(holder, i)
        // At the footer position, i equals dataList.size; the footer's bind does nothing with what
        // it receives.
        holder.bind(getItem(i))
    }

    override fun getItemViewType(position: Int): Int {
        if (position >= dataList.size) {
            return footerViewType
        }
        return normalViewType
    }

    override fun getItemCount(): Int {
        // For example, 300 entries give a count of 301 with the footer at position 300, while 299
        // entries use the base count and show no footer.
        if (dataList.size >= 300){
            return dataList.size + 1
        }
        return super.getItemCount()
    }

    class RecentVisitorViewHolder(itemView: View): BaseAdapter2.BaseViewHolder<RecentVisitorEntity>(itemView), View.OnClickListener {
        private val avatarImg: ImageView by lazy(LazyThreadSafetyMode.NONE) { itemView.findViewById<ImageView>(R.id.fa_msg_center_item_avatar) }//头像
        private val mTvName: TextView by lazy(LazyThreadSafetyMode.NONE) { itemView.findViewById<TextView>(R.id.fa_msg_center_name_tv) }//昵称
        private val mTvTitle: TextView by lazy(LazyThreadSafetyMode.NONE) { itemView.findViewById<TextView>(R.id.fa_msg_center_title_tv) }//个性签名
        private val mTvTime: TextView by lazy(LazyThreadSafetyMode.NONE) { itemView.findViewById<TextView>(R.id.fa_msg_center_time_tv) }

        private val ageTv: TextView by lazy(LazyThreadSafetyMode.NONE) { itemView.findViewById<TextView>(R.id.fa_msg_center_user_age_tv) }
        private val areaTv: TextView by lazy(LazyThreadSafetyMode.NONE) { itemView.findViewById<TextView>(R.id.fa_msg_center_user_area_tv) }
        private val dividerView: View by lazy(LazyThreadSafetyMode.NONE) { itemView.findViewById<View>(R.id.fa_msg_center_divider_view) }

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            // adapterPosition can be RecyclerView.NO_POSITION (-1) while the item is being removed
            // or the adapter is being updated.
            onItemClickListener?.onItemClick(v, adapterPosition)
        }

        override fun bind(entity: RecentVisitorEntity?) {
            if (null == entity) return
            itemView.run {
                ImageLoader.with(context)
                        .load(ImageUrlHelper.getSizedUrl(entity.userLogo, "200x200"))
                        .placeholder(R.drawable.fa_default_user_circle)
                        .bitmapOption()
                        .intoView(avatarImg)
                // The nickname is cut with StringUtils2.truncate at 15 and the city name at 12.
                mTvName.text = StringUtils2.truncate(entity.nickName, 15)//昵称
                mTvTitle.text = entity.textSign
                mTvTime.text = DateUtils.formatTime(entity.visitTime)
                // An age of zero or less is shown as empty text rather than as a number.
                if (entity.age <= 0){
                    ageTv.text = ""
                }else{
                    ageTv.text = entity.age.toString()
                }
                if (TextUtils.isEmpty(entity.cityName)){
                    areaTv.text = ""
                }else{
                    areaTv.text = StringUtils2.truncate(entity.cityName, 12)
                }
                // The divider separates age and city, so it shows only when both are shown; for
                // example, age 20 with an empty city hides it.
                dividerView.visibility = if (entity.age > 0 && !TextUtils.isEmpty(entity.cityName)){
                    View.VISIBLE
                }else{
                    View.GONE
                }
            }
        }
    }

    class FooterViewHolder(itemView: View) : BaseAdapter2.BaseViewHolder<RecentVisitorEntity>(itemView) {

        /**
         * The footer view is built in code: a full-width TextView with 30dp top and bottom margins
         * and 12sp grey centred text saying that only the latest 300 visitors are listed.
         */
        constructor(context: Context) : this(TextView(context)) {
            (itemView as TextView).apply {
                text = "仅显示最近300位访客"
                layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    val dp30 = DisplayUtils.dip2px(context, 30F)
                    topMargin = dp30
                    bottomMargin = dp30
                }
                textSize = 12F
                setTextColor(context.resources.getColor(R.color.fa_c_999999))
                gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
            }
        }

        /**
         * The footer shows fixed text, so there is nothing to bind.
         */
        override fun bind(entity: RecentVisitorEntity?) {

        }
    }
}
