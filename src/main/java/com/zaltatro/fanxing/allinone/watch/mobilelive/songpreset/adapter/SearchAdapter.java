/*
 * Drives one RecyclerView that switches its content by mode: mode 0 shows search history plus a
 * footer row that clears it, mode 1 shows search tips and mode 2 shows song search results.
 * Callers fill the lists with setHistory, setTips and setSongs, which do not notify, and then call
 * setMode, which redraws. getItemViewType reports the mode (10 for the footer), createHolder
 * builds the matching holder and bindHolder casts it by mode. History and tip taps pass text to
 * the search listener, the footer calls the clear listener and song buttons call the song
 * listener.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.songpreset.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.resource.R;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songpreset.entity.MobileLiveSongEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songpreset.entity.SearchTip;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songpreset.presenter.SongItemClickListener;
import com.zaltatro.fanxing.allinone.watch.starlight.listener.ItemActionListener;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter {

	private List<String> historyList = new ArrayList<>();
	private List<SearchTip> tipList = new ArrayList<>();
	private List<MobileLiveSongEntity> songList = new ArrayList<>();
	private ItemActionListener<String> searchListener;
	private SongItemClickListener songListener;
	private ClearHistoryListener clearListener;
	/**
	 * Chooses which list backs the adapter. getItemCount only knows 0, 1 and 2 and returns 0 for
	 * any other value.
	 */
	private int mode = 0;
	private boolean compact;

	private String keyword;

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindHolder((BaseHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
		return createHolder(parent, position);
	}

	public SearchAdapter(boolean compact) {
		this.compact = compact;
	}

	public BaseHolder createHolder(ViewGroup parent, int viewType) {
		BaseHolder holder = null;
		// View types mirror getItemViewType: 0, 1 and 2 equal the mode, and 10 is the
		// clear-history footer. Any other type leaves holder null, and bindHolder then returns
		// without binding.
		if (viewType == 0) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_history_item, parent, false);
			holder = new HistoryHolder(view, false);
		} else if (viewType == 10) {
				// footer row below the search history
				TextView header = new TextView(parent.getContext());
				// The footer is built in code at 30dp high rather than inflated. Its HistoryHolder
				// is made in addMode, so bind attaches the clear action instead of a search.
				ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						DisplayUtils.dip2px(parent.getContext(), 30));
				header.setGravity(Gravity.CENTER);
				header.setText(R.string.clear_search_history);
				header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				header.setLayoutParams(params);
				header.setBackgroundResource(R.color.song_add_text);
				header.setTextColor(parent.getContext().getResources().getColor(R.color.secondary_text));
				holder = new HistoryHolder(header, true);
			} else if (viewType == 1) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_tip_item, parent, false);
			holder = new TipHolder(view);
		} else if (viewType == 2) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.song_list_item, parent, false);
			holder = new SongSearchHolder(view);
		}
		return holder;
	}

	/**
	 * The cast is picked from the current mode, not from the holder's class, so a holder is
	 * expected to match the mode. setMode's notifyDataSetChanged rebinds every row after a switch.
	 */
	public void bindHolder(final BaseHolder holder, final int position) {
		if (holder == null) {
			return;
		}
		if (mode == 0) {
			// In history mode the row after the last entry is the footer; it binds with null text
			// because its label is fixed.
			if (getItemViewType(position) == 0) {
				((HistoryHolder) (holder)).bind(historyList.get(position), position);
			} else if (getItemViewType(position) == 10) {
				((HistoryHolder) (holder)).bind(null, position);
			}
		} else if (mode == 1) {
			((TipHolder) (holder)).bind(tipList.get(position), position);
		} else if (mode == 2) {
			((SongSearchHolder) (holder)).bind(songList.get(position), position);
		}
	}

	/**
	 * This is the only method here that redraws the list. Call it after the data setters so the
	 * new lists are shown.
	 */
	public void setMode(int searchMode) {
		mode = searchMode;
		notifyDataSetChanged();
	}

	/**
	 * Copies the entries into the adapter's own list, so later edits to the caller's list are not
	 * seen.
	 */
	public void setHistory(List<String> history) {
		historyList.clear();
		historyList.addAll(history);
	}

	/**
	 * A null list is ignored, so the previous tips and keyword stay in place.
	 */
	public void setTips(List<SearchTip> tips, String key) {
		if (tips == null) {
			return;
		}
		tipList.clear();
		tipList.addAll(tips);
		keyword = key;
	}

	/**
	 * Keeps the given list itself rather than copying it, unlike setHistory and setTips.
	 */
	public void setSongs(List<MobileLiveSongEntity> songs, String key) {
		this.songList = songs;
		keyword = key;
	}

	public void setSongListener(SongItemClickListener listener) {
		songListener = listener;
	}

	public void setClearListener(ClearHistoryListener listener) {
		clearListener = listener;
	}

	public void setSearchListener(ItemActionListener<String> listener) {
		this.searchListener = listener;
	}

	public int getMode() {
		return mode;
	}

	abstract class BaseHolder<T> extends RecyclerView.ViewHolder {
		public BaseHolder(View itemView) {
			super(itemView);
		}
	}

	private class HistoryHolder extends BaseHolder<String> {

		TextView textView;
		boolean addMode;

		public HistoryHolder(View itemView, boolean addMode) {
			super(itemView);
			this.addMode = addMode;
			textView = (TextView)itemView.findViewById(R.id.search_text);
		}

		public void bind(final String history, final int position) {
			if (addMode) {
				itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (clearListener != null) {
							clearListener.onClear();
						}
					}
				});
			} else {
				textView.setText(history);
				// Each click listener captures this row's text and position. The statistics event
				// is logged only when a search listener is set.
				textView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (searchListener != null) {
							searchListener.onItemAction(v, position, history);
							Statistics.onEvent(v.getContext(), "fx3_star_live_preset_songlist_history_search");
						}
					}
				});
			}
		}
	}

	private class TipHolder extends BaseHolder<SearchTip> {

		TextView tipView;

		public TipHolder(View itemView) {
			super(itemView);
			tipView = (TextView)itemView.findViewById(R.id.search_text);
		}

		public void bind(final SearchTip tip, final int position) {
			// A tap sends the full hint text to the same search listener that history rows use, so
			// picking a tip searches for it.
			final String hint = tip.getHintInfo();
			setHighlightedText(tipView, tip.getHintInfo());
			tipView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (searchListener != null) {
						searchListener.onItemAction(v, position, hint);
					}
				}
			});
		}
	}

	private class SongSearchHolder extends BaseHolder<MobileLiveSongEntity> {
		TextView songNameView;
		TextView singerView;
		TextView actionView;

		public SongSearchHolder(View itemView) {
			super(itemView);
			songNameView = (TextView) itemView.findViewById(R.id.song_name);
			singerView = (TextView) itemView.findViewById(R.id.singer_name);
			actionView = (TextView) itemView.findViewById(R.id.action_button);
		}

		public void bind(final MobileLiveSongEntity song, final int position) {
			setHighlightedText(songNameView, song.getSongName());
			// A non-empty compose hash puts the original mark after the name; it is cleared
			// otherwise because holders are reused.
			if ( !TextUtils.isEmpty(song.getComposeHash())) {
				songNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_song_original, 0);
			} else {
				songNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}
			songNameView.setCompoundDrawablePadding(DisplayUtils.dip2px(songNameView.getContext().getApplicationContext(), 8.5f));
			
			setHighlightedText(singerView, song.getSingerName());
			// A song that is neither preset nor already added gets the add-styled button wired to
			// onItemClick. Otherwise the button shows the added style, and a tap goes to
			// onItemLongClick.
			if (!song.isPreset() && !song.isAdded) {
				actionView.setText(R.string.song_add);
				actionView.setTextColor(itemView.getContext().getResources().getColor(R.color.song_add_text));
				actionView.setBackgroundResource(R.drawable.bg_song_add);
				actionView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						songListener.onItemClick(v, song, position);
					}
				});
			} else {
				actionView.setText(R.string.song_added);
				actionView.setTextColor(itemView.getContext().getResources().getColorStateList(R.color.secondary_text));
				actionView.setBackgroundResource(R.drawable.bg_song_added_search);
				actionView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						songListener.onItemLongClick(v, song, position);
					}
				});
			}
		}

	}

	public interface ClearHistoryListener {
		void onClear();
	}

	@Override
	public int getItemViewType(int position) {
		// Example: with 3 history entries in mode 0, positions 0 to 2 get type 0 and position 3
		// gets 10, the footer. In modes 1 and 2 every position gets the mode itself.
		return (mode == 0 && position == historyList.size()) ? 10 : mode;
	}

	@Override
	public int getItemCount() {
		switch (mode) {
			case 0:
				// The extra row is the footer: 3 entries give 4 rows, while an empty history gives
				// 0 rows and no footer.
				return historyList.size() > 0 ? historyList.size()+1 : 0;
			case 1:
				return tipList.size();
			case 2:
				return songList.size();
		}
		return 0;
	}

	/**
	 * Text is set only when non-empty. If the keyword occurs in it, highlight receives the keyword
	 * match and the text from the match onward; otherwise the plain text is shown.
	 */
	private void setHighlightedText(TextView tv, String textToHighlight) {
		if (!TextUtils.isEmpty(textToHighlight)) {
			if (!TextUtils.isEmpty(keyword) && textToHighlight.contains(keyword)) {
				int beginIdx = textToHighlight.indexOf(keyword);
				tv.setText(Html.fromHtml(highlight(textToHighlight.substring(beginIdx, keyword.length() + beginIdx), textToHighlight.substring(beginIdx, textToHighlight.length()))));
			} else {
				tv.setText(textToHighlight);
			}
		}
	}

	/**
	 * Splits to around the first occurrence of from, HTML-escapes each of the three parts and
	 * wraps the match in a colored font tag for Html.fromHtml. Example: from "ab" and to "abc"
	 * give an empty prefix, a colored "ab" and a plain "c".
	 */
	private String highlight(String from, String to) {
		return TextUtils.htmlEncode(to.substring(0, to.indexOf(from))) + "<font color='#00D2BB'>" + TextUtils.htmlEncode(from) + "</font>" + TextUtils.htmlEncode(to.substring(to.indexOf(from) + from.length()));
	}
}
