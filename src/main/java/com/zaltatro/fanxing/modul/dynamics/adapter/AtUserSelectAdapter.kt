/*
 * Lists users to mention, each with a checkbox, under a fixed header row at adapter position 0,
 * and keeps the checked users in a set. Every data lookup goes through getUser, which subtracts
 * one from the adapter position to skip the header, while getItemCount adds that row back. Tapping
 * a row flips its checkbox, and the checkbox listener updates selectedUsers and forwards a click
 * only when the set really changed. replaceUsers and removeUser change the selection from outside
 * and rebind rows so the checkboxes follow it.
 */
package com.zaltatro.fanxing.modul.dynamics.adapter

import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader
import com.zaltatro.fanxing.allinone.common.base.BaseAdapter2
import com.zaltatro.fanxing.allinone.common.base.BaseAdapter2.BaseViewHolder
import com.zaltatro.fanxing.modul.dynamics.entity.DynamicAtUserEntity
import com.zaltatro.fanxing.res.ResourceIds

class AtUserSelectAdapter : BaseAdapter2<DynamicAtUserEntity, RecyclerView.ViewHolder>() {

    /**
     * Keeps users in the order they were checked; membership depends on how DynamicAtUserEntity
     * defines equality.
     */
    private val selectedUsers = LinkedHashSet<DynamicAtUserEntity>()
    private var keyword: String? = ""

    /**
     * getItem is overridden so callers use adapter positions that count the header, the same as
     * every other method here.
     */
    override fun getItem(position: Int): DynamicAtUserEntity? = getUser(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createUserViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindUserViewHolder(holder as BaseViewHolder<DynamicAtUserEntity>?, position)
    }

    /**
     * Returns the set itself, so any change a caller makes shows up in the next bind.
     */
    fun getSelectedUsers() = selectedUsers

    fun setKeyword(keyword: String?) {
        // Nothing is notified here; the new keyword is highlighted only in rows bound after this
        // call.
        this.keyword = keyword
    }

    /**
     * A null collection just clears the selection; notifyDataSetChanged rebinds every row so each
     * checkbox matches the new set.
     */
    fun replaceUsers(users: Collection<DynamicAtUserEntity>?) {
        selectedUsers.clear()
        if (users != null) {
            selectedUsers.addAll(users)
        }
        notifyDataSetChanged()
    }

