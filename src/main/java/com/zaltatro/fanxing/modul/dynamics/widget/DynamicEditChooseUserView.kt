/*
 * Vertical list for picking users to mention, with an end-of-list footer drawn by an item
 * decoration. setFollowData fills rows from a keyword-tagged result, and setUsers appends a
 * further page to the rows already shown. The item count and the last visible position are exposed
 * to callers. Selection state lives in the adapter, and getUsers, appendUsers and containsUser
 * pass straight through to it.
 */
package com.zaltatro.fanxing.modul.dynamics.widget

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.View
import com.zaltatro.common.utils.FalseOtherwise
import com.zaltatro.common.utils.TrueOtherwise
import com.zaltatro.fanxing.allinone.common.AppResourceIds
import com.zaltatro.fanxing.allinone.common.base.BaseAdapter2
import com.zaltatro.fanxing.allinone.common.widget.EndOfListDecoration
import com.zaltatro.fanxing.allinone.common.widget.common.FixLinearLayoutManager
import com.zaltatro.fanxing.modul.dynamics.adapter.AtUserSelectAdapter
import com.zaltatro.fanxing.modul.dynamics.entity.DynamicAtUserEntity
import com.zaltatro.fanxing.modul.dynamics.entity.DynamicFollowAtUserEntity

class DynamicEditChooseUserView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    /**
     * Kept as a field so setDividerEnabled can toggle the footer later.
     */
    private val divider: EndOfListDecoration
    private val userAdapter: AtUserSelectAdapter

    init {
        val marginTop = resources.getDimensionPixelSize(AppResourceIds.Dimens.first)
        val marginBottom = resources.getDimensionPixelSize(AppResourceIds.Dimens.second)

        val color = ContextCompat.getColor(context, AppResourceIds.Colors.main)
        divider = EndOfListDecoration(
            marginTop,
            marginBottom,
            color,
            "亲，到底了哦~"
        )
        addItemDecoration(divider)
        layoutManager = FixLinearLayoutManager(context, RecyclerView.VERTICAL, false)
        userAdapter = AtUserSelectAdapter()
        adapter = userAdapter
    }

    fun setFollowData(data: DynamicFollowAtUserEntity?) {
        // A null entity and an empty list are treated alike: nothing is changed and the view's
        // visibility is left as it was.
        val isEmpty = data?.list.isNullOrEmpty()
        if (!isEmpty) {
            // The non-null assertion holds because a non-empty list implies a non-null entity.
            userAdapter.setKeyword(data!!.keyword)
            userAdapter.setData(data.list)
            visibility = VISIBLE
            FalseOtherwise(isEmpty)
        } else {
            TrueOtherwise(isEmpty)
        }
    }

    fun setUsers(users: List<DynamicAtUserEntity>?) {
        val isEmpty = users.isNullOrEmpty()
        if (!isEmpty) {
            // A later page goes after the rows already shown.
            userAdapter.setData(userAdapter.data + users!!)
            FalseOtherwise(isEmpty)
        } else {
            TrueOtherwise(isEmpty)
        }
    }

    fun getItemCount(): Int {
        // Counts items as the layout manager sees them, that is, from the attached adapter.
        return layoutManager!!.itemCount
    }

    fun findLastVisiblePosition(): Int {
        return (layoutManager as FixLinearLayoutManager).findLastVisibleItemPosition()
    }

    fun setDividerEnabled(enabled: Boolean) {
        divider.setEnabled(enabled)
    }

    fun setOnItemClickListener(listener: ((DynamicAtUserEntity, pos: Int) -> Unit)?) {
        userAdapter.setOnItemClickListener(object : BaseAdapter2.OnItemClickListener {
            override fun onItemClick(v: View?, position: Int) {
                // The non-null assertion throws if the adapter has no user at that position.
                listener?.invoke(userAdapter.getUser(position)!!, position)
            }
        })
    }

    fun getUsers(): List<DynamicAtUserEntity> {
        // Returns a copy, so callers cannot alter the adapter's selection through it.
        return ArrayList(userAdapter.getSelectedUsers())
    }

    fun appendUsers(list: List<DynamicAtUserEntity>?) {
        // Forwards to the adapter's replaceUsers; what happens to the existing rows is decided
        // there.
        return userAdapter.replaceUsers(list)
    }

    fun containsUser(entity: DynamicAtUserEntity?): Boolean {
        // Returns whatever the adapter's removeUser reports; a null entity gives false without
        // touching the adapter.
        return if (entity != null) userAdapter.removeUser(entity) else false
    }
}
