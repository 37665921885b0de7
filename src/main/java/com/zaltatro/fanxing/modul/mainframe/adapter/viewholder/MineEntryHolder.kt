/*
 * Routes taps on "mine" page and sidebar function entries to screens, browsers, login and
 * network-backed flows. onFuncClick is the single entry point. It drops null beans and throttled
 * taps, sends logged-out users to login when a bean requires it, reports a click statistic, then
 * either opens the bean's URL or dispatches on bean.key. Several branches start asynchronous
 * requests (boss team info, task reward, external report status, office space status), and most of
 * their callbacks check that the activity is still usable before touching UI. Helpers and the
 * boss-team loading dialog are created lazily, kept in fields and reused across clicks; release
 * marks the holder released and closes dialogs when the hosting screen goes away.
 */
package com.zaltatro.fanxing.modul.mainframe.adapter.viewholder

import android.app.Dialog
import android.arch.lifecycle.ViewModelProvider
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.support.v4.app.FragmentActivity
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import com.zaltatro.fanxing.allinone.adapter.AdapterFacade
import com.zaltatro.fanxing.allinone.adapter.taskcenter.TaskCenterAdapter
import com.zaltatro.fanxing.allinone.resources.ResourceIds
import com.zaltatro.fanxing.allinone.base.facore.common.AppContextHolder
import com.zaltatro.fanxing.allinone.base.log.sentry.Sentry
import com.zaltatro.fanxing.allinone.common.base.AppFacade
import com.zaltatro.fanxing.allinone.common.base.BaseActivity
import com.zaltatro.fanxing.allinone.common.base.BaseFragment
import com.zaltatro.fanxing.allinone.common.base.BaseResponse
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade
import com.zaltatro.fanxing.allinone.common.constant.AppConstants
import com.zaltatro.fanxing.allinone.common.constant.DefaultUrls
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths
import com.zaltatro.fanxing.allinone.common.network.http.FeedbackApiPaths
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigManager
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsEventBuilder
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter
import com.zaltatro.fanxing.allinone.common.utils.DialogBuilder
import com.zaltatro.fanxing.allinone.common.utils.FxToast
import com.zaltatro.fanxing.allinone.common.utils.NetworkUtils
import com.zaltatro.fanxing.allinone.common.utils.SpHelper
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks
import com.zaltatro.fanxing.allinone.sdk.main.bossteam.entity.BossTeamInfoEntity
import com.zaltatro.fanxing.allinone.watch.bossteam.BossTeamApi
import com.zaltatro.fanxing.allinone.watch.bossteam.BossTeamHelper
import com.zaltatro.fanxing.allinone.watch.bossteam.main.BossMainActivity
import com.zaltatro.fanxing.allinone.watch.kumao.KuMaoHelper
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.RoomListEntityBuilder
import com.zaltatro.fanxing.allinone.watch.nft.MyDigitalCollectionActivity
import com.zaltatro.fanxing.allinone.watch.partyroom.delegate.backstage.BackyardDelegate
import com.zaltatro.fanxing.allinone.watch.partyroom.entity.OfficeSpaceApplyStatus
import com.zaltatro.fanxing.allinone.watch.partyroom.protocol.OfficeSpaceRequests
import com.zaltatro.fanxing.allinone.watch.redfail.RedFailDelegate
import com.zaltatro.fanxing.allinone.watch.redfail.RedFailFactory
import com.zaltatro.fanxing.allinone.watch.taskcenter.helper.TaskLoadingHelper
import com.zaltatro.fanxing.allinone.watch.taskcenter.helper.TaskRewardHelper
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskCenterTaskEntity
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskGetRewardResultEntity
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.bo.TaskCenterGetRewardBO
import com.zaltatro.fanxing.allinone.watch.taskcenter.protocol.TaskCenterRewardProtocol
import com.zaltatro.fanxing.allinone.watch.taskcenter.ui.RewardResultListener
import com.zaltatro.fanxing.liveapi.LiveApiLocator
import com.zaltatro.fanxing.liveapi.account.UserHelper
import com.zaltatro.fanxing.liveapi.livestart.LiveLinkHelper
import com.zaltatro.fanxing.livebase.LiveDelegateHolder
import com.zaltatro.fanxing.media.mobilelive.entity.MobileLiveRoomListEntity
import com.zaltatro.fanxing.modul.absdressup.bi.DressBiReporter
import com.zaltatro.fanxing.modul.externalreport.protocol.ServerStatusRequest
import com.zaltatro.fanxing.modul.externalreport.entity.ServerStatus
import com.zaltatro.fanxing.modul.mainframe.delegate.ThemeDownloadDelegate
import com.zaltatro.fanxing.modul.mine.MineTabResolver
import com.zaltatro.fanxing.modul.mine.viewmodel.FuncBean
import com.zaltatro.fanxing.modul.mine.viewmodel.FuncKey
import com.zaltatro.fanxing.modul.mine.viewmodel.MineEntryAndSideViewModel
import com.zaltatro.fanxing.core.common.session.UserSession
import com.zaltatro.fanxing.resources.R
import com.zaltatro.fanxing.router.FALiveRoomRouter
import com.zaltatro.fanxing.router.FARouterManager
import com.zaltatro.fanxing.splash.policy.PrivacyEntranceRedHelper
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.NewVipManager
import java.util.HashMap

