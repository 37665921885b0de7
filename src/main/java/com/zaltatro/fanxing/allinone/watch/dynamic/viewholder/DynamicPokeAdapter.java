/*
 * Adapts poke entries for a RecyclerView, with one extra row at position 0 that shows the total.
 * getItemViewType marks that row as type 1, createItemViewHolder turns type 1 into
 * PokeCountViewHolder and any other type into PokeItemViewHolder, and bindItemViewHolder binds
 * either the stored count or the entry one place back. setPokeList stores count and data together;
 * the data itself is held by BaseAdapter2.
 */
package com.zaltatro.fanxing.allinone.watch.dynamic.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.BaseAdapter2;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.utils.DateUtils;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.ImageUrlUtils;
import com.zaltatro.fanxing.allinone.common.utils.RankIconUtils;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.dynamic.entity.DynamicPokeEntity;

import java.util.List;

public class DynamicPokeAdapter extends BaseAdapter2 {

	/**
	 * Total shown in the header; it can differ from the number of entries, since a positive server
	 * count is kept as it is.
	 */
	private int pokeCount;

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		this.bindItemViewHolder((BaseViewHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createItemViewHolder(parent, viewType);
	}

	public void setPokeList(List<DynamicPokeEntity> list, int count) {
		// A count of 0 or less falls back to the list size: count -1 with three entries shows 3,
		// and a null list shows 0.
		if (count <= 0) {
			count = list != null ? list.size() : 0;
		}

		this.pokeCount = count;
		super.setData(list);
	}

	public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
		if (viewType != 1) {
			return new PokeItemViewHolder(parent);
		}
		return new PokeCountViewHolder(parent);
	}

	public void bindItemViewHolder(BaseViewHolder holder, int position) {
		super.onBindViewHolder(holder, position);
		if (holder instanceof PokeCountViewHolder) {
			holder.bindData(pokeCount);
			return;
		}

		if (holder instanceof PokeItemViewHolder) {
			// position 0 is the count header, so items are shifted by one
			int itemPosition = position-1;
			// Position 1 maps to entry 0; the range check makes a position beyond the data bind
			// nothing instead of throwing.
			if (itemPosition >= 0 && itemPosition < dataList.size()) {
				holder.bindData(getItem(itemPosition));
			}
		}
	}

	@Override
	public int getItemCount() {
		// One more than the entries for the header, so with no data there is still one row, the
		// count header.
		return super.getItemCount() + 1;
	}

	@Override
	public int getItemViewType(int position) {
		if (position == 0) {
			return 1;
		}

		return 0;
	}


	/**
	 * Row for one user: binding stores the entity in the view's tag, and the click handler reads
	 * it back from there to open that user's profile.
	 */
	public static class PokeItemViewHolder extends BaseViewHolder<DynamicPokeEntity> implements View.OnClickListener {
		private ImageView avatarView;
		private TextView nameView;
		private ImageView richLevelView;
		private TextView timeView;
		public PokeItemViewHolder(ViewGroup parent) {
			super(LayoutInflater.from(parent.getContext()).inflate(R.layout.fa_dynamic_poke_user_item, parent, false));
			avatarView = (ImageView) itemView.findViewById(R.id.fa_dynamic_poke_avatar);
			nameView = (TextView) itemView.findViewById(R.id.fa_dynamic_poke_nickname);
			richLevelView = (ImageView) itemView.findViewById(R.id.fa_dynamic_poke_rich_level);
			timeView = (TextView) itemView.findViewById(R.id.fa_dynamic_poke_time);

			itemView.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			// A row clicked before any bind has no tag, and entries whose user id is 0 or less are
			// ignored.
			if (v.getTag() != null && v.getTag() instanceof DynamicPokeEntity) {
				DynamicPokeEntity entity = (DynamicPokeEntity) v.getTag();
				if (entity.userId > 0) {
					FanxingAppFacade.showUserInfo(itemView.getContext(), entity.userId);
				}
			}
		}

		@Override
		public void bindData(DynamicPokeEntity data) {
			if (data == null) {
				return;
			}

			itemView.setTag(data);

			ImageLoader.with(avatarView.getContext()).load(ImageUrlHelper.getResizedUrl(ImageUrlUtils.getFullUrl(data.userLogo), "85x85"))
					.placeholder(R.drawable.fa_default_avatar).circle().into(avatarView);
			RankIconUtils.setRichLevelIcon(itemView.getContext(), data.richLevel, richLevelView);
			nameView.setText(DisplayUtils.ellipsizeText(itemView.getContext(), data.nickName, 120, 12.0F));
			// addTime is in seconds; multiplying by the long literal 1000L makes the product a
			// long before it is used as milliseconds.
			timeView.setText(DateUtils.format("MM-dd HH:mm", data.addTime * 1000L));
		}
	}

	public static class PokeCountViewHolder extends BaseViewHolder<Integer> {

		private TextView countView;

		public PokeCountViewHolder(ViewGroup parent) {
			super(LayoutInflater.from(parent.getContext()).inflate(R.layout.fa_dynamic_poke_count_item, parent, false));
			countView = (TextView) itemView.findViewById(R.id.fa_dynamic_poke_count);
		}

		@Override
		public void bindData(Integer data) {
			// The adapter always passes its int count, so before any load the header reads 0.
			countView.setText("累计收到" + data + "条更新邀请，快去发动态吧");
		}
	}
}
