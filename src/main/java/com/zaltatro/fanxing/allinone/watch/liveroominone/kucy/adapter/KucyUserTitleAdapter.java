/*
 * Shows a user's title list in a RecyclerView, built from a flat list of entities in which each
 * entity's localType picks the row layout and holder. setTitles replaces the list; getItemViewType
 * maps each entity to a view type, onCreateViewHolder inflates the matching holder, and
 * onBindViewHolder passes the entity to that holder's bind. Wear-type rows load an icon, show
 * dates and a wear button whose taps go to the registered OnTitleWearListener. The adapter keeps
 * wearingPosition, which bind and the click handler both update.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.res.ResIds;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoadCallback;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.utils.DateUtils;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.helper.KucyBadgeLoader;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.entity.KucyUserTitleEntity;

import java.util.ArrayList;

public class KucyUserTitleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * View type constants compared against each entity's localType; getItemViewType returns one of
	 * these three.
	 */
	public static int TYPE_TITLE_ITEM = 1;
	public static int TYPE_WEAR_ITEM = 2;
	public static int TYPE_HEADER = 3;

	/**
	 * Values of localTitleType that choose which header text TitleHeaderViewHolder shows.
	 */
	public static int HEADER_OWNED = 1;
	public static int HEADER_UNOWNED = 2;

	private Context context;

	/**
	 * The adapter owns this list: setTitles copies entries into it rather than keeping the
	 * caller's list.
	 */
	private ArrayList<KucyUserTitleEntity> titles = new ArrayList<KucyUserTitleEntity>();

	/**
	 * Index of the row whose wearing is 1: set in bind, and looked up in the list again on a wear
	 * tap, -1 then when no row is worn.
	 */
	private int wearingPosition = -1;

	public KucyUserTitleAdapter(Context context) {
		super();
		this.context = context;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Type 1 inflates the header layout, type 2 the wear layout and type 3 the icon layout;
		// the null branch is only reached for a type outside these three.
		if (viewType == TYPE_TITLE_ITEM) {
			return new TitleHeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(
					ResIds.LayoutRes.kucy_user_title_header_item, parent, false));
		} else if (viewType == TYPE_WEAR_ITEM) {
			return new TitleWearViewHolder(LayoutInflater.from(parent.getContext()).inflate(
					ResIds.LayoutRes.kucy_user_title_wear_item, parent, false));
		} else if (viewType == TYPE_HEADER) {
			return new TitleIconViewHolder(LayoutInflater.from(parent.getContext()).inflate(
					ResIds.LayoutRes.kucy_user_title_icon_item, parent, false));
		} else {
			return null;
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (titles == null) {
			return;
		}
		// Lookup goes by the adapter position, so the holder always binds the entity now at that
		// index.
		KucyUserTitleEntity data = titles.get(position);
		if (holder instanceof TitleHeaderViewHolder) {
			((TitleHeaderViewHolder)holder).bind(data, position);
		} else if (holder instanceof TitleWearViewHolder) {
			((TitleWearViewHolder)holder).bind(data, position);
		} else if (holder instanceof TitleIconViewHolder) {
			((TitleIconViewHolder)holder).bind(data, position);
		}
	}

	/**
	 * Clears and refills the same list, then redraws all rows; passing null would make addAll
	 * throw after the list is already cleared.
	 */
	public void setTitles(ArrayList<KucyUserTitleEntity> titles) {
		this.titles.clear();
		this.titles.addAll(titles);
		notifyDataSetChanged();
	}

	private OnTitleWearListener listener;

	public void setListener(OnTitleWearListener listener) {
		this.listener = listener;
	}

	/**
	 * Any localType other than 2 or 3 falls back to type 1, so every row gets a holder.
	 */
	@Override
	public int getItemViewType(int position) {
		if (titles.get(position).localType == TYPE_TITLE_ITEM) {
			return TYPE_TITLE_ITEM;
		} else if (titles.get(position).localType == TYPE_WEAR_ITEM) {
			return TYPE_WEAR_ITEM;
		} else if (titles.get(position).localType == TYPE_HEADER) {
			return TYPE_HEADER;
		}

		return TYPE_TITLE_ITEM;
	}

	@Override
	public int getItemCount() {
		return titles.size();
	}

	/**
	 * Linear scan returning the first wear-type row with wearing 1, or -1 when none is worn;
	 * header and icon rows are skipped even if their wearing is 1.
	 */
	private int findWearingPosition() {
		for (int i = 0; i < titles.size(); i++) {
			if (titles.get(i).localType == TYPE_WEAR_ITEM && titles.get(i).wearing == 1) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * onWear receives the tapped index and the index of the row currently worn, which is -1 if no
	 * row in the list is worn.
	 */
	public interface OnTitleWearListener {
		void onWear(int position, int wearingPosition);

		void onUnwear(int position);
	}

	public class TitleHeaderViewHolder extends RecyclerView.ViewHolder {

		private View dividerView;
		private TextView titleText;
		private TextView emptyTag;

		public TitleHeaderViewHolder(View itemView) {
			super(itemView);

			dividerView = itemView.findViewById(ResIds.IdRes.kucy_title_header_divider);
			titleText = (TextView)itemView.findViewById(ResIds.IdRes.kucy_title_header_text);
			emptyTag = (TextView)itemView.findViewById(ResIds.IdRes.kucy_title_header_empty);
		}

		public void bind(KucyUserTitleEntity data, int position) {
			if (data == null) {
				return;
			}
			// The owned header toggles the empty tag; the unowned header always hides it.
			if (data.localTitleType == HEADER_OWNED) {
				dividerView.setVisibility(View.GONE);
				titleText.setText("已获得头衔");
				// getTitleEmpty is only checked for the owned header, where it shows the empty
				// tag.
				if (data.getTitleEmpty == true) {
					emptyTag.setVisibility(View.VISIBLE);
				} else {
					emptyTag.setVisibility(View.GONE);
				}
			} else if (data.localTitleType == HEADER_UNOWNED) {
				dividerView.setVisibility(View.VISIBLE);
				titleText.setText("未获得头衔");
				emptyTag.setVisibility(View.GONE);
			}

		}

	}

	public class TitleWearViewHolder extends RecyclerView.ViewHolder {

		private ImageView image;
		private TextView descText;
		private TextView expireText;
		private TextView wearButton;
		/**
		 * Token of the latest image load for this holder; a recycled holder replaces it, so an
		 * older load's result is dropped.
		 */
		private Object imageRequest;

		public TitleWearViewHolder(View itemView) {
			super(itemView);

			image = (ImageView)itemView.findViewById(ResIds.IdRes.kucy_title_wear_image);
			descText = (TextView)itemView.findViewById(ResIds.IdRes.kucy_title_wear_desc);
			expireText = (TextView)itemView.findViewById(ResIds.IdRes.kucy_title_wear_expire);
			wearButton = (TextView)itemView.findViewById(ResIds.IdRes.kucy_title_wear_button);
		}

		public void bind(final KucyUserTitleEntity data, final int position) {
			if (data == null) {
				return;
			}
			// A fresh object per bind gives each load a distinct identity that the callback
			// compares against imageRequest.
			final Object request = new Object();
			imageRequest = request;
			ImageLoader.with(context)
					.load(KucyBadgeLoader.getTitleIconUrl(context, true, data.id))
					.listener(new ImageLoadCallback() {
						@Override
						public void onResult(Object data) {
							// If the holder was rebound before this load finished, the bitmap
							// belongs to another entity and must not be shown.
							if (imageRequest != request) {
								return;
							}
							Bitmap bitmap = (Bitmap)data;
							showBitmap(bitmap);
						}

						public void showBitmap(Bitmap bitmap) {
							// scale the width so the image keeps its ratio at a height of 21dp
							RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)image.getLayoutParams();
							// Example: if dip2px returns 63 and the bitmap is 40 by 20, scale is
							// 3.15 and the width becomes 126.
							float scale = (float)DisplayUtils.dip2px(context, 21.0F) / (float)bitmap.getHeight();
							params.width = (int)(bitmap.getWidth() * scale);
							image.setLayoutParams(params);
							image.setImageBitmap(bitmap);
						}

						@Override
						public void onError(boolean isClearUrl) {
							// Errors only reach the base callback, so the image keeps whatever the
							// view already showed.
							super.onError(isClearUrl);
						}
					})
					.request();
			descText.setText(data.desc);

			// Only wearing 1 and 0 restyle the button. A worn row also records its index.
			if (data.wearing == 1) {
				wearingPosition = position;
				wearButton.setText("摘下");
				wearButton.setTextColor(context.getResources().getColor(ResIds.ColorIds.kucy_title_take_off_text));
				wearButton.setBackgroundResource(ResIds.DrawableRes.kucy_title_take_off_bg);
			} else if (data.wearing == 0) {
				wearButton.setText("佩戴");
				wearButton.setTextColor(context.getResources().getColor(ResIds.ColorIds.kucy_title_wear_text));
				wearButton.setBackgroundResource(ResIds.DrawableRes.kucy_title_wear_bg);
			}

			// Expired rows hide the button; unexpired rows show it with the obtain and expire
			// days.
			if (data.expire == 1) {
				wearButton.setVisibility(View.GONE);
				expireText.setText("已过期");
			} else if (data.expire == 0) {
				wearButton.setVisibility(View.VISIBLE);
				// Times are in seconds; multiplying by a long literal gives milliseconds in long
				// arithmetic, so large second values do not overflow an int.
				expireText.setText(DateUtils.format("yyyy-MM-dd", data.obtainTime * 1000L) + "获得   "
						+ DateUtils.format("yyyy-MM-dd", data.expireTime * 1000L) + "过期");
			}

			// Reads the list at click time rather than the bound entity, so the action follows the
			// row's current wearing value.
			wearButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (titles.get(position).wearing == 0) {
						if (listener != null) {
							// Re-scans before calling onWear so the listener gets the index of
							// whichever row is worn now, even if that row was never bound.
							wearingPosition = findWearingPosition();
							listener.onWear(position, wearingPosition);
						}
					} else if (titles.get(position).wearing == 1) {
						if (listener != null) {
							listener.onUnwear(position);
						}
					}
				}
			});
		}

	}

	public class TitleIconViewHolder extends RecyclerView.ViewHolder {

		private ImageView image;
		private TextView descText;
		private Object imageRequest;

		public TitleIconViewHolder(View itemView) {
			super(itemView);

			image = (ImageView)itemView.findViewById(ResIds.IdRes.kucy_title_icon_image);
			descText = (TextView)itemView.findViewById(ResIds.IdRes.kucy_title_icon_desc);
		}

		public void bind(final KucyUserTitleEntity data, final int position) {
			if (data == null) {
				return;
			}
			final Object request = new Object();
			imageRequest = request;
			// Same token scheme as the wear row; passing false to getTitleIconUrl selects a
			// different icon URL for this row type.
			ImageLoader.with(context)
					.load(KucyBadgeLoader.getTitleIconUrl(context, false, data.id))
					.listener(new ImageLoadCallback() {
						@Override
						public void onResult(Object data) {
							if (imageRequest != request) {
								return;
							}
							Bitmap bitmap = (Bitmap)data;
							showBitmap(bitmap);
						}

						// Same 21dp height scaling as the wear row, applied to this holder's
						// image.
						public void showBitmap(Bitmap bitmap) {
							// scale the width so the image keeps its ratio at a height of 21dp
							RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)image.getLayoutParams();
							float scale = (float)DisplayUtils.dip2px(context, 21.0F) / (float)bitmap.getHeight();
							params.width = (int)(bitmap.getWidth() * scale);
							image.setLayoutParams(params);
							image.setImageBitmap(bitmap);
						}

						@Override
						public void onError(boolean isClearUrl) {
							super.onError(isClearUrl);
						}
					})
					.request();
			// The text is set right away, while the icon arrives later through the callback.
			descText.setText(data.desc);
		}
	}
}
