/*
 * Fills one topic-live grid cell from a RecommendListUiEntity and opens the room when the cell is
 * tapped. The constructor looks up the child views once and binds the video layout and cover to
 * the item wrapper. bind then runs bindCover, updateBadge, bindNickName and bindTopic over the
 * entity's HomeRoom and installs a click listener, resetting views when data is missing. Cover
 * URLs are rewritten to a 480x480 variant by toSizedUrl. loadImage keeps the last successfully
 * loaded URL in the ImageView tag, so rebinding the same URL skips a reload. A valid click reports
 * fx_search_huati_room_click before routing into the room.
 */
package com.zaltatro.fanxing.modul.search.holder

import android.content.Context
import android.graphics.drawable.Drawable
import android.support.v7.widget.RecyclerView
import android.text.SpannableString
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.zaltatro.fanxing.allinone.base.faimage.FaImageCallback
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter
import com.zaltatro.fanxing.allinone.common.widget.common.roundedimageview.RoundedImageView
import com.zaltatro.fanxing.allinone.watch.category.entity.HomeRoom
import com.zaltatro.fanxing.allinone.watch.highlight.HighlightHelper
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomEntityFactory
import com.zaltatro.fanxing.allinone.watch.recommend.entity.RecommendListUiEntity
import com.zaltatro.fanxing.resource.ResourceIds
import com.zaltatro.fanxing.enterproxy.Source
import com.zaltatro.fanxing.media.ILiveRoomListEntity
import com.zaltatro.fanxing.modul.playlist.VideoLayout
import com.zaltatro.fanxing.modul.search.adapter.TopicLiveListItemViewWrapper
import com.zaltatro.fanxing.router.FALiveRoomRouter
import com.zaltatro.fanxing2.allinone.watch.search.helper.LiveIconHelper
import java.util.Locale
import java.util.regex.Pattern

class TopicLiveViewHolder (myItemView: View) : RecyclerView.ViewHolder(myItemView) {
    // 条目根视图
    private val rootView: View = myItemView

    // 尺寸匹配器，匹配图片地址结尾的 _宽x高.后缀
    private val SIZE_PATTERN: Pattern = Pattern.compile("_([1-9]\\d*)x([1-9]\\d*)\\.(png|jpg|jpeg)$")

    // 图片封面
    private var coverImage: RoundedImageView? = null

    // 直播角标背景
    private var badgeLayout: LinearLayout? = null

    // 直播角标图标
    private var badgeImage: ImageView? = null

    // 话题布局
    private var topicLayout: RelativeLayout? = null

    // 话题文本
    private var topicText: TextView? = null

    // 用户昵称文本
    private var nickNameText: TextView? = null

    // 布局项包装器
    private var itemWrapper: TopicLiveListItemViewWrapper? = null

    // 视频播放器
    private var videoLayout: VideoLayout? = null

    // 角标是否已展示
    private var badgeShown = false

    // 查找子视图，并将视频布局和封面绑定到包装类
    init {
        // Any of these views may be absent from the layout, so every later use of them goes
        // through a null check.
        coverImage = rootView.findViewById<RoundedImageView?>(ResourceIds.IdRes.cover)
        badgeLayout = rootView.findViewById<LinearLayout?>(ResourceIds.IdRes.liveBadgeLayout)
        badgeImage = rootView.findViewById<ImageView?>(ResourceIds.IdRes.liveBadgeIcon)
        topicLayout = rootView.findViewById<RelativeLayout?>(ResourceIds.IdRes.topicLayout)
        topicText = rootView.findViewById<TextView?>(ResourceIds.IdRes.topicText)
        nickNameText = rootView.findViewById<TextView?>(ResourceIds.IdRes.nickName)
        itemWrapper =
            rootView.findViewById<TopicLiveListItemViewWrapper?>(ResourceIds.IdRes.itemWrapper)
        videoLayout = rootView.findViewById<VideoLayout?>(ResourceIds.IdRes.videoLayout)
        // Orientation 1 is the value TopicLiveListItemViewWrapper.isDisabled checks before
        // measuring the cover. The video is bound only when both the video layout and the cover
        // exist.
        itemWrapper?.let {
            it.setOrientation(1)
            if (videoLayout != null && coverImage != null) {
                it.bindVideo(videoLayout!!, coverImage!! as ImageView)
            }
        }
    }

