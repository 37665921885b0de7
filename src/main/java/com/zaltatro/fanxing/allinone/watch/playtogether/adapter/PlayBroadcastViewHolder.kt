/*
 * Shows broadcast entries in a ViewFlipper that has two PlayBroadcastView children, and uses each
 * child's tag to remember which entity it holds. Each bind stores the item and refreshes. When the
 * visible child's tag already equals the broadcast, that child is rebound in place. Otherwise the
 * hidden child is bound and the flipper slides to it, which also allows the one-loop SVGA
 * animation and a show report. After every refresh the background and the animation view are
 * reloaded. A click opens a match page, a game room or a live room depending on dataType, and
 * reports the click along with the game code.
 */
package com.zaltatro.fanxing.allinone.watch.playtogether.adapter

import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.ViewFlipper
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade
import com.zaltatro.fanxing.allinone.common.base.Logger
import com.zaltatro.fanxing.allinone.common.resource.DrawableCache
import com.zaltatro.fanxing.allinone.common.widget.svga.FASVGAImageView
import com.zaltatro.fanxing.allinone.resource.R
import com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.util.JsonUtil
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.square.MPSquareGameRoom
import com.zaltatro.fanxing.allinone.watch.miniprogram.ui.adapter.base.BaseUiViewHolder
import com.zaltatro.fanxing.allinone.watch.miniprogram.utils.MiniProgramRoomUtils
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.PlayBroadcastEntity
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.PlayBroadcastHolder
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.PlayExtInfoEntity
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.PlayRecomRoomEntity
import com.zaltatro.fanxing.allinone.watch.playtogether.helper.PlayCenterStatHelper
import com.zaltatro.fanxing.allinone.watch.playtogether.helper.PlayRecomRoomHelper
import com.zaltatro.fanxing.allinone.watch.playtogether.widget.PlayBroadcastView

/**
 * block is called whenever a room is opened and may return null; in the game-room path the list it
 * returns is changed in place.
 */
