/*
 * Runs a live-room topic game banner. It asks the server for the current topic of the room's host,
 * inflates the banner once, picks one of four lazily built option views by category, binds the
 * entity and slides the banner in through the suspend-widget delegate. Socket pushes for that host
 * are parsed off the main thread, then posted to a main-looper handler, where they either
 * re-query, patch counts and answers in place, or hide the banner. Answers pass a login check,
 * then either send a module message or make a vote request followed by a re-query. topicGame and
 * isBannerShown are the shared state that every path reads or resets.
 */
package com.zaltatro.fanxing.allinone.watch.topicgame.ui

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import com.zaltatro.fanxing.allinone.res.ResourceIds
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader
import com.zaltatro.fanxing.allinone.base.famp.ui.utils.DensityUtils
import com.zaltatro.fanxing.allinone.common.skin.DrawableCache
import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade
import com.zaltatro.fanxing.allinone.common.base.Logger
import com.zaltatro.fanxing.allinone.common.session.UserSession
import com.zaltatro.fanxing.allinone.common.socket.listener.SocketMessageListener
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter
import com.zaltatro.fanxing.allinone.common.user.event.UserStateEvent
import com.zaltatro.fanxing.allinone.common.utils.DialogBuilder
import com.zaltatro.fanxing.allinone.common.utils.FxToast
import com.zaltatro.fanxing.allinone.json.JsonHelper
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks
import com.zaltatro.fanxing.allinone.watch.common.socket.manager.SocketManager
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.base.BaseMediaModule
import com.zaltatro.fanxing.allinone.watch.liveroominone.ui.SuspendWidgetDelegate
import com.zaltatro.fanxing.allinone.watch.topicgame.api.TopicGameApi
import com.zaltatro.fanxing.allinone.watch.topicgame.entity.TopicGameEntity
import com.zaltatro.fanxing.allinone.watch.topicgame.entity.TopicGameType
import com.zaltatro.fanxing.allinone.watch.topicgame.entity.socket.TopicRefreshEntity
import com.zaltatro.fanxing.allinone.watch.topicgame.entity.socket.TopicVoteEntity
import com.zaltatro.fanxing.allinone.watch.topicgame.ui.base.TopicGameListener
import com.zaltatro.fanxing.allinone.watch.topicgame.ui.base.TopicGameView
import com.zaltatro.fanxing.allinone.watch.topicgame.ui.option.MiniQuizTopicView
import com.zaltatro.fanxing.allinone.watch.topicgame.ui.option.PollTopicView
import com.zaltatro.fanxing.allinone.watch.topicgame.ui.option.QuizTopicView
import com.zaltatro.fanxing.allinone.watch.topicgame.ui.option.TopicOptionPanel

/**
 * 题目管理器
 */
class TopicGamePresenter(activity: Activity, delegateManager: BaseContextHolder?, liveRoom: MediaContext, private val bannerManager: SuspendWidgetDelegate?) : BaseMediaModule(activity, delegateManager, liveRoom), SocketMessageListener, TopicGameListener {
    /**
     * Banner root, inflated once by ensureContentView; it stays null until the first updateGame,
     * so showBanner and hideBanner do nothing before then.
     */
    private var contentView: View? = null
    private var coverImage: ImageView? = null
    private var gameContainer: FrameLayout? = null
    /**
     * The option view currently attached to gameContainer; updateGame compares it by identity, so
     * a view is attached only when the resolved view changes.
     */
    private var gameView: TopicGameView? = null

    //是否已经被显示
    private var isBannerShown: Boolean = false
    /**
     * Last entity bound to the banner; the click handler, vote, socket handlers and tracking all
     * read it, and null means no known topic (set by hideBanner and onReset).
     */
    private var topicGame: TopicGameEntity? = null
    /**
     * Built on the first showLoading call and reused afterwards.
     */
    private var loadingDialog: Dialog? = null

    /**
     * Each option view is created on first use by resolveGameView and registered with
     * delegateManager then; lazy runs the block a single time, so registration happens at most
     * once per view.
     */
    private val mVoteGameDelegate by lazy {
        TopicOptionPanel(activity, liveRoom, this).also {
            delegateManager?.addDelegate(it)
        }
    }

    private val mIQGameDelegate by lazy {
        QuizTopicView(activity, liveRoom, this).also {
            delegateManager?.addDelegate(it)
        }
    }

    private val mRiddleGameDelegate by lazy {
        MiniQuizTopicView(activity, liveRoom, this).also {
            delegateManager?.addDelegate(it)
        }
    }

