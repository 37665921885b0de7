/*
 * Binds one singer search-result card: it sizes the card for a two-column grid, loads a cover
 * image, shows live, party-room or last-live status, highlights the search keyword, and on tap
 * reports statistics and opens the live room. The constructor applies the layout once, and each
 * bind call runs loadCover, bindLiveStatus, bindNickname, bindTopic and bindChannelLabel, then
 * installs a click listener. The liveShown flag is written during bind and read later by that
 * listener, so a click reports the status from the latest bind. Search context comes from the
 * adapter only when it is a SearchResultAdapter; otherwise the helpers at the end return defaults.
 */
package com.zaltatro.fanxing2.allinone.watch.search.ui

import android.graphics.drawable.Drawable
import android.support.v7.widget.RecyclerView
import android.text.SpannableString
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.zaltatro.fanxing.allinone.adapter.AdapterBase
import com.zaltatro.fanxing.allinone.res.R
import com.zaltatro.fanxing.allinone.base.faimage.FaImageCallback
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader
import com.zaltatro.fanxing.allinone.common.base.AppFacade
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter
import com.zaltatro.fanxing.allinone.common.utils.DateUtils
import com.zaltatro.fanxing.allinone.common.widget.common.roundedimageview.RoundedImageView
import com.zaltatro.fanxing.allinone.watch.highlight.HighlightHelper
import com.zaltatro.fanxing.allinone.watch.highlight.SearchStatsHelper
import com.zaltatro.fanxing.enterproxy.Source
import com.zaltatro.fanxing.entity.MobileLiveRoomListItemEntity
import com.zaltatro.fanxing.media.mobilelive.entity.MobileLiveRoomListEntity
import com.zaltatro.fanxing.router.FALiveRoomRouter
import com.zaltatro.fanxing2.allinone.watch.search.helper.LiveIconHelper
import com.zaltatro.fanxing2.allinone.watch.search.entity.StarEntity
import java.util.Locale
import java.util.regex.Pattern

/**
 * 歌星搜索结果卡片
 *
 * <p>数据来源：StarEntity</p>
 * <ul>
 *   <li>封面图：starEntity.coverImage / starEntity.logo</li>
 *   <li>直播状态：starEntity.isLiving / lastLiveTime / isPartyRoom</li>
 *   <li>昵称：starEntity.nickname</li>
 *   <li>话题：starEntity.topicContent</li>
 *   <li>频道标签：starEntity.isChannelRoom / roomLabel</li>
 * </ul>
 */
