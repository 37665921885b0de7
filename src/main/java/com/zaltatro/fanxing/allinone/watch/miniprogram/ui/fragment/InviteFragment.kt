/*
 * Shows a list of users who can be invited into a mini program, either the user's friends or the
 * current room's audience, and sends an invitation from each row. onCreate reads the list type and
 * share parameters from the arguments. onViewCreated builds the PageLoader, adapter and item
 * decoration. Visibility and lifecycle changes then go through updateLoadState, which starts
 * loading once the page is both visible and in the foreground. PageLoader fetches each page
 * through the protocol for the list type and fills the shared adapter. Tapping a row's invite
 * button sends a match or plain invitation, and InviteCallback updates that row and records a
 * statistics event.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.ui.fragment

import android.app.Activity
import android.content.res.Configuration
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zaltatro.common.base.page.PageInfoAnnotation
import com.zaltatro.fanxing.allinone.res.R
import com.zaltatro.fanxing.allinone.common.base.BaseAdapter2
import com.zaltatro.fanxing.allinone.common.base.BaseFragment
import com.zaltatro.fanxing.allinone.common.base.Logger
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsEventBuilder
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter
import com.zaltatro.fanxing.allinone.common.ui.ListPageLoader
import com.zaltatro.fanxing.allinone.common.utils.FxToast
import com.zaltatro.fanxing.allinone.common.widget.ListItemDecoration
import com.zaltatro.fanxing.allinone.common.widget.common.FixLinearLayoutManager
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks.RequestCallback
import com.zaltatro.fanxing.allinone.watch.miniprogram.constant.MPInviteShareParam
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.invite.MPAudienceListEntity
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.invite.MPFriendListEntity
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.invite.MPInviteResult
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.invite.MPUserInfoEntity
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.invite.CreateMatchProtocol
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.invite.FriendListProtocol
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.invite.InvitationPlayProtocol
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.invite.MatchPlayProtocol
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.invite.ViewerListProtocol
import com.zaltatro.fanxing.allinone.watch.miniprogram.ui.adapter.InviteUserAdapter
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoomStateHelper

/**
 * The page id here matches the value returned by getPageId, which the loader passes to attach and
 * stores as pageId.
 */
@PageInfoAnnotation(id = 167304988)
class InviteFragment : BaseFragment() {

    /**
     * Read in onCreate. The rest of the fragment assumes it has been set before any list load or
     * invite happens.
     */
    lateinit var param: MPInviteShareParam

    /**
     * Created in setupList. It stays null until the view exists, so updateLoadState does nothing
     * before then.
     */
    var pageLoader: PageLoader? = null
        private set

    var inviteAdapter: InviteUserAdapter? = null
        private set

    /**
     * Only the audience list changes the footer after setup, by following the loader's hasMore.
     */
    var itemDecoration: ListItemDecoration? = null
        private set

    /**
     * Mirrors the last value passed to setUserVisibleHint, so loading can wait until the page is
     * actually shown.
     */
    private var userVisible = false

