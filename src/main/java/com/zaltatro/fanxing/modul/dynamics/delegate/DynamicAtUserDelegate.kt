/*
 * Drives a screen for picking users to mention. On construction it binds the search box, the
 * result list and the selected-user preview, then loads page 1 of the default list. Typing reruns
 * the query from page 1: an empty or blank keyword loads the paged default list, and any other
 * text sends a keyword search. Scrolling near the end fetches further pages while hasMore is set.
 * Replies come back through two nested callback classes that hold the delegate weakly and route
 * into applySearchResult, updateEmptyState or updateSelection. Picks are mirrored into the preview
 * and reported through resultListener.
 */
package com.zaltatro.fanxing.modul.dynamics.delegate

import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.util.ArrayMap
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.zaltatro.common.utils.then
import com.zaltatro.fanxing.allinone.common.base.BaseActivity
import com.zaltatro.fanxing.allinone.common.base.MessageFactory
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils
import com.zaltatro.fanxing.allinone.common.utils.FxToast
import com.zaltatro.fanxing.allinone.common.utils.ViewVisibilityUtil
import com.zaltatro.fanxing.allinone.redloading.ui.FACommonLoadingView
import com.zaltatro.fanxing.dynamics.R
import com.zaltatro.fanxing.modul.dynamics.entity.DynamicAtUserEntity
import com.zaltatro.fanxing.modul.dynamics.entity.DynamicFollowAtUserEntity
import com.zaltatro.fanxing.modul.dynamics.utils.DynamicAtUserRequest
import com.zaltatro.fanxing.modul.dynamics.widget.DynamicEditChoosePreviewView
import com.zaltatro.fanxing.modul.dynamics.widget.DynamicEditChooseUserView
import java.lang.ref.WeakReference
import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Extends MessageFactory, whose getActivity and getContext supply the host for hiding the keyboard
 * and showing toasts.
 */
class DynamicAtUserDelegate(activity: BaseActivity, v: View) : MessageFactory(activity) {

    /**
     * Page last requested. search resets it to 1 and each load-more increments it; page 1 decides
     * both whether the list is replaced and which empty tip is shown.
     */
    private var pageIndex = 0
    /**
     * Receives the current selection after each list or preview click; the list may be null or
     * empty when nothing is picked.
     */
    var resultListener: ((List<DynamicAtUserEntity>?) -> Unit)? = null

    private val searchIcon: ImageView = v.findViewById(R.id.fa_search_icon_iv)
    private val clearButton: ImageView = v.findViewById(R.id.fa_search_del_iv)
    private val searchInput: EditText = v.findViewById(R.id.fa_search_input_et)
    private val checkedUserPreview: DynamicEditChoosePreviewView = v.findViewById(R.id.fa_checked_user_rv)
    private val contentList: DynamicEditChooseUserView = v.findViewById(R.id.fa_content_rv)
    private val loadingView: FACommonLoadingView = v.findViewById(R.id.fa_loading_progress_bar)
    private val failView: TextView = v.findViewById(R.id.fa_result_fail_tv)

    /**
     * Set only from a non-keyword response's hasNext. It is cleared before each load-more, so
     * further scroll events cannot request the same page again before the reply arrives.
     */
    private var hasMore = false

    init {
        bindListeners()
        search("")
    }

