/*
 * Shows race members in a horizontal list, one inflated row per holder. The adapter binds the
 * member at each position and forwards row taps, with that position, to the click listener
 * registered on the base adapter. The holder loads a circular 45x45 avatar and sets the nickname.
 * It stores the member as the row view's tag and shows or hides a live icon and ripple animation
 * from the member's live status.
 */
package com.zaltatro.fanxing.allinone.watch.gameliveroom.gamerace.banner2

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.zaltatro.allinone.watch.dynamic.widget.RipperAnimationView
import com.zaltatro.fanxing.allinone.res.ResourceIds
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader
import com.zaltatro.fanxing.allinone.common.base.BaseAdapter2
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper
import com.zaltatro.fanxing.allinone.watch.gameliveroom.gamerace.GameRaceProtocolManager

class MemberAdapter : BaseAdapter2<GameRaceProtocolManager.Member, RecyclerView.ViewHolder>() {

    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return inflateViewHolder(parent, viewType)
    }

    fun inflateViewHolder(parent: ViewGroup, position: Int): MemberViewHolder {
        // With a null root and attachToRoot false, the row is not added to the RecyclerView here,
        // and the layout's root layout attributes are not resolved against a parent.
        val inflate = LayoutInflater.from(parent.context).inflate(ResourceIds.LayoutIds.raceMemberItem, null as ViewGroup?, false)
        return MemberViewHolder(inflate)
    }

    public override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder comes from inflateViewHolder, so this cast always sees a MemberViewHolder.
        bindMember(holder as MemberViewHolder?, position)
    }

    fun bindMember(
        holder: MemberViewHolder?,
        position: Int
    ) {
        if (holder != null) {
            // bind does nothing when the item is null.
            holder.bind(getItem(position) as GameRaceProtocolManager.Member?)
        }
        if (holder != null) {
            // A new listener replaces the old one on every bind. It captures the position from
            // that bind but looks up the adapter's click listener only when tapped, so a listener
            // set after binding is still used.
            holder.itemView.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    val bl: BaseAdapter2.OnItemClickListener? = getOnItemClickListener()
                    if (bl != null) {
                        bl.onItemClick(v, position)
                    }
                }
            })
        }
    }

    class MemberViewHolder(itemView : View) : BaseAdapter2.BaseViewHolder<GameRaceProtocolManager.Member>(itemView) {

        private val livingRipper: RipperAnimationView = itemView.findViewById(ResourceIds.IdRes.livingRipper)
        private val livingIcon: ImageView = itemView.findViewById(ResourceIds.IdRes.livingIcon)
        private val avatarImage: ImageView = itemView.findViewById(ResourceIds.IdRes.avatarImage)
        private val nicknameText: TextView = itemView.findViewById(ResourceIds.IdRes.nickname)

        override fun bind(t: GameRaceProtocolManager.Member?) {
            if (t != null) {
                val context = itemView.getContext()
                // RaceBannerView's click listener reads this tag back to find the tapped member.
                itemView.setTag(t)
                ImageLoader.with(context).load(ImageUrlHelper.getSizedUrl(t.userLogo, "45x45")).placeholder(ResourceIds.DrawableRes.defaultAvatar).circle().into(avatarImage)
                // Any non-zero liveStatus counts as live.
                setLiveState(t.liveStatus != 0)
                nicknameText.setText(t.nickName)
            }
        }

        private fun setLiveState(living: Boolean) {
            if (living) {
                livingIcon.setVisibility(View.VISIBLE)
                livingRipper.setVisibility(View.VISIBLE)
                // Ending before starting makes every live bind restart the ripple, including on a
                // recycled row that was already animating.
                livingRipper.endAnim()
                livingRipper.startAnim()
            } else {
                livingIcon.setVisibility(View.GONE)
                livingRipper.setVisibility(View.GONE)
                // A holder recycled from a live row would otherwise keep animating while hidden,
                // so the animation is ended as well as hidden.
                livingRipper.endAnim()
            }
        }

    }
}
