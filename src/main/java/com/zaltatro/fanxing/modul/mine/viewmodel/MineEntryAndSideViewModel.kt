/*
 * Backs the mine tab's function entries and side panel. It loads the function list from the
 * network, caches it, and falls back to a built-in side list. It also loads medals, balance,
 * income, the message and task red points, user identity, team messages, task status and the
 * reporter entrance, and publishes each result through a MutableLiveData. Most loads check the
 * login state before their in-flight flag, so a logged-out call always writes its placeholder
 * (null, -1 or false) even while a request is pending. Each network load sets a private flag
 * before sending and clears it in every callback, so repeated calls during a request are dropped.
 */
package com.zaltatro.fanxing.modul.mine.viewmodel

import android.app.Application
import android.arch.lifecycle.MutableLiveData
import android.content.Context
import com.google.gson.JsonElement
import com.zaltatro.fanxing.allinone.adapter.AdapterFacade
import com.zaltatro.fanxing.allinone.adapter.network.entity.ResponseEntity
import com.zaltatro.fanxing.allinone.adapter.taskcenter.TaskCenterAdapter
import com.zaltatro.fanxing.allinone.base.facore.common.AppContextHolder
import com.zaltatro.fanxing.allinone.base.net.core.FxNetResponse
import com.zaltatro.fanxing.allinone.base.net.service.ApiCallback
import com.zaltatro.fanxing.allinone.base.net.service.NetRequestHandle
import com.zaltatro.fanxing.allinone.common.base.BaseResponse
import com.zaltatro.fanxing.allinone.common.base.Logger
import com.zaltatro.fanxing.allinone.common.constant.AppConstants
import com.zaltatro.fanxing.allinone.common.user.entity.MedalContainerEntity
import com.zaltatro.fanxing.allinone.common.utils.SpHelper
import com.zaltatro.fanxing.allinone.json.JsonHelper
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks
import com.zaltatro.fanxing.allinone.recharge.event.RechargeStateEvent
import com.zaltatro.fanxing.allinone.sdk.main.bossteam.entity.TeamHasNewMsgEntity
import com.zaltatro.fanxing.allinone.user.core.api.protocol.MedalApi
import com.zaltatro.fanxing.allinone.watch.bossteam.BossTeamApi
import com.zaltatro.fanxing.allinone.watch.bossteam.BossTeamHelper
import com.zaltatro.fanxing.allinone.watch.msgcenter.event.MsgUnreadChangedEvent
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.MsgBadgeHelper
import com.zaltatro.fanxing.allinone.watch.taskcenter.helper.TaskRewardHelper
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskCenterGroupEntity
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.bo.TaskCenterQueryTaskBO
import com.zaltatro.fanxing.allinone.watch.taskcenter.protocol.TaskCenterQueryProtocol
import com.zaltatro.fanxing.allinone.common.user.event.UserInfoChangedEvent
import com.zaltatro.fanxing.core.common.http.HttpClientFactory
import com.zaltatro.fanxing.core.common.session.UserSession
import com.zaltatro.fanxing.core.protocol.income.IncomeApi
import com.zaltatro.fanxing.livebase.LiveDelegateHolder
import com.zaltatro.fanxing.modul.externalreport.protocol.ReporterEntranceApi
import com.zaltatro.fanxing.modul.externalreport.entity.ReporterEntranceResult
import com.zaltatro.fanxing.modul.mainframe.entity.StarmarketHasPowerEntity
import com.zaltatro.fanxing.modul.mainframe.protocol.RegisterSettingProtocol
import com.zaltatro.fanxing.modul.mine.delegate.MineSideFuncConfig
import com.zaltatro.fanxing.modul.mystarbeans.entity.MyIncomeInfoEntity
import com.zaltatro.fanxing.modul.taskcenter.api.TaskStatusApi
import org.json.JSONException
import org.json.JSONObject
import rx.Observable
import rx.Subscriber

