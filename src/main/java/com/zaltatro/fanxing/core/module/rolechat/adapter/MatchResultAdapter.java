/*
 * Lists suggestion strings in RoleChatRow rows, showing each only as a title. A tap passes the
 * full, uncoloured string to the listener. Every occurrence of the current keyword inside a
 * suggestion is coloured. setKeyword only stores the keyword and does not redraw, so the caller
 * should set it before setData, whose notifyDataSetChanged rebinds the rows with the new keyword.
 */
package com.zaltatro.fanxing.core.module.rolechat.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索联想词列表：联想词里与输入相同的部分高亮，点击一条即用它搜索。
 */
public class MatchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnMatchClickListener {
        void onMatchClick(String content);
    }

    private final Context context;
    private final List<String> data = new ArrayList<>();
    private OnMatchClickListener listener;
    private String keyword;

    public MatchResultAdapter(Context context) {
        this.context = context;
    }

    public void setOnMatchClickListener(OnMatchClickListener listener) {
        this.listener = listener;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setData(List<String> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return RoleChatRow.create(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RoleChatRow row = (RoleChatRow) holder;
        final String content = data.get(position);
        // Passing null for the image, body and action makes bind hide those parts, so only the
        // suggestion text is shown.
        row.bind(context, null, highlight(content), null, null);
        row.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMatchClick(content);
                }
            }
        });
    }

    private CharSequence highlight(String content) {
        // A null suggestion is returned as is, and a null or empty keyword turns highlighting off.
        // With an empty keyword, indexOf would match at every index and start plus a length of 0
        // would never move forward.
        if (content == null || TextUtils.isEmpty(keyword)) {
            return content;
        }
        SpannableString text = new SpannableString(content);
        // Matching is case-sensitive and the matches do not overlap: each search resumes at the
        // end of the last match. For content "aaaa" and keyword "aa" it colours 0–2 and 2–4, but
        // for "aaa" only 0–2.
        int start = content.indexOf(keyword);
        while (start >= 0) {
            text.setSpan(new ForegroundColorSpan(0xFFFF5A8C), start, start + keyword.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = content.indexOf(keyword, start + keyword.length());
        }
        return text;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
