/*
 * Builds a sidebar of function rows inside a scrollable layout and keeps it in step with LiveData
 * from an activity-scoped view model. bindView finds the views, attaches the scroll listener,
 * registers the observers and shows the loading view, while refreshData starts the loads whose
 * results come back through those observers. The list observer rebuilds the rows only when the
 * data or the night mode changed, and files rows into per-key lists that later observers use to
 * toggle dots and visibility. Statistics positions are renumbered after rebuilds and visibility
 * changes. Show events are reported once per key, on a menu click or a large scroll, until the
 * next rebuild clears the record.
 */
package com.zaltatro.fanxing.modul.mine.delegate

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProvider
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.zaltatro.fanxing.allinone.adapter.network.entity.PhpRetEntity
import com.zaltatro.fanxing.allinone.base.net.core.FxNetResponse
import com.zaltatro.fanxing.allinone.base.net.service.ApiCallback
import com.zaltatro.fanxing.allinone.common.base.BaseActivity
import com.zaltatro.fanxing.allinone.common.constant.AppConstants
import com.zaltatro.fanxing.allinone.common.constant.FxConfig
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsEventBuilder
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils
import com.zaltatro.fanxing.allinone.redloading.ui.FACommonLoadingView
import com.zaltatro.fanxing.common.view.menucard.MenuCard
import com.zaltatro.fanxing.core.common.session.UserSession
import com.zaltatro.fanxing.res.ResourceIds
import com.zaltatro.fanxing.modul.dynamics.widget.FxScrollView
import com.zaltatro.fanxing.modul.mainframe.adapter.viewholder.MineEntryHolder
import com.zaltatro.fanxing.modul.mainframe.delegate.BaseDelegate
import com.zaltatro.fanxing.modul.mainframe.entity.StarmarketHasPowerEntity
import com.zaltatro.fanxing.modul.mainframe.protocol.StarmarketProtocol
import com.zaltatro.fanxing.modul.mainframe.ui.mine.SideFunctionView
import com.zaltatro.fanxing.modul.mine.MineTabResolver
import com.zaltatro.fanxing.modul.mine.viewmodel.FuncBean
import com.zaltatro.fanxing.modul.mine.viewmodel.FuncKey
import com.zaltatro.fanxing.modul.mine.viewmodel.MineEntryAndSideViewModel
import com.zaltatro.fanxing.splash.policy.PrivacyEntranceRedHelper

/**
 * The fromLiveRoom flag is only passed on to each row when it is bound.
 */
class MineSidebarDelegate(activity: BaseActivity, handler: Handler.Callback?, private val fromLiveRoom: Boolean) : BaseDelegate(activity, handler) {
    private val parentActivity: BaseActivity = activity
    private var rootView: View? = null
    private var functionLayout: LinearLayout? = null
    private var loadingView: FACommonLoadingView? = null
    private var scrollView: FxScrollView? = null
    /**
     * Stays null until the first non-empty list arrives, so the first build always happens.
     */
    private var lastNightMode: Boolean? = null

    /**
     * The provider uses the activity as owner, so every provider call with this activity and class
     * gets the same instance; the lazy delegate creates it on the first getViewModel call.
     */
    private val viewModelLazy: kotlin.Lazy<MineEntryAndSideViewModel> = kotlin.lazy {
        val factory = ViewModelProvider.AndroidViewModelFactory.getInstance(parentActivity.application)
        val provider = ViewModelProvider(parentActivity, factory)
        provider.get(MineEntryAndSideViewModel::class.java)
    }

    /**
     * This one holder is set as the click listener of every row, and release is called on it each
     * time the delegate resumes.
     */
    private val sideMenuHolder: MineEntryHolder = MineEntryHolder(activity, null, true)
    override fun onResume() {
        super.onResume()
        sideMenuHolder.release()
    }

    /**
     * Row references grouped by key let the dot and visibility observers update rows without a
     * rebuild; all four lists are cleared whenever the rows are rebuilt.
     */
    private val taskListViews: MutableList<SideFunctionView> = ArrayList()

    private val bossGroupViews: MutableList<SideFunctionView> = ArrayList()

    private val externalReportViews: MutableList<SideFunctionView> = ArrayList()

    private val privacyCenterViews: MutableList<SideFunctionView> = ArrayList()

