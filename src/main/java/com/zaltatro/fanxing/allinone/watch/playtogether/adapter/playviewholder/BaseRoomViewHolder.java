/*
 * Shared base for room-card holders. The constructor resolves each sub-view of the room item
 * layout into protected fields, which subclasses fill while binding. Clicks go through onClick,
 * which reads the bound item back from the item view's tag and passes it, with the adapter
 * position, to the abstract onItemClick. A subclass must therefore set the tag and register this
 * holder as click listener during binding. createItemView inflates the common room layout that
 * subclasses wrap.
 */
package com.zaltatro.fanxing.allinone.watch.playtogether.adapter.playviewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.widget.common.roundedimageview.RoundedImageView;
import com.zaltatro.fanxing.allinone.resource.R;
import com.zaltatro.fanxing.allinone.watch.miniprogram.ui.adapter.holder.BaseViewHolder;
import com.zaltatro.fanxing.allinone.watch.miniprogram.ui.widget.FxPlayerListView;
import com.zaltatro.fanxing.core.widget.TransparentHoleLayout;
import com.zaltatro.fanxing.modul.playlist.widget.ItemViewConstraintWrapper;

public abstract class BaseRoomViewHolder<T> extends BaseViewHolder<T> implements View.OnClickListener {
    protected BaseRoomViewHolder.OnItemClickListener listener;
    protected ItemViewConstraintWrapper wrapper;
    protected ImageView coverImage;
    protected RelativeLayout badgeLayout;
    protected LinearLayout labelContainer;
    protected FxPlayerListView playerList;
    protected TextView labelTextView;

    protected RoundedImageView coverPic;
    protected TextView titleView;
    protected TextView tagView;
    protected View labelLayout;
    protected View divider;
    protected View footer;

    protected TransparentHoleLayout holeLayout;


    public BaseRoomViewHolder(View itemView) {
        super(itemView);
        // A null view leaves every field null, and subclasses null-check each field before use.
        if (itemView == null) {
            return;
        }
        coverImage = (ImageView) findViewById(R.id.cover_image);
        labelContainer = (LinearLayout) findViewById(R.id.label_container);
        playerList = (FxPlayerListView) findViewById(R.id.player_list);
        // The mode is configured right after lookup, before any bind adds avatars; the layout must
        // contain player_list for this call to succeed.
        playerList.setMode(0);
        labelTextView = (TextView) findViewById(R.id.label_text);
        holeLayout = (TransparentHoleLayout) findViewById(R.id.hole_layout);

        badgeLayout = (RelativeLayout) findViewById(R.id.badge_layout);
        labelLayout = findViewById(R.id.label_layout);

        coverPic = (RoundedImageView) findViewById(R.id.label_cover_pic);
        titleView = (TextView) findViewById(R.id.label_title);
        tagView = (TextView) findViewById(R.id.tag_text);
        divider = findViewById(R.id.divider);
        wrapper = (ItemViewConstraintWrapper) findViewById(R.id.item_wrapper);
        footer = findViewById(R.id.footer);
    }

    @Override
    public void onClick(View view) {
        // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the item is removed or
        // pending layout, and that value is passed on unchanged.
        int position = getAdapterPosition();
        if (itemView != null) {
            // Unchecked cast: the tag must hold a T, put there by the subclass's bind.
            onItemClick(view, (T) itemView.getTag(), position);
        }
    }

    /**
     * groupPosition receives the adapter position taken in onClick.
     */
    public abstract void onItemClick(View view, T data, int groupPosition);


    /**
     * Returns only the view; a subclass wraps it in its own holder, as
     * PlayRecomRoomViewHolder.create does.
     */
    public static View createItemView(ViewGroup parent) {
        Context context = parent == null ? FanxingAppFacade.getApplication() : parent.getContext();
        return LayoutInflater.from(context).inflate(R.layout.play_room_item, parent, false);
    }

    /**
     * Same signature as onItemClick, so a subclass can forward a click directly to this callback.
     */
    public interface OnItemClickListener<T> {
        void onItemClick(View view, T data, int groupPosition);
    }
}
