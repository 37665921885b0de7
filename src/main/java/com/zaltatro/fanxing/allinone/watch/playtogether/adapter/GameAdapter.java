/*
 * Adapter for the game section that maps each entity's UI type string to a view type. "games" rows
 * bind a classify holder with PlayGameItemSet data, the view mode and the tag, while
 * "shimmer_games" rows only get their width from the view mode. Any other or missing type becomes
 * a blank row. setViewMode and setTag do not notify, so they must run before setItems, whose
 * notifyDataSetChanged triggers the binding that reads them.
 */
package com.zaltatro.fanxing.allinone.watch.playtogether.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.fanxing.allinone.watch.playtogether.adapter.playviewholder.GameClassifyViewHolder;
import com.zaltatro.fanxing.allinone.watch.playtogether.cards.holders.GamesHolder;
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.PlayGameItemSet;
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.ViewHolderUiEntity;

import java.util.ArrayList;
import java.util.List;

public class GameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ViewHolderUiEntity> items = new ArrayList<>(0);
    private int viewMode;
    private String tag = "";
    private Context context;

    public GameAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Codes 0 and 1 come from getItemViewType; -1 falls through to an empty plain View.
        if (viewType == 0) {
            return GameClassifyViewHolder.create(parent);
        } else if (viewType == 1) {
            return GamesHolder.create(parent);
        }

        return new RecyclerView.ViewHolder(new View(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null)
            return;
        if (holder.getItemViewType() == 0 && holder instanceof GameClassifyViewHolder) {
            GameClassifyViewHolder viewHolder = (GameClassifyViewHolder) holder;
            PlayGameItemSet data = getItemData(position, PlayGameItemSet.class);
            viewHolder.bind(context, data, viewMode, tag);

        } else if (holder.getItemViewType() == 1 && holder instanceof GamesHolder) {
            GamesHolder viewHolder = (GamesHolder) holder;
            viewHolder.setWidth(viewMode);
        } else {
            View itemView = holder.itemView;
            if (itemView != null) {
                // Unknown rows are shrunk to 1x1 pixel so they take up almost no space in the
                // list.
                ViewGroup.LayoutParams p = new RecyclerView.LayoutParams(1, 1);
                itemView.setLayoutParams(p);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        ViewHolderUiEntity item = getItem(position);
        if (item == null) {
            return -1;
        }
        String type = item.getUiType();
        // A null or unmatched type yields -1, which is served by the blank fallback holder.
        if (type != null) {
            if (type.equals("games"))
                return 0;
            else if (type.equals("shimmer_games"))
                return 1;
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * A null list is ignored, but an empty list clears the rows; the entities are copied into the
     * adapter's own list before the full refresh.
     */
    public void setItems(List<ViewHolderUiEntity> viewHolderUiEntities) {
        if (viewHolderUiEntities == null)
            return;

        if (items != null) {
            items.clear();
            items.addAll(viewHolderUiEntities);
            notifyDataSetChanged();
        }
    }

    private ViewHolderUiEntity getItem(int position) {
        if (items == null)
            return null;

        if (position < 0 || position >= items.size())
            return null;

        return items.get(position);
    }

    public void setViewMode(int mode) {
        this.viewMode = mode;
    }

    /**
     * Returns null for an out-of-range position or a null entity; otherwise the cast is left to
     * the entity.
     */
    protected <T> T getItemData(int pos, Class<T> clazz) {
        ViewHolderUiEntity entity = getItem(pos);
        return entity == null ? null : entity.getDataCastSafe(clazz);
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
