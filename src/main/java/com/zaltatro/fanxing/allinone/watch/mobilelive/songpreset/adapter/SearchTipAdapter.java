/*
 * Binds search tips into ListView rows, reusing each row through a TipRowHolder kept in the view's
 * tag. setKeyword must be called before rows are bound, because bind calls startsWith with the
 * keyword and colors a matching prefix. Every row's click comes back to this adapter, which passes
 * the clicked view to the TipClickListener. The tip itself is stored on the view under the
 * R.layout.search_tip_row tag key.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.songpreset.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.base.BaseListAdapter;
import com.zaltatro.fanxing.allinone.resource.R;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songpreset.entity.SearchTip;
import com.zaltatro.fanxing.allinone.watch.mobilelive.widget.IndexView;

public class SearchTipAdapter extends BaseListAdapter<SearchTip> implements View.OnClickListener {

	private Context context;
	private IndexView indexView = null;

	/**
	 * Reassigned on every getView call, so it only refers to the row handled last.
	 */
	private TipRowHolder holder;
	private String keyword;

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	private TipClickListener clickListener;

	public SearchTipAdapter(Context context, TipClickListener clickListener) {
		this.context = context;
		this.clickListener = clickListener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new TipRowHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.search_tip_row, null, false);
			holder.text = (TextView)convertView.findViewById(R.id.tip_text);
			convertView.setTag(holder);
		} else
			holder = (TipRowHolder) convertView.getTag();
		bind(position, convertView, holder);
		return convertView;
	}

	private void bind(int position, View convertView, TipRowHolder holder) {
		SearchTip entity = getItem(position);
		// Only hints that start with the keyword are highlighted, so beginIndex is 0 here.
		// Example: keyword "ab" and hint "abc" give from "ab" and to "abc". Both are HTML-escaped
		// before highlight splits them, and the result is an empty prefix, a colored "ab" and a
		// plain "c".
		if (entity.getHintInfo().startsWith(keyword)) {
			int beginIndex = entity.getHintInfo().indexOf(keyword);
			String from = entity.getHintInfo().substring(0, keyword.length() + beginIndex);
			String to = entity.getHintInfo().substring(beginIndex, entity.getHintInfo().length());
			holder.text.setText(Html.fromHtml(highlight(TextUtils.htmlEncode(from), TextUtils.htmlEncode(to))));
		} else {
			holder.text.setText(entity.getHintInfo());
		}
		holder.position = position;
		// the tip is kept on the row for the click listener
		convertView.setTag(R.layout.search_tip_row, entity);
		convertView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (clickListener != null) 
			clickListener.onClick(v);
	}

	static class TipRowHolder {
		TextView text;
		int position;
	}

	public interface TipClickListener {
		void onClick(View view);
	}

	public String highlight(String from, String to) {
		return to.substring(0, to.indexOf(from)) + "<font color='#00CC77'>" + from + "</font>" + to.substring(to.indexOf(from) + from.length());
	}

}
