/*
 * Shows a friend list for choosing users and, on confirm, hands the choice back over the event bus
 * before closing. onCreateView inflates the layout, then reads the arguments, wires the header
 * buttons and builds the list delegate, in that order. The order matters because the title comes
 * from the arguments and the delegate's callback drives the confirm button. The delegate owns the
 * selection: the page only reads it on confirm and releases the delegate when destroyed.
 */
package com.zaltatro.fanxing.modul.dynamics.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zaltatro.common.base.page.PageInfoAnnotation
import com.zaltatro.fanxing.allinone.common.base.BaseFragment
import com.zaltatro.fanxing.allinone.common.event.EventBus2
import com.zaltatro.fanxing.allinone.common.utils.FxToast
import com.zaltatro.fanxing.allinone.common.utils.ViewVisibilityUtil
import com.zaltatro.fanxing.resource.ResourceIds
import com.zaltatro.fanxing.modul.dynamics.delegate.DynamicAtUserDelegate
import com.zaltatro.fanxing.modul.dynamics.entity.DynamicAtUserEntity
import com.zaltatro.fanxing.modul.dynamics.event.DynamicChooseFriendEvent

@PageInfoAnnotation(id = 505466331)
class FriendPickerPage : BaseFragment() {

    /**
     * Created in setupUserList and null until then, so the confirm handler falls back to an empty
     * selection.
     */
    private var delegate: DynamicAtUserDelegate? = null

    private var backButton: TextView? = null
    private var confirmButton: TextView? = null
    private var titleView: TextView? = null
    private var requestCode = 0
    private var title: String = "指定好友"
    private var initialUsers: List<DynamicAtUserEntity>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(ResourceIds.LayoutIds.choose_friend_page, container, false)

        loadArguments()
        bindViews(view)
        setupUserList(view)

        return view
    }

    /**
     * A missing bundle or missing key keeps the defaults: the built-in title, no preselected users
     * and request code 0.
     */
    private fun loadArguments() {
        arguments?.apply {
            title = getString("extra_title", title)
            initialUsers = getParcelableArrayList<DynamicAtUserEntity>("key_extra_data")
            requestCode = getInt("extra_req_code", 0)
        }
    }

    private fun bindViews(view: View) {
        backButton = view.findViewById(ResourceIds.IdRes.back_button)
        confirmButton = view.findViewById(ResourceIds.IdRes.confirm_button)
        titleView = view.findViewById(ResourceIds.IdRes.title_view)
        titleView?.text = title

        backButton?.setOnClickListener { baseActivity.onBackPressed() }
        confirmButton?.setOnClickListener {
            // The event carries the request code so the receiver can tell which caller opened the
            // page; the selection is copied into a fresh ArrayList before posting.
            val selectedUsers = delegate?.getSelectedUsers().orEmpty()
            if (selectedUsers.isNotEmpty()) {
                EventBus2.getDefault()
                    .post(DynamicChooseFriendEvent(requestCode, ArrayList(selectedUsers)))
                baseActivity.onBackPressed()
            } else {
                FxToast.show(activity, ViewVisibilityUtil.getString(ResourceIds.StringIds.choose_friend_empty_tip), 1)
            }
        }
    }

    private fun setupUserList(view: View) {
        delegate = DynamicAtUserDelegate(baseActivity, view).apply {
            loadFriendInfo(initialUsers)
            // Receives the current selection: a null or empty list dims the confirm button to 0.21
            // alpha and disables it, and any chosen user restores full opacity and enables it.
            resultListener = { users ->
                if (users.isNullOrEmpty()) {
                    confirmButton?.alpha = 0.21f
                    confirmButton?.isEnabled = false
                } else {
                    confirmButton?.alpha = 1f
                    confirmButton?.isEnabled = true
                }
            }
        }
    }

    override fun onDestroy() {
        delegate?.release()
        super.onDestroy()
    }

}
