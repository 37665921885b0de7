/*
 * Shows the user's card-draw history as a paged list in a live-room dialog. showOrderHistory
 * builds the views once, opens the dialog and asks the inner HistoryPageLoader for data; scrolling
 * to the last item asks again while hasNextPage holds. The loader and its request callback share
 * isLoading, curPage and hasNextPage with the outer class. isLoading blocks overlapping requests,
 * and curPage decides whether results replace or extend the list. The adapter's last order id
 * serves as the cursor for later pages. dismiss and onReset clear the adapter and reset paging, so
 * the next open starts again from page 1.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.kucard

import android.app.Activity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zaltatro.fanxing.allinone.res.R
import com.zaltatro.fanxing.allinone.common.base.Logger
import com.zaltatro.fanxing.allinone.common.user.UserSession
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter
import com.zaltatro.fanxing.allinone.common.ui.BasePageDelegate
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks.ListCallback
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucard.adapter.KuCardHistoryAdapter
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucard.entity.KuCardUserHistoryEntity
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucard.request.KuCardHistoryRequest
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.delegate.LiveRoomDelegate

/**
 * 酷卡抽卡记录页
 */
class KuCardUserOrderHistoryDelegate(activity: Activity?, delegate: MediaContext?) :
    LiveRoomDelegate(activity, delegate) {
    private var rootView: View? = null
    private var recyclerView: RecyclerView? = null
    /**
     * Set to true in refresh and cleared by the request callbacks; while it is true, refresh
     * returns at once.
     */
    private var isLoading = false
    /**
     * 1 means the next response replaces the list, and any other value means it is appended. The
     * value starts at 0 until resetPaging or a reload sets it to 1.
     */
    private var curPage = 0
    private val pageHelper: HistoryPageLoader
    private val adapter: KuCardHistoryAdapter
    /**
     * Becomes false only when a later page returns an empty, non-null list, and this stops
     * scroll-triggered loads.
     */
    private var hasNextPage = false

    init {
        pageHelper = HistoryPageLoader(hostActivity)
        adapter = KuCardHistoryAdapter(context)
        hasNextPage = true
    }

    /**
     * 展示列表弹框
     */
    fun showOrderHistory() {
        if (isHostInvalid())
            return
        if (!UserSession.isLoggedIn())
            return
        // The views are inflated only once and reused on later opens; dismiss has already cleared
        // the old items.
        if (rootView == null) {
            initViews()
        }
        dialog = createDialog(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.show()
        Logger.debug(TAG, "首次请求列表数据")

        // Because the adapter is empty after a dismiss or on first open, isDataEmpty makes this
        // refresh request page 1.
        pageHelper.refresh(true)
        StatisticsReporter.onEvent(
            context,
            "fx_liveroom_kuplus_records_present_show",
            "2"
        )
    }

    override fun dismiss() {
        // Paging is reset before the dialog closes, so reopening never shows stale rows or
        // continues from an old cursor.
        resetPaging()
        super.dismiss()
    }

    private fun initViews() {
        rootView = LayoutInflater.from(context).inflate(R.layout.fa_ku_card_order_history, null)
        rootView?.findViewById<View>(R.id.ivClose)?.setOnClickListener {
            dismiss()
        }
        pageHelper.bindView(rootView)
        pageHelper.setRefreshEnabled(false)
        pageHelper.loadingHelper.setEmptyIcon(0)
        pageHelper.loadingHelper.setErrorIcon(0)
        pageHelper.loadingHelper.setEmptyText("暂无数据")
        recyclerView = pageHelper.listView as RecyclerView?
        recyclerView?.let {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = adapter
        }
        // The check runs on scroll-state changes. For example, with 20 items and the last visible
        // position at 19, 19 >= 19 triggers a load, and the isLoading guard in refresh stops
        // repeated state changes from stacking requests.
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // With an empty list the first page is left to showOrderHistory rather than
                // started by scrolling.
                if (adapter.isEmpty()) {
                    return
                }
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val itemCount = layoutManager.itemCount
                val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
                if (itemCount >= 1 && lastVisiblePosition >= itemCount - 1) {
                    //当前屏幕显示的是最后一项
                    if (hasNextPage) {
                        pageHelper.refresh(true)
                        Logger.debug(TAG, "加载更多数据")
                    }
                }
            }
        })
    }

    override fun onReset() {
        resetPaging()
    }

    override fun getContentView(): View? = rootView

    /**
     * Clearing the adapter also makes isDataEmpty true, so the next refresh restarts at page 1.
     */
    private fun resetPaging() {
        adapter.clearItems()
        hasNextPage = true
        curPage = 1
        Logger.debug(TAG, "clear")
    }

    override fun onDestroy() {
        // The page loader is released before the base class is destroyed.
        pageHelper.release()
        super.onDestroy()
    }

    /**
     * An inner class is used so the loader can read and write the outer paging fields and adapter.
     */
    private inner class HistoryPageLoader(activity: Activity?) : BasePageDelegate(activity) {

        /**
         * A reload, or an empty list, sets curPage to 1 and goes through the base refresh;
         * otherwise curPage is incremented and loadMore is called. For example, after page 1 has
         * loaded rows, reaching the end moves curPage to 2.
         */
        override fun refresh(z: Boolean) {
            if (this@KuCardUserOrderHistoryDelegate.isLoading) {
                return
            }
            this@KuCardUserOrderHistoryDelegate.isLoading = true
            if (shouldReload() || isDataEmpty()) {
                Logger.debug(TAG, "refresh:请求第1页")
                curPage = 1
                super.refresh(z)
                return
            }
            curPage++
            Logger.debug(TAG, "refresh:请求第${curPage}页")
            loadMore(z)
        }

        override fun requestPage(page: BasePageDelegate.ListRequest) {
            if (isHostDestroyed()) return
            // Page 1 always sends "0"; later pages send the adapter's last order id, or "0" when
            // it has none. Because of this, the request depends only on whether curPage is 1, not
            // on its exact number.
            var lastOrderId = "0"
            if (curPage != 1) {
                adapter.lastOrderId()?.let {
                    lastOrderId = it
                }
            }
            Logger.debug(TAG, "requestPageDatas:mCurPage:$curPage lastOrderId:$lastOrderId")
            KuCardHistoryRequest().requestHistory(lastOrderId, object :
                ListCallback<KuCardUserHistoryEntity>() {
                override fun onListSuccess(list: MutableList<KuCardUserHistoryEntity>?) {
                    if (isHostDestroyed()) {
                        return
                    }
                    this@KuCardUserOrderHistoryDelegate.isLoading = false
                    // Page 1 replaces all rows and reopens paging. For later pages, a null list
                    // takes the else branch, keeping hasNextPage true and passing null to
                    // addItems.
                    if (curPage == 1) {
                        adapter.clearItems()
                        adapter.addItems(list)
                        hasNextPage = true
                        Logger.debug(TAG, "onSuccess第一页")
                    } else {
                        if (list != null && list.isEmpty()) {
                            hasNextPage = false
                        } else {
                            hasNextPage = true
                            adapter.addItems(list)
                        }
                        Logger.debug(
                            TAG,
                            "onSuccess第${curPage}页,mHasNextPage:$hasNextPage"
                        )
                    }

                    // A null list is reported to the base class as size 0.
                    onRequestSuccess(list?.size ?: 0, false, lastUpdateTime)
                }

                override fun onFail(errorCode: Int?, errorMessage: String?) {
                    if (isHostDestroyed()) {
                        return
                    }
                    // Clearing the flag lets a later scroll or open retry. curPage is not rolled
                    // back, but the next request still uses the adapter's last order id.
                    this@KuCardUserOrderHistoryDelegate.isLoading = false
                    onRequestFail(false, errorCode, errorMessage)
                }

                override fun onNetworkError() {
                    if (isHostDestroyed()) {
                        return
                    }
                    // A network error also clears the flag, so the list can retry just as after a
                    // server failure.
                    this@KuCardUserOrderHistoryDelegate.isLoading = false
                    onRequestNetworkError()
                }

            })
        }

        /**
         * Emptiness is judged from the adapter, so clearing the adapter is enough to force the
         * next refresh back to page 1.
         */
        override fun isDataEmpty(): Boolean = adapter.isEmpty()
    }

    companion object {
        private const val TAG = "KuCardUserOrderHistoryDelegate"
    }

}
