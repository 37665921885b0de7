/*
 * Turns a flat list of UI entities into mixed card rows: getItemViewType maps each entity's string
 * UI type to a numeric view type, onCreateViewHolder picks the matching holder factory, and
 * onBindViewHolder casts the holder and calls its own bind step. The same adapter is nested inside
 * AllGamesHolder and ClassifyBannerHolder to fill their inner lists, so a card can contain further
 * cards. Any entity whose type is not recognised becomes an empty 1x1 view and is treated as full
 * span. setLineWidth should be called before games rows are bound, since their width comes from
 * that field.
 */
package com.zaltatro.fanxing.allinone.watch.playtogether.cards;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.watch.playtogether.adapter.BaseUiAdapter;
import com.zaltatro.fanxing.allinone.watch.playtogether.cards.holders.AllGamesHolder;
import com.zaltatro.fanxing.allinone.watch.playtogether.cards.holders.ClassifyBannerHolder;
import com.zaltatro.fanxing.allinone.watch.playtogether.cards.holders.ClassifyRoomHolder;
import com.zaltatro.fanxing.allinone.watch.playtogether.cards.holders.ClassifyTitleHolder;
import com.zaltatro.fanxing.allinone.watch.playtogether.cards.holders.GamesHolder;
import com.zaltatro.fanxing.allinone.watch.playtogether.cards.holders.RoomHolder;
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.ViewHolderUiEntity;

public class CardAdapter extends BaseUiAdapter {
    /**
     * Pixel width given to every games row at bind time; it stays 0 until setLineWidth is called.
     */
    private int lineWidth;
    private LayoutInflater inflater;

    public CardAdapter(Context context) {
        // A null context falls back to the application context, so the adapter can be built
        // without a view.
        if (context != null) {
            inflater = LayoutInflater.from(context);
        } else {
            inflater = LayoutInflater.from(FanxingAppFacade.getContext());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // These numbers must stay in step with getItemViewType; a type returned there but missing
        // here ends up as the blank holder below.
        if (viewType == 0) {
            return RoomHolder.create(parent);
        } else if (viewType == 1) {
            return AllGamesHolder.create(parent);
        } else if (viewType == 4) {
            return GamesHolder.create(parent);
        } else if (viewType == 2) {
            return ClassifyBannerHolder.create(parent);
        } else if (viewType == 5) {
            return ClassifyRoomHolder.createClassifyRoom(parent);
        } else if (viewType == 3) {
            return ClassifyTitleHolder.create(parent);
        }
        // Every other view type, including -1, gets a bare View, so this method never returns
        // null.
        return new RecyclerView.ViewHolder(new View(parent.getContext())) {

        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Both the view type and the holder class are checked before each cast, so a mismatched
        // holder falls through to the collapse step instead of throwing ClassCastException.
        if (holder.getItemViewType() == 0 && holder instanceof RoomHolder) {
            ((RoomHolder) holder).bindRoom(position, countUiType(position + 1, "room"));
            return;
        } else if (holder.getItemViewType() == 1 && holder instanceof AllGamesHolder) {
            ((AllGamesHolder) holder).updateVisibility();
            return;
        } else if (holder.getItemViewType() == 4 && holder instanceof GamesHolder) {
            ((GamesHolder) holder).setWidth(lineWidth);
            return;
        } else if (holder.getItemViewType() == 2 && holder instanceof ClassifyBannerHolder) {
            ((ClassifyBannerHolder) holder).bindCount(getItemData(position, String.class));
            return;
        } else if (holder.getItemViewType() == 5 && holder instanceof ClassifyRoomHolder) {
            ((ClassifyRoomHolder) holder).bindRoom(position, countUiType(position + 1, "classify_room"));
            return;
        } else if (holder.getItemViewType() == 3 && holder instanceof ClassifyTitleHolder) {
            ((ClassifyTitleHolder) holder).show();
            return;
        }
        // Holders that no branch matched are shrunk to 1x1 pixels so they take almost no space in
        // the list.
        if (holder.itemView != null) {
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(1, 1));
        }
    }

    /**
     * Returns -1 for a null item, a null type, or any string not listed here; for example,
     * "classify_title" gives 3.
     */
    @Override
    public int getItemViewType(int position) {
        ViewHolderUiEntity item = getItem(position);
        if (item == null) return -1;
        String type = item.getUiType();
        if (type != null) {
            if (type.equals("room")) {
                return 0;
            } else if (type.equals("all_games")) {
                return 1;
            } else if (type.equals("classify_banner")) {
                return 2;
            } else if (type.equals("classify_title")) {
                return 3;
            } else if (type.equals("games")) {
                return 4;
            } else if (type.equals("classify_room")) {
                return 5;
            }
        }
        return -1;
    }

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
    }

    /**
     * True when the entity is flagged to fill its line, or when its type is all_games,
     * classify_banner, classify_title or unknown; room, games and classify_room items share a row
     * with others.
     */
    public boolean isFullSpan(int position) {
        ViewHolderUiEntity entity = getItem(position);
        if (entity != null && entity.isFillInLine()) return true;
        int itemType = getItemViewType(position);
        if (itemType == 1
                || itemType == 2
                || itemType == 3
                || itemType == 3
                || itemType == -1) {
            return true;
        }
        return false;
    }
}