    /**
     * 绑定数据到视图
     * @param entity 包含房间数据的实体对象，可能为 null
     */
    fun bind(entity: RecommendListUiEntity?, position: Int) {
        // 隐藏角标布局和图标，防止复用导致的残留显示
        if (entity == null) {
            // For a null entity, only the badge and item ID are reset; the cover, texts and click
            // listener keep their earlier values.
            badgeLayout?.visibility = View.GONE
            badgeImage?.let { LiveIconHelper.hide(it) }
            itemWrapper?.setItemId(0L)
            return
        }

        // 获取房间数据对象
        val data = entity.roomData ?: run {
            // Without room data every part of the cell is reset, including removing the click
            // listener, so the cell shows only the placeholder.
            coverImage?.let { loadImage(it, null, ResourceIds.ColorRes.coverPlaceholder) }
            badgeLayout?.visibility = View.GONE
            badgeImage?.let { LiveIconHelper.hide(it) }
            nickNameText?.visibility = View.GONE
            topicLayout?.visibility = View.GONE
            rootView.setOnClickListener(null)
            itemWrapper?.setItemId(0L)
            return
        }

        // 绑定封面图、直播角标等信息
        bindCover(data.imgPath, data.userLogo)
        updateBadge(data)
        bindNickName(data)
        bindTopic(data)
        rootView.setOnClickListener(
            createClickListener(entity)
        )
        // 设置 ItemId，供包装类使用
        val roomId: Int = data.roomId
        // Non-positive room IDs are passed as 0, the same value used above when data is missing.
        if (roomId > 0) {
            itemWrapper?.setItemId(roomId.toLong())
        } else {
            itemWrapper?.setItemId(0L)
        }
    }

    /**
     * 绑定房间封面
     */
    private fun bindCover(imgPath: String?, userLogo: String?) {
        // The choice goes in this order. An imgPath containing one of the three path markers is
        // resized. Otherwise path stays blank and userLogo is used, resized if it has a marker and
        // as-is if not. An imgPath without a marker is never loaded.
        val cover = coverImage ?: return
        // When imgPath is null, userLogo is tried instead.
        var path: String? = ""
        if (imgPath != null || userLogo != null) {
            // 仅当 imgPath 为封面类地址时，转换为指定尺寸的地址
            if (imgPath != null && !imgPath.isBlank() && (imgPath.contains("/v2/fxroomcover/") || imgPath.contains("/v2/fxmobilecover/") || imgPath.contains(
                    "/v2/fxuserlogo/"
                ))
            ) {
                // toSizedUrl returns a non-blank string for a non-blank input, so once this runs
                // userLogo is not consulted.
                path = toSizedUrl(imgPath)
            }
            // 如果封面为空，则使用用户logo
            if ((path == null || path.isBlank()) && userLogo != null) {
                path = if (userLogo.isBlank()) {
                    path
                } else if (userLogo.contains("/v2/fxroomcover/") || userLogo.contains("/v2/fxmobilecover/") || userLogo.contains(
                        "/v2/fxuserlogo/"
                    )
                ) {
                    toSizedUrl(userLogo)
                } else {
                    userLogo
                }
            }
        }
        // When both sources are null, blank or unusable, path is still "" and loadImage shows the
        // placeholder.
        loadImage(cover, path, ResourceIds.ColorRes.coverPlaceholder)

    }

    /**
     * 将传入的图片链接转换为指定尺寸的图片链接
     * @param rawUrl 原始图片链接
     * @return 转换后的图片链接
     */
    private fun toSizedUrl(rawUrl: String?): String? {
        // 如果原始链接为空，直接返回原始链接
        if (TextUtils.isEmpty(rawUrl)) {
            return rawUrl
        }
        // 使用正则表达式匹配图片链接中的尺寸信息
        val matcher = SIZE_PATTERN.matcher(rawUrl)
        // 如果匹配成功，则替换为指定尺寸的图片链接
        return if (matcher.find()) {
            // Example: a URL ending in cover_200x300.jpg matches, and the size and extension are
            // replaced to give cover_480x480.jpg. The $ anchor allows at most one match.
            matcher.replaceAll("_480x480" + getImageSuffix(rawUrl))
        } else {
            // Without a size part, for example cover.png or a zero size like _0x300.jpg, the
            // suffix is appended, so cover.png becomes cover.png_480x480.png.
            rawUrl + "_480x480" + getImageSuffix(rawUrl)
        }
    }