class StarResultViewHolder(
    myItemView: View,
    isLeft: Boolean,
    private val adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>?
) : RecyclerView.ViewHolder(myItemView) {

    private val itemRoot: View = myItemView

    // 尺寸匹配正则
    private val sizePattern = Pattern.compile("_([1-9]\\d*)x([1-9]\\d*)\\.(png|jpg|jpeg)$")

    // 封面图
    private val coverImage: RoundedImageView? = itemRoot.findViewById(R.id.XW)
    // Live Badge 容器
    private val liveLayout: LinearLayout? = itemRoot.findViewById(R.id.YB)
    // Live Badge 图标
    private val liveIcon: ImageView? = itemRoot.findViewById(R.id.XS)
    // Topic Badge 容器
    private val topicLayout: RelativeLayout? = itemRoot.findViewById(R.id.bkb)
    // 话题文字
    private val topicText: TextView? = itemRoot.findViewById(R.id.bkd)
    // 昵称
    private val nicknameText: TextView? = itemRoot.findViewById(R.id.bbj)
    // 直播状态文字
    private val liveTimeText: TextView? = itemRoot.findViewById(R.id.aQz)
    // 频道标签
    private val channelLabel: TextView? = itemRoot.findViewById(R.id.aQv)
    // Live Badge 文字
    private val liveStatusText: TextView? = itemRoot.findViewById(R.id.YC)

    /**
     * True after a bind that showed the live badge, because the star is living or in a party room.
     * Both click reports read it.
     */
    private var liveShown = false

    init {
        // Runs once per holder, because whether the card is on the left or the right is fixed at
        // construction.
        applyLayoutParams(itemRoot, isLeft)
    }

    /**
     * Cell width is the screen width minus two 15dp outer margins and one 10dp gap, halved. For
     * example, a 1080px screen where dpToPx gives 45 and 30: 1080-45-30-45=960, so the cell is
     * 480. The left card takes the outer margin at its start and half the gap at its end, and the
     * right card is mirrored.
     */
    private fun applyLayoutParams(view: View, isLeft: Boolean) {
        val marginStart = AppFacade.getApplication().let {
            com.zaltatro.fanxing.allinone.common.utils.DisplayUtils.dpToPx(it, 15f)
        }
        val gap = AppFacade.getApplication().let {
            com.zaltatro.fanxing.allinone.common.utils.DisplayUtils.dpToPx(it, 10f)
        }
        val contentWidth = com.zaltatro.fanxing.allinone.common.utils.DisplayUtils
            .getScreenWidth(itemRoot.context) - marginStart - gap - marginStart
        val cellWidth = contentWidth / 2

        // These new wrap-content params, with the margins set below, replace whatever params the
        // item view had.
        val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        if (isLeft) {
            lp.setMargins(marginStart, marginStart, gap / 2, 0)
        } else {
            lp.setMargins(gap / 2, marginStart, marginStart, 0)
        }
        view.layoutParams = lp

        // Only the cover's width is set, and only when the cover already has layout params; its
        // height stays as the layout defines it.
        coverImage?.let { img ->
            img.layoutParams?.let { clp ->
                clp.width = cellWidth
                coverImage?.layoutParams = clp
            }
        }
    }

    /**
     * A null entity hides the live badge and the time text and stops the icon animation; the other
     * views are left as they are.
     */
    fun bind(starEntity: StarEntity?, position: Int) {
        if (starEntity == null) {
            liveLayout?.visibility = View.GONE
            liveTimeText?.visibility = View.GONE
            liveIcon?.let { LiveIconHelper.stop(it) }
            return
        }

        // The cover path is tried first, and the logo is the fallback.
        loadCover(starEntity.coverImage, starEntity.logo)

        // 显示直播状态
        bindLiveStatus(starEntity)
        // 显示昵称
        bindNickname(starEntity)
        // 显示话题摘要
        bindTopic(starEntity)
        // 显示频道标签
        bindChannelLabel(starEntity)

        // A new listener is set on each bind so that it captures this entity.
        itemRoot.setOnClickListener(createClickListener(starEntity))
    }

    /**
     * A cover path is used only when it is non-blank and contains one of the three /v2/ segments,
     * and it is then rewritten to 480x480 by getUrl. Otherwise a non-blank logo is used as it is,
     * or resized if it has one of those segments. When neither is usable, url stays empty and the
     * placeholder is shown.
     */
    private fun loadCover(imgPath: String?, logoImgPath: String?) {
        coverImage ?: return
        // If imgPath is null, the logo is tried instead.
        var url = ""
        if (imgPath != null || logoImgPath != null) {
            if (imgPath != null && imgPath.isNotBlank() && (imgPath.contains("/v2/fxroomcover/") || imgPath.contains("/v2/fxmobilecover/") || imgPath.contains("/v2/fxuserlogo/"))) {
                url = getUrl(imgPath)
            }
            // 封面不可用时改用头像
            if (url.isBlank()) {
                if (logoImgPath != null) {
                    url = if (logoImgPath.isBlank()) url else logoImgPath
                    if (logoImgPath.isNotBlank() && (logoImgPath.contains("/v2/fxroomcover/") || logoImgPath.contains("/v2/fxmobilecover/") || logoImgPath.contains("/v2/fxuserlogo/"))) {
                        url = getUrl(logoImgPath)
                    }
                }
            }
        }
        // An empty url makes loadImageInto show the placeholder colour.
        loadImageInto(coverImage, url, R.color.cu)
    }

    /**
     * A path ending in _WxH.ext, where W and H have no leading zero, has that suffix replaced;
     * otherwise the suffix is appended. For example, "a/b_200x300.png" becomes "a/b_480x480.png",
     * and "a/b.jpg" becomes "a/b.jpg_480x480.jpg". The pattern is anchored with $, so at most one
     * match is replaced.
     */
    private fun getUrl(imgPath: String): String {
        if (TextUtils.isEmpty(imgPath)) return imgPath
        val matcher = sizePattern.matcher(imgPath)
        return if (matcher.find()) {
            matcher.replaceAll("_480x480${getExtName(imgPath)}")
        } else {
            "${imgPath}_480x480${getExtName(imgPath)}"
        }
    }

    /**
     * Any path without a known extension, including null, gets ".jpg".
     */
    private fun getExtName(path: String?): String {
        return when {
            path?.endsWith(".png") == true -> ".png"
            path?.endsWith(".jpg") == true -> ".jpg"
            path?.endsWith(".jpeg") == true -> ".jpeg"
            else -> ".jpg"
        }
    }

    /**
     * The view's tag holds the last URL that loaded successfully. A tag that is not a String, or
     * an empty url, resets the view to the placeholder and clears the tag. A load starts only when
     * the url differs from the tag or the tag is empty, so rebinding the same image does nothing.
     */
    private fun loadImageInto(view: ImageView, url: String?, placeholderRes: Int) {
        val prevUrl = view.tag as? String
        if (view.tag != null && prevUrl == null) {
            view.setImageResource(placeholderRes)
            view.tag = null
            return
        }
        if (TextUtils.isEmpty(url)) {
            view.setImageResource(placeholderRes)
            view.tag = null
            return
        }
        if (TextUtils.isEmpty(prevUrl) || url != prevUrl) {
            ImageLoader.with(view.context)
                .load(url)
                .placeholder(placeholderRes)
                .listener(object : FaImageCallback<Drawable>() {
                    override fun onResult(drawable: Drawable) {
                        // The tag is set only on a successful result, so a failed load is tried
                        // again on the next bind.
                        view.tag = url
                    }
                })
                .into(view)
        }
    }

    /**
     * A living star shows the badge with the live text and an animated icon. Otherwise a positive
     * lastLiveTime, in seconds, shows the formatted time followed by "直播". Otherwise both views
     * are hidden. A party room then overrides all of these with the badge and the party text.
     */
    private fun bindLiveStatus(starEntity: StarEntity) {
        // This is reset on every bind because recycled holders keep the value from their previous
        // item.
        liveShown = false
        if (starEntity.isLiving()) {
            liveLayout?.visibility = View.VISIBLE
            liveTimeText?.visibility = View.GONE
            // The party-room override below may replace this text.
            liveStatusText?.setText(R.string.ka)
            liveIcon?.let { LiveIconHelper.start(it) }
            liveShown = true
        } else if (starEntity.lastLiveTime > 0) {
            // 显示"上次直播时间"
            liveTimeText?.text = DateUtils.formatTime(starEntity.lastLiveTime * 1000) + "直播"
            liveTimeText?.setBackgroundResource(R.drawable.uo)
            // Clears any compound drawables left on the time text, so it shows only its text on
            // the background set above.
            liveTimeText?.setCompoundDrawables(null, null, null, null)
            liveTimeText?.visibility = View.VISIBLE
            liveLayout?.visibility = View.GONE
        } else {
            liveLayout?.visibility = View.GONE
            liveTimeText?.visibility = View.GONE
        }
        // 歌房状态覆盖上面的
        if (starEntity.isPartyRoom) {
            liveLayout?.visibility = View.VISIBLE
            liveTimeText?.visibility = View.GONE
            liveStatusText?.setText(R.string.ke)
            liveIcon?.let { LiveIconHelper.start(it) }
            liveShown = true
        } else {
            // Restores the live text, because a recycled holder may still show the party text.
            liveStatusText?.setText(R.string.ka)
        }
        // Stops the animation when neither branch showed the badge, so a recycled card does not
        // keep animating.
        if (!liveShown) {
            liveIcon?.let { LiveIconHelper.stop(it) }
        }
    }

    /**
     * The keyword and the nickname are both lowercased with the default locale for matching, while
     * the spans go onto a SpannableString of the original nickname from offset 0. The keyword is
     * null only when the adapter is not a SearchResultAdapter.
     */
    private fun bindNickname(starEntity: StarEntity) {
        nicknameText ?: return
        if (!TextUtils.isEmpty(starEntity.nickname)) {
            nicknameText.visibility = View.VISIBLE
            val spannable = SpannableString(starEntity.nickname)
            val keyword = getKeyword()
            if (keyword != null && starEntity.nickname != null) {
                HighlightHelper.highlightInView(
                    keyword.lowercase(Locale.getDefault()),
                    starEntity.nickname.lowercase(Locale.getDefault()),
                    spannable, 0, itemRoot
                )
            }
            nicknameText.text = spannable
        } else {
            nicknameText.visibility = View.GONE
        }
    }

    private fun bindTopic(starEntity: StarEntity) {
        // A null or blank topic hides the whole topic badge.
        val topic = starEntity.topicContent?.takeIf { it.isNotBlank() }
        if (topic == null) {
            topicLayout?.visibility = View.GONE
            return
        }
        if (topic.isBlank()) {
            topicLayout?.visibility = View.GONE
            return
        }
        topicLayout?.visibility = View.VISIBLE
        topicText?.let {
            val spannable = SpannableString(topic)
            val keyword = getKeyword()
            if (keyword != null) {
                HighlightHelper.highlightInView(
                    keyword.lowercase(Locale.getDefault()),
                    topic.lowercase(Locale.getDefault()),
                    spannable, 0, itemRoot
                )
            }
            it.text = spannable
        }
    }

    /**
     * The label's background is R.drawable.ur only when roomLabel is exactly "公会频道", and
     * R.drawable.uq for any other label, including null, which shows as empty text.
     */
    private fun bindChannelLabel(starEntity: StarEntity) {
        if (starEntity.isChannelRoom) {
            channelLabel?.visibility = View.VISIBLE
            channelLabel?.text = starEntity.roomLabel ?: ""
            if ("公会频道" == starEntity.roomLabel) {
                channelLabel?.setBackgroundResource(R.drawable.ur)
            } else {
                channelLabel?.setBackgroundResource(R.drawable.uq)
            }
        } else {
            channelLabel?.visibility = View.GONE
        }
    }

    /**
     * On click, the search event is reported first, then the result-click event with p1 to p3. A
     * test-user check may stop here before the room is entered. After that come the
     * source-specific events, a one-item room list, the adapter's listener and finally the router.
     */
    private fun createClickListener(star: StarEntity): View.OnClickListener {
        return object : View.OnClickListener {
            override fun onClick(v: View?) {
                star ?: return
                v ?: return

                val kugouId = star.kugouId

                com.zaltatro.fanxing2.allinone.watch.search.statistics.SearchEventReporter.onSearchEvent(
                    com.zaltatro.fanxing2.allinone.watch.search.statistics.SearchEventReporter.EVENT_LIVE_CLICK,
                    kugouId, liveShown
                )

                // The total count is capped as text: 150 gives "row#keyword#99+", while 42 stays
                // "42".
                val lableStr = SearchStatsHelper.getSourceLabel(getRowIndex()) + "#" +
                    (getKeyword() ?: "") + "#" + if (getTotalCount() > 99) "99+" else getTotalCount()
                val eventMap = HashMap<String, String>()
                eventMap["p1"] = SearchStatsHelper.getPageLabel(getPageNumber()) + "#" + getSearchId()
                eventMap["p2"] = lableStr
                // p3 packs the kugou id, 1 or 0 for live, 2 or 0 for a channel room, and the
                // position, for example "123#1#2#4".
                eventMap["p3"] = "$kugouId#${if (liveShown) 1 else 0}#${if (star.isChannelRoom) 2 else 0}#${getPosition()}"
                StatisticsReporter.onEvent(v.context, FAStatisticsKey.fx_search_pg_result_livetab_click.getKey(), eventMap)

                // When this returns true, room entry is skipped, but the two events above have
                // already been sent.
                if (AppFacade.showUserInfoIfTest(v.context, star.userId, star.isCommonOfflineRoom)) {
                    return
                }

                StatisticsReporter.onEvent(v.context, "fx3_search_have_resourt_enterroom")
                // Row index 2, 0 and 1 each send their own event; any other index sends none.
                if (getRowIndex() == 2) {
                    StatisticsReporter.onEvent(v.context, "fx3_search_searchresourt_enterroom")
                } else if (getRowIndex() == 0) {
                    StatisticsReporter.onEvent(v.context, "fx3_search_search_history_enterroom")
                } else if (getRowIndex() == 1) {
                    StatisticsReporter.onEvent(v.context, "fx3_search_recmmend_enterroom")
                }

                // The list holds only this star and has no next page, so the room list opens with
                // just this room.
                val entity = MobileLiveRoomListEntity(false)
                val arr = ArrayList<MobileLiveRoomListItemEntity>()
                val itemEntity = MobileLiveRoomListItemEntity()
                // 歌房跳转使用 partyRoom.roomId
                if (star.isPartyRoom) {
                    // A party room uses partyRoom.roomId, and falls back to the star's roomId when
                    // partyRoom is null.
                    itemEntity.setRoomId((star.partyRoom?.roomId ?: star.roomId).toLong())
                } else {
                    itemEntity.setRoomId(star.roomId.toLong())
                }
                itemEntity.setNickName(star.nickname ?: "")
                arr.add(itemEntity)
                entity.setLiveRoomLists(arr)
                entity.setHasNextPage(false)

                val router = FALiveRoomRouter.obtain()
                    .setLiveRoomListEntity(entity)
                    .setRefer(901)

                val fs = "" + kugouId.toString()
                // The adapter's listener gets the kugou id as a string and is called before the
                // room is entered.
                getClickListener()?.onItemClick(v, "live", fs, getPosition())

                router.setStarSignType(star.getSignType())
                // App type one always uses the KAN_SEARCH source with source type -1 and never
                // sets the party flag. Other apps use the top-search source and mark either a
                // party room or a channel room.
                if (AdapterBase.isAppTypeOne()) {
                    val source = Source.KAN_SEARCH
                    source.setSourceType(-1)
                    router.setFAKeySource(source)
                        .setIsOfficialChannelRoom(star.isChannelRoom)
                        .enter(itemView.context)
                } else if (star.isPartyRoom) {
                    // 歌房
                    router.setFAKeySource(Source.FX_APP_HOME_TOP_SEARCH)
                        .setCategorySource(0, "new_search_1")
                        .setIsPartyRoom(true)
                        .enter(itemView.context)
                } else {
                    router.setFAKeySource(Source.FX_APP_HOME_TOP_SEARCH)
                        .setCategorySource(0, "new_search_1")
                        .setIsOfficialChannelRoom(star.isChannelRoom)
                        .enter(itemView.context)
                }
            }
        }
    }

    // ===== 数据获取辅助方法（从 adapter 获取） =====
    private fun getRowIndex(): Int {
        // Each helper falls back to a default when the adapter is not a SearchResultAdapter: -1
        // here, 0 for the count, null for the keyword, -1 for the page, an empty id and no
        // listener.
        if (adapter is SearchResultAdapter) return (adapter as SearchResultAdapter).getSourceType()
        return -1
    }

    private fun getTotalCount(): Int {
        if (adapter is SearchResultAdapter) return (adapter as SearchResultAdapter).getTotalCount()
        return 0
    }

    private fun getKeyword(): String? {
        // A null keyword from the adapter becomes "", so null from this method always means the
        // adapter is not a SearchResultAdapter.
        if (adapter is SearchResultAdapter) return (adapter as SearchResultAdapter).getKeyword() ?: ""
        return null
    }

    private fun getPageNumber(): Int {
        if (adapter is SearchResultAdapter) return (adapter as SearchResultAdapter).getFromPage()
        return -1
    }

    private fun getSearchId(): String {
        if (adapter is SearchResultAdapter) return (adapter as SearchResultAdapter).getSessionId() ?: ""
        return ""
    }

    private fun getClickListener(): BaseTopicResultView.OnLiveClickListener? {
        if (adapter is SearchResultAdapter) return (adapter as SearchResultAdapter).getLiveClickListener()
        return null
    }

    companion object
}
