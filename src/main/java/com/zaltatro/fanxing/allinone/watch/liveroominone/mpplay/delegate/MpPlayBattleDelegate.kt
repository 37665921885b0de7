/*
 * Builds the side-panel card for game battles: an auto-scrolling list of waiting battles that can
 * be joined, a row of game tiles for starting a new battle, and a "more challenge" button.
 * bindContent applies styling that does not depend on the data, and bindData decides which
 * sections and which divider show before it hands off to bindBattleList and fillGameIcons. Each
 * click path first calls scheduleRefresh and then checks login, and only after that opens a page
 * through MpPlayUrls or starts a match lookup. BattleAdapter reports an inflated item count so a
 * list of several entries loops. ChallengeCallback then routes on the status the server returns.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.mpplay.delegate

import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Space
import android.widget.TextView
import com.zaltatro.fanxing.allinone.res.R
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader
import com.zaltatro.fanxing.allinone.base.famp.ui.utils.DensityUtils
import com.zaltatro.fanxing.allinone.common.base.AppFacade
import com.zaltatro.fanxing.allinone.common.session.UserSession
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsEventBuilder
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter
import com.zaltatro.fanxing.allinone.common.utils.FxToast
import com.zaltatro.fanxing.allinone.common.utils.drawable.ColorUtils
import com.zaltatro.fanxing.allinone.common.utils.drawable.DrawableBuilder
import com.zaltatro.fanxing.allinone.common.widget.common.roundedimageview.RoundedImageView
import com.zaltatro.fanxing.allinone.common.widget.recycler.BaseRecyclerAdapter
import com.zaltatro.fanxing.allinone.common.widget.recycler.ViewHolder
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.NightModeManager
import com.zaltatro.fanxing.allinone.watch.liveroominone.mpplay.AutoPollRecyclerView
import com.zaltatro.fanxing.allinone.watch.liveroominone.mpplay.callback.MpPlayCallback
import com.zaltatro.fanxing.allinone.watch.liveroominone.moretab.MoreTabStatistics
import com.zaltatro.fanxing.allinone.watch.miniprogram.entity.MPCoverDialogEntity
import com.zaltatro.fanxing.allinone.watch.liveroominone.mpplay.entity.MPMatchGameInfoEntity
import com.zaltatro.fanxing.allinone.watch.miniprogram.play.MpPlayListEntity
import com.zaltatro.fanxing.allinone.watch.miniprogram.play.MpPlayUrls
import com.zaltatro.fanxing.allinone.watch.miniprogram.play.MpRewardApi
import com.zaltatro.fanxing.allinone.watch.miniprogram.utils.MiniProgramRoomUtils
import com.zaltatro.fanxing.router.FARouterManager
import java.util.ArrayList
import java.util.regex.Pattern

/**
 * @Description: 创建对局类型，可以选玩玩法，点击进入小程序，有等待中的对局，可以点击立即加入。
 */
