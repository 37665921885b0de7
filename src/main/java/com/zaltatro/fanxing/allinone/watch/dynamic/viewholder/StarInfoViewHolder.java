/*
 * Row holding a star's avatar and one action view: the owner registers a click listener for the
 * action, and bind loads the avatar as a circular 100x100 image.
 */
package com.zaltatro.fanxing.allinone.watch.dynamic.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.utils.ImageUrlUtils;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;

public class StarInfoViewHolder extends RecyclerView.ViewHolder {

	private ImageView avatarView;

	private View actionView;

	public StarInfoViewHolder(ViewGroup parent) {
		super(LayoutInflater.from(parent.getContext()).inflate(R.layout.fa_dynamic_star_info_item, parent, false));
		// The avatar id fa_dynamic_poke_avatar is also used by the poke row layout; findViewById
		// searches only inside this row's inflated view.
		actionView = itemView.findViewById(R.id.fa_dynamic_star_action);
		avatarView = (ImageView) itemView.findViewById(R.id.fa_dynamic_poke_avatar);
	}

	public void setClickListener(View.OnClickListener listener) {
		// If the layout has no action view, the listener is dropped without notice.
		if (this.actionView != null) {
			this.actionView.setOnClickListener(listener);
		}
	}

	public void bind(DynamicsDetailEntity.StarInfo data) {
		// A null StarInfo leaves whatever avatar was loaded before in place.
		if (data == null) {
			return;
		}

		ImageLoader.with(avatarView.getContext()).load(ImageUrlHelper.getResizedUrl(ImageUrlUtils.getFullUrl(data.userLogo), "100x100"))
				.placeholder(R.drawable.fa_default_avatar).circle().into(avatarView);

	}
}
