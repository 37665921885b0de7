/*
 * Defines the contract between the play-together page view and its presenter. The view receives
 * the tab list together with a status entity, page data, more data, and loading show and hide
 * calls, and it exposes its Activity. The presenter accepts a list-request adapter and handles
 * requests with force and loadMore flags, refresh, paging and the first page. It also exposes its
 * tab and room lists.
 */
package com.zaltatro.fanxing.allinone.watch.playtogether.contract

import android.app.Activity
import com.zaltatro.fanxing.allinone.common.frame.BasePresenter
import com.zaltatro.fanxing.allinone.common.frame.BaseView
import com.zaltatro.fanxing.allinone.common.ui.BasePageDelegate
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.InteractStatusEntity
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.PlayRecomRoomEntity
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.PtTabListUiEntity

interface PlayTogetherContract {
    interface PlayTogetherView : BaseView<PlayTogetherPresenter> {
        fun showTabList(datas: List<PtTabListUiEntity>, data: InteractStatusEntity)
        fun showPlayData(data: InteractStatusEntity)
        fun showMoreData(data: InteractStatusEntity)
        fun showLoading()
        fun hideLoading()
        fun getActivity(): Activity?
    }

    interface PlayTogetherPresenter : BasePresenter {
        fun setAdapter(adapter: BasePageDelegate.ListRequest)
        /**
         * force and loadMore let a single entry point serve a forced refresh, a normal load and a
         * paging request.
         */
        fun requestData(force: Boolean, loadMore: Boolean)
        fun refresh()
        fun loadMore()
        fun isLoading(): Boolean

        fun getTabList(): MutableList<PtTabListUiEntity>
        /**
         * Both lists are typed as mutable, so callers that hold them can change them.
         */
        fun getRoomList(): MutableList<PlayRecomRoomEntity>

        fun loadFirstPage()
    }
}