/**
 * “入口 + 右侧弹框”ViewModel：
 *  - loadFuncs       ：功能入口 & 右侧弹框 功能列表（含缓存、缺省兜底）
 *  - cachedFuncObservable：缓存加载（Observable）
 *  - loadMedal / loadBalance / loadIncome
 *  - refreshRedPoint / loadTaskGroup / loadUserIdentity / loadTeamHasNewMsg
 *  - loadTaskStatusFlag / loadReporterEntrance
 */
class MineEntryAndSideViewModel(application: Application) : MineBaseViewModel(application) {

    /**
     * Kept for its applicationContext in the API constructors and as the context for writing the
     * function cache.
     */
    private val app = application
    private val settingProtocol = RegisterSettingProtocol()
    private val taskCenterAdapter: TaskCenterAdapter = AdapterFacade.getInstance().taskCenterAdapter

    // 对外状态
    val funcList = MutableLiveData<List<FuncBean>>()
    /**
     * Never left null once any loadFuncs outcome arrives: a null or empty remote list is replaced
     * by the configured default list.
     */
    val mySideFuncList = MutableLiveData<List<FuncBean>>() // 右侧弹框功能列表
    val medalData = MutableLiveData<MedalContainerEntity?>() // null 代表未登录
    val balance = MutableLiveData<Double>() // -1 代表未登录
    val income = MutableLiveData<MyIncomeInfoEntity?>()
    /**
     * Rebuilt from MsgBadgeHelper's current count, unread flag and shown flag on every
     * refreshRedPoint call.
     */
    val redPoint = MutableLiveData<ImRedPointBean?>()
    /**
     * Becomes true only when some sign-in group holds a sign-in task that is not yet finished.
     */
    val taskRedPoint = MutableLiveData<Boolean?>()   // 任务中心签到小红点
    /**
     * Holds the boolean "data" field of the task-status response.
     */
    val taskStatus = MutableLiveData<Boolean?>()     // 任务状态标记
    /**
     * Set to false when logged out or when the response entity is null.
     */
    val teamHasNewMsg = MutableLiveData<Boolean?>()
    /**
     * Recomputed after every loadFuncs outcome except a null success body: true when funcList is
     * null or empty.
     */
    val funcEmpty = MutableLiveData<Boolean>()
    /**
     * Written on success (show flag AND switch), set to false on failure or when
     * refreshReporterEntrance finds the entrance disabled.
     */
    val reporterShow = MutableLiveData<Boolean>()
    /**
     * Becomes true until the per-user SharedPreferences flag for the reporter red point is set,
     * and only for non-assistant users.
     */
    val reporterRedPoint = MutableLiveData<Boolean>()

    // 过程状态
    var withdrawStatus = 0
    /**
     * Stays -1 when logged out; otherwise it takes the response's "userIdentity", which is 0 when
     * the field is missing.
     */
    var userIdentity = -1
    /**
     * Changed only through updateRechargeState and read back through rechargeState.
     */
    var rechargeEvent: RechargeStateEvent? = null
    /**
     * True only when the latest successful function response string equals the previous one.
     */
    var sameFuncData = false
    /**
     * The sign-in group found by loadTaskGroup; cleared when logged out and on failure.
     */
    var taskGroup: TaskCenterGroupEntity? = null
    /**
     * Changed only through updateStarmarketPower.
     */
    var starmarketPower: StarmarketHasPowerEntity? = null

    // The mine tab's entries (MineDelegate) read the states above under these names.
    val medalList get() = medalData
    val rechargeCoin get() = balance
    val incomeInfo get() = income
    val notSignToday get() = taskRedPoint
    val hasPrizeTaskToDo get() = taskStatus
    val imRedPoint get() = redPoint
    val bossGroupRedPoint get() = teamHasNewMsg
    val emptyState get() = funcEmpty
    /**
     * Unlike the LiveData aliases, this returns the current event value at read time, so callers
     * get a snapshot and not an observable.
     */
    val rechargeState get() = rechargeEvent
    /**
     * Returns sameFuncData, so "loaded" here means the last response repeated the previous one.
     */
    val isLoaded get() = sameFuncData

    fun updateStarmarketPower(power: StarmarketHasPowerEntity?) {
        starmarketPower = power
    }