class MpPlayBattleDelegate(
    private val nightMode: Boolean,
    private val mListener: MpPlayCallback,
    callback: BaseRecyclerAdapter.OnItemDataListener
) : BaseMpPlayDelegate(), View.OnClickListener {

    init {
        // Stores the item-data listener in the callback field inherited from BaseMpPlayDelegate.
        this.callback = callback
    }

    override fun getLayoutId(): Int = R.layout.fa_slide_mp_play_battle_item

    override fun getItemType(): Int = 0

    /**
     * Applies only data-independent styling. A delegate built with nightMode false gives the item
     * a rounded solid background. A night-mode delegate keeps the left and right padding and
     * zeroes the top and bottom padding.
     */
    override fun bindContent(viewHolder: ViewHolder) {
        if (!nightMode) {
            val view = viewHolder.itemView
            view.background = DrawableBuilder.create()
                .solidColor(-0x1)
                .cornerRadius(DensityUtils.dp2px(10))
                .build()
        } else {
            val view = viewHolder.itemView
            view.setPadding(view.paddingLeft, 0, view.paddingRight, 0)
        }
        val mpPlayMoreTv = viewHolder.findView(R.id.fa_slide_mp_play_more_challenge) as TextView
        // The "more challenge" button gets fill color 0, a 12dp corner radius and a half-dp
        // stroke, so its look comes from the stroke color resource.
        val builder = DrawableBuilder.create().solidColor(0)
            .cornerRadius(DensityUtils.dp2px(12))
            .strokeWidth(DensityUtils.dp2px(0.5f).toInt())
        mpPlayMoreTv.background = builder.strokeColor(
            ContextCompat.getColor(
                mpPlayMoreTv.context,
                R.color.fa_mp_play_more_stroke
            )
        ).build()
        // The delegate itself handles this click, and onClick reads the MpPlayInfo tag that
        // bindData sets, so bindData must run before the button can be clicked.
        mpPlayMoreTv.setOnClickListener(this)
    }
    override fun bindData(viewHolder: ViewHolder , data: MpPlayListEntity.MpPlayInfo, position: Int) {
        // Counts the visible sections so the divider shows only when both sections are visible.
        super.bindData(viewHolder, data, position)

        val gameListLayout = viewHolder.findView(R.id.fa_slide_mp_play_game_list_layout) as LinearLayout
        val dividerLayout = viewHolder.findView(R.id.fa_slide_mp_play_divider_layout) as LinearLayout
        val gameInfoLayout = viewHolder.findView(R.id.fa_slide_mp_play_game_info_layout) as RelativeLayout
        val moreGameTv = viewHolder.findView(R.id.fa_slide_mp_play_more_challenge) as TextView
        // This tag is cast back to MpPlayInfo in onClick.
        moreGameTv.tag = data

        val gameListTipTv = viewHolder.findView(R.id.fa_slide_mp_play_game_list_tips) as TextView
        val gameListTip = data.gameListTips
        // Falls back to a built-in prompt when the server sends an empty tip.
        gameListTipTv.text = if (gameListTip.isEmpty()) "选择玩法发起挑战" else gameListTip

        // containerCount starts at 1 on the assumption that the waiting-battle section shows, and
        // drops to 0 when it is hidden.
        var containerCount = 1
        // A status of 1 hides the waiting-battle section even when it has entries; bindBattleList
        // likewise stops auto-scrolling for status 1.
        if (data.notProgressInfo != null && data.notProgressInfo!!.isNotEmpty()
            && data.status != 1
        ) {
            gameInfoLayout.visibility = View.VISIBLE
        } else {
            gameInfoLayout.visibility = View.GONE
            containerCount = 0
        }
        // 创建赛局
        if (data.gameList != null && data.gameList!!.isNotEmpty()) {
            gameListLayout.visibility = View.VISIBLE
            containerCount++
        } else {
            gameListLayout.visibility = View.GONE
        }

        // Example: two waiting battles with status 2 plus three games gives 1 + 1 = 2, so the
        // divider shows. The same data with status 1 gives 0 + 1 = 1, so the divider is hidden.
        if (containerCount == 2) {
            dividerLayout.visibility = View.VISIBLE
        } else {
            dividerLayout.visibility = View.GONE
        }

        bindBattleList(viewHolder, data)
        fillGameIcons(gameListLayout, data.gameList)
    }

    /**
     * Reuses the RecyclerView's adapter across binds. The first bind sets the layout manager and
     * an adapter whose click hook calls scheduleRefresh. Later binds update the status and call
     * notifyDataSetChanged only when the new list is not equal (by Kotlin's equals) to the one
     * held. An empty or null list returns early, which leaves the previous contents in place
     * inside the hidden section.
     */
    private fun bindBattleList(viewHolder: ViewHolder, info: MpPlayListEntity.MpPlayInfo) {
        if (info.notProgressInfo == null || info.notProgressInfo!!.isEmpty()) {
            return
        }
        val contentRV = viewHolder.findView(R.id.fa_slide_mp_play_content_rv) as AutoPollRecyclerView
        var adapter: BattleAdapter? = contentRV.adapter as BattleAdapter?
        if (adapter == null) {
            val context = viewHolder.itemView.context
            contentRV.layoutManager = LinearLayoutManager(context)
            adapter = BattleAdapter(nightMode) { scheduleRefresh() }
            adapter.notProgressList = info.notProgressInfo
            adapter.status = info.status
            contentRV.adapter = adapter
        } else {
            adapter.status = info.status
            if (adapter.notProgressList != info.notProgressInfo) {
                adapter.notProgressList = info.notProgressInfo
                adapter.notifyDataSetChanged()
            }
        }

        // Auto-polling needs two or more entries, which is the case where getItemCount reports the
        // looping count. It is stopped for status 1 or a single entry.
        if (info.status == 1) {
            contentRV.stopAutoPoll()
        } else if (info.notProgressInfo!!.size <= 1) {
            contentRV.stopAutoPoll()
        } else {
            contentRV.startAutoPoll()
        }
    }

    /**
     * Adapter for the waiting-battle rows. It maps an unbounded position range back onto
     * notProgressList, and it passes the delegate's refresh lambda to every holder.
     */
    private class BattleAdapter(
        private val nightMode: Boolean,
        private val block: () -> Unit
    ) : RecyclerView.Adapter<BattleViewHolder>() {
        var notProgressList: List<MpPlayListEntity.NotProgressInfo>? = null
        var status: Int = 0

        /**
         * A list of zero or one entries reports its real size. Any other case, including a null
         * list, reports 9999 so the auto-scroll can keep moving through repeated entries.
         */
        override fun getItemCount(): Int {
            val list = notProgressList
            // more than one entry scrolls endlessly
            return if (list != null && list.size <= 1) {
                list.size
            } else {
                9999
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BattleViewHolder {
            return BattleViewHolder(parent, block)
        }

        /**
         * Binds one waiting battle: game icon, title with the app name in bold, subtitle with the
         * price highlighted, challenge button and the first user logo. A null or empty list, or a
         * null entry, leaves the holder unchanged.
         */
        override fun onBindViewHolder(holder: BattleViewHolder, position: Int) {
            val list = this.notProgressList
            if (list == null || list.isEmpty()) {
                return
            }
            // Wraps the virtual position onto the real list. Example: with 3 entries, position 7
            // binds entry 7 % 3 = 1.
            val position = position % list.size
            val info = list[position]
            if (info == null) {
                return
            }

            val giftInfo = info.giftInfo
            val appInfo = info.appInfo

            // BattleViewHolder.onClick reads this tag, which lets a recycled holder act on the
            // entry it currently shows.
            holder.challengeView.tag = info

            if (appInfo != null) {
                ImageLoader.with(holder.matchGameIcon.context)
                    .load(appInfo.appLogo)
                    .placeholder(R.color.fa_mp_play_icon_placeholder)
                    .into(holder.matchGameIcon)
                holder.matchGameIcon.visibility = View.VISIBLE
            } else {
                holder.matchGameIcon.visibility = View.GONE
            }

            // Only a night-mode delegate follows NightModeManager's current state at bind time;
            // other delegates always use the default title color.
            if (nightMode) {
                if (NightModeManager.getIntance().isNightMode()) {
                    holder.titleView.setTextColor(
                        ContextCompat.getColor(
                            holder.titleView.context,
                            R.color.fa_mp_play_title_night
                        )
                    )
                } else {
                    holder.titleView.setTextColor(
                        ContextCompat.getColor(
                            holder.titleView.context,
                            R.color.fa_mp_play_title_light
                        )
                    )
                }
            } else {
                holder.titleView.setTextColor(
                    ContextCompat.getColor(
                        holder.titleView.context,
                        R.color.fa_mp_play_title_default
                    )
                )
            }
            // Bolds every occurrence of the app name inside the title. Pattern.quote makes the
            // name match literally. Example: title "Join Chess now" with app name "Chess" bolds
            // the characters 5 to 10.
            if (!TextUtils.isEmpty(info.title) && appInfo != null && !TextUtils.isEmpty(appInfo.appName)) {
                val nameMatcher = Pattern.compile(Pattern.quote(appInfo.appName)).matcher(info.title)
                val nameBuilder = SpannableStringBuilder()
                nameBuilder.append(info.title)
                while (nameMatcher.find()) {
                    val start = nameMatcher.start()
                    val end = nameMatcher.end()
                    nameBuilder.setSpan(StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                holder.titleView.text = nameBuilder
            } else if (appInfo != null && !TextUtils.isEmpty(appInfo.appName)) {
                val nameBuilder = SpannableStringBuilder()
                nameBuilder.append("" + appInfo.appName)
                nameBuilder.setSpan(StyleSpan(Typeface.BOLD), 4, nameBuilder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                holder.titleView.text = nameBuilder
            } else {
                holder.titleView.text = ""
            }
            // Colors each match of the price plus unit followed by a literal ")". Example: price
            // 10 and unit "coins" build the regex 10coins\) and highlight "10coins)" in the
            // subtitle. Price and unit are not quoted, so any regex characters in them keep their
            // regex meaning.
            if (!TextUtils.isEmpty(info.subtitle) && giftInfo != null) {
                holder.subtitleView.visibility = View.VISIBLE
                // highlights the gift price in the subtitle
                val priceMatcher =
                    Pattern.compile("" + giftInfo.giftPrice + giftInfo.giftUnit + "\\" + ")").matcher(
                        info.subtitle
                    )
                val priceBuilder = SpannableStringBuilder()
                priceBuilder.append(info.subtitle)
                while (priceMatcher.find()) {
                    val start = priceMatcher.start()
                    val end = priceMatcher.end()
                    priceBuilder.setSpan(
                        ForegroundColorSpan(
                            ColorUtils.parseColor("", -0x100)
                        ), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                holder.subtitleView.text = priceBuilder
            } else if (!TextUtils.isEmpty(info.subtitle)) {
                holder.subtitleView.visibility = View.VISIBLE
                holder.subtitleView.text = info.subtitle
            } else {
                holder.subtitleView.visibility = View.GONE
            }

            // The challenge button shows only when an appId exists, since ChallengeCallback later
            // opens the mini app by that id.
            if (appInfo != null && !TextUtils.isEmpty(appInfo.appId)) {
                holder.challengeView.visibility = View.VISIBLE
            } else {
                holder.challengeView.visibility = View.GONE
            }

            // Only the first logo in logos is displayed.
            if (info.logos.isEmpty()) {
                holder.userIcon.visibility = View.GONE
            } else {
                holder.userIcon.visibility = View.VISIBLE
                ImageLoader.with(holder.itemView.context)
                    .load(info.logos[0])
                    .placeholder(R.drawable.fa_mp_play_user_default_icon)
                    .into(holder.userIcon)
            }
        }
    }

    /**
     * 创建对局
     */
    private fun fillGameIcons(container: LinearLayout, gameList: List<MpPlayListEntity.MPGameInfo>?) {
        // Clears the row first because the same container is reused on every bind. visibleCount is
        // the last index shown, not a count. Four or fewer games are all shown as tiles. With more
        // than four, games 0 to 2 become tiles and everything from index 3 goes into a "more"
        // tile. Example: 6 games give 3 tiles plus a more tile holding games 3, 4 and 5. Exactly 4
        // games give 4 tiles and no more tile.
        container.removeAllViews()
        if (gameList == null || gameList.isEmpty()) {
            return
        }

        val visibleCount = if (gameList.size <= 4) gameList.size - 1 else 2
        for (i in 0..visibleCount) {
            addGameItem(container, gameList[i], i == 0)
        }

        if (gameList.size > 4) {
            val moreList = ArrayList(gameList.subList(3, gameList.size))
            addMoreGameItem(container, moreList)
        }
    }

    /**
     * Adds one game tile, with a 5dp spacer before every tile except the first. A weight of 1 with
     * zero width makes all tiles in the row share the width equally.
     */
    private fun addGameItem(container: LinearLayout, gameInfo: MpPlayListEntity.MPGameInfo, first: Boolean) {
        if (!first) {
            val space = Space(container.context)
            container.addView(space, DensityUtils.dp2px(5).toInt(), -1)
        }

        val gameView = LayoutInflater.from(container.context).inflate(R.layout.fa_slide_mp_play_game_item, container, false)
        // On click: refresh, then either start login or open the publish page for this game and
        // report the appid. The module-click statistic fires in both cases.
        gameView.setOnClickListener {
            scheduleRefresh()
            if (!UserSession.isLogin()) {
                AppFacade.startLogin(it.context)
            } else {
                MpPlayUrls.openPublish(gameInfo)
                val context = it.context
                StatisticsReporter.onEvent(
                    context,
                    "fx_miniprogram_betgame_sidebar_create_click",
                    StatisticsEventBuilder.create()
                        .put("appid", gameInfo.appId ?: "")
                        .put("kgid", UserSession.getKugouId())
                        .build()
                )
            }
            MoreTabStatistics.onEventCustomizeModuleClick("room_sidebar_00000005")
        }

        // A night-mode delegate uses a solid color chosen from NightModeManager's current state.
        // Otherwise the tile uses a top-to-bottom gradient made from the game's two background
        // color strings.
        val bgBuilder = DrawableBuilder.create().cornerRadius(DensityUtils.dp2px(5))
        if (nightMode) {
            NightModeManager.getIntance().isNightMode()
            bgBuilder.solidColor(if (NightModeManager.getIntance().isNightMode()) ColorUtils.parseColor("", -0x1000000) else -1)
        } else {
            val colors = intArrayOf(
                ColorUtils.parseColor(gameInfo.bgColorHigh, -0xffff01),
                ColorUtils.parseColor(gameInfo.bgColorLow, -0xffff01)
            )
            bgBuilder.gradient(GradientDrawable.Orientation.TOP_BOTTOM, colors)
        }
        gameView.background = bgBuilder.build()

        val icon = gameView.findViewById<ImageView>(R.id.fa_slide_mp_play_game_icon)
        ImageLoader.with(container.context)
            .load(gameInfo.appLogo)
            .into(icon)

        val title = gameView.findViewById<TextView>(R.id.fa_slide_mp_play_game_name)
        title.text = gameInfo.appName

        val params = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT)
        params.weight = 1.0f
        container.addView(gameView, params)
    }

    /**
     * Adds the "more" tile after a 5dp spacer, giving it the same weight as the game tiles. Its
     * icon area shows at most the first four of moreList, placed in a 2x2 grid.
     */
    private fun addMoreGameItem(container: LinearLayout, moreList: List<MpPlayListEntity.MPGameInfo>) {
        val space = Space(container.context)
        container.addView(space, DensityUtils.dp2px(5).toInt(), -1)

        val moreView = LayoutInflater.from(container.context).inflate(R.layout.fa_slide_mp_play_more_game_item, container, false)
        // Clicks follow the same order as the game tiles: refresh, login check, open the initiate
        // page, and report appid "more".
        moreView.setOnClickListener {
            scheduleRefresh()
            if (!UserSession.isLogin()) {
                AppFacade.startLogin(it.context)
            } else {
                MpPlayUrls.openInitiate(3)
                StatisticsReporter.onEvent(
                    it.context,
                    "fx_miniprogram_betgame_sidebar_create_click",
                    StatisticsEventBuilder.create()
                        .put("appid", "more")
                        .put("kgid", UserSession.getKugouId())
                        .build()
                )
            }
            MoreTabStatistics.onEventCustomizeModuleClick("room_sidebar_00000005")
        }

        val bgBuilder = DrawableBuilder.create().cornerRadius(DensityUtils.dp2px(5))
        if (nightMode) {
            bgBuilder.solidColor(if (NightModeManager.getIntance().isNightMode()) ColorUtils.parseColor("", -0x1000000) else -1)
        } else {
            val colors = intArrayOf(
                ColorUtils.parseColor("", -0xffff01),
                ColorUtils.parseColor("", -0xffff01)
            )
            bgBuilder.gradient(GradientDrawable.Orientation.TOP_BOTTOM, colors)
        }
        moreView.background = bgBuilder.build()

        val moreIcons = moreView.findViewById<FrameLayout>(R.id.fa_slide_mp_play_more_icons)
        val iconBg = DrawableBuilder.create().cornerRadius(DensityUtils.dp2px(4))
        if (nightMode) {
            iconBg.solidColor(if (NightModeManager.getIntance().isNightMode()) ColorUtils.parseColor("", -0x1000000) else ColorUtils.parseColor("", -0x777778))
        } else {
            iconBg.solidColor(-1)
        }
        moreIcons.background = iconBg.build()

        // The 14dp icon size and 2.5dp margin are pixel values. The margin also serves as the
        // corner radius of each loaded icon.
        val iconSize = DensityUtils.dp2px(14).toInt()
        val iconMargin = DensityUtils.dp2px(2.5f).toInt()

        var index = 0
        for (info in moreList) {
            // The loop stops after index 3. Example: 9 games give a moreList of 6 entries, of
            // which only the first four are drawn.
            if (index > 3) {
                break
            }
            val params = FrameLayout.LayoutParams(iconSize, iconSize)
            // Indices 0 to 3 fill the top-left, top-right, bottom-left and bottom-right corners,
            // each inset by iconMargin from its two outer edges.
            when (index) {
                0 -> {
                    params.setMargins(iconMargin, iconMargin, 0, 0)
                    params.gravity = Gravity.LEFT or Gravity.TOP
                }
                1 -> {
                    params.setMargins(0, iconMargin, iconMargin, 0)
                    params.gravity = Gravity.RIGHT or Gravity.TOP
                }
                2 -> {
                    params.setMargins(iconMargin, 0, 0, iconMargin)
                    params.gravity = Gravity.LEFT or Gravity.BOTTOM
                }
                3 -> {
                    params.setMargins(0, 0, iconMargin, iconMargin)
                    params.gravity = Gravity.RIGHT or Gravity.BOTTOM
                }
            }
            val iconImg = ImageView(container.context)
            ImageLoader.with(container.context)
                .load(info.appLogo)
                .roundCorner(iconMargin)
                .resize(iconSize, iconSize)
                .into(iconImg)
            moreIcons.addView(iconImg, params)
            index++
        }

        val params = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT)
        params.weight = 1.0f
        container.addView(moreView, params)
    }

    /**
     * Casts the tag before the login check, so the view must carry the MpPlayInfo set in bindData.
     * The only button handled here is "more challenge", which reports the click, opens the square
     * page and records the module click. A user who is not logged in is sent to login, and nothing
     * else happens.
     */
    override fun onClick(v: View) {
        val info = v.tag as MpPlayListEntity.MpPlayInfo
        scheduleRefresh()
        if (!UserSession.isLogin()) {
            AppFacade.startLogin(v.context)
            return
        }
        if (v.id == R.id.fa_slide_mp_play_more_challenge) {
            StatisticsReporter.onEvent(v.context, "fx_miniprogram_betgame_sidebar_morechallenge_click", "1")
            MpPlayUrls.openSquare()
            MoreTabStatistics.onEventCustomizeModuleClick("room_sidebar_00000005")
        }
    }

    /**
     * Each holder inflates its own row and registers its click listener once. The battle entry
     * arrives through challengeView's tag rather than a field, so it always matches the latest
     * bind.
     */
    private class BattleViewHolder(parent: ViewGroup, private val block: () -> Unit) :
        RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.fa_slide_mp_play_challenge_item, parent, false)
        ), View.OnClickListener {
        val matchGameIcon: RoundedImageView = itemView.findViewById(R.id.fa_slide_mp_play_match_game_icon)
        val challengeView: TextView = itemView.findViewById(R.id.fa_slide_mp_play_challenge)
        val userIcon: RoundedImageView = itemView.findViewById(R.id.fa_slide_mp_play_user_icon)
        val titleView: TextView = itemView.findViewById(R.id.fa_slide_mp_play_title)
        val subtitleView: TextView = itemView.findViewById(R.id.fa_slide_mp_play_subtitle)

        init {
            challengeView.setOnClickListener(this)
        }

        /**
         * Order matters here. The throttle drops rapid repeat clicks before any work is done. Then
         * the delegate's refresh hook runs, then the login check, and only then the match lookup
         * keyed by the entry's uniqueId.
         */
        override fun onClick(v: View) {
            if (!ClickThrottle.isClickAllowed()) {
                return
            }
            block()
            if (!UserSession.isLogin()) {
                AppFacade.startLogin(v.context)
                return
            }
            MoreTabStatistics.onEventCustomizeModuleClick("room_sidebar_00000005")
            val progressInfo: MpPlayListEntity.NotProgressInfo? = v.tag as MpPlayListEntity.NotProgressInfo

            if (progressInfo != null) {
                StatisticsReporter.onEvent(v.context, "fx_miniprogram_betgame_sidebar_challenge_click", "" + progressInfo.uniqueId)
                // The callback keeps the clicked view for its context and toasts, and keeps the
                // entry for its app and gift data.
                MpRewardApi().loadMatchInfo(v.context, progressInfo.uniqueId.toString(), ChallengeCallback(v, progressInfo))
            } else {
                FxToast.show(v.context, "无匹配的用户信息", 1)
            }
        }

        /**
         * Routes the match-info response. Failures and network errors show a toast: with the
         * server message when there is one, otherwise an empty string.
         */
        private class ChallengeCallback(
            private val v: View,
            private val progressInfo: MpPlayListEntity.NotProgressInfo
        ) : RequestCallback<MPMatchGameInfoEntity>() {
            override fun onSuccess(o: MPMatchGameInfoEntity?) {
                handleMatchInfo(o)
            }

            override fun onFail(errorCode: Int?, errorMessage: String?) {
                FxToast.show(v.context, if (TextUtils.isEmpty(errorMessage)) "" else errorMessage, 0, 1)
            }

            override fun onNetworkError() {
                FxToast.show(v.context, "", 0, 1)
            }

            /**
             * A null entity shows a toast. Status 2 or 4 opens the mini app directly in mode 1
             * with the room id and uniqueId. Status 1 opens the join-game page through the router.
             * Status 3 or 6 with randomMatch 1 opens the match page and then shows any tips. Every
             * other case only shows tips. Example: status 6 with randomMatch 0 falls through to
             * tips only.
             */
            fun handleMatchInfo(entity: MPMatchGameInfoEntity?) {
                if (entity == null) {
                    FxToast.show(v.context, "", 0, 1)
                    return
                }
                if (entity.status == 2 || entity.status == 4) {
                    val context = v.context
                    MiniProgramRoomUtils.openMiniAppInMode(
                        context,
                        progressInfo.appInfo.appId,
                        1,
                        LiveRoomConfig.getRoomId(),
                        progressInfo.uniqueId.toString(),
                        null
                    )
                } else if (entity.status == 1) {
                    // Packs the game, reward and gift data into one serializable MPJoinGame under
                    // the key "mp_dialogData" for the routed page to read. The reward count is
                    // converted to an Int when it is stored.
                    val data = Bundle()
                    data.putSerializable(
                        "mp_dialogData",
                        MPCoverDialogEntity.MPJoinGame(
                            progressInfo.uniqueId,
                            progressInfo.appInfo.appLogo,
                            progressInfo.appInfo.appName,
                            entity.rewardInfo.rewardName,
                            entity.rewardInfo.rewardPic,
                            entity.rewardInfo.rewardCount.toInt(),
                            entity.rewardInfo.rewardPrice,
                            entity.rewardInfo.rewardUnit,
                            LiveRoomConfig.getRoomId(),
                            progressInfo.giftInfo.giftType
                        )
                    )
                    FARouterManager.getInstance().startActivity(v.context, 167304989, data)
                } else if ((entity.status == 3 || entity.status == 6) && entity.randomMatch == 1) {
                    MpPlayUrls.openMatch(progressInfo.uniqueId.toString())
                    if (!TextUtils.isEmpty(entity.tips)) {
                        FxToast.show(v.context, entity.tips, 0, 1)
                    }
                } else {
                    if (!TextUtils.isEmpty(entity.tips)) {
                        FxToast.show(v.context, entity.tips, 0, 1)
                    }
                }
            }
        }
    }
}