    /**
     * Keys already reported as shown; it is cleared on rebuild, so rebuilt rows can be reported
     * again.
     */
    private val shownKeys: MutableSet<String> = HashSet()
    /**
     * A scroll step must exceed 50dp converted to pixels (about 150px at density 3) before
     * visibility is reported.
     */
    private var scrollThreshold: Int = DisplayUtils.dip2px(activity, 50f)
    private var scrollHitRect: Rect? = null

    /**
     * With a null view nothing is found, but the observers are still registered, and showLoading
     * then does nothing because loadingView is null.
     */
    override fun bindView(view: View?) {
        super.bindView(view)
        view?.apply {
            this@MineSidebarDelegate.rootView = this
            functionLayout = findViewById(ResourceIds.IdRes.side_function_layout)
            loadingView = findViewById(ResourceIds.IdRes.loading_view)
            scrollView = findViewById(ResourceIds.IdRes.side_scroll_view)
            bindScrollListener()
        }
        observeViewModel()
        showLoading()
    }

    private fun observeViewModel() {
        getViewModel().funcList.observe(parentActivity, Observer {
            // The loading view is hidden on every emission, including a null or empty list.
            hideLoadingView()
            if (!it.isNullOrEmpty()) {
                // Null entries are dropped, and the three flags record which keys are present so
                // their follow-up loads can be requested below.
                val funcList: MutableList<FuncBean> = ArrayList()
                var hasBossGroup = false
                var hasTaskListEntry = false
                var hasExternalReportEntry = false
                it.forEach { funcBean ->
                    if (funcBean != null) {
                        funcList.add(funcBean)
                        when (funcBean.key) {
                            FuncKey.BOSS_GROUP.key -> {
                                hasBossGroup = true
                            }
                            FuncKey.TASK_LIST.key -> {
                                hasTaskListEntry = true
                            }
                            FuncKey.EXTERNAL_REPORT_MANAGEMENT_KEY.key -> {
                                hasExternalReportEntry = true
                            }
                        }
                    }
                }
                // Rebuild the list when the night mode changed since the last build
                val nightMode = isNightMode()
                // For example, the first emission in day mode stores false and rebuilds, a later
                // day emission does not, and a night emission stores true and rebuilds.
                val needRefreshFuncList = when {
                    lastNightMode == null -> {
                        lastNightMode = nightMode
                        true
                    }
                    lastNightMode == nightMode -> false
                    else -> {
                        lastNightMode = nightMode
                        true
                    }
                }
                // A filtered list that turns out empty leaves the old rows on screen.
                if (!getViewModel().sameFuncData || needRefreshFuncList) {
                    if (funcList.isNotEmpty()) {
                        // Views, per-key lists and shownKeys are reset together so that no list
                        // keeps rows that are no longer in the layout.
                        functionLayout?.removeAllViews()
                        bossGroupViews.clear()
                        taskListViews.clear()
                        externalReportViews.clear()
                        privacyCenterViews.clear()
                        shownKeys.clear()

                        funcList.forEach { funcBean ->
                            if (funcBean?.key == FuncKey.SPACE.key) {
                                // An 18dp spacer is a plain View, so the position count and the
                                // report scan both skip it.
                                val view = View(context)
                                val height = DisplayUtils.dip2px(context, 18f)
                                val layoutParams: LinearLayout.LayoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
                                functionLayout?.addView(view, layoutParams)
                            } else if (funcBean?.key == FuncKey.OPINION_FEEDBACK.key && !FxConfig.isMyFeedbackSwitchOn()) {
                                // the feedback entry is left out while its switch is off
                            } else {
                                val functionOption = SideFunctionView(context)
                                functionOption.bind(parentActivity, fromLiveRoom, funcBean, getViewModel())
                                functionOption.setListener(sideMenuHolder)
                                // Every function row is 50dp high with 19dp start and end margins.
                                val height = DisplayUtils.dip2px(context, 50f)
                                val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
                                layoutParams.setMarginStart(DisplayUtils.dip2px(context, 19f))
                                layoutParams.setMarginEnd(DisplayUtils.dip2px(context, 19f))
                                functionLayout?.addView(functionOption, layoutParams)

                                when (funcBean?.key) {
                                    FuncKey.TASK_LIST.key -> taskListViews.add(functionOption)
                                    FuncKey.BOSS_GROUP.key -> bossGroupViews.add(functionOption)
                                    FuncKey.EXTERNAL_REPORT_MANAGEMENT_KEY.key -> {
                                        // The row is hidden when the feature is off or no user is
                                        // logged in, but it is still listed so that reporterShow
                                        // can reveal it later.
                                        if (!AppConstants.isExternalReportEnabled() || !UserSession.hasLoginInfo()) {
                                            functionOption.visibility = View.GONE
                                        }
                                        externalReportViews.add(functionOption)
                                    }
                                    FuncKey.PRIVACY_CENTER.key -> {
                                        // The dot starts from the current value of the privacy
                                        // LiveData, with null treated as false.
                                        functionOption.setDotVisible(PrivacyEntranceRedHelper.getPrivacyRedLiveData().value ?: false)
                                        privacyCenterViews.add(functionOption)
                                    }
                                }
                            }
                        }
                        // Positions are assigned only after every row has been added, because they
                        // count only visible rows in layout order.
                        updatePositionsForStat()
                    }
                }
                // These loads run on every non-empty emission, even when no rebuild happened.
                if (hasBossGroup) {
                    getViewModel().loadTeamHasNewMsg()
                }
                if (hasTaskListEntry) {
                    getViewModel().loadTaskGroup(MineTabResolver.getHomeTabType(parentActivity))
                    getViewModel().loadTaskStatusFlag()
                }
                if (hasExternalReportEntry) {
                    getViewModel().loadReporterEntrance()
                }
            }
        })
        // A null value leaves the boss group dots as they are.
        getViewModel().teamHasNewMsg.observe(parentActivity, Observer {
            if (it == null) return@Observer
            bossGroupViews.forEach { item -> item.setDotVisible(it) }
        })

        PrivacyEntranceRedHelper.getPrivacyRedLiveData().observe(parentActivity, Observer {
            privacyCenterViews.forEach { item -> item.setDotVisible(it ?: false) }
        })

        // The task dot is on when either value is true; for example, taskRedPoint false with
        // taskStatus true still shows the dot.
        getViewModel().taskRedPoint.observe(parentActivity, Observer {
            val hasGiftPacks = getViewModel().taskStatus.value ?: false
            // A null taskRedPoint is ignored, so the dots keep their last state.
            if (it == null) return@Observer
            val signDot = it || hasGiftPacks
            taskListViews.forEach { item -> item.setDotVisible(signDot) }
        })

        getViewModel().taskStatus.observe(parentActivity, Observer {
            val notSignToday = getViewModel().taskRedPoint.value ?: false
            // Unlike the observer above, a null taskStatus clears the dot whatever taskRedPoint
            // holds.
            val signDot = if (it == null) false else (it || notSignToday)
            taskListViews.forEach { item -> item.setDotVisible(signDot) }
        })

        getViewModel().reporterShow.observe(parentActivity, Observer {
            if (it == null) return@Observer
            externalReportViews.forEach { item -> item.visibility = if (it) View.VISIBLE else View.GONE }
            // Showing or hiding report rows changes which rows are visible, so positions are
            // renumbered.
            updatePositionsForStat()
        })

        getViewModel().reporterRedPoint.observe(parentActivity, Observer {
            if (it == null) return@Observer
            externalReportViews.forEach { item -> item.setDotVisible(it) }
        })
    }