    // 1 = friends list, 2 = audience list
    var pageType = 1
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onViewCreated, because setupList branches on pageType and loadPage reads
        // param.
        readArguments()
    }

    private fun readArguments() {
        arguments?.let {
            // Falls back to the friends list when the key is missing. A missing parcelable falls
            // back to the empty item rather than null.
            pageType = it.getInt("key_page_type", 1)
            param = it.getParcelable<MPInviteShareParam>("key_invite_param")
                ?: MPInviteShareParam.EmptyItemHolder.getEmptyItem()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.mp_invite_list_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupList()
        // In landscape the root view gets colour 0, which is fully transparent in ARGB, so
        // whatever lies behind it shows through.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getView()?.setBackgroundColor(0)
        }
    }

    override fun onResume() {
        super.onResume()
        // resume, pause and visibility-hint changes all feed the same check, so the first load
        // runs as soon as both conditions hold, whichever event comes last.
        isInBackground = false
        updateLoadState()
    }

    override fun onPause() {
        super.onPause()
        isInBackground = true
        updateLoadState()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        userVisible = isVisibleToUser
        updateLoadState()
    }

    /**
     * Loads only when the page is visible and not in the background, and only if the loader says
     * it can load more. This keeps repeated resumes from reloading a list that is already
     * complete.
     */
    private fun updateLoadState() {
        if (userVisible && !isInBackground) {
            pageLoader?.let {
                if (it.canLoadMore()) {
                    it.load(true)
                }
            }
        }
    }

    private fun setupList() {
        val loader = PageLoader(activity)
        loader.loadingHelper.emptyText = "当前列表数据为空"
        // Attaching the loader gives access to refreshableView, so the cast to RecyclerView below
        // relies on the inflated layout providing one.
        loader.attach(view, getPageId())

        val rv = loader.refreshableView as RecyclerView
        rv.layoutManager = FixLinearLayoutManager(context)

        inviteAdapter = InviteUserAdapter().also {
            it.setOnItemClickListener(object : BaseAdapter2.OnItemClickListener {
                override fun onItemClick(view: View, i: Int) {
                    // Only clicks on the invite button count, and ClickThrottle drops rapid repeat
                    // taps so one row does not send several requests.
                    if (view.id == R.id.mp_invite_btn && ClickThrottle.isClickAllowed()) {
                        // The adapter item is cast to a nullable type, so a missing item reaches
                        // inviteUser as null and is ignored there.
                        inviteUser(inviteAdapter?.getItem(i) as MPUserInfoEntity?, i)
                    }
                }
            })
            rv.adapter = it
        }

        val lineSpace = resources.getDimensionPixelSize(R.dimen.mp_invite_line_space)
        val sidePadding = resources.getDimensionPixelSize(R.dimen.mp_invite_side_padding)
        val color = ContextCompat.getColor(loader.hostActivity, R.color.mp_invite_footer_color)
        val footerText = "亲，到底了哦~"
        itemDecoration = ListItemDecoration(lineSpace, sidePadding, color, footerText).also { decoration ->
            rv.addItemDecoration(decoration)
            // Only the audience list pages by scrolling. It gets the scroll listener, and its
            // footer starts out following hasMore. The friends list arrives in a single page, so
            // its footer is hidden.
            if (pageType == 2) {
                decoration.setShowFooter(loader.hasMore())
                rv.addOnScrollListener(InviteScrollListener(loader, this))
            } else {
                decoration.setShowFooter(false)
            }
        }

        pageLoader = loader
    }

    private fun inviteUser(item: MPUserInfoEntity?, pos: Int) {
        if (item != null) {
            // Users with mystic equal to 1 cannot be invited; a toast is shown and no request is
            // sent.
            if (item.mystic == 1) {
                FxToast.show(context, "神秘嘉宾暂时不能邀请", 1)
            } else {
                val callback = InviteCallback(this, item, pos)
                // Match-type invites first create a match and then send it with matchPlay. Other
                // invites go straight through InvitationPlayProtocol using the current room id.
                if (param.isMatchUserType()) {
                    var curRoomId = RoomStateHelper.getRoomId()
                    // A room id of 0 or less from RoomStateHelper is replaced by
                    // param.inviteRoomId. For example, -1 becomes inviteRoomId, while 5 is kept.
                    if (curRoomId <= 0) {
                        curRoomId = param.inviteRoomId
                    }
                    val matchId = param.rewardId
                    CreateMatchProtocol().createMatch(activity, curRoomId, matchId,
                        param.appId, item.kugouId) { success, matchInfo ->
                        if (!success) {
                            // On failure the second lambda value is shown as the toast text. On
                            // success the same value is passed to matchPlay in two argument
                            // positions.
                            FxToast.show(activity, matchInfo, 1)
                        } else {
                            MatchPlayProtocol().apply {
                                setActivity(activity)
                                matchPlay(param.appId, item.openId, curRoomId, matchInfo, matchInfo,
                                    param.shareTitle, param.shareDesc, callback)
                            }
                        }
                    }
                } else {
                    InvitationPlayProtocol().apply {
                        setActivity(activity)
                        play(param.appId, item.openId, RoomStateHelper.getRoomId(),
                            param.callbackInfo, param.shareTitle,
                            param.shareDesc, callback)
                    }
                }
            }
        }
    }

    /**
     * The channel is "audience" for pageType 2 and "friends" otherwise. A null appId is reported
     * as an empty string.
     */
    private fun trackInviteStatus(status: Int) {
        val params = StatisticsEventBuilder.create()
            .put("channel", if (pageType == 2) "audience" else "friends")
            .put("status", status)
            .build()
        StatisticsReporter.onEvent(context, "fx_miniprogram_inviteSdk_click", params, param.appId ?: "")
    }

    private fun getPageId(): Int = 167304988

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Inner class, so each callback reads the fragment's current pageType, param and inviteAdapter
     * rather than copies taken at construction.
     */
    inner class PageLoader(activity: Activity?) : ListPageLoader(activity, 20, 0) {

        override fun loadPage(page: ListPageLoader.Page) {
            val host = hostActivity
            if (pageType != 2) {
                val inviteUserType = param.inviteUserType
                // friendType is 1 when inviteUserType is 1, 2 or 8, and 2 for any other value.
                val friendType = if (inviteUserType == 1 || inviteUserType == 2 || inviteUserType == 8) 1 else 2
                pageId = this@InviteFragment.getPageId()
                FriendListProtocol().apply {
                    setActivity(host)
                    fetchFriends(param.appId, friendType, object : RequestCallback<MPFriendListEntity>() {
                        override fun onSuccess(result: MPFriendListEntity?) {
                            // Responses for a stale request are dropped so they cannot overwrite
                            // newer list contents.
                            if (!isStale) {
                                if (result != null) {
                                    // The friends list always replaces the adapter contents, with
                                    // cursor 0 and hasMore false, so it never asks for a second
                                    // page.
                                    onListLoaded(true, isFromCache, result.friendList, 0L, false)
                                } else {
                                    // A null body is routed through onFail, so it ends in
                                    // onLoadFailed like a server error.
                                    onFail(200002, "数据异常")
                                }
                            }
                        }

                        override fun onFail(errorCode: Int?, errorMessage: String?) {
                            // A null error code is reported as -1 and a null message as an empty
                            // string.
                            onLoadFailed(isRefreshCursor(page.cursor), isFromCache, errorCode ?: -1, errorMessage ?: "")
                        }

                        override fun onNetworkError() {
                            onLoadFailed(isRefreshCursor(page.cursor), isFromCache, 100000, "当前没有网络,请检查网络设置")
                        }
                    })
                }
            } else {
                pageId = this@InviteFragment.getPageId()
                ViewerListProtocol().apply {
                    setActivity(host)
                    fetchViewers(param.appId, RoomStateHelper.getRoomId(),
                        page.cursor, page.pageSize, object : RequestCallback<MPAudienceListEntity>() {
                            override fun onSuccess(result: MPAudienceListEntity?) {
                                if (!isStale) {
                                    if (result != null) {
                                        // Whether the request's cursor counts as a refresh decides
                                        // between replacing and appending rows. The response's
                                        // cursor is kept for the next page, and isNext equal to 1
                                        // means more pages exist.
                                        onListLoaded(isRefreshCursor(page.cursor), isFromCache,
                                            result.data, result.cursor, result.isNext == 1)
                                    } else {
                                        onFail(200002, "数据异常")
                                    }
                                }
                            }

                            override fun onFail(errorCode: Int?, errorMessage: String?) {
                                onLoadFailed(isRefreshCursor(page.cursor), isFromCache, errorCode ?: -1, errorMessage ?: "")
                            }

                            override fun onNetworkError() {
                                onLoadFailed(isRefreshCursor(page.cursor), isFromCache, 100000, "当前没有网络,请检查网络设置")
                            }
                        })
                }
            }
        }

        /**
         * Before the adapter exists this returns true, so an early call still allows a load;
         * afterwards the base class decides.
         */
        override fun canLoadMore(): Boolean = inviteAdapter?.let { super.canLoadMore() } ?: true

        /**
         * The refresh flag is accepted but not used. Stale failures are ignored, just like stale
         * successes.
         */
        fun onLoadFailed(refresh: Boolean, fromCache: Boolean, code: Int, errorMsg: String) {
            if (!isStale) {
                finishError(fromCache, code, errorMsg)
            }
        }

        /**
         * The adapter is filled before finishPage, so the rows are in place when the loader
         * records the new cursor, timestamp and hasMore.
         */
        fun onListLoaded(refresh: Boolean, fromCache: Boolean, list: List<MPUserInfoEntity>, cursor: Long, hasMore: Boolean) {
            if (refresh) {
                inviteAdapter?.replaceAll(list)
            } else {
                inviteAdapter?.appendAll(list)
            }
            finishPage(cursor, fromCache, System.currentTimeMillis(), hasMore)
            if (pageType == 2) {
                // Runs after finishPage so that hasMore reflects the page that just arrived.
                itemDecoration?.setShowFooter(hasMore())
            }
        }
    }

    companion object {
        /**
         * Nested rather than inner, so it holds the fragment, item and row position it was created
         * for. The position is used to refresh that row on success.
         */
        private class InviteCallback(
            private val fragment: InviteFragment,
            private val item: MPUserInfoEntity,
            private val pos: Int
        ) : RequestCallback<MPInviteResult>() {
            override fun onSuccess(result: MPInviteResult?) {
                // Every network-level success is recorded with status 1, even when the body is
                // then treated as a failure below.
                fragment.trackInviteStatus(1)
                // An invitation only counts as sent when the result has a non-empty invitedId.
                if (result == null || TextUtils.isEmpty(result.invitedId)) {
                    FxToast.show(fragment.activity, "邀请失败，服务器出错", 1)
                } else {
                    // The item is changed in place and only its row is refreshed, so the list
                    // keeps its scroll position.
                    item.inviteStatus = 2
                    fragment.inviteAdapter?.refreshItem(pos)
                    FxToast.show(fragment.activity, "已发出邀请", 1)
                }
            }

            override fun onFail(errorCode: Int?, errorMessage: String?) {
                Logger.log("famp-test", "doInviteAction: 邀请失败: $errorCode")
                // Error code 140101 is recorded with status 0; every other failure, including a
                // null code, is recorded with status 1.
                fragment.trackInviteStatus(if (errorCode == 140101) 0 else 1)
                FxToast.show(fragment.activity, errorMessage ?: "邀请失败，服务器出错", 1)
            }

            override fun onNetworkError() {
                fragment.trackInviteStatus(1)
                FxToast.show(fragment.activity, "邀请失败，网络异常", 1)
            }
        }

        private class InviteScrollListener(
            private val loader: PageLoader,
            private val fragment: InviteFragment
        ) : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                recyclerView.layoutManager?.let {
                    val manager = it as LinearLayoutManager
                    // Asks for the next page once the last item is visible and the loader reports
                    // more. Lists with one item or fewer are skipped. For example, with 20 items a
                    // last visible position of 19 triggers a load, while 18 does not.
                    if (manager.itemCount > 1 && manager.findLastVisibleItemPosition() >= manager.itemCount - 1 && loader.hasMore()) {
                        fragment.pageLoader?.loadNextPage(true)
                    }
                }
            }
        }
    }
}
