/*
 * Shows pat messages as rows of sender, action text, optional content and a gift icon, next to a
 * reply button that counts down in seconds. On first bind each message gets one PatCountdown,
 * keyed by its content.orderId, which lowers message.time once a second on the main thread and
 * rebinds the row. When time reaches zero, the countdown removes the message. Sizes measured after
 * the first layout let fitText shorten the nickname and text to fit. Gift images load
 * asynchronously, and a per-holder token drops results meant for a row that has since been
 * rebound.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoadCallback;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.helper.LoginHelper;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.ImageUrlUtils;
import com.zaltatro.fanxing.allinone.common.utils.RichLevelUtils;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.RoomExtension;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.mobilelive.pat.PatManager;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.SpanUtils;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobilePatMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ChatIconClickHelper;
import com.zaltatro.fanxing.enterproxy.LiveRoomType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MobilePatAdapter extends RecyclerView.Adapter<MobilePatAdapter.PatViewHolder> {
	public interface PatMessageClickListener {
		void onMessageClick(MobilePatMsg message);
	}

	private List<MobilePatMsg> messages = new ArrayList<>();
	private Context context;
	int selectedPosition;
	private RecyclerView recyclerView;

	/**
	 * Stays 0 until a bound row has been laid out and measured, so getItemHeight returns 0 before
	 * that.
	 */
	private int itemHeight;
	/**
	 * Pixel room for the content text, from the content view's left edge to the reply view's left
	 * edge, minus the content view's horizontal margins; 0 until measured.
	 */
	private int maxContentWidth;
	/**
	 * Width of the most recently loaded gift icon scaled to the content size. It is shared by all
	 * rows and used by fitText as room reserved for the icon.
	 */
	private int iconWidth;

	private Runnable changeListener;
	private boolean enableCountdown = true;
	private PatMessageClickListener adapterClickListener;

	public MobilePatAdapter(Context context, RecyclerView recyclerView) {
		this.context = context;
		this.selectedPosition = -1;
		this.recyclerView = recyclerView;
	}

	/**
	 * One countdown per orderId. removeMessage is the only place that takes entries out, so a
	 * message keeps its timer across rebinds.
	 */
	private Map<String, PatCountdown> countdowns = new HashMap<>();

	public void setChangeListener(Runnable changeListener) {
		this.changeListener = changeListener;
	}

	/**
	 * The first tick runs one second after construction, on the main looper, so list changes and
	 * notifications stay on the UI thread.
	 */
	class PatCountdown {
		Handler handler = new Handler(Looper.getMainLooper());
		MobilePatMsg message;
		Runnable tickTask = new Runnable() {
			@Override
			public void run() {
				// With time 3, ticks at 1s, 2s and 3s show 2, 1 and 0, and the tick at 4s removes
				// the message. Each tick before that rebinds the row so the reply text shows the
				// new seconds.
				if (message.time > 0) {
					message.time--;
					int position = messages.indexOf(message);
					MobilePatAdapter.this.notifyItemChanged(position);
					handler.postDelayed(this, 1000);
				} else {
					MobilePatAdapter.this.removeMessage(message);
				}
			}
		};

		public PatCountdown(MobilePatMsg mobilePatMsg) {
			message = mobilePatMsg;
			handler.postDelayed(tickTask, 1000);
		}

		/**
		 * Only stops future ticks; the message stays in the list and its map entry remains.
		 */
		public void cancel() {
			handler.removeCallbacks(tickTask);
		}
	}

	public int getItemHeight() {
		return itemHeight;
	}

	@Override
	public PatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new PatViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fx_star_mobile_live_paipai_list_item, parent, false));
	}

	@Override
	public void onBindViewHolder(final PatViewHolder holder, final int position) {
		// Measuring is posted so it runs after layout, when measured sizes exist. Until itemHeight
		// is set, every bind posts another measurement.
		if (itemHeight == 0) {
			holder.itemView.post(new Runnable() {
				@Override
				public void run() {
					itemHeight = holder.itemView.getMeasuredHeight();
					ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.contentView.getLayoutParams();
					// For example, reply left 600, content left 100 and margins 10 and 10 give 600
					// - 100 - 10 - 10 = 480 pixels.
					maxContentWidth = holder.replyView.getLeft() - holder.contentView.getLeft() - layoutParams.leftMargin - layoutParams.rightMargin;
					Logger.debug("lyw", "itemHeight:" + itemHeight + ",maxContentWidth:" + maxContentWidth);
				}
			});
		}
		// Passes false, so text sizes below stay at 14 and 13 instead of the scaled values.
		bindMessage(holder, messages.get(position), false, position);
	}

	@Override
	public int getItemCount() {
		return messages.size();
	}

	/**
	 * Countdowns already in the map are neither cancelled nor cleared when the list is replaced.
	 */
	public void setMessages(List<MobilePatMsg> messages) {
		if (null != messages) {
			this.messages.clear();
			this.messages.addAll(messages);
			notifyDataSetChanged();
		}
	}

	/**
	 * No countdown starts here; the message gets its timer the first time its row is bound.
	 */
	public void addMessage(MobilePatMsg message) {
		if (null != message) {
			messages.add(message);
			notifyDataSetChanged();
		}
	}

	/**
	 * The message's content must be non-null, because its orderId keys the timer. Cancelling first
	 * keeps a pending tick from firing for a removed message. The change listener runs before the
	 * list is redrawn.
	 */
	public void removeMessage(MobilePatMsg message) {
		PatCountdown countdown = countdowns.get(message.content.orderId);
		if (null != countdown) {
			countdown.cancel();
		}
		countdowns.remove(message.content.orderId);
		messages.remove(message);
		if (null != changeListener) {
			changeListener.run();
		}
		notifyDataSetChanged();
	}

	/**
	 * Entries stay in the map, so binding the same orderId again finds the old, stopped countdown
	 * and does not start a new one.
	 */
	public void cancelAllCountdowns() {
		for (String orderId : countdowns.keySet()) {
			PatCountdown countdown = countdowns.get(orderId);
			if (null != countdown) {
				countdown.cancel();
			}
		}
	}

	/**
	 * Opens the rich-level icon action and logs a click event with anchor id, room id, follow flag
	 * 1 or 0, room type 1 for mobile rooms and 2 otherwise, and the icon name.
	 */
	class RichLevelClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			ChatIconClickHelper.onIconClick(context, "RICHLEVEL", true, true, null);
			Map<String, String> map = new HashMap<>();
			map.put("aid", String.valueOf(LiveRoomConfig.getAnchorId()));
			map.put("rid", String.valueOf(LiveRoomConfig.getRoomId()));
			map.put("isfl", LiveRoomConfig.isFollowed() ? "1" : "0");
			map.put("lt", LiveRoomConfig.getLiveRoomType() != LiveRoomType.MOBILE ? "2" : "1");
			map.put("p1", "RICHLEVEL");
			Statistics.onEvent(context, FAStatisticsKey.fx_liveroom_icon_chat_click.getKey(), map);
		}
	}

	public class PatViewHolder extends RecyclerView.ViewHolder {
		TextView contentView;
		TextView replyView;
		ImageView richLevelView;
		SpannableStringBuilder contentBuilder = new SpannableStringBuilder();
		/**
		 * Replaced by a fresh object on every bind. Asynchronous callbacks compare it by identity
		 * to tell whether the row still shows their message.
		 */
		Object bindToken;

		public PatViewHolder(View itemView) {
			super(itemView);
			contentView = (TextView) itemView.findViewById(R.id.fa_id_mobile_live_chat_paipai_item_content);
			replyView = (TextView) itemView.findViewById(R.id.fa_id_mobile_live_chat_paipai_item_reply);
			richLevelView = (ImageView) itemView.findViewById(R.id.fa_id_mobile_live_chat_paipai_img);
		}
	}

	public void setClickListener(PatMessageClickListener clickListener) {
		this.adapterClickListener = clickListener;
	}

	/**
	 * Rows whose holder, message or content is null are skipped and keep their previous content.
	 */
	private void bindMessage(final MobilePatAdapter.PatViewHolder holder, MobilePatMsg message, boolean simple, int position) {
		if (null == holder || null == message) {
			return;
		}

		final MobilePatMsg.Content content = message.content;
		if (null == content) {
			return;
		}

		bindMessageWithDrawable(holder, message, null, simple, position);
	}

	// 按可用宽度截断昵称和文案，截断处以"..."结尾
	String fitText(String first, String second, Paint paint) {
		StringBuilder builder = new StringBuilder();
		builder.append(first);
		builder.append(second);
		builder.append(" ");
		builder.append(" ");
		builder.append("×1");
		int cWidth = iconWidth;
		int textWidth = (int) paint.measureText(builder.toString()) + cWidth;
		StringBuilder textBuilder = new StringBuilder(first);
		while (textWidth > maxContentWidth) {
			boolean userBreak = false;
			if (first.length() > 2) {
				if (first.contains("...")) {
					if (first.length() <= 5 || first.indexOf("...") == 0) {
						userBreak = true;
					} else {
						textBuilder.delete(0, textBuilder.length());
						textBuilder.append(first.substring(0, first.indexOf("...") - 1));
						textBuilder.append("...");
						first = textBuilder.toString();
					}
				} else {
					textBuilder.delete(0, textBuilder.length());
					textBuilder.append(first.substring(0, first.length() - 1));
					textBuilder.append("...");
					first = textBuilder.toString();
				}
			} else {
				userBreak = true;
			}

			if (userBreak) {
				if (second.contains("...")) {
					int i = second.indexOf("...");
					if (i <= 1) {
						break;
					}
					textBuilder.delete(0, textBuilder.length());
					textBuilder.append(second.substring(0, i - 1));
					textBuilder.append("...");
					second = textBuilder.toString();
				} else {
					textBuilder.delete(0, textBuilder.length());
					textBuilder.append(second.substring(0, second.length() - 1));
					textBuilder.append("...");
					second = textBuilder.toString();
				}
			}
			builder.delete(0, builder.length());
			builder.append(first);
			builder.append(second);
			builder.append(" ");
			builder.append(" ");
			builder.append("×1");
			textWidth = (int) paint.measureText(builder.toString()) + cWidth;
		}
		return first + second;
	}

	private void bindMessageWithDrawable(final MobilePatAdapter.PatViewHolder holder, final MobilePatMsg message,
			LevelListDrawable drawable, boolean useDisplayScale, final int position) {
		final MobilePatMsg.Content content = message.content;
		SpannableStringBuilder builder = holder.contentBuilder;
		// The holder's builder is reused, so its old text and spans must go before this message is
		// written.
		builder.clearSpans();
		builder.clear();
		final Object bindToken = new Object();
		holder.bindToken = bindToken;

		// 14 is the gift icon's height used for the span and for iconWidth. The text itself is set
		// to 13 dip.
		int contentSize = getRichLevelTextSize(14, useDisplayScale);
		holder.contentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getRichLevelTextSize(13, useDisplayScale));

		if (null != message.extByteString) {
			RoomExtension.parse(message.extByteString);
		} else {
			RoomExtension.parse(message.ext);
		}
		int textHeight = holder.contentView.getPaint().getFontMetricsInt(null);
		float lineSpace = DisplayUtils.dip2px(context, 20.0f);
		holder.contentView.setLineSpacing(lineSpace - textHeight, 1.0f);
		// A cloaked sender always gets the fixed drawable. Otherwise levels above 2 get a
		// clickable level badge, and lower levels hide the view.
		if (message.content.cloaking == 1) {
			holder.richLevelView.setBackgroundResource(R.drawable.fanxing_rich_35);
			holder.richLevelView.setVisibility(View.VISIBLE);
		} else if (content.senderRichLevel > 2) {
			Drawable levelDrawable = RichLevelUtils.getRichLevelDrawable(context, content.senderRichLevel, holder.contentView, DisplayUtils.dip2px(context, 14));
			holder.richLevelView.setBackground(levelDrawable);
			holder.richLevelView.setVisibility(View.VISIBLE);
			holder.richLevelView.setOnClickListener(new RichLevelClickListener());
		} else {
			holder.richLevelView.setVisibility(View.GONE);
		}
		final StringBuilder senderBuilder = new StringBuilder();
		// A cloaked sender shows as 神秘嘉宾, a sender pat that targets itself shows as 我, and any
		// other sender shows the nickname.
		if (message.content.cloaking == 1) {
			senderBuilder.append("神秘嘉宾");
		} else {
			if (message.content.senderKugouId == message.content.receiverKugouId) {
				senderBuilder.append("我");
			} else {
				senderBuilder.append(content.senderNickName);
			}
		}

		// The tail is a space, the action text, 自己 or 我 by the same self-check, then 的 and the
		// content when it is non-empty, then ", 并送出".
		final StringBuilder tailBuilder = new StringBuilder();
		tailBuilder.append(" ");
		tailBuilder.append(PatManager.getInstance().getPatActionText());
		if (message.content.senderKugouId == message.content.receiverKugouId) {
			tailBuilder.append("自己");
		} else {
			tailBuilder.append("我");
		}
		if (!TextUtils.isEmpty(content.content)) {
			tailBuilder.append("的");
			tailBuilder.append(content.content);
		}
		tailBuilder.append(" ").append(", 并送出");

		final SpannableStringBuilder giftSpan = new SpannableStringBuilder();
		giftSpan.append(" ");
		giftSpan.append("×1");
		// Rebuilt on each bind so the click reports this row's message, and only when
		// LoginHelper.enableClick3 allows it.
		holder.replyView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!LoginHelper.enableClick3()) {
					Logger.debug("lyw", "onClick !enableClick3");
					return;
				}
				Logger.debug("lyw", "onClick position:" + position + ",size:" + messages.size() + ",");
				if (null != adapterClickListener) {
					adapterClickListener.onMessageClick(message);
				}
			}
		});
		// Two spaces before two-digit seconds and three before one digit, e.g. "礼物  12s" and "礼物
		// 9s", so the label keeps a similar width.
		if (message.time >= 10) {
			holder.replyView.setText(PatManager.getInstance().getReplyActionText() + "礼物  " + message.time + "s");
		} else {
			holder.replyView.setText(PatManager.getInstance().getReplyActionText() + "礼物   " + message.time + "s");
		}
		// Only the first bind for an orderId creates a timer; rebinds caused by its own ticks
		// reuse it.
		if (null == countdowns.get(message.content.orderId)) {
			countdowns.put(message.content.orderId, new PatCountdown(message));
		}

		ImageLoader.with(context)
				.load(ImageUrlUtils.getImageUrl(context, content.giftImage))
				.callback(new ImageLoadCallback() {
					@Override
					public void onResult(Object loadResult) {
						// The load result is assumed to be a Bitmap.
						showBitmap((Bitmap) loadResult);
					}

					public void showBitmap(Bitmap bitmap) {
						// Drops the image if the holder has been rebound to another message since
						// this load started.
						if (holder.bindToken != bindToken) {
							return;
						}
						BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
						// The icon is scaled to height contentSize, so a 80 by 40 bitmap gives 14
						// * 80 / 40 = 28.
						iconWidth = contentSize * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
						// If the row has not been measured yet, the text is built after a post on
						// the item view. That runnable is queued behind the measuring runnable
						// posted in onBindViewHolder.
						if (maxContentWidth > 0) {
							builder.append(fitText(senderBuilder.toString(), tailBuilder.toString(), holder.contentView.getPaint()));
							builder.append(" ");
							builder.append(SpanUtils.createSpan(context, drawable, contentSize));
							builder.append(giftSpan);
							holder.contentView.setText(builder);
						} else {
							holder.itemView.post(new Runnable() {
								@Override
								public void run() {
									// Checked again because the row may be rebound between posting
									// and running.
									if (holder.bindToken != bindToken) {
										return;
									}
									builder.append(fitText(senderBuilder.toString(), tailBuilder.toString(), holder.contentView.getPaint()));
									builder.append(" ");
									builder.append(SpanUtils.createSpan(context, drawable, contentSize));
									builder.append(giftSpan);
									holder.contentView.setText(builder);
								}
							});
						}
					}
				})
				.request();
	}

	/**
	 * With the flag false the size is returned unchanged. With it true, 16 and 14 map to 18, 13 to
	 * 16, 12 to 15, 11 to 14, 10 to 13 and 9 to 12, and any other size gives 0.
	 */
	public static int getRichLevelTextSize(int originSize, boolean useLocalDisplay) {
		if (useLocalDisplay) {
			switch (originSize) {
			case 16:
			case 14:
				return 18;
			case 13:
				return 16;
			case 12:
				return 15;
			case 11:
				return 14;
			case 10:
				return 13;
			case 9:
				return 12;
			default:
				return 0;
			}
		}

		return originSize;
	}
}