    /**
     * When logged out, the stored power is cleared; a response is stored only when ret is 0 and
     * data is present, and a failure keeps the previous value.
     */
    private fun fetchStarmarketPower() {
        if (!UserSession.hasLoginInfo()) {
            getViewModel().starmarketPower = null
            return
        }
        StarmarketProtocol.requestStarmarketHasPower(object : ApiCallback<PhpRetEntity<StarmarketHasPowerEntity>> {
            override fun onSuccess(response: FxNetResponse<PhpRetEntity<StarmarketHasPowerEntity>>?) {
                val result = response?.data
                if (result != null && result.ret == 0 && result.data != null) {
                    getViewModel().starmarketPower = result.data
                }
            }

            override fun onFailure(response: FxNetResponse<PhpRetEntity<StarmarketHasPowerEntity>>?) {
            }
        })
    }

    /**
     * None of these calls returns data here: the results come back through the observers, and the
     * balance is loaded only for a logged-in user.
     */
    fun refreshData() {
        fetchStarmarketPower()
        getViewModel().loadFuncs()
        if (UserSession.hasLoginInfo()) {
            getViewModel().loadBalance()
        }
    }

    private fun showLoading() {
        loadingView?.visibility = View.VISIBLE
    }

    /**
     * The visibility is changed only when the view is currently shown.
     */
    private fun hideLoadingView() {
        loadingView?.apply {
            if (visibility == View.VISIBLE) {
                visibility = View.GONE
            }
        }
    }

