/*
 * Shows a fixed list of strings in a RecyclerView, one row per string. onCreateViewHolder inflates
 * the row layout and wraps it in an ItemViewHolder, which finds its text view once;
 * onBindViewHolder then copies the string at the bound position into that view.
 */
package com.zaltatro.fanxing.allinone.watch.tmeland.nft.login

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zaltatro.fanxing.allinone.res.ResourceIds

class AuthLoginAdapter(
    private val context: Context,
    private val dataList: List<String>
) : RecyclerView.Adapter<AuthLoginAdapter.ItemViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        // Passing false with the parent lets the row take the parent's layout params while
        // RecyclerView attaches the view itself later.
        val view = LayoutInflater.from(context)
            .inflate(ResourceIds.LayoutIds.nft_auth_login_item, parent, false)
        return ItemViewHolder(view)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.setContent(dataList[position])
    }

    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val tvItemContent = view.findViewById<TextView>(ResourceIds.IdRes.nft_auth_item_content)
        
        fun setContent(content: String) {
            tvItemContent.text = content
        }
    }
}
