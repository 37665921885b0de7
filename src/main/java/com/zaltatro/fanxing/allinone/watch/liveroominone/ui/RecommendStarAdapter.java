/*
 * Lays out a header-then-stars list for a grid with two columns. getHeaderCount gives 1, or 2 when
 * an office space status is set, and each position after the headers maps to the star at that
 * position minus the header count. getSpanSize returns 2 for a header and 1 for a star, for use as
 * the grid's span lookup. setData and setOfficeSpaceStatus only replace state and call no notify
 * method, so the caller must refresh the adapter afterwards. Clicks go to the OnActionListener
 * given at construction and to the optional OnEnterClickListener.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.RecommendStarList;
import com.zaltatro.fanxing.allinone.watch.partyroom.entity.OfficeSpaceGetStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * The offline room's recommended stars, two to a row, under its header rows: the room's star
 * (avatar, name and follow) and, while the star's backyard is open, its entry (a full row each).
 */
public class RecommendStarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Position 0 is always TYPE_ANCHOR; TYPE_OFFICE appears only at position 1, and only while a
     * status is set.
     */
    private static final int TYPE_ANCHOR = 0;
    private static final int TYPE_OFFICE = 1;
    private static final int TYPE_STAR = 2;

    public interface OnActionListener {
        void onStarClick(RecommendStarList.RecommendStarEntity entity, int position);

        void onFollowClick();

        void onAvatarClick();
    }

    public interface OnEnterClickListener {
        void onEnterClick(View itemView, OfficeSpaceGetStatus status);
    }

    private final Context context;
    private final OnActionListener actionListener;
    private OnEnterClickListener enterClickListener;
    private final List<RecommendStarList.RecommendStarEntity> stars = new ArrayList<>();
    /**
     * Null means the backyard entry row is left out and stars start at position 1.
     */
    private OfficeSpaceGetStatus officeSpaceStatus;

    public RecommendStarAdapter(Context context, OnActionListener actionListener) {
        this.context = context;
        this.actionListener = actionListener;
    }

    public void setOnEnterClickListener(OnEnterClickListener listener) {
        this.enterClickListener = listener;
    }

    public void setData(List<RecommendStarList.RecommendStarEntity> list, OfficeSpaceGetStatus status) {
        stars.clear();
        if (list != null) {
            stars.addAll(list);
        }
        officeSpaceStatus = status;
    }

    public void setOfficeSpaceStatus(OfficeSpaceGetStatus status) {
        officeSpaceStatus = status;
    }

    public int getHeaderCount() {
        // Example: with a status and 3 stars, the item count is 5, with the anchor at 0, the entry
        // at 1 and stars at 2 to 4.
        return officeSpaceStatus != null ? 2 : 1;
    }

    public boolean isStarItem(int position) {
        // The upper bound keeps positions past the end from counting as stars.
        return position >= getHeaderCount() && position < getItemCount();
    }

    public RecommendStarList.RecommendStarEntity getStarItem(int position) {
        // Check isStarItem first: a header position gives a negative index, and List.get throws
        // IndexOutOfBoundsException.
        return stars.get(position - getHeaderCount());
    }

    /** A header row takes both columns, a star one. */
    public int getSpanSize(int position) {
        return isStarItem(position) ? 1 : 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Checked before isStarItem so that position 0 is the anchor; any other position that is
        // not a star falls to TYPE_OFFICE.
        if (position == 0) {
            return TYPE_ANCHOR;
        }
        return isStarItem(position) ? TYPE_STAR : TYPE_OFFICE;
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + stars.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view;
        if (viewType == TYPE_ANCHOR) {
            view = inflater.inflate(R.layout.recommend_anchor_layout, parent, false);
        } else if (viewType == TYPE_OFFICE) {
            TextView entry = new TextView(context);
            entry.setText("主播后院开放中，点击进入");
            view = entry;
        } else {
            view = inflater.inflate(R.layout.recommend_star_item, parent, false);
        }
        // An empty anonymous subclass, since RecyclerView.ViewHolder is abstract; binding looks up
        // views by id each time.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        int type = getItemViewType(position);
        if (type == TYPE_ANCHOR) {
            ImageView avatar = view.findViewById(R.id.anchor_avatar_img);
            // The anchor row reads LiveRoomConfig's static getters, not the adapter's list, so a
            // changed follow state shows only after this row is bound again.
            ImageLoader.with(context).load(LiveRoomConfig.getStarLogo()).circle()
                    .placeholder(R.drawable.fa_user_default_avatar).into(avatar);
            ((TextView) view.findViewById(R.id.anchor_nickname_tv)).setText(LiveRoomConfig.getStarNickName());
            TextView follow = view.findViewById(R.id.anchor_follow_btn);
            follow.setText(LiveRoomConfig.isFollowed() ? R.string.kg_follow_btn_cancel : R.string.fx_anchor_detail_follow);
            // Listeners are set again on every bind, so a recycled row never keeps a previous
            // row's handlers.
            follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionListener.onFollowClick();
                }
            });
            avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionListener.onAvatarClick();
                }
            });
        } else if (type == TYPE_OFFICE) {
            // officeSpaceStatus is read when the row is clicked, so the listener gets the latest
            // status passed to setOfficeSpaceStatus.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (enterClickListener != null) {
                        enterClickListener.onEnterClick(v, officeSpaceStatus);
                    }
                }
            });
        } else {
            final RecommendStarList.RecommendStarEntity entity = getStarItem(position);
            ImageLoader.with(context).load(entity.imgPath).into((ImageView) view.findViewById(R.id.recommend_star_cover));
            ((TextView) view.findViewById(R.id.recommend_star_name)).setText(entity.nickName);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at click time because the bound position can be
                    // stale after items move; it returns RecyclerView.NO_POSITION while the row is
                    // being removed.
                    actionListener.onStarClick(entity, holder.getAdapterPosition());
                }
            });
        }
    }
}
