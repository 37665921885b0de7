/*
 * Shows a live-room banner when a socket broadcast reports that the current room's host reached an
 * achievement of type 1 or 2. onEnterRoom subscribes this class to the room socket, and
 * onSocketMessage filters the messages by command and room before it calls setAchievementType.
 * refresh then fills in the avatar, background, badge and thank-you text, and requests the viewer
 * list. Only a non-empty list makes the root visible and starts auto-scrolling. The banner hides
 * itself 500 ms after the last row is fully visible, when the close button is tapped, or when the
 * view is destroyed. bindView must run first, because every view field stays null until it does.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.ui.spacemarines

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.support.v7.widget.RecyclerView
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.zaltatro.fanxing.allinone.res.ResourceIds
import com.zaltatro.fanxing.allinone.base.facore.common.JsonParser
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader
import com.zaltatro.fanxing.allinone.common.constant.AppConstants
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper
import com.zaltatro.fanxing.allinone.common.socket.listener.SocketMessageListener2
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage
import com.zaltatro.fanxing.allinone.common.utils.ImageUrlUtils
import com.zaltatro.fanxing.allinone.common.widget.common.FixGridLayoutManager
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback
import com.zaltatro.fanxing.allinone.watch.common.socket.manager.SocketManager
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.adapter.KucyViewerAdapter
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.helper.KucyBadgeLoader
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.helper.LiveRoomEventLogger
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.protocol.AbsStarApi
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.entity.KucyAcknowledgeViewerEntity
import com.zaltatro.fanxing.allinone.watch.liveroominone.mpplay.AutoPollRecyclerView as KucyAutoPollRecyclerView
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.base.LiveRoomMediaBase
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoomStateHelper
import com.zaltatro.fanxing.allinone.watch.starlight.entity.KucyBoardcastAchievementEntity

class KucyAchievementBanner(activity: Activity, mediaContext: MediaContext) :
        LiveRoomMediaBase(activity, mediaContext), SocketMessageListener2 {

    /**
     * All view fields stay null until bindView finds them, so each use goes through a safe call
     * and does nothing before that.
     */
    private var achievementBackground: RelativeLayout? = null
    private var rootView: View? = null
    private var avatarView: ImageView? = null
    private var badgeView: ImageView? = null
    private var closeButton: ImageView? = null
    private var messageView: TextView? = null
    private var listView: KucyAutoPollRecyclerView? = null
    private var adapter: KucyViewerAdapter? = null
    private var layoutManager: FixGridLayoutManager? = null
    private var message: String? = null
    private var badgeDrawable: Drawable? = null
    /**
     * Achievement codes as they arrive in the broadcast's achievement field; any other value
     * selects no background or text in refresh.
     */
    private val typeBaiqi = 1
    private val typeQianqi = 2
    /**
     * Number of columns in the viewer grid.
     */
    private val spanCount = 5
    private var achievementType: Int? = typeBaiqi
    /**
     * Size of the last loaded viewer list; ScrollListener compares the last visible position
     * against it to decide when to hide.
     */
    private var listSize: Int? = 0

    override fun bindView(view: View?) {
        super.bindView(view)
        if (view != null) {
            // A ViewStub is replaced by the layout it inflates, so the inflated view, not the
            // stub, is kept as the root for later lookups.
            rootView = if (view is ViewStub) view.inflate() else view
            initViews()
        }
    }

    override fun onDestroyView() {
        hide()
    }

    override fun onEnterRoom(roomId: Long) {
        // Registers this banner as the room's socket listener; onSocketMessage does all filtering
        // by command.
        SocketManager.subscribe(roomId, true, this, *intArrayOf())
    }

    override fun onSocketMessage(message: SocketMessage?) {
        if (!AppConstants.isAppReady()) return
        // Messages are ignored unless the live-room config is enabled or a mobile live stream is
        // running.
        if (message != null && (LiveRoomConfig.isEnabled() || MobileLiveStaticCache.isLiving())) {
            // achievement broadcast command
            if (message.cmd == 304411) {
                val json = message.content
                if (json.isNotBlank()) {
                    val entity =
                        JsonParser.fromJson(json, KucyBoardcastAchievementEntity::class.java) as? KucyBoardcastAchievementEntity
                    // A failed parse or a missing content block yields null and drops the message.
                    entity?.let {
                        it.content?.let { data ->
                            if (data.roomId == LiveRoomConfig.getRoomId().toLong() ||
                                data.roomId == MobileLiveStaticCache.getRoomId().toLong()) {
                                // Runs only if the broadcast's room id matches either the viewer
                                // room id or the mobile-live room id, so broadcasts for other
                                // rooms never show.
                                setAchievementType(data.achievement)
                            }
                        }
                    }
                }
            }
        }
    }

    fun initViews() {
        achievementBackground =
            rootView?.findViewById(ResourceIds.IdRes.kucyAchievementBackground) as RelativeLayout?
        avatarView = rootView?.findViewById(ResourceIds.IdRes.kucyAchievementAvatar) as ImageView?
        badgeView = rootView?.findViewById(ResourceIds.IdRes.kucyAchievementBadge) as ImageView?
        messageView = rootView?.findViewById(ResourceIds.IdRes.kucyAchievementMessage) as TextView?
        listView = rootView?.findViewById(ResourceIds.IdRes.kucyAchievementViewerList) as
                KucyAutoPollRecyclerView?
        layoutManager = FixGridLayoutManager(mActivity!!, spanCount)
        adapter = KucyViewerAdapter(activity)
        listView?.apply {
            layoutManager = this@KucyAchievementBanner.layoutManager
            adapter = this@KucyAchievementBanner.adapter
            addOnScrollListener(ScrollListener(this, this@KucyAchievementBanner))
        }
    }

    fun setAchievementType(type: Int) {
        // A broadcast that arrives after destruction is ignored, so no event is logged and no
        // request is made.
        if (isDestroyed()) return
        achievementType = type
        // Types other than the two constants log nothing but still refresh with the new type.
        when (type) {
            typeBaiqi -> LiveRoomEventLogger.logLiveRoomEvent(mActivity, "fx_virtual_spacemarines_baiqi_cruise_show", "", "")
            typeQianqi -> LiveRoomEventLogger.logLiveRoomEvent(mActivity, "fx_virtual_spacemarines_qianqi_cruise_show", "", "")
        }
        refresh()
    }

    fun refresh() {
        avatarView?.let {
            ImageLoader.with(it.context)
                .asBitmap()
                .load(ImageUrlHelper.buildUrl(ImageUrlUtils.formatUrl(RoomStateHelper.getAvatarUrl()), ""))
                .placeholder(ResourceIds.DrawableRes.kucyDefaultAvatar)
                .into(it)
        }
        // The close button is looked up again on every refresh, and the new click listener
        // replaces the previous one.
        closeButton = rootView?.findViewById(ResourceIds.IdRes.kucyAchievementClose) as ImageView?
        closeButton?.setOnClickListener { hide() }
        when (achievementType) {
            typeBaiqi -> {
                achievementBackground?.setBackgroundResource(ResourceIds.DrawableRes.kucyBaiqiAchievementBackground)
                message = RoomStateHelper.getNickName() +
                        " 达成 百骑成就，特别鸣谢百位船员:"
            }
            typeQianqi -> {
                achievementBackground?.setBackgroundResource(ResourceIds.DrawableRes.kucyQianqiAchievementBackground)
                message = RoomStateHelper.getNickName() +
                        " 达成 千骑成就，特别鸣谢千位船员:"
            }
        }
        badgeView?.let { imageView ->
            badgeDrawable = KucyBadgeLoader.getAchievementDrawable(imageView.context, achievementType!!)
            badgeDrawable?.let { imageView.setImageDrawable(it) }
        }
        val spannableString = SpannableString(message)
        try {
            val color = Color.parseColor("")
            // Offsets are shifted by the nickname length so the colored range falls inside the
            // fixed text after the name. Any exception from the color parse or setSpan is
            // swallowed, and the text is then shown uncolored.
            val start = 6 + RoomStateHelper.getNickName().length
            val end = 10 + RoomStateHelper.getNickName().length
            spannableString.setSpan(ForegroundColorSpan(color), start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        } catch (e: Exception) {}
        messageView?.text = spannableString
        // Viewers are requested for the host's user id. Failure and network-error callbacks change
        // nothing, so the banner keeps its current visibility.
        AbsStarApi.requestViewers(RoomStateHelper.getUserId(), object :
                RequestCallback<ArrayList<KucyAcknowledgeViewerEntity>>() {
            override fun onSuccess(result: ArrayList<KucyAcknowledgeViewerEntity>?) {
                onViewerListLoaded(result)
            }

            private fun onViewerListLoaded(viewerList: ArrayList<KucyAcknowledgeViewerEntity>?) {
                if (isDestroyed()) return
                viewerList?.let {
                    // listSize is set before the adapter gets the data, so it matches the rows the
                    // scroll listener will see.
                    listSize = it.size
                    adapter?.setDatas(it)
                    if (it.size > 0) {
                        rootView?.visibility = View.VISIBLE
                        // Scrolling back to the top restarts the auto-poll from the first viewer
                        // when a new achievement arrives.
                        listView?.scrollToPosition(0)
                        listView?.startAutoPoll()
                    }
                }
            }

            override fun onFail(errorCode: Int?, errorMessage: String?) {
                if (isDestroyed()) return
            }

            override fun onNetworkError() {
                if (isDestroyed()) return
            }
        })
    }

    /**
     * Shared by the close button, onDestroyView and the scroll-end check. Calling it again when
     * already hidden only repeats these two steps.
     */
    fun hide() {
        rootView?.visibility = View.GONE
        listView?.stopAutoPoll()
    }

    class ScrollListener(
        private val listView: KucyAutoPollRecyclerView,
        private val banner: KucyAchievementBanner
    ) : RecyclerView.OnScrollListener() {

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val lastVisiblePosition = banner.layoutManager?.findLastCompletelyVisibleItemPosition()
            // With 12 viewers, listSize is 12, so the hide is posted once position 11 is fully
            // visible. Every later scroll event at that position posts another hide, which changes
            // nothing.
            if (lastVisiblePosition == banner.listSize?.minus(1)) {
                listView.postDelayed(
                    { banner.hide() },
                    500L
                )
            }
        }
    }

}
