/*
 * Binds one followed user to a list row: avatar, live or party status, nickname, channel or room
 * label, and level badges. The constructor optionally inflates an extra layout into rightContainer
 * and installs throttled click and long-click handlers that forward to the assignable listener
 * properties. Every sub-view is looked up as nullable, so a layout without one of the ids still
 * binds, and each write is skipped for that view. bind calls the bind helpers in a fixed order and
 * records position and item last. Because holders are recycled, each helper resets the visibility
 * of what it touches before showing anything.
 */
package com.zaltatro.fanxing.modul.follow

import android.support.annotation.CallSuper
import android.support.annotation.LayoutRes
import android.support.v7.widget.RecyclerView
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper
import com.zaltatro.fanxing.allinone.common.utils.RankIconUtils
import com.zaltatro.fanxing.allinone.common.utils.graphics.ColorUtils
import com.zaltatro.fanxing.allinone.watch.follow.entity.FollowUserInfo
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.SingerExtEntity
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.ChatStatHelper
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.FansPlateSpanHelper
import com.zaltatro.fanxing.allinone.watch.stardiamond.ui.FaStarDiamondKingView
import com.zaltatro.fanxing.res.ResourceIds

/**
 * [FollowUserInfo]的ViewHolder
 */
open class FollowItemViewHolder<T : FollowUserInfo>(itemView: View, @LayoutRes rightLayoutResId: Int) :
	RecyclerView.ViewHolder(itemView) {

	/*subView*/
	private val nameView: TextView? = itemView.findViewById(ResourceIds.IdRes.nickname)
	/**
	 * Like the nickname lookup above, each of these can be null, and every use below goes through
	 * a null-safe call.
	 */
	private val nameplateView: TextView? = itemView.findViewById(ResourceIds.IdRes.nameplate)
	private val typeIconView: ImageView? = itemView.findViewById(ResourceIds.IdRes.typeIcon)
	private val avatarView: ImageView? = itemView.findViewById(ResourceIds.IdRes.avatar)
	private val richLevelView: ImageView? = itemView.findViewById(ResourceIds.IdRes.richLevel)
	private val starLevelView: ImageView? = itemView.findViewById(ResourceIds.IdRes.starLevel)
	private val liveStatusView: LiveStatusAnimImageView? = itemView.findViewById(ResourceIds.IdRes.liveStatus)
	private val roomLabelView: TextView? = itemView.findViewById(ResourceIds.IdRes.roomLabel)
    private val starKingView: FaStarDiamondKingView? = itemView.findViewById(ResourceIds.IdRes.starKing)
	// 频道房间名称
	private val channelLabelView: TextView? = itemView.findViewById(ResourceIds.IdRes.channelLabel)
	// 频道房间分隔符
	private val channelLabelDivider: View? = itemView.findViewById(ResourceIds.IdRes.channelLabelDivider)
	private val rightContainer: FrameLayout? = itemView.findViewById(ResourceIds.IdRes.rightContainer)

	/*Config*/
	open val isStarEnabled:Boolean get() = false
	/**是否选中*/
	var isSelected:Boolean = false
	var isExpanded:Boolean = false

	/**
	 * Receives the clicked view and the resolved position: the adapter position, or index when the
	 * adapter reports a negative one.
	 */
	var onItemClickListener: ((itemView: View, position: Int) -> Unit)? = null
	var onItemLongClickListener: (() -> Unit)? = null
	var onItemChildClickListener: ((view: View, position: Int) -> Unit)? = null

	/**
	 * Passed through to setKingInfo when the star-king badge is bound. Set it before bind for it
	 * to take effect on that row.
	 */
	var starStyle: Boolean = false

	/**
	 * Assigned in bindPosition as the final step of a successful bind.
	 */
	private var item: T? = null

	/**
	 * -1 until the first non-null bind. It is the fallback click position when adapterPosition is
	 * negative.
	 */
	open var index: Int = -1

	init {
		// Inflated without attaching so rightContainer supplies the layout params, then added by
		// hand. A resource id of 0 or less adds nothing, and so does a missing rightContainer.
		if(rightLayoutResId > 0) LayoutInflater.from(itemView.context).inflate(rightLayoutResId, rightContainer, false)
			?.let { rightContainer?.addView(it) }

		itemView.setOnClickListener { v->
			if(!ClickThrottle.tryAcquireEvery500ms())
				return@setOnClickListener
			val adapterPos = adapterPosition
			// Example: a click while the holder is detached gives adapterPos -1, so the last bound
			// index is reported instead.
			val position:Int = if(adapterPos >=0) adapterPos else index
			onItemClickListener?.invoke(v, position)
		}
		itemView.setOnLongClickListener{
			onItemLongClickListener?.invoke()
			// Returning true consumes the long press, so a click is not also delivered for the
			// same touch.
			true
		}
	}

	/** The adapters' names for the listeners above; the long press is the row's action. */
	fun setOnItemClick(listener: ((itemView: View, position: Int) -> Unit)?) {
		onItemClickListener = listener
	}

	fun setOnItemChildClick(listener: ((view: View, position: Int) -> Unit)?) {
		onItemChildClickListener = listener
	}

	/**
	 * Despite its name, this replaces the long-click listener.
	 */
	fun setOnActionClick(listener: (() -> Unit)?) {
		onItemLongClickListener = listener
	}

	/** In edit mode the row shows its action button, as when it is selected. */
	fun setEditMode(editMode: Boolean) {
		// Only stores the flag; no view is changed by this call.
		isSelected = editMode
	}

	/** A followed row is drawn in its activated state. */
	fun setFollowed(followed: Boolean) {
		itemView.isActivated = followed
	}

	/**
	 * 绑定数据更新视图
	 */
	@CallSuper
	open fun bind(position:Int, data:T?) {
		// A null item leaves every view, index and item as the previous bind left them.
		if(data == null) return
		loadAvatar(data)
		bindStatus(data)
		bindName(data)
		bindRoomLabel(data)
		// Runs after the views are filled, so index and item only change once binding has
		// happened.
		bindPosition(position, data)
	}

	private fun bindPosition(position: Int, data:T) {
		index = position
		item = data
	}


	private fun bindStatus(data:T) {
		val partyRoomStatus = data.partyRoomStatus
		val isLiving = data.isLiving
		when {
			// Party status is checked before isLiving. A partying room that is also live gets the
			// party icon, while the pulse colour is the same in both branches.
			partyRoomStatus?.isPartting == true -> {
				typeIconView?.setImageResource(ResourceIds.DrawableRes.partyStatusIcon)
				typeIconView?.visibility = View.VISIBLE

				liveStatusView?.setStatus(ColorUtils.parseColor("",ResourceIds.ColorRes.liveStatusColor))
				liveStatusView?.startLoop()

				liveStatusView?.visibility = View.VISIBLE
			}
			isLiving -> {
				typeIconView?.setImageResource(ResourceIds.DrawableRes.livingStatusIcon)
				typeIconView?.visibility = View.VISIBLE

				liveStatusView?.setStatus(ColorUtils.parseColor("",ResourceIds.ColorRes.liveStatusColor))
				liveStatusView?.startLoop()

				liveStatusView?.visibility = View.VISIBLE
			}
			else -> {
				// Stopping the loop here keeps a recycled row from pulsing for a user who is
				// offline.
				typeIconView?.visibility = View.GONE
				liveStatusView?.stopLoop()
				liveStatusView?.visibility = View.GONE
			}
		}
	}

	/**
	 * 加载头像
	 */
	private fun loadAvatar(data:T) {
		ImageLoader.with(itemView.context)
				.load(ImageUrlHelper.buildUrl(data.userLogo, ""))
				.circle()
				.placeholder(ResourceIds.DrawableRes.defaultAvatar)
				.into(avatarView)
	}


	/**
	 * 绑定用昵称的视图
	 *
	 */
	private fun bindName(data: T) {
		bindNickname(nameView, data.nickname, data.isOfficialSinger, data.singerExtEntity)
	}

	/**
	 * 绑定用户等级信息
	 */
	private fun bindRoomLabel(data: T) {
		val channelRoomName = data.roomLabel
		// A channel room with a non-empty label shows only the channel label and hides the room
		// label, divider and all level badges. The early return skips the star and rich logic
		// entirely.
		if(!channelRoomName.isNullOrEmpty() && data.isChannelRoom) {
			//频道房间
			roomLabelView?.visibility = View.GONE
			channelLabelDivider?.visibility = View.GONE
			channelLabelView?.text = channelRoomName
			channelLabelView?.visibility = View.VISIBLE
			setVisibilityAll(View.GONE, nameplateView, starLevelView, richLevelView, starKingView)
			return
		}
		channelLabelView?.visibility = View.GONE
		channelLabelDivider?.visibility = View.VISIBLE
		if(!channelRoomName.isNullOrEmpty()) {
			roomLabelView?.text = channelRoomName
			roomLabelView?.visibility = View.VISIBLE
		} else {
			roomLabelView?.visibility = View.GONE
		}
		// Both must hold. With the base isStarEnabled of false, a row always takes the rich-level
		// branch, even when data.isStar is true.
		val isStar = isStarEnabled && data.isStar
		// Hides all four badges first so nothing shown for a previous item survives recycling. The
		// branch below then re-shows only its own set.
		setVisibilityAll(View.GONE, nameplateView, starLevelView, richLevelView, starKingView)
		if(isStar) {
			setVisibilityAll(View.VISIBLE, nameplateView, starLevelView)
			bindNameplate(data)
			RankIconUtils.setStarLevelIcon(itemView.context, data.starLevel, starLevelView)
		} else {
			setVisibilityAll(View.VISIBLE, starLevelView, richLevelView, starKingView)
			RankIconUtils.setRichLevelIcon(itemView.context, data.richLevel, richLevelView)
			RankIconUtils.setStarLevelIcon(itemView.context, data.starLevel, starLevelView)
			val starKingEntity = data.starKingEntity
			// The badge is made visible just above but hidden again when there is no king entity.
			// It is also hidden when the view is missing.
			if (starKingEntity != null && starKingView != null) {
				starKingView.setKingInfo(
					starKingEntity.starvipType,
					starKingEntity.starvipLevel,
					starStyle,
					starKingEntity.kingName
				)
			} else {
				setVisibilityAll(View.GONE, starKingView)
			}
		}
	}

	private fun bindNameplate(data:T) {
		// This overrides the VISIBLE set just before in the star branch. A missing intimacy, or a
		// level of 0, leaves the nameplate hidden.
		nameplateView?.visibility = View.GONE
		val intimacyVo = data.intimacyVo
		if (intimacyVo != null && intimacyVo.level > 0) {
			// 若粉丝牌点亮，需加入粉丝牌等级的icon
			if (intimacyVo.isLightUp) {
				val isKucyRoom = intimacyVo.isKucyRoom
				// Kucy rooms carry their guard level directly. Elsewhere it is derived from the
				// three guard flags by ChatStatHelper.
				val guardLevel = if (isKucyRoom) {
					intimacyVo.guardLevel
				} else {
					ChatStatHelper.getGuardLevel(
						intimacyVo.isLittleGuard,
						intimacyVo.isMonthGuard,
						intimacyVo.isYearGuard
					)
				}
				FansPlateSpanHelper.showFansPlateWithFlag(
					itemView.context, intimacyVo.plateId, intimacyVo.level,
					guardLevel, intimacyVo.nameplate, isKucyRoom,
					object :
						FansPlateSpanHelper.SpanCallback {
						// The nameplate stays hidden until this callback fires, and then shows
						// whatever span it delivers.
						override fun onSpanReady(builder: SpannableStringBuilder) {
							nameplateView?.text = builder
							nameplateView?.visibility = View.VISIBLE
						}
					})
			} else {
				// An unlit plate is built synchronously from the name and level only, with no
				// guard level.
				val builder = FansPlateSpanHelper.makeNameSpan(
					itemView.context,
					intimacyVo.nameplate, intimacyVo.level
				)
				nameplateView?.setText(builder)
				nameplateView?.visibility = View.VISIBLE
			}
		}
	}

	private fun setVisibilityAll(visibility: Int, vararg views: View?) {
		for (view in views) {
			view?.visibility = visibility
		}
	}



	private fun bindNickname(view: TextView?, nickname: String?, isOfficialSinger: Boolean, entity: SingerExtEntity?) {
		if(view == null) return
		// A null or empty nickname becomes an empty string. The text is always reset, so a
		// recycled row never keeps an old name.
		val name = if(nickname.isNullOrEmpty()) "" else nickname
		// The singer icon needs a non-empty name, the official flag, a non-null entity marked as a
		// singer, and a level above 0. Otherwise the end drawable is cleared.
		if (name.isNotEmpty() && isOfficialSinger
				&& entity != null && entity.isSinger && entity.level > 0) {
			// 官方认证歌手
			var drawable = ResourceIds.DrawableRes.officialSingerIcon
			view.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawable, 0)
		} else {
			view.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
		}
		view.text = name
		// The nickname view is always made visible, even when the name is empty.
		if (view.visibility != View.VISIBLE) {
			view.visibility = View.VISIBLE
		}
	}

}