    fun updateRechargeState(event: RechargeStateEvent?) {
        rechargeEvent = event
    }

    /**
     * The returned Observable is cold: the cache is read only when it is subscribed, and again on
     * each subscription.
     */
    fun requestDataBean(context: Context) = cachedFuncObservable(context)

    fun fetchMedals() = loadMedal()

    /**
     * Same work as fetchMedals, including the login check and the in-flight guard.
     */
    fun showMedalEntry() = loadMedal()

    fun showRechargeEntry() = loadBalance()

    /** The profit entry shows the income and the user's identity. */
    fun showProfitEntry() {
        // The two loads are independent, and each keeps its own guard and login check.
        loadIncome()
        loadUserIdentity()
    }

    /**
     * entranceType is passed through unchanged into the task-group query object.
     */
    fun setTaskTab(entranceType: Int) = loadTaskGroup(entranceType)

    fun refreshTaskEntry() = loadTaskStatusFlag()

    fun showMessageEntry() = refreshRedPoint()

    fun fetchImRedPoint() = refreshRedPoint()

    fun fetchBossGroupRedPoint() = loadTeamHasNewMsg()

    // 内部请求中标记
    private var loadingFuncs = false

    // 上次成功返回的功能列表 JSON（用于同数据判断）
    private var lastFuncJson: String? = null

    // =================== 功能入口 / 右侧弹框 ===================

