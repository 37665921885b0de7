/*
 * Shows @-mention search results in a RecyclerView adapter built on BaseAdapter2. Each row is
 * inflated from a shared result layout with its checkbox hidden, and the avatar is loaded through
 * ImageLoader. The row text is the username, with the first match of the current keyword coloured.
 * The keyword is held in one field and read on every bind. Callers therefore set it before
 * refreshing the data so the new highlight shows. Row taps reach the base adapter's listener with
 * the position the row has at tap time.
 */
package com.zaltatro.fanxing.modul.dynamics.adapter;

import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.BaseAdapter2;
import com.zaltatro.fanxing.modul.dynamics.entity.DynamicAtUserEntity;

/**
 * The users found for an @-mention search: avatar and name, with the searched keyword
 * highlighted; a tap goes to the item click listener with the row's position.
 */
public class DynamicAtUserAdapter extends BaseAdapter2<DynamicAtUserEntity, BaseAdapter2.BaseViewHolder<DynamicAtUserEntity>> {
    /**
     * An empty string means nothing is highlighted, because the bind step skips the search when
     * the keyword is empty.
     */
    private String keyword = "";

    /** Takes effect on the next bind. */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void clearData() {
        setData(null);
    }

    @Override
    public BaseViewHolder<DynamicAtUserEntity> onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.at_user_result_item, parent, false);
        // The shared layout carries a checkbox that this list does not use; rows are picked by
        // tapping the whole row.
        itemView.findViewById(R.id.fa_check_cb).setVisibility(View.GONE);
        final BaseViewHolder<DynamicAtUserEntity> holder = new BaseViewHolder<>(itemView);
        // The listener is attached once per holder. It reads getAdapterPosition at click time, so
        // the position stays correct after items move. That value is RecyclerView.NO_POSITION (-1)
        // while the row has no adapter position.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<DynamicAtUserEntity> holder, int position) {
        DynamicAtUserEntity user = getItem(position);
        // A null entry leaves the row unbound.
        if (user == null) {
            return;
        }
        ImageView avatar = holder.itemView.findViewById(R.id.fa_avatar_iv);
        ImageLoader.with(avatar.getContext()).load(user.avatar).placeholder(R.drawable.avatar_placeholder).into(avatar);
        TextView name = holder.itemView.findViewById(R.id.fa_name_tv);
        // A null username becomes empty text, so the search and setText still run.
        SpannableString text = new SpannableString(user.username == null ? "" : user.username);
        // This finds only the first, case-sensitive match. Example: username "alice_ali" with
        // keyword "ali" gives index 0, so characters 0 to 3 ("ali" in "alice") are coloured. An
        // empty keyword gives -1, and nothing is coloured.
        int index = TextUtils.isEmpty(keyword) ? -1 : text.toString().indexOf(keyword);
        if (index >= 0) {
            int color = ContextCompat.getColor(name.getContext(), R.color.keyword_highlight);
            text.setSpan(new ForegroundColorSpan(color), index, index + keyword.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        name.setText(text);
    }
}