    // Numbers the visible entries from 1 for statistics
    private fun updatePositionsForStat() {
        // For example, children [spacer, A visible, B gone, C visible] give A position 1 and C
        // position 2, while B keeps whatever position it had before.
        val layout = functionLayout ?: return
        val count = layout.childCount
        if (count <= 0) return
        var pos = 0
        for (i in 0 until count) {
            val child = layout.getChildAt(i)
            if (child is SideFunctionView && child.visibility == View.VISIBLE) {
                pos += 1
                child.funcBean?.positionForStat = pos
            }
        }
    }

    // Reports each visible entry on screen once per key
    private fun reportVisibleFunctions() {
        // Runs from a menu click or a large scroll, so rows that became visible in between are
        // picked up.
        val layout = functionLayout ?: return
        val count = layout.childCount
        if (count <= 0) return
        for (i in 0 until count) {
            val child = layout.getChildAt(i)
            if (child is SideFunctionView && child.visibility == View.VISIBLE) {
                val key = child.funcBean?.key
                // A blank key passes this check every time and is reported on each scan, while a
                // null key is never reported because reportFunctionShown needs a key.
                if (key.isNullOrBlank() || !shownKeys.contains(key)) {
                    if (isViewVisibleOnScreen(child)) {
                        reportFunctionShown(child)
                    }
                }
            }
        }
    }

    private fun reportFunctionShown(view: SideFunctionView?) {
        view ?: return
        val key = view.funcBean?.key
        // A negative or missing position yields no event, and the key is not recorded, so a later
        // scan tries again.
        val position = view.funcBean?.positionForStat?.takeIf { it >= 0 }
        val params = if (position != null) {
            StatisticsEventBuilder.create()
                    .addParam("place", position)
                    .build()
        } else {
            null
        }
        // The key is recorded only when an event is actually sent.
        if (key != null && params != null) {
            shownKeys.add(key)
            StatisticsReporter.onEvent(parentActivity, "fx_mine_sidebar_function_show", key, params)
        }
    }

    /**
     * A row counts as visible only if it lies fully inside the scroll view; for example, with
     * bounds 200 to 1000, a row at 950 to 1000 passes and one at 960 to 1010 fails.
     */
    private fun isViewVisibleOnScreen(view: SideFunctionView?): Boolean {
        val scroll = scrollView ?: return false
        val target = view ?: return false
        // An INVISIBLE row still passes this test, because only GONE is rejected here.
        if (target.visibility == View.GONE) return false
        // The scroll view's bounds are measured in screen coordinates on every check.
        val scrollLoc = IntArray(2)
        scroll.getLocationOnScreen(scrollLoc)
        scrollHitRect = Rect(scrollLoc[0], scrollLoc[1], scrollLoc[0] + scroll.width, scrollLoc[1] + scroll.height)
        val loc = IntArray(2)
        target.getLocationOnScreen(loc)
        val visibleTop = loc[1]
        val visibleBottom = loc[1] + target.height
        return visibleBottom <= scrollHitRect!!.bottom && visibleTop >= scrollHitRect!!.top
    }

    /**
     * Each menu click triggers a scan for rows that are now on screen.
     */
    fun setMenuCardListener(menuCard: MenuCard?) {
        menuCard?.setOnMenuClickListener(object : MenuCard.OnMenuClickListener {
            override fun onMenuClick() {
                reportVisibleFunctions()
            }
        })
    }

    private fun bindScrollListener() {
        scrollView?.setOnScrollListener(object : FxScrollView.OnScrollListener {
            override fun onScrollChanged(dy: Int) {
                // Only a single scroll step larger than the threshold, in either direction,
                // triggers a scan, so a series of small steps never reports.
                if (dy > scrollThreshold || dy < -scrollThreshold) {
                    reportVisibleFunctions()
                }
            }
        })
    }

    /**
     * Reads the night bits of the activity's current uiMode configuration.
     */
    private fun isNightMode(): Boolean {
        val resource = parentActivity.resources
        val flag = resource.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        return flag == Configuration.UI_MODE_NIGHT_YES
    }

    companion object {
    }

    /**
     * The first call here creates the view model or gets the one already kept for the activity.
     */
    private fun getViewModel(): MineEntryAndSideViewModel = viewModelLazy.value
}
