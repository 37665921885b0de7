/*
 * Lists the topics that match the typed keyword as TextView rows built in code, in a BaseAdapter2.
 * Each row shows "#content#". Add-topic entries get a prefix in front, and the keyword's first
 * match inside the content is coloured. The keyword is held in a field that every bind reads.
 * Callers set it before notifying so the highlight updates. Taps reach the base adapter's listener
 * with the row's position at tap time.
 */
package com.zaltatro.fanxing.modul.dynamics.adapter.topic;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.base.BaseAdapter2;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.modul.dynamics.entity.DynamicEditHotTopicEntity;

import java.util.List;

/**
 * The topics found for the keyword typed in the dynamic editor, one "#topic#" row each with the
 * keyword marked; the "add topic" row (the keyword itself) says it is a new topic.
 */
public class DynamicEditTopicAdapter extends BaseAdapter2<DynamicEditHotTopicEntity.HotTopicContentEntity, BaseAdapter2.BaseViewHolder<DynamicEditHotTopicEntity.HotTopicContentEntity>> {

    /**
     * An opaque ARGB colour used for the matched part of the content.
     */
    private static final int KEYWORD_COLOR = 0xFF00C8A0;

    /**
     * Null until set, which means nothing is highlighted.
     */
    private String keyword;

    /**
     * Returns the adapter's own items list, not a copy.
     */
    public List<DynamicEditHotTopicEntity.HotTopicContentEntity> getDatas() {
        return items;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void clearData() {
        // Empties the base adapter's list in place, then notifies.
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder<DynamicEditHotTopicEntity.HotTopicContentEntity> onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        // 15dp side padding and no top or bottom padding; the row fills the width.
        int h = DisplayUtils.dip2px(parent.getContext(), 15f);
        row.setPadding(h, 0, h, 0);
        row.setTextColor(0xFF333333);
        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new BaseViewHolder<>(row);
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder<DynamicEditHotTopicEntity.HotTopicContentEntity> holder, int position) {
        DynamicEditHotTopicEntity.HotTopicContentEntity item = getItem(position);
        // A null item or null content becomes empty text.
        String content = item == null || item.getContent() == null ? "" : item.getContent();
        // Only add-topic entries get the prefix. It shifts where the highlight starts.
        String prefix = item != null && item.isAddTopicType() ? "新话题 " : "";
        String text = prefix + "#" + content + "#";
        SpannableString span = new SpannableString(text);
        if (!TextUtils.isEmpty(keyword)) {
            // The search runs on the content only, so the '#' marks and the prefix are never
            // matched.
            int at = content.indexOf(keyword);
            if (at >= 0) {
                // The match index is shifted past the prefix and the opening '#'. Example: the
                // add-topic prefix has 4 characters; with content "cat food" and keyword "food",
                // at is 4, so start is 4+1+4=9 and the span ends at 13. With no prefix, the same
                // content gives start 5.
                int start = prefix.length() + 1 + at;
                span.setSpan(new ForegroundColorSpan(KEYWORD_COLOR), start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        ((TextView) holder.itemView).setText(span);
        // The click listener is replaced on every bind. It reads the adapter position at click
        // time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }
}