    /**
     * 根据原始 URL 获取图片后缀的方法。
     * @param rawUrl 原始 URL 字符串，可能为 null。
     * @return 图片后缀字符串，如 ".png"、".jpg" 或 ".jpeg"，默认为 ".jpg"。
     */
    private fun getImageSuffix(rawUrl: String?): String? {
        // 若原始 URL 不为 null，则进行后缀判断
        if (rawUrl != null) {
            // 判断 URL 是否以 .png 结尾
            if (rawUrl.endsWith(".png")) {
                // The check runs on the whole raw URL, so in the matched case it returns the same
                // extension the pattern captured. Any other ending, such as .webp, falls back to
                // .jpg.
                return ".png"
                // 判断 URL 是否以 .jpg 结尾
            } else if (rawUrl.endsWith(".jpg")) {
                return ".jpg"
                // 判断 URL 是否以 .jpeg 结尾
            } else if (rawUrl.endsWith(".jpeg")) {
                return ".jpeg"
            }
        }
        // 若未匹配到任何后缀，则返回默认的 .jpg 后缀
        return ".jpg"
    }

    /**
     * 使用 ImageLoader 加载图片到指定 ImageView
     * @param imageView 要加载图片的ImageView
     * @param url 图片的url地址
     * @param placeholderResId 加载过程中显示的占位图资源id
     */
    private fun loadImage(
        imageView: ImageView,
        url: String?,
        placeholderResId: Int
    ) {
        // Tag 为空或为字符串时，根据 URL 决定是否加载
        val tag = imageView.tag
        // The tag holds the URL of the last successful load and acts as the reload check. A tag of
        // any other type is not interpreted, and the view gets the placeholder without loading.
        if (tag == null || tag is String) {
            // 获取图片Tag并转为字符串, 若当前 ImageView 的 Tag 已是当前 URL，无需重复加载（避免闪烁）
            val currentTag = imageView.tag as String?
            if (TextUtils.isEmpty(url)) {
                // URL 为空时，显示占位图并清空 Tag
                imageView.setImageResource(placeholderResId)
                imageView.setTag(null)
            } else {
                // URL非空且与当前Tag 不同，使用 ImageLoader 加载图片（带占位图和成功回调）
                if (!TextUtils.isEmpty(currentTag) && url == currentTag) {
                    return
                } else {
                    // 获取 ImageLoader 实例, 加载图片（带占位图和成功回调）
                    ImageLoader.with(imageView.getContext())
                        .load(url)
                        .placeholder(placeholderResId)
                        .callback(object : FaImageCallback<Any>() { // 加载成功时，记录当前 URL 到 ImageView 的 Tag
                            fun setCoverTag(drawable: Drawable) {
                                // The tag is written only when a result arrives, so rebinding the
                                // same URL before then starts another load.
                                imageView.setTag(url) // 记录当前成功加载的URL，防止复用时重复刷新
                            }

                            override fun onResult(result: Any?) {
                                setCoverTag(result as Drawable)
                            }
                        })
                        // 最终将图片设置到 ImageView
                        .into(imageView)
                }
            }
        } else {
            // Tag 不是字符串时，显示占位图并清空 Tag
            imageView.setImageResource(placeholderResId)
            // Clearing the tag lets a later bind with a URL take the loading path.
            imageView.setTag(null)
        }
    }

    /**
     * 更新直播角标显示（仅直播态）
     * 若房间为直播状态，则显示直播角标；否则将所有角标相关视图都隐藏。
     */
    private fun updateBadge(room: HomeRoom) {
        // badgeShown is reset on every call. The badge shows only when both badge views exist and
        // isLiveRoom accepts the status.
        badgeShown = false
        // 若当前是直播，显示直播角标
        if (badgeLayout != null && badgeImage != null && isLiveRoom(room)) {
            badgeLayout?.visibility = View.VISIBLE // 显示角标背景布局
            badgeImage?.let { LiveIconHelper.show(it) }
            badgeShown = true
        }
        // 若以上条件均不满足，统一隐藏角标相关视图
        if (badgeShown) {
            return
        }
        // Reached for non-live rooms and also when only one of the two badge views exists, so
        // whichever view is present gets hidden.
        badgeLayout?.visibility = View.GONE  // 隐藏角标背景布局
        badgeImage?.let { LiveIconHelper.hide(it) }
        // 隐藏直播角标图标
    }

    /**
     * 判断给定房间是否处于直播状态
     * @param room 房间对象
     * @return true表示处于直播状态（status 为 1 或 2），false 表示否
     */
    private fun isLiveRoom(room: HomeRoom): Boolean {
        val status = room.status
        return status == 1 || status == 2
    }