    private val mIdiomGameDelegate by lazy {
        PollTopicView(activity, liveRoom, this).also {
            delegateManager?.addDelegate(it)
        }
    }

    /**
     * Skin drawable cache looked up by name, used only when the entity carries no image URL.
     */
    private val dynamicResourceWrapper by lazy {
        DrawableCache.getInstance(FanxingAppFacade.getApplication() as Context)
    }

    /**
     * Socket messages are posted here so topicGame and the views are only touched on the main
     * thread; onDestroy drops all pending posts.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun attachView(view: View?) {
        super.attachView(view)
    }

    /**
     * Clearing gameView forces the next updateGame to re-attach its view even for the same
     * category, and clearing isBannerShown lets the next showBanner animate again.
     */
    override fun onReset() {
        dismissLoading()
        topicGame = null
        gameView = null
        isBannerShown = false
    }

    override fun onEnterRoom(long: Long) {
        super.onEnterRoom(long)
        // Registers this presenter for socket pushes under the room id passed in.
        SocketManager.register(long, this)
    }

    override fun onDestroy() {
        super.onDestroy()
        dismissLoading()
        // Without this, queued refresh or vote updates could run after the module is destroyed.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * 重新加载数据
     */
    fun refresh() {
        requestGame()
    }

    /**
     * 监听登录用户
     */
    override fun onEventMainThread(event: UserStateEvent) {
        // Any user state change, such as logging in, re-queries so the user's answer status is
        // reloaded.
        requestGame()
    }

    /**
     * 懒加载banner内容view
     */
    private fun ensureContentView() {
        if (contentView == null) {
            // Inflated without a parent because the suspend-widget delegate places it.
            contentView = LayoutInflater.from(context).inflate(ResourceIds.layout.topic_game_banner, null).apply {
                coverImage = findViewById(ResourceIds.id.topic_game_cover)
                gameContainer = findViewById(ResourceIds.id.topic_game_container)
                findViewById<View>(ResourceIds.id.topic_game_close).setOnClickListener {
                    // hideBanner also clears topicGame, so later vote pushes are ignored until
                    // requestGame loads a topic again.
                    hideBanner()
                }
                setOnClickListener {
                    topicGame?.let {
                        // Taps submit only when cateType lies between IQ and IDIOM inclusive and
                        // no answer is set yet; this range test depends on the numeric order of
                        // TopicGameType values.
                        if (TopicGameType.IQ.value <= it.cateType && TopicGameType.IDIOM.value >= it.cateType
                                && it.answer.isNullOrEmpty()
                        ) {
                            onSubmit()
                        }
                    }
                }
            }
        }
    }

    private fun showBanner() {
        bannerManager?.let { delegate ->
            contentView?.let { content ->
                if (!isBannerShown) {
                    // The flag makes showing idempotent: repeated updateGame calls rebind without
                    // replaying the entry animation.
                    isBannerShown = true
                    // The banner height is 75dp converted to pixels.
                    delegate.showViewWithHeight(20, content, ResourceIds.anim.topic_game_banner_in, DensityUtils.dip2px(75).toInt())
                }
            }
        }
    }

    private fun hideBanner() {
        bannerManager?.let { delegate ->
            contentView?.let { content ->
                if (isBannerShown) {
                    isBannerShown = false
                    topicGame = null
                    delegate.hideViewWithAnimation(20, content, ResourceIds.anim.topic_game_banner_out)
                }
            }
        }
    }

    private fun updateGame(entity: TopicGameEntity) {
        ensureContentView()
        // Must be set before resolveGameView and getGameIcon, which both switch on
        // topicGame.cateType.
        topicGame = entity
        val uiView = resolveGameView()
        // An unknown category resolves to null, so gameView becomes null and bindEntity below is
        // skipped by the safe call.
        if (uiView != gameView) {
            gameView = uiView
            uiView?.attachView(gameContainer)
        }
        gameView?.bindEntity(entity)
        coverImage?.also {
            // Without a server image, the skin icon for the category is used; IDIOM and unknown
            // categories get null from getGameIcon and fall back to the bundled default icon.
            if (entity.img.isNullOrEmpty()) {
                val gameIcon = getGameIcon()
                if (gameIcon == null) {
                    it.setImageResource(ResourceIds.drawable.topic_game_default_icon)
                } else {
                    it.setImageDrawable(gameIcon)
                }
            } else {
                ImageLoader.with(it.context).load(entity.img)
                        .placeholder(ResourceIds.drawable.topic_game_default_icon).into(it)
            }
        }
        // Called last so the banner is fully bound before it appears.
        showBanner()
    }

    private fun resolveGameView(): TopicGameView? {
        return when (topicGame?.cateType) {
            TopicGameType.VOTE.value -> mVoteGameDelegate
            TopicGameType.IQ.value -> mIQGameDelegate
            TopicGameType.RIDDLE.value -> mRiddleGameDelegate
            TopicGameType.IDIOM.value -> mIdiomGameDelegate
            else -> null
        }
    }

    private fun getGameIcon(): Drawable? = when (topicGame?.cateType) {
        TopicGameType.VOTE.value -> dynamicResourceWrapper.getDrawable("famp_topic_vote_icon")
        TopicGameType.IQ.value -> dynamicResourceWrapper.getDrawable("famp_topic_iq_icon")
        TopicGameType.RIDDLE.value -> dynamicResourceWrapper.getDrawable("famp_topic_riddle_icon")
        else -> null
    }

    override fun onSubmit() {
        // Logged-out users are routed to login and nothing is submitted or tracked.
        if (!UserSession.isLoggedIn()) {
            onLoginRequired()
            return
        }
        // Sends message 305 with the answer-tip string to other modules through sendMessage.
        sendMessage(BaseMediaModule.obtainMessage(305, mActivity.resources.getString(ResourceIds.string.topic_game_answer_tip)))
        trackGamePartake()
    }

    override fun onPanelToggled(isSelected: Boolean) {
        if (!UserSession.isLoggedIn()) {
            onLoginRequired()
            return
        }
        // isSelected maps to the first option when true and the second when false.
        submitOption(isSelected)
        trackGamePartake()
    }

    /**
     * 查询是不否已经回答过题
     */
    private fun requestGame() {
        // No query in playback, official or multi-star rooms, so the banner keeps whatever state
        // it had.
        if (!LiveRoomConfig.isPlaybackMode() && !LiveRoomConfig.isOfficialRoom() && !LiveRoomConfig.isMultiStarRoom()) {
            TopicGameApi().queryUserStatus(getHostActivity(), LiveRoomConfig.getStarKugouId(), object : NetworkCallbacks.RequestCallback<TopicGameEntity>() {
                override fun onSuccess(entity: TopicGameEntity?) {
                    // Stops the callback from touching views once the host activity is no longer
                    // valid.
                    if (isHostInvalid()) {
                        return
                    }
                    dismissLoading()
                    // A null entity means the host has no active topic, so the banner is hidden.
                    if (entity == null) {
                        hideBanner()
                    } else {
                        updateGame(entity)
                        // Tracked on every successful load, including the re-queries after votes
                        // and socket refreshes.
                        trackGameShow()
                    }
                }

                override fun onFail(errorCode: Int?, errorMessage: String?) {
                    if (isHostInvalid()) {
                        return
                    }
                    dismissLoading()
                    Logger.e("", "TopicGame request status fail $errorMessage")
                }

                override fun onNetworkError() {
                    dismissLoading()
                }
            })
        }
    }

    /**
     * 提交答案
     * @param optionOne 是否选中左侧选项
     */
    private fun submitOption(optionOne: Boolean) {
        // Without a current topic, nothing is sent and no loading dialog appears.
        val gameInfo = this.topicGame ?: return
        showLoading()
        // The option is sent as 1 or 2, for example isSelected true sends 1.
        TopicGameApi().vote(getHostActivity(), gameInfo.topicId, if (optionOne) 1 else 2, LiveRoomConfig.getStarKugouId(), object : NetworkCallbacks.RequestCallback<String>() {
            override fun onSuccess(result: String?) {
                if (isHostInvalid()) {
                    return
                }
                // Marking the user as having voted lets onVoteUpdate rebind counts that arrive
                // before the re-query returns; the loading dialog stays up until requestGame
                // dismisses it.
                topicGame?.userOption = 1
                requestGame()
            }

            override fun onFail(errorCode: Int?, errorMessage: String?) {
                if (isHostInvalid()) {
                    return
                }
                // For other error codes loading is dismissed here; for 40004 it is left for
                // requestGame to dismiss, and the toast is shown in both cases.
                if (errorCode != 40004) {
                    dismissLoading()
                } else {
                    //40004 按已投票处理，重新拉取题目
                    topicGame?.userOption = 1
                    requestGame()
                }
                FxToast.show(mActivity, errorMessage
                        ?: "", Toast.LENGTH_SHORT)
            }

            override fun onNetworkError() {
                if (isHostInvalid()) {
                    return
                }
                dismissLoading()
                FxToast.show(mActivity, "网络出错了，请稍后再试", Toast.LENGTH_SHORT)
            }

        })
    }

    /**
     *显示loading
     */
    private fun showLoading() {
        if (loadingDialog == null) {
            // Non-cancelable, so the user cannot start another vote while one is in flight.
            loadingDialog = DialogBuilder(getHostActivity(), 0).setCancelable(false).setTransparent(true).setShowImmediately(true).build()
        } else {
            loadingDialog?.show()
        }
    }

    /**
     * 取消loading
     */
    private fun dismissLoading() {
        // Does nothing if the dialog was never built or is already hidden.
        if (loadingDialog?.isShowing == true) {
            loadingDialog?.dismiss()
        }
    }

    override fun onSocketMessage(message: SocketMessage) {
        // Socket deliveries share the parsing path of onReceiveMessage.
        onReceiveMessage(message)
    }

    override fun onReceiveMessage(message: SocketMessage?) {
        message ?: return
        when (message.cmd) {
            //题目刷新
            302375 -> {
                // Empty data, or a parse result without content, drops the message.
                val obj = if (message.data.isNullOrEmpty()) null else {
                    JsonHelper.fromJson(message.data, TopicRefreshEntity::class.java)
                }
                obj?.content?.also {
                    // This return leaves onReceiveMessage entirely, so pushes for other hosts are
                    // ignored.
                    if (it.starKugouId != LiveRoomConfig.getStarKugouId()) {
                        return
                    }
                    // Parsing happens on the calling thread; only the state change is moved to the
                    // main thread.
                    handler.post {
                        onGameRefresh(it)
                    }
                }
            }
            //投票数据更新
            302378 -> {
                val obj = if (message.data.isNullOrEmpty()) null else {
                    JsonHelper.fromJson(message.data, TopicVoteEntity::class.java)
                }
                obj?.content?.also {
                    if (it.starKugouId != LiveRoomConfig.getStarKugouId()) {
                        return
                    }
                    //再次投递到主线程队列末尾后更新
                    handler.post {
                        handler.post {
                            onVoteUpdate(it)
                        }
                    }
                }
            }
        }
    }

    private fun onGameRefresh(refreshEntity: TopicRefreshEntity.TopicGameSocketEntity) {
        //type：1 重新加载，2 更新答案与票数，3 隐藏
        if (refreshEntity.type == 3) {
            hideBanner()
            return
        }
        // A different topic, or no topic at all, triggers a full re-query whatever the type; for
        // example, topicGame null and a push for topic 5 both lead to requestGame.
        if (refreshEntity.topicId != topicGame?.topicId) {
            requestGame()
        } else if(refreshEntity.type == 1) {
            requestGame()
        } else if(refreshEntity.type == 2) {
            // Patches the counts, option texts and answer in place and rebinds; a matching topic
            // with any type other than 1 or 2 is ignored.
            topicGame?.also {
                it.totalOne = refreshEntity.totalOne
                it.totalTwo = refreshEntity.totalTwo
                it.optionOne = refreshEntity.optionOne
                it.optionTwo = refreshEntity.optionTwo
                it.answer = refreshEntity.answer
                updateGame(it)
            }
        }
    }

    private fun onVoteUpdate(voteEntity: TopicVoteEntity.TopicVoteSocketEntity) {
        // Updates for any topic other than the current one are dropped.
        if (voteEntity.topicId != topicGame?.topicId) {
            return
        }
        topicGame?.also {
            it.totalOne = voteEntity.totalOne
            it.totalTwo = voteEntity.totalTwo
            // Totals are stored even when the user has not voted (userOption 0), but the view is
            // rebound only once the user has a choice.
            if (it.userOption == 0) {
                return
            }
            updateGame(it)
        }
    }

    private fun trackGamePartake() {
        topicGame?.also {
            // The event label is the topic category, with the host user id and room id as
            // parameters.
            StatisticsReporter.onEvent(FanxingAppFacade.getApplication() as Context, "fx_Interactivity_User_Topics_Partake_show", it.cateType.toString(),
                    HashMap<String, String>().apply {
                        put("actorid", LiveRoomConfig.getStarUserId().toString())
                        put("roomid", LiveRoomConfig.getRoomId().toString())
                    })
        }
    }

    private fun trackGameShow() {
        topicGame?.also {
            // Same parameters as the partake event, sent each time a topic is loaded.
            StatisticsReporter.onEvent(FanxingAppFacade.getApplication() as Context, "fx_Interactivity_User_Topics_show", it.cateType.toString(),
                    HashMap<String, String>().apply {
                        put("actorid", LiveRoomConfig.getStarUserId().toString())
                        put("roomid", LiveRoomConfig.getRoomId().toString())
                    })
        }
    }
}
