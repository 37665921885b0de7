/*
 * Banner for a room race that lists its members, shows avatars for up to three leading ranks, and
 * has an entrance that opens the race page. bindRoomRace stores the race entity, fills the list
 * and ranks, and starts a once-a-second end-time check on a main-thread handler. It then shows the
 * banner either at once or after a pending scroll room switch is cancelled. onRankUpdate redraws
 * ranks from incoming messages, and reset hides the banner, clears the race and drops everything
 * queued on the handler. Show events are sent 500 ms after the banner is shown or the list stops
 * scrolling, and click events are sent when a member row is tapped.
 */
package com.zaltatro.fanxing.allinone.watch.gameliveroom.gamerace.banner2

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.zaltatro.fanxing.allinone.res.ResourceIds
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader
import com.zaltatro.fanxing.allinone.common.base.BaseAdapter2
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper
import com.zaltatro.fanxing.allinone.common.utils.CollectionUtils
import com.zaltatro.fanxing.allinone.watch.gameliveroom.gamerace.GameRaceHelper
import com.zaltatro.fanxing.allinone.watch.gameliveroom.gamerace.GameRaceProtocolManager
import com.zaltatro.fanxing.allinone.watch.gameliveroom.gamerace.GameRaceStatistics
import com.zaltatro.fanxing.allinone.watch.gameliveroom.gamerace.entity.GameRoomRaceRankMsg
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomScrollHelper

class RaceBannerView(context: Context) : RelativeLayout(context), View.OnClickListener {

    interface OnMemberClickListener {
        fun onMemberClick(member: GameRaceProtocolManager.Member)
    }

    /**
     * Both the end-time loop and the show report run on this handler, so reset can cancel them
     * together.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    private val adapter = MemberAdapter()
    private var recyclerView: RecyclerView? = null
    /**
     * Null means no race is bound. In that state checkEndTime and onRankUpdate return early and
     * statistics get a null race id.
     */
    private var roomRace: GameRaceProtocolManager.RoomRaceEntity? = null
    var listener: OnMemberClickListener? = null
    private var rankLayout: ViewGroup? = null
    private var firstRankImage: ImageView? = null
    private var secondRankImage: ImageView? = null
    private var thirdRankImage: ImageView? = null
    private var emptyText: TextView? = null
    private var entranceView: ViewGroup? = null