    fun loadFuncs() {
        // Drops the call while a request is pending; every callback below clears the flag first.
        if (loadingFuncs) return
        loadingFuncs = true
        val request = settingProtocol.requestSettingList(object : NetworkCallbacks.RequestCallback2() {
            override fun onSuccess(s: String?) {
                loadingFuncs = false
                // A null body leaves all lists, the empty flag and the cache as they were.
                if (s == null) return
                try {
                    // Reset before comparing, so the flag describes only this response; the first
                    // response after creation is never "same" because lastFuncJson starts null.
                    sameFuncData = false
                    val oldJson = lastFuncJson
                    if (oldJson != null && oldJson == s) {
                        sameFuncData = true
                    }
                    // Updated before parsing, so even a string that parses to null becomes the
                    // baseline for the next comparison.
                    lastFuncJson = s
                    val dataBean = JsonHelper.fromJson(s, DataBean::class.java)
                    // If parsing yields null, the previous lists stay in place and only the
                    // fallback and empty-state steps run.
                    if (dataBean != null) {
                        funcList.value = dataBean.funcList
                        mySideFuncList.value = resolveSideFuncs(dataBean.sideFuncList)
                    }
                    // Covers the case where dataBean was null, so the side panel always gets at
                    // least the default list.
                    ensureSideFuncs()
                    // 缓存
                    saveFuncJson(app, s)
                    updateFuncEmpty()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // On failure the previous funcList is kept, and funcEmpty reflects whatever list is
            // already shown.
            override fun onFail(i: Int?, s: String?) {
                loadingFuncs = false
                updateFuncEmpty()
                ensureSideFuncs()
            }

            override fun onNetworkError() {
                loadingFuncs = false
                updateFuncEmpty()
                ensureSideFuncs()
            }
        }, null)
        // Only a created request handle is passed to addRequest.
        if (request != null) {
            addRequest(request)
        }
    }

    private fun updateFuncEmpty() {
        val list = funcList.value
        // A null list counts as empty, so funcEmpty is true both before the first load and after
        // an empty list arrives.
        funcEmpty.value = if (list == null) true else list.isEmpty()
    }

    private fun ensureSideFuncs() {
        // Fills only an unset list, so a side list set earlier by a successful load is never
        // overwritten by the defaults.
        if (mySideFuncList.value == null) {
            mySideFuncList.value = resolveSideFuncs(null)
        }
    }

    private fun resolveSideFuncs(remote: List<FuncBean>?): List<FuncBean> {
        // A non-empty remote list is used as is; otherwise the configured list is used with null
        // entries dropped, or an empty list if that configuration is null.
        return if (!remote.isNullOrEmpty()) remote else MineSideFuncConfig.SideFuncList.orEmpty().filterNotNull()
    }

    private fun saveFuncJson(context: Context, json: String?) {
        // Null or blank strings are not written, so an empty reply never replaces a cached list.
        if (json == null || json.isBlank()) return
        SpHelper.putString(context, "MINE_ENTRY_SIDE_SP_KEY_FOR_FUNCTIONS_DATA_JSON", json)
    }

    /**
     * Reads the cache synchronously on the subscribing thread, emits at most one DataBean, and
     * always completes, because errors are logged and never passed to onError.
     */
    private class CachedFuncSubscriber(private val context: Context?) : Observable.OnSubscribe<DataBean> {
        override fun call(subscriber: Subscriber<in DataBean>?) {
            try {
                val obj: Any? = SpHelper.getValue(context, "MINE_ENTRY_SIDE_SP_KEY_FOR_FUNCTIONS_DATA_JSON", "")
                // Stored values of any other type are skipped and the stream completes empty.
                if (obj is String) {
                    val dataBean = JsonHelper.fromJson(obj, DataBean::class.java)
                    if (dataBean != null) {
                        subscriber?.onNext(dataBean)
                    }
                }
            } catch (e: Exception) {
                Logger.e("mine_entry", "requestCacheFuncData err: ${e.message}")
            }
            subscriber?.onCompleted()
        }
    }

    /** 从本地缓存读取功能列表 */
    fun cachedFuncObservable(context: Context): Observable<DataBean> = Observable.create(CachedFuncSubscriber(context))

    // =================== 勋章 / 钱包 / 收益 ===================

    private var loadingMedal = false
    fun loadMedal() {
        if (!UserSession.hasLoginInfo()) {
            medalData.value = null
            return
        }
        if (loadingMedal) return
        loadingMedal = true
        // The last login time from the session is sent with the query.
        MedalApi(app.applicationContext).queryMedal(UserSession.getLastLoginTime(), object : NetworkCallbacks.RequestCallback<MedalContainerEntity>() {
            override fun onSuccess(o: MedalContainerEntity?) {
                loadingMedal = false
                // A successful reply with a null body clears medalData; failures keep the previous
                // medals.
                medalData.value = o as MedalContainerEntity?
            }

            override fun onNetworkError() {
                loadingMedal = false
            }

            override fun onFail(i: Int?, s: String?) {
                loadingMedal = false
            }
        })
    }

    /**
     * Synchronous and unguarded: the balance is read from the session, not the network, and a
     * UserInfoChangedEvent also triggers it.
     */
    fun loadBalance() {
        if (!UserSession.hasLoginInfo()) {
            balance.value = -1.0
            return
        }
        balance.value = UserSession.getBalance()
    }

    private var loadingIncome = false
    fun loadIncome() {
        if (!UserSession.hasLoginInfo()) {
            income.value = null
            return
        }
        if (loadingIncome) return
        loadingIncome = true
        // Failures and network errors only clear the flag, so the last income shown stays in
        // place.
        IncomeApi(app.applicationContext).queryIncome(object : NetworkCallbacks.NetworkCallback<MyIncomeInfoEntity>() {
            override fun onSuccess(data: BaseResponse?) {
                loadingIncome = false
                val incomeInfo = data as MyIncomeInfoEntity?
                if (incomeInfo != null) {
                    income.value = incomeInfo
                    // Example: withdrawType 1 with withdrawSwitch 0 gives 0; only both equal to 1
                    // gives 1. A null reply changes neither field.
                    withdrawStatus = if (incomeInfo.withdrawType == 1 && incomeInfo.withdrawSwitch == 1) 1 else 0
                }
            }

            override fun onFail(i: Int?, s: String?) {
                loadingIncome = false
            }

            override fun onNetworkError() {
                loadingIncome = false
            }
        })
    }

    // =================== 红点 ===================

    fun refreshRedPoint() {
        // All three values are read from the MsgBadgeHelper singleton at call time, so this
        // reflects badge state at that moment, with no request.
        val count = MsgBadgeHelper.getInstance().unreadCount
        val hasUnread = MsgBadgeHelper.getInstance().hasUnread()
        val red = MsgBadgeHelper.getInstance().isRedPointShown
        redPoint.value = ImRedPointBean(count, hasUnread, red)
    }

    private var loadingTaskGroup = false
    fun loadTaskGroup(entranceType: Int) {
        if (!UserSession.hasLoginInfo()) {
            taskGroup = null
            // Logged out, the sign-in red point is forced off rather than left at its last value.
            taskRedPoint.value = false
            return
        }
        if (loadingTaskGroup) return
        loadingTaskGroup = true
        val bo = TaskCenterQueryTaskBO()
        bo.entranceType = entranceType
        TaskCenterQueryProtocol().queryTaskGroup(bo, object : NetworkCallbacks.ListCallback<TaskCenterGroupEntity>() {
            override fun onSuccess(data: List<TaskCenterGroupEntity>?) {
                loadingTaskGroup = false
                var show = false
                // A null or empty list leaves taskRedPoint unchanged.
                if (!data.isNullOrEmpty()) {
                    // Only groups with signIn == 1 are examined; each one overwrites taskGroup,
                    // and the loop stops at the first unfinished sign-in task. Example:
                    // A(finished), B(unfinished) gives taskGroup B and show true; if all are
                    // finished, taskGroup is the last sign-in group and show is false.
                    for (group in data) {
                        if (group == null) continue
                        if (group.signIn == 1) {
                            taskGroup = group
                            val signIn = TaskRewardHelper.findSignInTask(group)
                            if (signIn != null && !TaskRewardHelper.isTaskFinished(signIn)) {
                                show = true
                            }
                        }
                        if (show) break
                    }
                    taskRedPoint.value = show
                }
            }

            override fun onFail(errorCode: Int?, errorMessage: String?) {
                loadingTaskGroup = false
                // taskRedPoint is left as it was; only the cached group is dropped.
                taskGroup = null
            }

            override fun onNetworkError() {
                loadingTaskGroup = false
                taskGroup = null
            }
        })
    }

    private var loadingUserIdentity = false
    /**
     * Returns null when logged out or when a request is already pending; otherwise returns the
     * handle of the new request.
     */
    fun loadUserIdentity(): NetRequestHandle<String>? {
        if (!UserSession.hasLoginInfo()) {
            userIdentity = -1
            return null
        }
        if (loadingUserIdentity) return null
        loadingUserIdentity = true
        return HttpClientFactory.getInstance().createRequest("/mps/mobileLive/myLiveTime").build().execute(object : NetworkCallbacks.RequestCallback2() {
            override fun onSuccess(data: String?) {
                loadingUserIdentity = false
                if (data != null) {
                    try {
                        val o = JSONObject(data)
                        // Malformed JSON is caught and printed, and userIdentity keeps its
                        // previous value.
                        userIdentity = o.optInt("userIdentity", 0)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }

            override fun onFail(errorCode: Int?, errorMessage: String?) {
                loadingUserIdentity = false
            }

            override fun onNetworkError() {
                loadingUserIdentity = false
            }
        })
    }

    private var loadingTeamMsg = false
    fun loadTeamHasNewMsg() {
        if (!UserSession.hasLoginInfo()) {
            teamHasNewMsg.value = false
            return
        }
        // When BossTeamHelper.isCreateEnabled() is true, no request is sent and teamHasNewMsg
        // keeps its current value.
        if (BossTeamHelper.isCreateEnabled()) return
        if (loadingTeamMsg) return
        loadingTeamMsg = true
        BossTeamApi.hasNewGroupMessage(object : NetworkCallbacks.NetworkCallback<TeamHasNewMsgEntity>() {
            override fun onSuccess(data: BaseResponse?) {
                loadingTeamMsg = false
                // A null entity is published as false, not as null.
                val entity = data as TeamHasNewMsgEntity?
                teamHasNewMsg.value = entity?.isHasNewMsg ?: false
            }

            override fun onFail(i: Int?, s: String?) {
                loadingTeamMsg = false
            }

            override fun onNetworkError() {
                loadingTeamMsg = false
            }
        })
    }

    // =================== 任务状态 / 举报入口 ===================

    private var loadingTaskStatus = false
    fun loadTaskStatusFlag() {
        if (!UserSession.hasLoginInfo()) {
            taskStatus.value = false
            return
        }
        if (loadingTaskStatus) return
        loadingTaskStatus = true
        TaskStatusApi().requestTaskStatus(object : ApiCallback<String> {
            override fun onSuccess(response: FxNetResponse<String>?) {
                loadingTaskStatus = false
                if (response != null) {
                    try {
                        val json = response.data
                        // A blank payload returns early and keeps the previous taskStatus.
                        if (json == null || json.isBlank()) return
                        val jsonObject = JSONObject(json)
                        // optBoolean yields false when "data" is missing or not a boolean.
                        taskStatus.value = jsonObject.optBoolean("data")
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }

            override fun onFailure(response: FxNetResponse<String>?) {
                loadingTaskStatus = false
            }
        })
    }

    /**
     * 开关开启且已登录时请求外部举报入口。
     */
    private var loadingReporter = false
    fun loadReporterEntrance() {
        // Returns silently without resetting reporterShow; refreshReporterEntrance is the path
        // that hides the entrance in these cases.
        if (!AppConstants.isExternalReportEnabled() || !UserSession.hasLoginInfo()) return
        if (loadingReporter) return
        loadingReporter = true
        ReporterEntranceApi(AppContextHolder.getContext()).queryReporterEntrance(object : NetworkCallbacks.NetworkCallback<ReporterEntranceResult>() {
            override fun onSuccess(data: BaseResponse?) {
                loadingReporter = false
                // A null reply ends the handling and leaves both reporter values unchanged.
                val entity = data as ReporterEntranceResult? ?: return
                // The switch is checked again at response time, so a switch turned off during the
                // request still hides the entrance.
                reporterShow.value = entity.isShow == 1 && AppConstants.isExternalReportEnabled()
                // For assistant users the red point is not touched. For others the key is the
                // constant prefix plus the session user id, so each account has its own dismissal
                // flag.
                if (!entity.isAssistant()) {
                    val showed = SpHelper.getBoolean(LiveDelegateHolder.getDelegate().getApplication(),
                            "KEY_EXTERNAL_REPORT_MANAGEMENT_RED_POINT" + UserSession.getKugouId(), false)
                    reporterRedPoint.value = !showed
                }
            }

            override fun onFail(i: Int?, s: String?) {
                loadingReporter = false
                // A failure hides the entrance, while a network error below keeps the current
                // visibility.
                reporterShow.value = false
            }

            override fun onNetworkError() {
                loadingReporter = false
            }
        })
    }

    /**
     * 开关关闭或未登录时隐藏举报入口，否则发起请求。
     */
    fun refreshReporterEntrance() {
        // Mirrors loadReporterEntrance's guard, but writes false explicitly so a previously shown
        // entrance is hidden.
        if (!AppConstants.isExternalReportEnabled() || !UserSession.hasLoginInfo()) {
            reporterShow.value = false
        } else {
            loadReporterEntrance()
        }
    }

    // =================== 消息事件（订阅） ===================

    fun onEventMainThread(event: MsgUnreadChangedEvent?) {
        // The event's contents are ignored; the badge state is reread from MsgBadgeHelper.
        refreshRedPoint()
    }

    fun onEventMainThread(event: UserInfoChangedEvent?) {
        // The balance is reread from the session whenever user info changes.
        loadBalance()
    }

    override fun onCleared() {
        // Resets all eight in-flight flags after the base cleanup; callbacks that still arrive
        // clear their own flag as well.
        super.onCleared()
        loadingFuncs = false
        loadingUserIdentity = false
        loadingTeamMsg = false
        loadingMedal = false
        loadingIncome = false
        loadingTaskGroup = false
        loadingTaskStatus = false
        loadingReporter = false
    }
}