class PlayBroadcastViewHolder(itemView: View, private val block: () -> ArrayList<PlayRecomRoomEntity>?)
    : BaseUiViewHolder<PlayBroadcastHolder>(itemView) {
    private val instance: DrawableCache by lazy {
        DrawableCache.getInstance(itemView.context)
    }
    private val contentFlipper: ViewFlipper//内容区域根ViewFlipper
    private var firstContentView: PlayBroadcastView//下一个滚动展示的view
    private var secondContentView: PlayBroadcastView//下一个滚动展示的view
    private var backgroundView: ImageView//背景图
    private var animationView: FASVGAImageView//动画view
    private val defaultDrawable: Drawable by lazy {
        instance.getDrawable("famp_broadcast_icon")
    }

    /**
     * Passed unchanged to every page or room opened from a click; the caller sets it, and it stays
     * empty until then.
     */
    var statPath = ""

    /**
     * The click listener reads this field at click time, so a click acts on the broadcast from the
     * most recent bind, not on the one captured when the listener was set.
     */
    private var currentItem: PlayBroadcastHolder? = null

    init {
        contentFlipper = itemView.findViewById<ViewFlipper>(R.id.fa_broadcast_content_flipper).apply {
            setInAnimation(context, R.anim.fa_play_broadcast_in)
            setOutAnimation(context, R.anim.fa_play_broadcast_out)
        }
        firstContentView = itemView.findViewById(R.id.fa_broadcast_content_1)
        secondContentView = itemView.findViewById(R.id.fa_broadcast_content_2)

        backgroundView = itemView.findViewById(R.id.fa_broadcast_background)
        animationView = itemView.findViewById<FASVGAImageView>(R.id.fa_broadcast_animation).apply {
            // The animation plays a single loop, and the view is set not to clear after stopping,
            // so the last frame stays until loadAnimation or refreshAnimation replaces the
            // drawable.
            setLoops(1)
            setClearsAfterStop(false)
        }
    }

    override fun bind(item: PlayBroadcastHolder, position: Int) {
        super.bind(item, position)

        currentItem = item

        refreshView()

        // The listener is set again on every bind, replacing the previous one.
        itemView.setOnClickListener {
            val broadcast = currentItem?.broadcast ?: return@setOnClickListener
            val dataType = broadcast.dataType

            // Type 1 opens the match page from the parsed extInfo, type 2 opens a game room, and
            // any other type opens a live room. The result is the game code to report, which is
            // empty when extInfo does not parse or for other types.
            var gameCode = when (dataType) {
                1 -> {
                    openGameFromInfo(JsonUtil.fromJson(broadcast.extInfo, PlayExtInfoEntity::class.java))
                }

                2 -> {
                    openGameRoomWithId(broadcast.roomId, JsonUtil.fromJson(broadcast.extInfo, PlayExtInfoEntity::class.java))
                }

                else -> {
                    openRoomById(broadcast)
                }
            }

            PlayCenterStatHelper.reportBroadcastClick(FanxingAppFacade.getApplication(), dataType.toString(), gameCode)
        }
    }

    private fun openGameFromInfo(extInfoEntity: PlayExtInfoEntity?): String {
        if (extInfoEntity == null) {
            return ""
        }
        FanxingAppFacade.showMPMatchPage(itemView.context, extInfoEntity.gameCode, extInfoEntity.gameName, statPath)
        return extInfoEntity.gameCode ?: ""
    }

    private fun openRoomById(broadcast: PlayBroadcastEntity): String {
        // A roomId of zero or less opens nothing; the click is still reported, with an empty game
        // code.
        if (broadcast.roomId > 0) {
            PlayRecomRoomHelper.enterRoomById(itemView.context, broadcast.roomId, statPath, block())
        }
        return ""
    }

    private fun openGameRoomWithId(roomId: Long, extInfoEntity: PlayExtInfoEntity?): String {
        if (extInfoEntity == null) {
            return ""
        }
        val gameRoom = MPSquareGameRoom().apply {
            this.extParams = extInfoEntity.extParams
            this.gameCode = extInfoEntity.gameCode
            this.gameId = extInfoEntity.gameId
            this.gameName = extInfoEntity.gameName
            // The room id from extInfo wins unless it is 0. For example, an extInfo roomId of 0
            // and a broadcast roomId of 123 give 123.
            this.roomId = if (extInfoEntity.roomId != 0L) {
                extInfoEntity.roomId
            } else {
                roomId
            }
            this.openGameInfo = extInfoEntity.openGameInfo
        }
        // The game-room list always holds just this single room.
        val dataList = ArrayList<MPSquareGameRoom>()
        dataList.add(gameRoom)

        val recomRoomList = block()
        if (recomRoomList == null) {
            MiniProgramRoomUtils.openSquareGameRoom(itemView.context, gameRoom, dataList, statPath)
        } else {
            // Puts an entry for the room being opened at index 0 of the recommended list, so the
            // list starts with that room. This changes the list that block returned.
            val oldRoom = PlayRecomRoomEntity()
            oldRoom.roomId = gameRoom.roomId
            recomRoomList.add(0, oldRoom)

            MiniProgramRoomUtils.openSquareGameRoomWithRecom(itemView.context, gameRoom, dataList, statPath, recomRoomList)
        }
        return extInfoEntity.gameCode ?: ""
    }

    /**
     * Rebinds the visible child without flipping, so changed fields of the same broadcast show up
     * with no animation. The cast assumes every flipper child is a PlayBroadcastView.
     */
    private fun bindCurrentView() {
        Logger.e("QHC-test", "showOnCurrentView")

        (contentFlipper.currentView as PlayBroadcastView)
                .also {
                    it.bindEntity(currentItem?.broadcast)
                    it.tag = currentItem?.broadcast
                }
    }

    private fun bindNextView() {
        Logger.e("QHC-test", "showOnNextView")

        // Picks whichever of the two children is not currently visible.
        val nextView = if (contentFlipper.currentView == firstContentView) {
            secondContentView
        } else {
            firstContentView
        }

        nextView
                .also {
                    it.bindEntity(currentItem?.broadcast)
                    it.tag = currentItem?.broadcast
                }

        // Uses the in and out animations set in init.
        contentFlipper.showNext()

        // Posting the report makes it run after the flip has been queued. Show reports happen only
        // here, so a rebind of the same broadcast is never reported again.
        contentFlipper.post {
            reportCurrentItem()
        }
    }

    private fun reportCurrentItem() {
        val broadcast = currentItem?.broadcast ?: return
        val dataType = broadcast.dataType
        // Only types 1 and 2 parse extInfo to get a game code; every other type reports an empty
        // code.
        val gameCode = when (dataType) {
            1 -> {
                val extInfoEntity = JsonUtil.fromJson(broadcast.extInfo, PlayExtInfoEntity::class.java)
                extInfoEntity?.gameCode ?: ""
            }

            2 -> {
                val extInfoEntity = JsonUtil.fromJson(broadcast.extInfo, PlayExtInfoEntity::class.java)
                extInfoEntity?.gameCode ?: ""
            }

            else -> {
                ""
            }
        }

        PlayCenterStatHelper.reportBroadcastShow(FanxingAppFacade.getApplication(), dataType.toString(), gameCode)
    }

    /**
     * Public, so a caller can run it again at intervals; an unchanged broadcast is then rebound
     * with no flip and no animation.
     */
    fun refreshView() {
        var triggerAnim = false//定期更新状态，不触发展示动画

        // Compares with equals. On the first bind the tag is null, so a non-null broadcast always
        // takes the flip path, while a null broadcast rebinds the current view.
        if ((contentFlipper.currentView.tag as PlayBroadcastEntity?) == currentItem?.broadcast) {
            bindCurrentView()
        } else {
            bindNextView()
            triggerAnim = true
        }

        loadBackground()

        loadAnimation(triggerAnim)
    }

    private fun loadBackground() {
        var url = currentItem?.broadcast?.backgroundUrl ?: ""
        // The default background is used both as the placeholder and as the error image, and it is
        // set directly when the URL is empty.
        if (url.isNotEmpty()) {
            ImageLoader.with(backgroundView.context)
                    .load(url)
                    .placeholder(R.drawable.fa_play_broadcast_default_bg)
                    .error(R.drawable.fa_play_broadcast_default_bg)
                    .scaleType(ImageView.ScaleType.CENTER_CROP)
                    .into(backgroundView)
        } else {
            backgroundView.setImageDrawable(ContextCompat.getDrawable(backgroundView.context, R.drawable.fa_play_broadcast_default_bg))
        }
    }

    private fun loadAnimation(triggerAnim: Boolean) {
        var url = currentItem?.broadcast?.animationUrl ?: ""
        // Plays only when the content just changed and the holder is shown. An empty URL clears
        // the view; in every other case the static default icon is shown.
        if (url.isNotEmpty() && triggerAnim && isShown) {//内容更新且处于展示状态，则执行动画播放，否则展示静态图片
            animationView.playFromUrl(url)
        } else if (url.isEmpty()) {
            animationView.setImageDrawable(null)
        } else {
            animationView.setImageDrawable(defaultDrawable)
        }
    }

    override fun onShow() {
        super.onShow()

        refreshAnimation()
    }

    /**
     * Reads the visible child's tag rather than currentItem. It sets the default icon only when
     * the view holds no drawable, so a frame left from a played animation is kept.
     */
    fun refreshAnimation() {
        val tag = contentFlipper.currentView.tag as PlayBroadcastEntity?
        if (tag != null) {
            val url = tag.animationUrl ?: ""
            if (TextUtils.isEmpty(url)) {
                animationView.setImageDrawable(null)
            } else if (animationView.drawable == null) {
                animationView.setImageDrawable(defaultDrawable)
            }
        } else {
            animationView.setImageDrawable(null)
        }
    }

    override fun onHide() {
        super.onHide()

    }
}