/**
 * “我的”页与侧边栏功能入口的点击处理
 */
class MineEntryHolder(
    activity: BaseActivity,
    fragment: BaseFragment?,
    private val fromSidebar: Boolean = false
) {
    /**
     * Built on the first boss-team request and reused after that; dismissLoadingDialog and release
     * only hide it and never set the field back to null.
     */
    private var loadingDialog: Dialog? = null
    /**
     * Rebuilt for the same scene id on each enterBossTeam call. The callbacks read this field when
     * they run, so they report through whichever reporter is current at that moment.
     */
    private var redFailView: RedFailDelegate? = null
    /**
     * Created on the first MY_DECORATION tap by a logged-in user and reused for later taps;
     * release dismisses it.
     */
    private var decorationDelegate: ThemeDownloadDelegate? = null
    /**
     * Created only when the office space status comes back as 1, then reused for later config
     * loads.
     */
    private var officeSpaceDelegate: BackyardDelegate? = null
    /**
     * In-flight guard: set before the status request and cleared in the callback's onFinish, so
     * taps made while a request is pending are ignored.
     */
    private var officeSpaceRequesting = false
    /**
     * Obtained from the start API with the activity of the first GAME_ACCOUNT_BIND tap, and kept
     * for later taps and for release.
     */
    private var liveLinkHelper: LiveLinkHelper? = null
    /**
     * Replaced each time showTaskRewardDialog runs; the reward handlers and release pass it to
     * TaskLoadingHelper.dismissLoading.
     */
    private var taskLoadingDialog: Dialog? = null
    /**
     * Built through ViewModelProvider with the constructor's activity, so the instance is scoped
     * to that activity and shared with anything else there that requests
     * MineEntryAndSideViewModel. It is created on first access through the viewModel getter.
     */
    private val viewModelLazy: MineEntryAndSideViewModel by lazy {
        ViewModelProvider(activity,
            ViewModelProvider.AndroidViewModelFactory.getInstance(activity.application)
        )[MineEntryAndSideViewModel::class.java]
    }
    /**
     * Read once at construction. When it is null, reward results are not handed to an adapter, but
     * the task group is still reloaded.
     */
    private val taskCenterAdapter: TaskCenterAdapter? = AdapterFacade.getInstance().taskCenterAdapter
    /**
     * Set only by release and never reset; once it is true, isActivityAlive returns false, so
     * task-reward callbacks that arrive afterwards skip their UI work.
     */
    private var released = false

    /**
     * 处理功能入口点击
     * @param meCommonItemLayout 被点击的入口视图
     * @param bean 列表项对象
     */
    fun onFuncClick(
        activity: BaseActivity,
        fragment: BaseFragment?,
        meCommonItemLayout: View,
        isNovelTab: Boolean,
        bean: FuncBean?) {
        if (bean == null) return
        // Order matters here: null check, throttle, then the mustLogin gate. A tap rejected by any
        // of them reports no statistic.
        if (!ClickThrottle.tryAcquire()) return
        // A mustLogin of 1 sends logged-out users to login before any dispatch. With other values,
        // the per-key branches below make their own login checks, and some of them also redirect.
        if (bean.mustLogin == 1 && !UserSession.hasLoginInfo()) {
            AppFacade.startLogin(activity)
            return
        }
        // Sent for every tap that passes the gates, including taps that go on to open a plain URL.
        reportFuncStat(fromSidebar, bean, activity)

        // gotoType==0 直接打开链接
        if (bean.gotoType == 0) {
            // A null or blank funcUrl opens nothing, but the return below still runs, so gotoType
            // 0 never reaches the key dispatch.
            bean.funcUrl?.let { if (it.isNotBlank()) LiveDelegateHolder.getDelegate().showBrowser(activity, it) }
            return
        }

        // The key is compared with each FuncKey value in turn. A key that matches none of them
        // does nothing beyond the statistic already sent.
        val key = bean.key
        if (key == FuncKey.RECENTLY_READ.key) {
            if (UserSession.hasLoginInfo()) {
                LiveDelegateHolder.getDelegate().showHistorySeenUser(activity)
                StatisticsReporter.onEvent(meCommonItemLayout.context, StatisticsReporter.EVENT_RECENTLY_READ)
            } else {
                LiveDelegateHolder.getDelegate().startLoginActivityWithEntrance(activity, 10)
            }
        } else if (key == FuncKey.MEDAL.key) {
            // Requires both a positive last login time and a positive kugou id, that is a login.
            if (UserSession.getLastLoginTime() > 0 && UserSession.getKugouId() > 0) {
                StatisticsReporter.onEvent(activity, FAStatisticsKey.fx_honor_personal_honorline_click.key)
                // Nickname and rich level are always put; logo and star level are added only when
                // a user object is available.
                val params = HashMap<String, Any>()
                params["nickName"] = UserSession.getUserNickname()
                params["richLevel"] = UserSession.getRichLevel()
                UserSession.getUser()?.let {
                    params["userLogo"] = it.getUserLogo()
                    params["starLevel"] = it.starLevel
                }
                FanxingAppFacade.showStarProfile(activity, UserSession.getUserId(), UserSession.getKugouId(), 1, params)
            } else {
                LiveDelegateHolder.getDelegate().startLoginActivityWithEntrance(activity, 10)
            }
        } else if (key == FuncKey.RECHARGE.key) {
            if (UserSession.hasLoginInfo()) {
                // The flag chooses between two routes, and the star coin statistic is sent either
                // way.
                if (AppConstants.isStarCoinNewPageEnabled()) {
                    FARouterManager.getInstance().startActivity(activity, 736372085)
                } else {
                    FARouterManager.getInstance().startActivity(activity, 612083917)
                }
                StatisticsReporter.onEvent(activity, "fx3_mine_star_coin_btn_click")
            } else {
                LiveDelegateHolder.getDelegate().startLoginActivityWithEntrance(activity, 10)
            }
        } else if (key == FuncKey.PROFIT.key) {
            if (UserSession.hasLoginInfo()) {
                StatisticsReporter.onEvent(activity, "fx_mine_income_click", KuMaoHelper.getCategory())
                // Identity and withdraw status come from the shared view model. openIncomePage
                // treats an identity of -1 as not yet known.
                openIncomePage(activity, viewModel.userIdentity, viewModel.withdrawStatus)
            } else {
                LiveDelegateHolder.getDelegate().startLoginActivityWithEntrance(activity, 10)
            }
        } else if (key == FuncKey.ANCHOR_CENTER.key) {
            if (!UserSession.hasLoginInfo()) {
                LiveDelegateHolder.getDelegate().startLoginActivityWithEntrance(activity, 10)
            } else {
                StatisticsReporter.onEvent(activity, "fx_homepage_anchorcentre")
                val bundle = Bundle()
                // The bundle carries this key only when the view model holds a value for it.
                viewModel.starmarketPower?.let { bundle.putParcelable("KEY_STARMARKET_HAS_POWER", it as Parcelable) }
                FARouterManager.getInstance().startActivity(activity, 379759233, bundle)
            }
        } else if (key == FuncKey.MESSAGE.key) {
            if (UserSession.hasLoginInfo()) {
                FARouterManager.getInstance().startActivity(activity, 322771556)
            } else {
                LiveDelegateHolder.getDelegate().startLoginActivityWithEntrance(activity, 10)
            }
        } else if (key == FuncKey.MALL.key) {
            if (UserSession.hasLoginInfo()) {
                LiveDelegateHolder.getDelegate().showFullBrowser(activity, NewVipManager.getInstance().newVipH5Url, "")
            } else {
                LiveDelegateHolder.getDelegate().startLoginActivityWithEntrance(activity, 10)
            }
            // Unlike the page opening above, this statistic also fires for logged-out taps.
            StatisticsReporter.onEvent(activity, "fx_homepage_mall")
        } else if (key == FuncKey.DIAMOND_CLUB.key) {
            if (UserSession.hasLoginInfo()) {
                LiveDelegateHolder.getDelegate().showBrowser(activity, AppConstants.getGoldLordUrl(), "", true, false, true)
            } else {
                LiveDelegateHolder.getDelegate().startLoginActivityWithEntrance(activity, 10)
            }
            StatisticsReporter.onEvent(activity, "fx_goldlord_personal_click")
        } else if (key == FuncKey.KUGOU_STORE.key) {
            val map = HashMap<String, String>()
            // The event is sent with an empty parameter map, before the login check.
            StatisticsReporter.onEvent(activity, FAStatisticsKey.fx_mine_kugou_shop_click.key, map)
            if (UserSession.hasLoginInfo()) {
                // Users in a room get the star sales page and others get the buyer page; each
                // branch falls back to a built-in URL when the config value is empty.
                if (UserSession.isInRoom()) {
                    var url = FxConfigManager.getInstance().getConfig(ApiPaths.STAR_SALE_URL)
                    if (TextUtils.isEmpty(url)) url = "https://m.live.example/cterm/ssr/live-sale/m/views/index.html?isstar=1"
                    // kugouId is joined with & when the URL already has a query and with ?
                    // otherwise. For example, page?isstar=1 becomes page?isstar=1&kugouId=42, and
                    // page becomes page?kugouId=42.
                    url = if (url.contains("?")) "$url&kugouId=${UserSession.getKugouId()}" else "$url?kugouId=${UserSession.getKugouId()}"
                    LiveDelegateHolder.getDelegate().showSalesBrowser(activity, url, true, "/FanxingBrowser", AppConstants.getSalesBrowserTag())
                } else {
                    var url = FxConfigManager.getInstance().getConfig(ApiPaths.BUYER_SALE_URL)
                    if (TextUtils.isEmpty(url)) url = "https://m.live.example/cterm/ssr/live-sale/m/views/buyer.html"
                    url = if (url.contains("?")) "$url&kugouId=${UserSession.getKugouId()}" else "$url?kugouId=${UserSession.getKugouId()}"
                    LiveDelegateHolder.getDelegate().showSalesBrowser(activity, url, true, "/FanxingBrowser", AppConstants.getSalesBrowserTag())
                }
            } else {
                LiveDelegateHolder.getDelegate().startLoginActivityWithEntrance(activity, 10)
            }
        } else if (key == FuncKey.BOSS_GROUP.key) {
            StatisticsReporter.onEvent(activity, "fx_homepage_boss")
            if (UserSession.hasLoginInfo()) {
                enterBossTeam(activity, fragment)
            } else {
                LiveDelegateHolder.getDelegate().startLoginActivityWithEntrance(activity, 10)
            }
        } else if (key == FuncKey.MY_DECORATION.key) {
            if (UserSession.hasLoginInfo()) {
                // The delegate is created on first use with this click's activity and reused for
                // every later dress-up load.
                if (decorationDelegate == null) decorationDelegate = ThemeDownloadDelegate(activity)
                decorationDelegate?.loadDressUp()
            } else {
                LiveDelegateHolder.getDelegate().startLoginActivityWithEntrance(activity, 10)
            }
            // Reported for logged-in and logged-out taps alike.
            DressBiReporter.onEvent(FAStatisticsKey.fx_dressup_personalcenter_entry_click.key, false)
        } else if (key == FuncKey.TEENAGER_MODE.key) {
            StatisticsReporter.onEvent(activity, "fx_homepage_install_young")
            FARouterManager.getInstance().startActivity(activity, 514213598)
            // collapseSidebar does nothing unless the holder was built with fromSidebar set.
            collapseSidebar(activity, fromSidebar)
        } else if (key == FuncKey.SETTING.key) {
            // The novel tab passes false as the extra settings argument; other tabs use the
            // one-argument overload.
            if (isNovelTab) LiveDelegateHolder.getDelegate().showSettings(activity, false)
            else LiveDelegateHolder.getDelegate().showSettings(activity)
            StatisticsReporter.onEvent(activity, StatisticsReporter.EVENT_SETTING)
            StatisticsReporter.onEvent(activity, "fx_mine_setting_click")
        } else if (key == FuncKey.PRIVACY_CENTER.key) {
            FARouterManager.getInstance().startActivity(activity, 347853772)
            // Runs on every tap, right after the privacy page route starts; no login is required.
            PrivacyEntranceRedHelper.removePrivacyPolicies()
        } else if (key == FuncKey.MY_TICKET.key) {
            StatisticsReporter.onEvent(activity, FAStatisticsKey.fx_selfinfo_kglive_tickets_entrance_click.key)
            if (UserSession.hasLoginInfo()) {
                var url = FxConfigManager.getInstance().getConfig(ApiPaths.TICKET_URL)
                if (TextUtils.isEmpty(url)) url = "https://m.live.example/cterm/program_subject/m/views/ticket.html"
                url = "$url?page=mytickets"
                LiveDelegateHolder.getDelegate().showBrowser(activity, url)
            } else {
                // This branch and several below redirect through AppFacade.startLogin instead of
                // the entrance-coded login call.
                AppFacade.startLogin(activity)
            }
        } else if (key == FuncKey.GAME_ACCOUNT_BIND.key) {
            if (liveLinkHelper == null) {
                liveLinkHelper = LiveApiLocator.getStartApi().getLiveLinkHelper(activity)
            }
            liveLinkHelper?.notifyLinkState("", "")
        } else if (key == FuncKey.TASK_LIST.key) {
            if (UserSession.hasLoginInfo()) {
                // The task center opens directly from the sidebar, or from the page when the bean
                // is not flagged as unsigned today. Only a page tap on an unsigned bean goes
                // through loadTaskCenterTask, which claims the sign-in reward instead of opening
                // the page.
                if (fromSidebar || !bean.isNotSignToday) {
                    val bundle = Bundle()
                    bundle.putInt("KEY_ENTER_TASK_CENTER_SOURCE", 1)
                    // For example, a sidebar tap on a bean with isNotSignToday true, or any tap
                    // with hasPrizeTaskToDo true, adds the hint flag; a page tap on a bean with
                    // both flags false opens the page without it.
                    if (needsTaskHint(bean)) {
                        bundle.putInt("KEY_TASK_CENTER_HINT_ENABLE", 1)
                    }
                    FARouterManager.getInstance().startActivity(activity, 974662745, bundle)
                } else {
                    loadTaskCenterTask(activity, fragment, meCommonItemLayout)
                }
            } else {
                LiveDelegateHolder.getDelegate().startLoginActivityWithEntrance(activity, 10)
            }
            // Runs after logged-in and logged-out taps alike, and also after the reward path.
            collapseSidebar(activity, fromSidebar)
        } else if (key == FuncKey.MINE_LIVE.key) {
            if (UserSession.hasLoginInfo()) openLiveDialog(activity)
            else LiveDelegateHolder.getDelegate().startLoginActivityWithEntrance(activity, 10)
        } else if (key == FuncKey.MY_COUPON.key) {
            StatisticsReporter.onEvent(activity, "fx_vouchers_pkg_user_mind_click")
            if (UserSession.hasLoginInfo()) {
                var url = FxConfigManager.getInstance().getConfig(ApiPaths.INVITE_REWARD_URL)
                if (TextUtils.isEmpty(url)) url = "https://m.live.example/cterm/invite_reward/m/views/index.html/myReward"
                url = "$url?isShowMore=0"
                val intent = Intent()
                // The browser is opened with an intent whose extra marks the source as
                // star_coupon.
                intent.putExtra("KEY_FROM_SOURCE", "star_coupon")
                LiveDelegateHolder.getDelegate().showBrowser(activity, url, intent)
            } else {
                AppFacade.startLogin(activity)
            }
        } else if (key == FuncKey.PARTY_ROOM.key) {
            if (UserSession.hasLoginInfo()) {
                val bundle = Bundle()
                bundle.putInt("enterSource", 1)
                FARouterManager.getInstance().startActivity(activity, 398501289, bundle)
            } else {
                AppFacade.startLogin(activity)
            }
            StatisticsReporter.onEvent(activity, "fx_party_entrance_usercenter_click")
        } else if (key == FuncKey.OFFICE_SPACE.key) {
            if (UserSession.hasLoginInfo()) {
                requestOfficeSpace(activity)
            } else {
                AppFacade.startLogin(activity)
            }
            StatisticsReporter.onEvent(activity, "fx_party_usercenter_backyard_click")
        } else if (key == FuncKey.OPINION_FEEDBACK.key) {
            var url = FxConfigManager.getInstance().getConfig(FeedbackApiPaths.FEEDBACK_URL)
            if (TextUtils.isEmpty(url)) url = DefaultUrls.FEEDBACK
            // Uri.Builder adds entry=3 with the right separator whether or not the configured URL
            // already carries a query.
            url = Uri.parse(url).buildUpon()
                .appendQueryParameter("entry", 3.toString())
                .build().toString()
            LiveDelegateHolder.getDelegate().showBrowser(activity, url, "客服中心", true, false, true)
            StatisticsReporter.onEvent(activity, "fx_4970_mine_feedback_click")
            if (UserSession.hasLoginInfo()) {
                // The log upload happens only for logged-in users, after the feedback page has
                // been opened.
                Sentry.instance().upload()
            }
        } else if (key == FuncKey.EXTERNAL_REPORT_MANAGEMENT_KEY.key) {
            StatisticsReporter.onEvent(activity, "fx_xgt_usercenter_button_click")
            // The status request runs only when logged in; the statistic above fires either way.
            if (UserSession.hasLoginInfo()) checkExternalReport(activity)
            else LiveDelegateHolder.getDelegate().startLoginActivityWithEntrance(activity, 10)
        } else if (key == FuncKey.DIGITAL_COLLECTION.key) {
            // Opens without any login check.
            MyDigitalCollectionActivity.start(activity)
        }
    }

    /**
     * Sets released first, so task-reward callbacks that arrive later skip their UI work. Then it
     * closes the task loading dialog, calls startLink on the link helper if one was created, hides
     * the boss-team dialog and dismisses the decoration delegate. No field is set back to null.
     */
    fun release() {
        released = true
        taskLoadingDialog?.let { TaskLoadingHelper.dismissLoading(it) }
        if (liveLinkHelper != null) {
            liveLinkHelper!!.startLink()
        }
        dismissLoadingDialog()
        decorationDelegate?.dismiss()
    }

    /** 打开开播弹窗 */
    private fun openLiveDialog(activity: BaseActivity) {
        LiveDelegateHolder.getDelegate().openLiveDialog(activity as FragmentActivity)
    }

    /**
     * True only for the task-list key when the bean is unsigned today or has a prize task to do. A
     * null bean gives false.
     */
    private fun needsTaskHint(bean: FuncBean?): Boolean =
        bean != null && bean.key == FuncKey.TASK_LIST.key && (bean.isNotSignToday || bean.hasPrizeTaskToDo)

    // ========== Boss 团 ==========
    private fun enterBossTeam(activity: BaseActivity, fragment: BaseFragment?) {
        // When offline, a new reporter marks a network error and reports the failure with a
        // message. No request is made and no loading dialog is touched.
        if (!NetworkUtils.isConnected()) {
            redFailView = RedFailFactory.obtain().withScene(335189567).withActivity(activity).build()
            redFailView?.markNetworkError()
            redFailView?.reportFail("网络不可用，请检查")
            return
        }
        // The loading dialog is requested before the network call; each boss-team callback hides
        // it again while the activity is still usable.
        showLoadingDialog(335189567, activity, fragment)
        // A fresh reporter for this attempt replaces any earlier one. Because the callbacks read
        // the field, a second tap before the response would redirect the first request's reports.
        redFailView = RedFailFactory.obtain().withScene(335189567).withActivity(activity).build()

        BossTeamApi.queryUserGroupInfo(object : NetworkCallbacks.NetworkCallback<BossTeamInfoEntity>() {
            override fun onSuccess(response: BaseResponse?) {
                // The response is cast to the team entity. A null response reaches
                // onTeamInfoLoaded as null and is still stored and passed to BossMainActivity.
                onTeamInfoLoaded(response as BossTeamInfoEntity?)
            }

            override fun onFail(code: Int?, message: String?) {
                // A null code or message is replaced with -1 or an empty value before being passed
                // on; onTeamInfoFailed reports the failure without using either.
                onTeamInfoFailed(code ?: -1, message ?: "")
            }

            override fun onNetworkError() {
                // Callbacks that arrive after the activity finished or was destroyed are dropped
                // before they touch the dialog or the reporter.
                if (isActivityUnavailable(activity)) return
                dismissLoadingDialog()
                if (redFailView != null) {
                    redFailView?.markNetworkError()
                    redFailView?.reportFail(null)
                }
            }

            fun onTeamInfoLoaded(entity: BossTeamInfoEntity?) {
                if (isActivityUnavailable(activity)) return
                redFailView?.reportSuccess()
                dismissLoadingDialog()
                // The team info is stored through BossTeamHelper before the boss main page is
                // started with the same entity.
                BossTeamHelper.setTeamInfo(entity)
                BossMainActivity.start(activity, entity, 0)
            }

            fun onTeamInfoFailed(code: Int, message: String) {
                if (isActivityUnavailable(activity)) return
                dismissLoadingDialog()
                redFailView?.reportFail(null)
            }
        })
    }

    private fun showLoadingDialog(type: Int, activity: FragmentActivity, fragment: BaseFragment?) {
        // The first call only builds the cancelable dialog. Later calls show it if it is hidden,
        // unless the activity is finishing or a given fragment is not added.
        if (loadingDialog == null) {
            loadingDialog = DialogBuilder(activity, type).setCancelable(true).create()
        } else if (!loadingDialog!!.isShowing) {
            if (activity.isFinishing) return
            if (fragment != null && !fragment.isAdded) return
            loadingDialog!!.show()
        }
    }

    private fun dismissLoadingDialog() {
        if (loadingDialog != null) {
            if (loadingDialog!!.isShowing) {
                loadingDialog!!.dismiss()
            }
        }
    }

    private fun isActivityUnavailable(activity: FragmentActivity?): Boolean {
        if (activity == null || activity.isFinishing) return true
        // Activity.isDestroyed exists only from API 17; below that, only isFinishing decides.
        return Build.VERSION.SDK_INT >= 17 && activity.isDestroyed
    }

    // ========== 收益 ==========
    private fun openIncomePage(activity: FragmentActivity, starMarketPower: Int, statType: Int) {
        // -1 means the power is not known yet. The user's status is then checked asynchronously
        // first. The click statistics below are reported at once, before that check completes.
        if (starMarketPower == -1) {
            LiveApiLocator.getStartHostApi().userHelper
                .checkUserStatus(activity, object : UserHelper.UserHelperCallback {
                    override fun onSuccess() {
                        if (isActivityUnavailable(activity)) return
                        // Re-reads userIdentity from the view model after the status check,
                        // instead of using the -1 that was passed in, and keeps the original
                        // statType.
                        openIncomeRoute(activity, viewModel.userIdentity, statType)
                    }

                    override fun onFailure(error: Int) {
                        // The failure toast is shown without checking whether the activity is
                        // still usable.
                        FxToast.show(activity, "获取身份信息失败", Toast.LENGTH_SHORT)
                    }
                })
        } else {
            openIncomeRoute(activity, starMarketPower, statType)
        }
        StatisticsReporter.onEvent(activity, "fx3_mine_star_bean_btn_click", KuMaoHelper.getCategory())
        StatisticsReporter.onEvent(activity, "fx2_settle_accounts_click_myincome", KuMaoHelper.getCategory())
        // statType 1 adds a third event on top of the two above.
        if (statType == 1) {
            StatisticsReporter.onEvent(activity, "fx2_settle_accounts_enter_myincome", KuMaoHelper.getCategory())
        }
    }

    private fun openIncomeRoute(
        activity: FragmentActivity,
        starMarketPower: Int,
        statType: Int
    ) {
        // Only identity 1 together with withdraw status 1 opens the first route. For example, 1
        // with 0, or 0 with 1, opens the other route.
        if (starMarketPower == 1 && statType == 1) {
            FARouterManager.getInstance().startActivity(activity, 361324423)
        } else {
            FARouterManager.getInstance().startActivity(activity, 991209122)
        }
    }

    // ========== 任务中心 ==========
    private fun isActivityAlive(activity: BaseActivity?): Boolean =
        if (released) false else activity == null || !activity.isFinishing && !activity.isDestroyed

    private fun loadTaskCenterTask(activity: BaseActivity, fragment: BaseFragment?, view: View) {
        // When offline, the tap shows a network toast if the holder is alive and does nothing
        // else, since no reward dialog has been built yet.
        if (!AppFacade.isNetworkAvailable()) {
            if (isActivityAlive(activity)) {
                FxToast.show(activity, view.resources.getString(R.string.network_unavailable))
            }
            return
        }
        // Without a loaded task group, or without a sign-in task in it, the tap has no effect.
        if (viewModel.taskGroup != null) {
            val task = TaskRewardHelper.findSignInTask(viewModel.taskGroup)
            if (task != null) showTaskRewardDialog(activity, fragment, task, true)
        }
    }

    private fun showTaskRewardDialog(
        activity: BaseActivity,
        fragment: BaseFragment?,
        task: TaskCenterTaskEntity,
        openReward: Boolean
    ) {
        if (isActivityAlive(activity)) {
            // A new loading dialog is built for each reward request and stored in the field that
            // the result handlers dismiss. Nothing is built or requested once the holder is
            // released or the activity is gone.
            taskLoadingDialog = DialogBuilder(activity, 500736659).setCancelable(true).setCanceledOnTouchOutside(false).create()
            // The entrance type is taken from the tab resolver for this activity and fragment.
            requestTaskReward(task, openReward, MineTabResolver.getTabType(activity, fragment), activity, fragment)
        }
    }

    private fun requestTaskReward(
        task: TaskCenterTaskEntity?,
        isSign: Boolean,
        entranceType: Int,
        activity: BaseActivity,
        fragment: BaseFragment?
    ) {
        // A null task ends the flow and only dismisses the loading dialog, and only while the
        // holder is alive.
        if (task == null) {
            if (isActivityAlive(activity)) TaskLoadingHelper.dismissLoading(taskLoadingDialog)
            return
        }
        val bo = TaskCenterGetRewardBO()
        // The setters chain on the same bo instance. That instance is later attached to the result
        // so handleTaskRewardResult can update it.
        bo.setEntranceType(entranceType)
            .setTaskId(task.taskId)
            .setSign(isSign)

        TaskCenterRewardProtocol().request(bo,
            object : NetworkCallbacks.NetworkCallback<TaskGetRewardResultEntity>() {
                override fun onSuccess(response: BaseResponse?) {
                    onRewardLoaded(response as TaskGetRewardResultEntity?)
                }

                override fun onFail(code: Int, message: String) {
                    onRewardFailed(code, message)
                }

                override fun onNetworkError() {
                    // A network error dismisses the dialog and shows the failure toast, but only
                    // while the holder is alive.
                    if (isActivityAlive(activity)) showTaskCenterFailure(activity)
                }

                fun onRewardLoaded(entity: TaskGetRewardResultEntity?) {
                    if (entity != null) {
                        // The request's task and bo are attached to the result for
                        // handleTaskRewardResult. A null entity is dropped, and the dialog stays
                        // open in that case.
                        entity.task = task
                        entity.taskGetRewardBo = bo
                        if (isActivityAlive(activity)) handleTaskRewardResult(entity, activity, fragment)
                    }
                }

                fun onRewardFailed(code: Int, message: String) {
                    if (isActivityAlive(activity)) {
                        // showTaskErrorToast dismisses the dialog and shows the message only when
                        // it is not empty.
                        showTaskErrorToast(activity, code, message)
                    }
                }
            })
    }

    private fun handleTaskRewardResult(
        entity: TaskGetRewardResultEntity?,
        activity: BaseActivity,
        fragment: BaseFragment?
    ) {
        // The dialog is dismissed first, so it closes even when the checks below return early.
        TaskLoadingHelper.dismissLoading(taskLoadingDialog)
        if (entity == null) return
        val task = entity.task
        val bo = entity.taskGetRewardBo
        if (task == null || bo == null) return
        // Before the result is handed on, enterSource (always 1) is set and the entrance type is
        // recomputed from the current tab.
        bo.setEnterSource(enterSource)
        bo.setEntranceType(MineTabResolver.getTabType(activity, fragment))
        // The adapter shows the reward result, and its listener routes back to onTaskRewardEmpty.
        if (taskCenterAdapter != null) {
            taskCenterAdapter.handleRewardResult(activity, entity, object : RewardResultListener {
                override fun onRewardResult(entity: TaskGetRewardResultEntity) {
                    onTaskRewardEmpty(entity)
                }
            })
        }
        // Reloads the task group for the current tab whether or not an adapter exists.
        viewModel.loadTaskGroup(MineTabResolver.getTabType(activity, fragment))
    }

    private fun showTaskErrorToast(activity: BaseActivity, code: Int?, msg: String?) {
        TaskLoadingHelper.dismissLoading(taskLoadingDialog)
        if (!TextUtils.isEmpty(msg)) {
            FxToast.showWarning(activity, msg, Toast.LENGTH_LONG)
        }
    }

    private fun showTaskCenterFailure(activity: BaseActivity) {
        TaskLoadingHelper.dismissLoading(taskLoadingDialog)
        FxToast.show(activity, ResourceIds.StringRes.TASK_CENTER_FAILED, Toast.LENGTH_LONG)
    }

    private fun onTaskRewardEmpty(entity: TaskGetRewardResultEntity) {}

    // ========== 其他 ==========
    private fun collapseSidebar(activity: BaseActivity, fromSide: Boolean) {
        // Collapses the sidebar only when the caller says the tap came from it.
        if (fromSide) LiveDelegateHolder.getDelegate().collapseSideBar(activity)
    }

    // ========== 外部报备管理 ==========
    private fun checkExternalReport(activity: BaseActivity) {
        // The request is built with the application context, while the callbacks use the activity
        // for UI.
        ServerStatusRequest(AppContextHolder.getAppContext())
            .request(object : NetworkCallbacks.NetworkCallback<ServerStatus>() {
                override fun onSuccess(response: BaseResponse?) {
                    onStatusLoaded(response as ServerStatus?)
                }

                override fun onFail(code: Int, message: String) {
                }

                override fun onNetworkError() {
                    if (isActivityUnavailable(activity)) return
                    FxToast.showInfo(activity, R.string.network_error, Toast.LENGTH_SHORT)
                }

                fun onStatusLoaded(status: ServerStatus?) {
                    if (isActivityUnavailable(activity) || status == null) return
                    SpHelper.put(LiveDelegateHolder.getDelegate().application,
                        "KEY_EXTERNAL_REPORT_MANAGEMENT_RED_POINT" + UserSession.getKugouId(), true)
                    viewModel.reporterRedPoint.value = false
                    // The condition reduces to "assistant or status 1". An assistant, or a
                    // non-assistant with status 1, gets the secondary page; a non-assistant with
                    // status 0 gets the tertiary page.
                    if (status.isAssistant() || !status.isAssistant() && status.status == 1) {
                        openSecondaryPage(activity)
                    } else {
                        openTertiaryPage(activity)
                    }
                }
            })
    }

    private fun openSecondaryPage(activity: BaseActivity) {
        FARouterManager.getInstance().startActivity(activity, 311400714)
    }

    private fun openTertiaryPage(activity: BaseActivity) {
        FARouterManager.getInstance().startActivity(activity, 140066773)
    }

    // ========== 离线空间 ==========
    private fun requestOfficeSpace(activity: BaseActivity) {
        // Taps made while a status request is in flight return here without starting another
        // request.
        if (officeSpaceRequesting) return
        officeSpaceRequesting = true
        OfficeSpaceRequests.getApplyStatus(activity.javaClass,
            object : NetworkCallbacks.RequestCallback<OfficeSpaceApplyStatus>() {
                override fun onSuccess(response: OfficeSpaceApplyStatus?) {
                    onStatusLoaded(response as OfficeSpaceApplyStatus?)
                }

                override fun onFail(code: Int, message: String) {
                    onStatusFailed(code, message)
                }

                override fun onNetworkError() {
                    // A network error goes through the same failure path with a fixed code and a
                    // no-network message, which onStatusFailed shows as a toast.
                    onStatusFailed(600001, "当前没有网络,请检查网络设置")
                }

                override fun onFinish() {
                    super.onFinish()
                    // Clears the in-flight guard set in requestOfficeSpace, so the next tap can
                    // start a new request.
                    officeSpaceRequesting = false
                }

                fun onStatusLoaded(status: OfficeSpaceApplyStatus?) {
                    if (isActivityUnavailable(activity)) return
                    if (status == null) return
                    // Status 0 and 2 show info toasts. Status 1 loads the backyard config through
                    // the reused delegate, and 3 enters the party room with the returned roomId.
                    // Any other value does nothing.
                    if (status.status == 0) {
                        FxToast.showInfo(activity, "没有权限开通离线空间")
                    } else if (status.status == 2) {
                        FxToast.showInfo(activity, "申请已提交，请等待审核")
                    } else if (status.status == 1) {
                        if (officeSpaceDelegate == null) {
                            officeSpaceDelegate = BackyardDelegate(activity)
                        }
                        officeSpaceDelegate?.loadBackyardConfig(true)
                    } else if (status.status == 3) {
                        enterPartyRoom(status.roomId, activity)
                    }
                }

                fun onStatusFailed(code: Int, message: String) {
                    if (isActivityUnavailable(activity)) return
                    FxToast.showInfo(activity, message)
                }
            })
    }

    private fun enterPartyRoom(roomId: Long, activity: BaseActivity) {
        // The room entity is built from roomId with fixed values for the other fields, then
        // entered through the router as a party room.
        val infoEntity: MobileLiveRoomListEntity = RoomListEntityBuilder.build(roomId, "", 2, 0, 0, "")
        FALiveRoomRouter.obtain()
            .setIsPartyRoom(true)
            .setLiveRoomListEntity(infoEntity)
            .enter(activity)
    }

    // ========== 统计 ==========
    private fun reportFuncStat(fromSidebar: Boolean, mFuncBean: FuncBean, activity: BaseActivity) {
        // Sidebar and page taps follow the same rule: the key must be non-null and positionForStat
        // must be non-negative, and only the event name differs. For example, position 3 sends
        // place=3, while -1 sends nothing.
        if (fromSidebar) {
            if (mFuncBean.key != null && mFuncBean.positionForStat >= 0) {
                val param = StatisticsEventBuilder.create().put("place", mFuncBean.positionForStat).build()
                if (param != null) {
                    StatisticsReporter.onEvent(activity, "fx_mine_sidebar_function_click", mFuncBean.key, param)
                }
            }
        } else {
            if (mFuncBean.key != null && mFuncBean.positionForStat >= 0) {
                val param = StatisticsEventBuilder.create().put("place", mFuncBean.positionForStat).build()
                if (param != null) {
                    StatisticsReporter.onEvent(activity, "fx_mine_outstanding_function_click", mFuncBean.key, param)
                }
            }
        }
    }

    /**
     * Reading this property triggers the lazy view model creation on first use.
     */
    private val viewModel: MineEntryAndSideViewModel get() = viewModelLazy
    /**
     * Always 1; set on the reward bo as its enter source in handleTaskRewardResult.
     */
    private val enterSource: Int get() = 1
}