    private fun bindListeners() {
        // Starting unfocused keeps the keyboard hidden until the field is tapped; the tap then
        // moves the caret to the end of any existing text.
        searchInput.clearFocus()
        searchInput.setOnClickListener {
            searchInput.requestFocus()
            searchInput.setSelection(searchInput.text.length)
        }
        searchInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
            }

            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                // The clear button shows only while there is non-blank text.
                clearButton.visibility = if (sequence.isNullOrBlank()) View.GONE else View.VISIBLE
                val keyword = sequence?.toString() ?: ""
                // Every change, including clearing, starts a fresh page-1 request, so the loading
                // view replaces the list while typing.
                search(keyword)
            }
        })
        // Setting empty text goes through onTextChanged above, which hides this button and reloads
        // the default list.
        clearButton.setOnClickListener { searchInput.setText("") }
        // The list's own users are treated as the selection, and a click rebuilds the preview from
        // them.
        contentList.setOnItemClickListener { _, _ ->
            showResults(contentList.getUsers(), true)
        }
        // The preview items are not replaced here; only the icon and preview visibility and the
        // listener are refreshed, and only when the clicked user is still in the list.
        checkedUserPreview.setOnItemClickListener { entity: DynamicAtUserEntity, _ ->
            if (contentList.containsUser(entity))
                showResults(contentList.getUsers(), false)
        }
        contentList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    // Any drag or fling hides the keyboard; the paging check below runs for every
                    // state change, idle included.
                    DisplayUtils.hideSoftInput(getActivity())
                }
                val count = contentList.getItemCount()
                val last = contentList.findLastVisiblePosition()
                // Integer division sets the threshold. With 10 items it is 2*9/3 = 6, so the next
                // page loads once position 6 is visible and more pages exist; its result sets hasMore again.
                if (count > 1 && last >= 2 * (count - 1) / 3 && hasMore) {
                    hasMore = false
                    // Paging always uses an empty keyword, because hasMore is only set for
                    // non-keyword responses and the callback passes that keyword on to
                    // applySearchResult.
                    pageIndex++
                    DynamicAtUserRequest.load(pageIndex, true, false, KeywordSearchCallback("", this@DynamicAtUserDelegate))
                }
            }
        })
    }

    /**
     * A null or empty selection shows the search icon and hides the preview, and a non-empty one
     * does the reverse; reloadSelectedData decides whether the preview's items are replaced.
     */
    private fun showResults(entities: List<DynamicAtUserEntity>?, reloadSelectedData: Boolean) {
        if (entities == null || entities.isNullOrEmpty()) {
            if (reloadSelectedData) checkedUserPreview.setItems(null)
            searchIcon.visibility = View.VISIBLE
            checkedUserPreview.visibility = View.GONE
        } else {
            if (reloadSelectedData) checkedUserPreview.setItems(entities)
            searchIcon.visibility = View.GONE
            checkedUserPreview.visibility = View.VISIBLE
        }
        DisplayUtils.hideSoftInput(getActivity())
        resultListener?.invoke(entities)
    }

    private fun search(keyword: String) {
        showLoading()
        // Every new query restarts at page 1, so applySearchResult replaces the list via
        // setFollowData instead of calling setUsers.
        pageIndex = 1
        // Whitespace-only text counts as empty, but the callback keeps the untrimmed keyword. For
        // example, "  " loads the default page, yet an empty reply shows the search-empty tip
        // because "  " is not empty.
        if (keyword.trim().isEmpty())
            DynamicAtUserRequest.load(pageIndex, true, false, KeywordSearchCallback(keyword, this))
        else
            DynamicAtUserRequest.search(keyword, true, KeywordSearchCallback(keyword, this))
    }

    private fun showContent() {
        loadingView.visibility = View.GONE
        failView.visibility = View.GONE
        contentList.visibility = View.VISIBLE
    }

    private fun showFailState(isEmptyFollowUser: Boolean) {
        // isEmptyFollowUser picks the no-follow tip over the search-empty tip.
        val errorMsg = ViewVisibilityUtil.getString(if (isEmptyFollowUser) R.string.fa_dynamics_no_follow_tips else R.string.fa_dynamics_search_empty_tips)
        failView.text = errorMsg
        loadingView.visibility = View.GONE
        failView.visibility = View.VISIBLE
        contentList.visibility = View.GONE
    }

    private fun showLoading() {
        loadingView.visibility = View.VISIBLE
        failView.visibility = View.GONE
        contentList.visibility = View.GONE
    }

    fun loadFriendInfo(users: List<DynamicAtUserEntity>?) {
        if (!users.isNullOrEmpty()) {
            // Only the ids go to the server. The full entities stay in the callback so the users
            // missing from the reply can be named.
            val kugouIds = users.map { it.kugouId }
            DynamicAtUserRequest.excludeFriends(kugouIds.toMutableList(), true, ExcludeFriendsCallback(users, this))
        }
    }

    fun getSelectedUsers(): List<DynamicAtUserEntity> {
        return checkedUserPreview.getItems()
    }

    /**
     * A failure uses the same tip rule as an empty success.
     */
    private fun updateEmptyState(keyword: String) {
        showFailState(keyword.isEmpty() && pageIndex == 1)
    }

    private fun applySearchResult(keyword: String, entity: DynamicFollowAtUserEntity?) {
        // An empty keyword on page 1 with no users gives the no-follow tip, while page 2 or any
        // keyword gives the search-empty tip; either way the list is hidden.
        if (entity == null || entity.list.isNullOrEmpty()) {
            showFailState(keyword.isEmpty() && pageIndex == 1)
            return
        }
        showContent()
        // Keyword results never page: hasMore is forced false unless the response's keyword is
        // empty, and the divider follows it.
        hasMore = if (entity.keyword.isEmpty()) entity.hasNext else false
        contentList.setDividerEnabled(hasMore)
        if (pageIndex == 1) {
            contentList.setFollowData(entity)
        } else {
            contentList.setUsers(entity.list)
        }
    }

    private fun updateSelection(r: List<DynamicAtUserEntity>?, validUsers: List<DynamicAtUserEntity>) {
        // r is the server's list of users that are kept. It decides the icon and preview
        // visibility, replaces the preview items and is appended to the list.
        r.isNullOrEmpty().then {
            checkedUserPreview.visibility = View.GONE
            searchIcon.visibility = View.VISIBLE
        }.otherwise {
            checkedUserPreview.visibility = View.VISIBLE
            searchIcon.visibility = View.GONE
        }
        checkedUserPreview.setItems(r)
        contentList.appendUsers(r)

        // validUsers holds the submitted users missing from r. With 3 of them the toast names the
        // first and adds a suffix with the count 3; with 1, no suffix is added.
        validUsers.isNotEmpty().then {
            val extra = if (validUsers.size > 1) "等${validUsers.size}人" else ""
            FxToast.show(getContext(), "${validUsers[0].username}$extra" + "不是你的好友，已移出列表", 1)
        }
    }

    private class KeywordSearchCallback(private val keyword: String, delegate: DynamicAtUserDelegate) :
        DynamicAtUserRequest.ResultCallback<DynamicFollowAtUserEntity> {

        /**
         * Held weakly so a pending request does not keep the delegate alive; once the delegate is
         * collected, a late result is ignored.
         */
        private val delegateRef = WeakReference<DynamicAtUserDelegate>(delegate)

        override fun onSuccess(entity: DynamicFollowAtUserEntity?) {
            val delegate = delegateRef.get()
            delegate?.applySearchResult(keyword, entity)
        }

        override fun onFailure() {
            val delegate = delegateRef.get()
            delegate?.updateEmptyState(keyword)
        }
    }

    private class ExcludeFriendsCallback(private val kgIds: List<DynamicAtUserEntity>, delegate: DynamicAtUserDelegate) :
        DynamicAtUserRequest.ResultCallback<List<DynamicAtUserEntity>> {

        private val delegateRef = WeakReference<DynamicAtUserDelegate>(delegate)

        override fun onSuccess(r: List<DynamicAtUserEntity>?) {
            // Filtering runs on the computation scheduler and the result is delivered on the main
            // thread, where updateSelection touches views.
            Observable.create(Observable.OnSubscribe<List<DynamicAtUserEntity>> { j: Subscriber<in List<DynamicAtUserEntity>> ->
                // 找出不在返回结果中的用户
                val ids = ArrayMap<Long, Any?>()
                // The ArrayMap serves as a set of the returned ids; a null reply leaves it empty,
                // so every submitted user counts as missing.
                r?.forEach { ids[it.kugouId] = null }
                var validUsers = kgIds.filterNot { ids.containsKey(it.kugouId) }
                j.onNext(validUsers)
                j.onCompleted()
            })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation())
                .subscribe { rr: List<DynamicAtUserEntity> ->
                    val delegate = delegateRef.get()
                    delegate?.updateSelection(r, rr)
                }
        }

        override fun onFailure() {
            val delegate = delegateRef.get()
            // On failure nothing is kept: the preview is emptied and every submitted user is
            // listed in the toast.
            delegate?.updateSelection(null, kgIds)
        }
    }
}
