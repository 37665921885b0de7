/*
 * An entrance view that shows up to three VIP seat avatars and a VIP count, and opens a VIP web
 * page when tapped. Its child views exist only after onFinishInflate has run. updateVipInfo sets
 * visibility, avatars and count from a PartyRoomInfoEntity. reset clears only the avatars. A tap
 * builds a URL with the current room and user ids, posts it as a GetCommonWebUrlEvent on
 * FxEventBus, then runs clickCallback.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.zaltatro.fanxing.allinone.resource.R
import com.zaltatro.fanxing.allinone.common.base.Logger
import com.zaltatro.fanxing.allinone.common.event.FxEventBus
import com.zaltatro.fanxing.allinone.common.config.AppConfig
import com.zaltatro.fanxing.allinone.common.user.UserSession
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigManager
import com.zaltatro.fanxing.allinone.sdk.main.browser.WebDialogParams
import com.zaltatro.fanxing.allinone.watch.browser.event.GetCommonWebUrlEvent
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.PartyRoomInfoEntity

class PrVipHallEntranceView : FrameLayout {

    companion object {
        private var TAG = "PrVipHallEntranceView"
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    private var firstSeat: PrVipSeatAvatarView? = null
    private var secondSeat: PrVipSeatAvatarView? = null
    private var thirdSeat: PrVipSeatAvatarView? = null
    private var vipIcon: ImageView? = null
    private var countText: TextView? = null

    /**
     * The order matters: index i of vipList is shown in seatViews[i], so seat one gets the first
     * entry.
     */
    private var seatViews:List<PrVipSeatAvatarView>? = null

    /**
     * Runs after the web event has been posted, on every tap.
     */
    var clickCallback: (() -> Unit)? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Inflating with this as root attaches the layout as children of this view.
        LayoutInflater.from(context).inflate(R.layout.pr_vip_hall_entrance_view, this)?.let {
            firstSeat = it.findViewById(R.id.pr_vip_seat_one)
            secondSeat = it.findViewById(R.id.pr_vip_seat_two)
            thirdSeat = it.findViewById(R.id.pr_vip_seat_three)
            seatViews = mutableListOf<PrVipSeatAvatarView>().apply {
                // The layout must contain all three seat ids. A missing one makes the !! throw
                // during inflation.
                add(firstSeat!!)
                add(secondSeat!!)
                add(thirdSeat!!)
            }
            vipIcon = it.findViewById(R.id.pr_vip_icon)
            countText = it.findViewById(R.id.pr_vip_count)
        }

        setOnClickListener {
            // A configured URL takes priority. A null or empty value falls back to the vip.html
            // page on the H5 host.
            val tempUrl = FxConfigManager.getInstance().getConfig(ApiPaths.PARTY_ROOM_VIP_URL)
            val baseUrl =
                if (TextUtils.isEmpty(tempUrl)) {
                    AppConfig.getH5Host() + "/cterm/party_room/m/views/vip.html"
                } else {
                    tempUrl
                }
            val roomId = LiveRoomConfig.getRoomId()
            val userId = UserSession.getKugouId()
            val builder = StringBuilder(baseUrl)
            // Example: roomId 123 and kugouId 456 give
            // "<base>?roomId=123&kugouId=456&type=half&width=100&height=70".
            builder.append("?roomId=").append(roomId).append("&kugouId=").append(userId)
                .append("&type=half&width=100&height=70")
            val finalUrl = builder.toString()
            val params = WebDialogParams.parseParamsByUrl(finalUrl, false)
            params.display = 1
            FxEventBus.getInstance().post(GetCommonWebUrlEvent(finalUrl, params))
            clickCallback?.invoke()
        }
    }

    fun updateVipInfo(entity: PartyRoomInfoEntity?) {
        // A null entity changes nothing, so the view keeps its previous visibility and contents.
        entity?.let {
            // A null vip or a switch that is not true hides the view without clearing its seats.
            if (it.vip?.isSwitchEnter == true) {
                visibility = View.VISIBLE
                Logger.debug(TAG, "vip:${entity.vip ?: ""}")
                val vipList = entity.vip?.vipList
                vipList?.let {
                    val size = vipList.size
                    seatViews?.forEachIndexed { index, prVipSeatAvatarView ->
                        if(index >= 0 && size > index) {
                            val vip: PartyRoomInfoEntity.Vip = vipList[index]
                            val imgUrl = vip.userLogo
                            imgUrl?.let {
                                prVipSeatAvatarView.loadAvatar(it)
                            }
                        }
                    }
                }
                entity.vip?.let {
                    val vipCount = it.total
                    // A total of zero or less shows the no-VIP text. For example, a total of 5
                    // shows "5人".
                    if (vipCount <= 0) {
                        countText?.text = "暂无贵宾"
                    } else {
                        countText?.text = "%s人".format(vipCount)
                    }
                }
            } else {
                visibility = View.GONE
            }
        }
    }

    /**
     * Resets only the avatar images. The count text and visibility stay as they were.
     */
    fun reset() {
        clearSeats()
    }

    private fun clearSeats() {
        firstSeat?.clearAvatar()
        secondSeat?.clearAvatar()
        thirdSeat?.clearAvatar()
    }
}