    fun createUserViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder<DynamicAtUserEntity> {
        if (viewType == VIEW_TYPE_HEADER) {
            //"我的好友"
            val headerView = LayoutInflater.from(parent?.context).inflate(ResourceIds.LayoutIds.at_user_title_item, parent, false)
            return FriendsHeaderViewHolder(headerView)
        }
        val itemView = LayoutInflater.from(parent?.context).inflate(ResourceIds.LayoutIds.at_user_result_item, parent, false)
        val holder = CheckableUserViewHolder(itemView)
        // Toggles the user in the selection, then forwards the click even when no entity was
        // found.
        holder.setOnItemClickListener(object : BaseAdapter2.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                val entity = getUser(position)
                if (entity != null) {
                    if (getSelectedUsers().contains(entity)) {
                        getSelectedUsers().remove(entity)
                    } else {
                        getSelectedUsers().add(entity)
                    }
                }
                getOnItemClickListener()?.onItemClick(view, position)
            }
        })
        val checkBox = holder.getCheckBox()
        checkBox.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
                // The position is read when the check changes, so it still points to the right row
                // after rows move.
                val pos = holder.adapterPosition
                val entity = getUser(pos)
                if (entity != null) {
                    // Only a real change to the set triggers the callback. bindUser sets the
                    // checkbox to match the set, so the event it fires finds nothing to change and
                    // stays silent.
                    var needCallback = false
                    if (isChecked) {
                        if (!getSelectedUsers().contains(entity)) {
                            getSelectedUsers().add(entity)
                            needCallback = true
                        }
                    } else {
                        if (getSelectedUsers().contains(entity)) {
                            getSelectedUsers().remove(entity)
                            needCallback = true
                        }
                    }
                    if (needCallback) {
                        getOnItemClickListener()?.onItemClick(holder.itemView, pos)
                    }
                }
            }
        })
        return holder
    }

    fun bindUserViewHolder(holder: BaseViewHolder<DynamicAtUserEntity>?, position: Int) {
        if (holder is FriendsHeaderViewHolder) {
            holder.bind(null)
        } else if (holder is CheckableUserViewHolder) {
            holder.bindUser(getUser(position), keyword, selectedUsers)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Only position 0 is the header; all user rows share type 0.
        return if (position == 0) VIEW_TYPE_HEADER else 0
    }

    // One extra row for the header
    override fun getItemCount(): Int {
        return super.getItemCount() + 1
    }

    /**
     * For example, adapter position 3 reads data index 2.
     */
    fun getUser(position: Int): DynamicAtUserEntity? = super.getItem(position - 1)

    fun removeUser(item: DynamicAtUserEntity): Boolean {
        var itemIndex = -1
        val count = getItemCount()
        // Position 0 is the header, so the scan starts at 1; users are matched by kugouId and the
        // first match wins.
        for (pos in 1 until count) {
            val user = getUser(pos)
            if (user != null && user.kugouId == item.kugouId) {
                itemIndex = pos
                break
            }
        }
        if (itemIndex != -1) {
            // The user list is left unchanged; only the selection shrinks, and the rebind clears
            // that row's checkbox. The set removal uses equality, not kugouId. The method returns
            // false when no row has the id.
            selectedUsers.remove(item)
            notifyItemChanged(itemIndex)
            return true
        }
        return false
    }

    private class CheckableUserViewHolder(itemView: View) : BaseViewHolder<DynamicAtUserEntity>(itemView) {
        private val avatarView: ImageView
        private val nameView: TextView
        private val checkBox: CheckBox

        init {
            avatarView = itemView.findViewById<ImageView>(ResourceIds.IdRes.fa_avatar_iv)
            nameView = itemView.findViewById<TextView>(ResourceIds.IdRes.fa_name_tv)
            checkBox = itemView.findViewById<CheckBox>(ResourceIds.IdRes.fa_check_cb)
            // A row tap only flips the checkbox; the selection itself is updated by the checkbox
            // listener that the adapter installs.
            itemView.setOnClickListener { checkBox.setChecked(!checkBox.isChecked) }
        }

        fun getCheckBox(): CheckBox {
            return checkBox
        }

        /**
         * Left empty because user rows are filled through bindUser, which also needs the keyword
         * and the selection.
         */
        override fun bind(entity: DynamicAtUserEntity?) {
        }

        fun bindUser(entity: DynamicAtUserEntity?, keyword: String?, chooseUser: Set<DynamicAtUserEntity>) {
            if (entity != null) {
                if (itemView.tag == null || avatarView.tag != entity.avatar) {
                    val loader = ImageLoader.with(avatarView.context)
                    loader.skipMemoryCache()
                        .setPlaceholderId(ResourceIds.DrawableRes.avatar_placeholder)
                        .setScaleType(ImageView.ScaleType.CENTER_CROP)
                        .setUrl(entity.avatar)
                        .into(avatarView)
                    avatarView.tag = entity.avatar
                }
                val nickName: SpannableString = highlightKeyword(entity.username, keyword)
                nameView.setText(nickName)
                // Setting the checkbox fires the adapter's change listener, which leaves the set
                // alone because the state already matches.
                checkBox.setChecked(chooseUser.contains(entity))
            }
        }

        private fun highlightKeyword(text: String?, keyword: String?): SpannableString {
            val spannable = SpannableString(text ?: "")
            // Null or empty text or keyword leaves the name uncoloured; null text still yields an
            // empty spannable.
            if (text != null && text.isNotEmpty() && keyword != null && keyword.isNotEmpty()) {
                // The match is case-sensitive and covers the first occurrence only: for text
                // "alice" and keyword "li", index is 1 and end is 3, so only "li" is coloured.
                val index: Int = text.indexOf(keyword)

                if (index >=0) {
                    val keywordEnd: Int = keyword.length + index
                    val end = if (keywordEnd > text.length) text.length else keywordEnd
                    val spanColor = ContextCompat.getColor(itemView.context, ResourceIds.ColorRes.keyword_highlight)
                    spannable.setSpan(ForegroundColorSpan(spanColor), index, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }
            return spannable
        }
    }

    private class FriendsHeaderViewHolder(itemView: View) : BaseViewHolder<DynamicAtUserEntity>(itemView) {
        init {
            // The root of the header layout must be a TextView, or this cast throws.
            val textView = itemView as TextView
            textView.setText("我的好友")
            textView.setPadding(0, 0, 0, 0)
        }

        override fun bind(entity: DynamicAtUserEntity?) {
        }
    }

    companion object {
        private val VIEW_TYPE_HEADER = 2
    }
}