    /**
     * 昵称绑定，存在关键词时高亮
     */
    private fun bindNickName(data: HomeRoom) {
        val nickNameText = this.nickNameText ?: return
        // An empty nickname hides the view. Otherwise the text is set as a SpannableString that
        // HighlightHelper can style.
        if (!TextUtils.isEmpty(data.nickName)) {
            nickNameText.visibility = View.VISIBLE
            val spannable = SpannableString(data.nickName as CharSequence)
            val keyword = getKeyword()
            // Keyword and nickname are lowercased with the default locale before being passed to
            // HighlightHelper, while the spannable keeps the original case. This branch is skipped
            // while getKeyword returns null.
            if (keyword != null && data.nickName != null) {
                HighlightHelper.highlightInView(
                    keyword.lowercase(
                        Locale.getDefault()
                    ),
                    data.nickName.lowercase(Locale.getDefault()),
                    spannable,
                    0,
                    rootView
                )
            }
            nickNameText.text = spannable
        } else {
            nickNameText.visibility = View.GONE
        }
    }

    /**
     * 话题内容绑定
     * 将 HomeRoom 中的话题内容进行高亮显示，并将其绑定到 topicLayout 和 topicText 视图上。
     * @param room 包含话题内容的房间对象
     */
    private fun bindTopic(room: HomeRoom) {
        // 从房间对象中获取话题内容
        val topic = room.topicContent
        // 话题内容校验：为 null 或空白时视为无话题
        val nonBlankTopic: String? = if (topic != null && !topic.isBlank()) topic else null
        // 无话题时隐藏话题布局，否则显示
        if (nonBlankTopic == null) {
            // 话题为空时隐藏话题布局
            topicLayout?.visibility = View.GONE
        } else if (!nonBlankTopic.isBlank()) {
            // 非空时显示话题布局并设置话题内容
            topicLayout?.visibility = View.VISIBLE
            // The topic layout is already visible when a missing text view ends binding here.
            val text = topicText ?: return  // 文本框为空则直接返回
            // 对话题内容进行高亮处理
            val spannable = SpannableString(nonBlankTopic as CharSequence)
            // 如果存在关键词，则进行高亮
            val keyword = getKeyword()
            if (keyword != null) {
                HighlightHelper.highlightInView(
                    keyword.lowercase(
                        Locale.getDefault()
                    ), nonBlankTopic
                        .lowercase(Locale.getDefault()), spannable, 0, rootView
                )
            }
            // 设置话题内容到话题文本框
            text.text = spannable
        } else {
            // 话题为空时隐藏话题布局
            topicLayout?.visibility = View.GONE
        }
    }

    /**
     * 点击事件监听器
     * 1. 上报点击事件
     * 2. 进入直播间
     * @param data 房间相关数据实体
     * @return 构造的点击监听器实例
     */
    private fun createClickListener(data: RecommendListUiEntity): View.OnClickListener {
        return object : View.OnClickListener {
            /**
             * The listener captures the entity and reads roomData at click time, so it acts on the
             * entity as it is when tapped, not as it was when bound.
             */
            override fun onClick(v: View?) {
                // 点击事件为空直接返回，避免空指针
                if (v == null) return
                // 若房间不存在或房间id不合法（≤0），直接返回，避免异常
                val room = data.roomData
                // Non-positive room IDs do nothing. Otherwise the click statistic is sent first,
                // then the router opens the room with source FA_SEARCH_TOPIC_LIVE and refer 901.
                if (room == null || room.getRoomId() <= 0) return
                // 上报点击事件
                sendClickEvent(
                    v.getContext(),
                    room.getRoomId(),
                    room.getKugouId(),
                    data.roomData!!.topicContent ?: "" // 话题为 null 时以空串上报
                )
                // 启动房间页面
                FALiveRoomRouter.obtain()
                    .setLiveRoomListEntity(
                        LiveRoomEntityFactory.create(
                            0L,
                            room.getRoomId().toLong(),
                            "", ""
                        ) as ILiveRoomListEntity?
                    )
                    .setFAKeySource(Source.FA_SEARCH_TOPIC_LIVE)
                    .setRefer(901)
                    .enter(v.getContext())
            }
        }
    }

    /**
     * 发送点击事件的方法。任一参数为空时不上报。
     * @param context 上下文环境
     */
    private fun sendClickEvent(
        context: Context?,
        roomId: Int?,
        kugouId: Long?,
        topicContent: String?
    ) {
        // 若参数不足，直接跳过
        if (context == null || roomId == null || kugouId == null || topicContent == null) return
        // 上报点击事件
        StatisticsReporter.onEvent(
            context, "fx_search_huati_room_click",
            roomId.toString(), kugouId.toString(), topicContent
        )
    }

    /**
     * 获取用于高亮的关键词，当前恒为 null。
     */
    private fun getKeyword(): String? {
        // Because this returns null, the highlight branches in bindNickName and bindTopic are
        // always skipped, and both texts are shown without keyword highlighting.
        return null
    }

    companion object
}
