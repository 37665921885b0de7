/*
 * Drives the mine page's function grid. It binds the views, obtains an activity-scoped
 * MineEntryAndSideViewModel, and copies that model's LiveData into the grid and its item holders.
 * bindView must run first, because it finds the views and registers the observers. After that,
 * loadData requests the function list once and refreshes medals, red points and starmarket power
 * on each call. When funcList arrives, the observer fills the adapter and asks the model for
 * per-entry data only for keys present, and later answers are written into the matching visible
 * holder. Three view states, empty, list and error, swap which of the grid, the empty view and the
 * retry layout is visible.
 */
package com.zaltatro.fanxing.modul.mine.delegate

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProvider
import android.os.Handler
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.zaltatro.fanxing.allinone.adapter.network.entity.PhpRetEntity
import com.zaltatro.fanxing.allinone.base.net.core.FxNetResponse
import com.zaltatro.fanxing.allinone.base.net.service.ApiCallback
import com.zaltatro.fanxing.allinone.common.skin.DrawableCache
import com.zaltatro.fanxing.allinone.common.base.BaseActivity
import com.zaltatro.fanxing.allinone.common.base.BaseFragment
import com.zaltatro.fanxing.allinone.recharge.helper.RechargeStateHelper
import com.zaltatro.fanxing.allinone.recharge.event.RechargeStateEvent
import com.zaltatro.fanxing.allinone.sdk.user.entity.MedalEntity
import com.zaltatro.fanxing.core.common.session.UserSession
import com.zaltatro.fanxing.res.R
import com.zaltatro.fanxing.modul.mainframe.adapter.FuncAdapter
import com.zaltatro.fanxing.modul.mainframe.adapter.viewholder.FuncViewHolder
import com.zaltatro.fanxing.modul.mainframe.delegate.BaseDelegate
import com.zaltatro.fanxing.modul.mainframe.entity.StarmarketHasPowerEntity
import com.zaltatro.fanxing.modul.mainframe.protocol.StarmarketProtocol
import com.zaltatro.fanxing.modul.mine.MineTabResolver
import com.zaltatro.fanxing.modul.mine.viewmodel.DataBean
import com.zaltatro.fanxing.modul.mine.viewmodel.FuncBean
import com.zaltatro.fanxing.modul.mine.viewmodel.FuncKey
import com.zaltatro.fanxing.modul.mine.viewmodel.MineEntryAndSideViewModel
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class MineDelegate(
    private val activity: BaseActivity,
    private val parent: BaseFragment,
    handler: Handler.Callback,
    private val mIsOldPageStyle: Boolean
) : BaseDelegate(activity, handler) {

    /**
     * Obtained from the activity's provider, so the model lives as long as the activity and is
     * shared with anything else in it that asks for this class.
     */
    private val mViewModel by lazy {
        ViewModelProvider(activity, ViewModelProvider.AndroidViewModelFactory.getInstance(activity.application))
            .get(MineEntryAndSideViewModel::class.java)
    }

    private var mRootView: View? = null
    private var mHeaderLayout: RelativeLayout? = null
    private var mBgImgView: ImageView? = null
    private var mRecyclerView: RecyclerView? = null
    private var mLayoutManager: GridLayoutManager? = null
    private var mAdapter: FuncAdapter? = null
    private var mEmptyView: View? = null
    private var mBottomResetLayout: ConstraintLayout? = null
    /**
     * Set while the data-bean request is pending or after it succeeded; only the request's error
     * callback resets it.
     */
    private var mIsLoadData = false
    /**
     * Guards against overlapping starmarket requests: true from the request until either callback,
     * and cleared on detach.
     */
    private var mHasStarmarket = false

    override fun onDetach() {
        super.onDetach()
        // Releases the adapter's click handler and clears the in-flight flag, so a later
        // loadStarmarketPower can send a new request.
        mAdapter?.getClickHandler()?.release()
        mHasStarmarket = false
    }

    override fun bindView(view: View?) {
        super.bindView(view)
        mRootView = view
        // Views must exist before the observers register, because LiveData that already holds a
        // value delivers it as soon as the owner is active.
        initViews()
        observeViewModel()
    }

    private fun initViews() {
        val rootView = mRootView ?: return
        mHeaderLayout = rootView.findViewById(R.id.mine_func_header_layout)
        mRecyclerView = rootView.findViewById(R.id.mine_func_recycler_view)
        mEmptyView = rootView.findViewById(R.id.mine_func_empty_view)
        mBottomResetLayout = rootView.findViewById(R.id.mine_func_reset_layout)
        // The retry switches back to the empty view and reloads the function list, whose answer
        // shows the grid or the error view again.
        mBottomResetLayout?.setOnClickListener {
            setEmptyState()
            mViewModel.fetchMedals()
            mViewModel.loadFuncs()
        }
        mBgImgView = rootView.findViewById(R.id.mine_func_bg_img)
        mBgImgView?.apply {
            DrawableCache.getInstance(rootView.context).getDrawable("fx_mine_function_entry_bg")?.let { drawable -> background = drawable }
            // 背景图高度跟随头部布局
            mHeaderLayout?.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                // Keeps the background's height equal to the header's. For example, top 0 and
                // bottom 360 give 360. Missing params are created as match-parent; an unchanged
                // height asks for no new layout.
                override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    var params = layoutParams
                    if (params != null && params.height == bottom - top) {
                        return
                    }
                    if (params == null) {
                        params = RelativeLayout.LayoutParams(-1, -1)
                    }
                    params.height = bottom - top
                    layoutParams = params
                }
            })
        }
        // Four columns, vertical, not reversed.
        mLayoutManager = GridLayoutManager(rootView.context, 4, RecyclerView.VERTICAL, false)
        mRecyclerView?.layoutManager = mLayoutManager
        mAdapter = FuncAdapter(activity, parent, mIsOldPageStyle)
        mRecyclerView?.adapter = mAdapter
        // The grid starts hidden behind the empty view until funcList or an error answer arrives.
        setEmptyState()
    }

    private fun observeViewModel() {
        // A null or empty list shows the retry layout and skips the rest; otherwise null entries
        // are dropped and the keys that need extra data are noted.
        mViewModel.funcList.observe(parent, Observer { list ->
            if (list == null || list.isEmpty()) {
                setErrorState()
                return@Observer
            }
            setListState()
            val result = ArrayList<FuncBean>()
            var isContainsMedal = false
            var isContainsRecharge = false
            var isContainsProfit = false
            var isContainTask = false
            var isContainsMessage = false
            for (data in list) {
                if (data != null) {
                    result.add(data)
                    if (FuncKey.MEDAL.key == data.key) {
                        isContainsMedal = true
                    } else if (FuncKey.RECHARGE.key == data.key) {
                        isContainsRecharge = true
                    } else if (FuncKey.PROFIT.key == data.key) {
                        isContainsProfit = true
                    } else if (FuncKey.TASK_LIST.key == data.key) {
                        isContainTask = true
                    } else if (FuncKey.MESSAGE.key == data.key) {
                        isContainsMessage = true
                    }
                }
            }
            val adapter = this@MineDelegate.mAdapter
            // The adapter is refilled only before the model counts as loaded, when there is no
            // adapter, or when the count changed. For example, 8 entries with one null give 7
            // beans; if the adapter already shows 7 after loading, its items stay as they are.
            // When every entry is null the result is empty and the retry layout shows, unless a
            // loaded adapter also has 0 items.
            if (!mViewModel.isLoaded || adapter == null || adapter.itemCount != result.size) {
                if (result.isNotEmpty()) {
                    adapter?.setItems(result)
                    setListState()
                } else {
                    setErrorState()
                }
            }
            // Extra data is requested only for entries present in the list, and the answers come
            // back through the observers below.
            if (isContainsMedal) {
                mViewModel.showMedalEntry()
            }
            if (isContainsRecharge) {
                mViewModel.showRechargeEntry()
            }
            if (isContainsProfit) {
                mViewModel.showProfitEntry()
            }
            if (isContainTask) {
                // The tab type depends on the host: 2 in FALiveRoomInOneActivity, 3 under
                // MineFragment, otherwise 0.
                mViewModel.setTaskTab(MineTabResolver.getTabType(activity, parent))
                mViewModel.refreshTaskEntry()
            }
            if (isContainsMessage) {
                mViewModel.showMessageEntry()
            }
        })
        mViewModel.medalList.observe(parent, Observer { data ->
            val num = countMedals(data?.starMedalList) + countMedals(data?.userMedalList)
            findFuncView(FuncKey.MEDAL.key)?.apply {
                funcBean?.medal = num
                bindMedalText(funcBean)
            }
        })
        mViewModel.rechargeCoin.observe(parent, Observer { coin ->
            coin ?: return@Observer
            findFuncView(FuncKey.RECHARGE.key)?.apply {
                funcBean?.coin = coin
                // The current recharge state is attached along with the coin, so the text binding
                // sees both.
                funcBean?.rechargeStateEvent = mViewModel.rechargeState
                bindMedalText(funcBean)
            }
        })
        mViewModel.incomeInfo.observe(parent, Observer { info ->
            val bean = info?.totalBean ?: -1.0
            findFuncView(FuncKey.PROFIT.key)?.apply {
                funcBean?.bean = bean
                bindMedalText(funcBean)
            }
        })
        mViewModel.notSignToday.observe(parent, Observer { result ->
            result ?: return@Observer
            // Each of the two task observers reads the other's latest value, false if unset, so
            // the red point is bound with both flags.
            val task = mViewModel.hasPrizeTaskToDo.value ?: false
            findFuncView(FuncKey.TASK_LIST.key)?.apply {
                funcBean?.isNotSignToday = result
                funcBean?.hasPrizeTaskToDo = task
                bindTaskRedPoint(funcBean)
            }
        })
        mViewModel.hasPrizeTaskToDo.observe(parent, Observer { result ->
            result ?: return@Observer
            val task = mViewModel.notSignToday.value ?: false
            findFuncView(FuncKey.TASK_LIST.key)?.apply {
                funcBean?.isNotSignToday = task
                funcBean?.hasPrizeTaskToDo = result
                bindTaskRedPoint(funcBean)
            }
        })
        mViewModel.imRedPoint.observe(parent, Observer { result ->
            result ?: return@Observer
            findFuncView(FuncKey.MESSAGE.key)?.apply {
                funcBean?.imRedPointBean = result
                bindMessageRedPoint(funcBean)
            }
        })
        mViewModel.bossGroupRedPoint.observe(parent, Observer { result ->
            result ?: return@Observer
            findFuncView(FuncKey.BOSS_GROUP.key)?.apply {
                funcBean?.isShowRedPointForBossGroup = result
                bindBossGroupRedPoint(funcBean)
            }
        })
        mViewModel.emptyState.observe(parent, Observer { isEmpty ->
            if (isEmpty == null || isEmpty) {
                setErrorState()
            } else {
                setListState()
            }
        })
    }

    private fun countMedals(medals: List<MedalEntity?>?): Int {
        if (medals.isNullOrEmpty()) {
            return 0
        }
        var result = 0
        // Walks the list from the end and counts entries whose medallight is exactly 1, skipping
        // null entries and null medallight. For example, lights 1, null, 0, 1 give 2.
        var index = medals.size
        while (--index >= 0) {
            medals[index]?.medallight?.let {
                if (it == 1) {
                    ++result
                }
            }
        }
        return result
    }

    /**
     * 根据key查找对应view
     */
    private fun findFuncView(key: String?): FuncViewHolder? {
        var child: View
        // Only children the layout manager currently holds are searched, so an entry scrolled off
        // screen or not yet laid out gives null and the caller's update is dropped. A null key
        // never matches.
        val childCount = mLayoutManager?.childCount ?: return null
        for (index in 0 until childCount) {
            child = mLayoutManager?.getChildAt(index) ?: continue
            val vh: RecyclerView.ViewHolder = mRecyclerView?.getChildViewHolder(child) ?: continue
            if (vh is FuncViewHolder && vh.key != null && (key == vh.key)) {
                return vh
            }
        }
        return null
    }

    private fun loadStarmarketPower() {
        // Without login the model's power is cleared and no request is sent.
        if (!UserSession.hasLoginInfo()) {
            mViewModel.updateStarmarketPower(null)
            return
        }
        if (mHasStarmarket) {
            return
        }
        // Set before the request and cleared in both callbacks, so calls made while a request is
        // pending return early.
        mHasStarmarket = true
        StarmarketProtocol.requestStarmarketPower(object : ApiCallback<PhpRetEntity<StarmarketHasPowerEntity>> {
            override fun onSuccess(fxNetResponse: FxNetResponse<PhpRetEntity<StarmarketHasPowerEntity>>?) {
                mHasStarmarket = false
                val body = fxNetResponse?.body
                // Only a body with ret 0 and data updates the model; otherwise the previous power
                // stays.
                if (body != null && body.ret == 0 && body.data != null) {
                    mViewModel.updateStarmarketPower(body.data)
                }
            }

            override fun onFailure(fxNetResponse: FxNetResponse<PhpRetEntity<StarmarketHasPowerEntity>>?) {
                mHasStarmarket = false
            }
        })
    }

    fun loadData() {
        // The data bean is requested once per delegate, and again after a failed request. The
        // fetches below run on every call.
        if (!mIsLoadData) {
            mIsLoadData = true
            mViewModel.requestDataBean(activity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : rx.Observer<DataBean?> {
                    override fun onCompleted() {
                    }

                    override fun onError(e: Throwable?) {
                        mIsLoadData = false
                        setErrorState()
                    }

                    override fun onNext(dataBean: DataBean?) {
                        // An existing funcList is never overwritten. If the request errors, the
                        // error view shows.
                        if (dataBean != null && mViewModel.funcList.value == null) {
                            mViewModel.funcList.value = dataBean.funcList
                        }
                    }
                })
        }
        // The starmarket, medal, IM red point and boss group red point fetches run on every call,
        // whatever the state of the data-bean request.
        loadStarmarketPower()
        mViewModel.fetchMedals()
        mViewModel.fetchImRedPoint()
        mViewModel.fetchBossGroupRedPoint()
    }

    /**
     * Forwards each recharge state to the model; a failure leaves the stored state unchanged.
     */
    private val mRechargeCallback = object : RechargeStateHelper.RechargeStateCallback {
        override fun onRechargeState(event: RechargeStateEvent) {
            mViewModel.updateRechargeState(event)
        }

        override fun onRechargeFailed() {
        }
    }

    fun openRecharge() {
        if (UserSession.hasLoginInfo()) {
            // When logged in, the state is checked with the fragment's context, the activity class
            // and the last login time, and the answer arrives through mRechargeCallback.
            RechargeStateHelper.checkRechargeState(parent.context, activity.javaClass,
                UserSession.getLastLoginTime(), mRechargeCallback)
        } else {
            // Without login the model's recharge state is set to null.
            mViewModel.updateRechargeState(null)
        }
    }

    fun getAdapter() = mAdapter

    /**
     * Each of the three state methods shows exactly one of the grid, the empty view and the retry
     * layout, hiding the other two.
     */
    private fun setEmptyState() {
        mRecyclerView?.visibility = View.GONE
        mEmptyView?.visibility = View.VISIBLE
        mBottomResetLayout?.visibility = View.GONE
    }

    private fun setListState() {
        mRecyclerView?.visibility = View.VISIBLE
        mEmptyView?.visibility = View.GONE
        mBottomResetLayout?.visibility = View.GONE
    }

    /**
     * Only the retry layout shows; its click returns to the empty state and reloads medals and
     * functions.
     */
    private fun setErrorState() {
        mRecyclerView?.visibility = View.GONE
        mEmptyView?.visibility = View.GONE
        mBottomResetLayout?.visibility = View.VISIBLE
    }

    companion object {
    }
}