    // Reports a show event for every member currently visible in the list
    private val reportVisibleRunnable = Runnable {
        try {
            val layoutManager = this@RaceBannerView.layoutManager ?: return@Runnable
            val adapter = this@RaceBannerView.adapter ?: return@Runnable
            val members = adapter.data
            val first = layoutManager.findFirstVisibleItemPosition()
            val last = layoutManager.findLastVisibleItemPosition()
            if (first < 0 || last < 0 || CollectionUtils.isEmpty(members)) {
                return@Runnable
            }
            val size = members.size
            // Clamps the last visible position to the data. With 5 members and last visible 7,
            // endIndex becomes 4.
            val endIndex = if (last < size) last else size - 1
            // This happens when the data shrank below the first visible row. For example, with
            // first 6 and size 5, endIndex is 4 and nothing is reported.
            if (first > endIndex) {
                return@Runnable
            }
            for (position in first..endIndex) {
                if (position >= 0 && size > position) {
                    val member = members[position]
                    if (member != null) {
                        // Each settle reports every visible member again, so a member can be
                        // reported many times.
                        GameRaceStatistics.onEvent(context, "fx_game_saisi_room_show", roomRace?.raceId, member)
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * checkEndTime reposts this runnable each time it runs. The resulting one-second loop stops
     * when the race ends, the view detaches or reset runs.
     */
    private val endTimeRunnable = Runnable {
        checkEndTime()
    }

    init {
        // Inflating with this view as root attaches the layout's contents directly to the banner.
        LayoutInflater.from(getContext()).inflate(ResourceIds.LayoutIds.raceBanner, this)
        val resolvedRv = findViewById<RecyclerView>(ResourceIds.IdRes.memberList)
        recyclerView = resolvedRv
        resolvedRv?.let { rv ->
            adapter.setOnItemClickListener(MemberClickListener(rv, this))
            rv.setAdapter(adapter)
            rv.setLayoutManager(layoutManager)
            rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Only the idle state schedules a report, so drags and flings do not post
                    // while moving.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        scheduleReport()
                    }
                }
            })
        }
        rankLayout = findViewById(ResourceIds.IdRes.rankLayout)
        firstRankImage = findViewById(ResourceIds.IdRes.firstRankImage)
        secondRankImage = findViewById(ResourceIds.IdRes.secondRankImage)
        thirdRankImage = findViewById(ResourceIds.IdRes.thirdRankImage)
        emptyText = findViewById(ResourceIds.IdRes.emptyText)
        entranceView = findViewById(ResourceIds.IdRes.entrance)
        bindEntranceClick()
        // The banner starts hidden with the empty text set, until bindRoomRace accepts a race.
        reset()
    }

    private fun scheduleReport() {
        // Removing first debounces the report. Several calls within 500 ms give a single report,
        // 500 ms after the last call.
        handler.removeCallbacks(reportVisibleRunnable)
        handler.postDelayed(reportVisibleRunnable, 500L)
    }

    private fun bindEntranceClick() {
        entranceView?.setOnClickListener(this)
    }

    private fun showEmptyState() {
        // The whole view is hidden, so the rank and empty-text states below only show once the
        // banner is shown again.
        setBannerShown(false)
        if (this.rankLayout != null) {
            rankLayout?.setVisibility(GONE)
        }
        if (this.firstRankImage != null) {
            firstRankImage?.setVisibility(GONE)
        }
        if (this.secondRankImage != null) {
            secondRankImage?.setVisibility(GONE)
        }
        if (this.thirdRankImage != null) {
            thirdRankImage?.setVisibility(GONE)
        }
        if (this.emptyText != null) {
            emptyText?.setVisibility(VISIBLE)
        }
    }

    fun bindRoomRace(entity: GameRaceProtocolManager.RoomRaceEntity?) {
        // A null entity leaves the current state untouched, while an entity that may not show a
        // banner resets everything.
        val roomRace = entity ?: return
        if (!roomRace.isCanShowBanner()) {
            reset()
            return
        }
        this.roomRace = roomRace
        adapter.setData(roomRace.memberList)
        bindRanks(roomRace.rankList)
        // If the race has already ended, this resets and clears roomRace, so the visibility checks
        // below then hide the banner.
        checkEndTime()
        // While the room is being switched by scrolling, wait until the switch is cancelled before showing
        if (LiveRoomScrollHelper.getInstance().isActive()) {
            // The listener removes itself only on a call with false, and a call with true leaves
            // it waiting. When it fires, it decides visibility from roomRace at that later moment,
            // which reset may have cleared.
            LiveRoomScrollHelper.getInstance().addScrollListener(object : LiveRoomScrollHelper.ScrollListener() {
                override fun onCancelSwitchRoom(z: Boolean) {
                    super.onCancelSwitchRoom(z)
                    if (z) {
                        return
                    }
                    LiveRoomScrollHelper.getInstance().removeScrollListener(this)
                    setBannerShown(this@RaceBannerView.roomRace != null && this@RaceBannerView.roomRace!!.isCanShowBanner())
                }
            })
        } else {
            setBannerShown(this.roomRace != null && this.roomRace!!.isCanShowBanner())
        }
    }

    fun onRankUpdate(roomRaceRankMsg: GameRoomRaceRankMsg?) {
        // Rank messages that arrive before a race is bound or after reset are dropped. Ranks are
        // redrawn only when the entity accepts the message.
        val roomRace = this.roomRace ?: return
        if (roomRace.isCanUpdateRankList(roomRaceRankMsg)) {
            bindRanks(roomRace.rankList)
        }
    }

    // Shows the avatars of at most the top three ranks
    private fun bindRanks(rankList: List<GameRaceProtocolManager.Rank>?) {
        // On null or empty input, the whole rank layout is hidden, but the three image views keep
        // their earlier visibility.
        if (rankList == null || rankList.isEmpty()) {
            rankLayout?.setVisibility(GONE)
            emptyText?.setVisibility(VISIBLE)
            return
        }
        var list = rankList
        // Longer lists keep only their first three entries. For example, five ranks draw indices
        // 0, 1 and 2.
        if (list.size > 3) {
            list = list.subList(0, 3)
        }
        rankLayout?.setVisibility(VISIBLE)
        emptyText?.setVisibility(GONE)
        // Here the size is always 1 to 3, so every case is covered.
        when (list.size) {
            1 -> {
                firstRankImage?.setVisibility(VISIBLE)
                secondRankImage?.setVisibility(GONE)
                thirdRankImage?.setVisibility(GONE)
            }
            2 -> {
                firstRankImage?.setVisibility(VISIBLE)
                secondRankImage?.setVisibility(VISIBLE)
                thirdRankImage?.setVisibility(GONE)
            }
            3 -> {
                firstRankImage?.setVisibility(VISIBLE)
                secondRankImage?.setVisibility(VISIBLE)
                thirdRankImage?.setVisibility(VISIBLE)
            }
        }
        for ((index, rank) in list.withIndex()) {
            if (rank != null) {
                val imageView = when (index) {
                    0 -> firstRankImage
                    1 -> secondRankImage
                    2 -> thirdRankImage
                    else -> null
                }
                if (imageView != null) {
                    ImageLoader.with(imageView.context).load(ImageUrlHelper.getSizedUrl(rank.userLogo, "45x45")).placeholder(ResourceIds.DrawableRes.defaultAvatar).into(imageView)
                }
            }
        }
    }

    // Hides the banner once the race has ended, otherwise checks again after a second
    private fun checkEndTime() {
        val roomRace = this.roomRace ?: return
        // Time is compared in whole seconds. For example, 12,999 ms gives 12, which counts as
        // ended when endTime is 12.
        if (System.currentTimeMillis() / 1000 >= roomRace.endTime) {
            reset()
            return
        }
        // Removing before posting keeps at most one pending check, even though bindRoomRace,
        // attach and the runnable itself all call this.
        handler.removeCallbacks(endTimeRunnable)
        handler.postDelayed(endTimeRunnable, 1000L)
    }

    override fun onClick(v: View?) {
        if (v == null) {
            return
        }
        // Taps rejected by ClickThrottle do nothing. After reset, the race URL passed on is null.
        if (v.getId() == ResourceIds.IdRes.entrance && ClickThrottle.tryAcquireEvery300ms()) {
            GameRaceHelper.openRaceUrl(roomRace?.raceUrl)
        }
    }

    fun setBannerShown(shown: Boolean) {
        visibility = if (shown) View.VISIBLE else View.GONE
        // A report is scheduled only when the banner becomes visible.
        if (visibility == View.VISIBLE) {
            scheduleReport()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Detaching cancels the end-time loop, so it restarts here. It does nothing while no race
        // is bound.
        checkEndTime()
    }

    override fun onDetachedFromWindow() {
        // Only the end-time loop is cancelled, so a pending show report can still run after
        // detach.
        handler.removeCallbacks(endTimeRunnable)
        super.onDetachedFromWindow()
    }

    fun reset() {
        showEmptyState()
        roomRace = null
        // A null token removes every queued callback and message, including both runnables.
        handler.removeCallbacksAndMessages(null)
    }

    private class MemberClickListener(
        private val recyclerView: RecyclerView,
        private val banner: RaceBannerView
    ) : BaseAdapter2.OnItemClickListener {
        override fun onItemClick(view: View?, position: Int) {
            // The member comes from the row's tag set during bind, not from the position. A row
            // without a member tag is ignored.
            val member = view?.getTag() as? GameRaceProtocolManager.Member
            if (member != null) {
                GameRaceStatistics.onEvent(recyclerView.context, "fx_game_saisi_room_click", banner.roomRace?.raceId, member)
                banner.listener?.onMemberClick(member)
            }
        }
    }
}
