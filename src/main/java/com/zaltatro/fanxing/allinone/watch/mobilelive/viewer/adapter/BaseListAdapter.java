/*
 * Adapter base that puts optional header rows and a four-way page state (content, loading, empty,
 * error) on top of a subclass's data list. The state field decides what follows the headers: in
 * content state each entry in items gets a row, in every other state a single placeholder row.
 * getItemCount, getItemViewType, onCreateViewHolder and onBindViewHolder all branch on that state
 * and the header count. Subclasses supply data view types, holders and binding through the
 * abstract methods. The show methods switch state and refresh the whole list.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.res.ResIds;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends RecyclerView.Adapter {
    /**
     * These values double as the view types of the placeholder rows. onBindViewHolder compares
     * view types against them, so a data view type equal to one of them would also receive
     * fixedItemHeight.
     */
    public final static int STATE_LOADING = 0xee000003;
    public final static int STATE_PAGE_EMPTY = 0xee000002;
    public final static int STATE_PAGE_ERROR = 0xee000001;
    public final static int STATE_CONTENT = 0xee000000;

    /**
     * Height in pixels forced onto loading, empty and error rows when above zero; zero keeps the
     * layout's own height.
     */
    private int fixedItemHeight;
    /**
     * Starts in content state, so a new adapter shows its headers plus items before any show call.
     */
    private int state = STATE_CONTENT;
    protected List<T> items = new ArrayList<>();
    /**
     * onCreateViewHolder returns these holders as they are, so each header is a single view
     * instance tied to its position.
     */
    private List<BaseListAdapter.ExtraViewHolder> headers = new ArrayList<BaseListAdapter.ExtraViewHolder>();
    private OnRetryListener retryListener;

    protected void clearItems() {
        items.clear();
    }

    /**
     * Returns the count so appendItems can notify the exact range; null or empty input adds
     * nothing and returns 0.
     */
    protected int addItems(List<T> c) {
        if (c != null && !c.isEmpty()) {
            items.addAll(c);
            return c.size();
        }

        return 0;
    }

    /**
     * Replaces everything and redraws all rows, whatever the current state.
     */
    public void setItems(List<T> c) {
        clearItems();
        addItems(c);
        notifyDataSetChanged();
    }

    public void appendItems(List<T> c) {
        // Read before adding. With 2 headers and 10 items, the new items start at adapter position
        // 12, which is where the insert notification must begin.
        int pos = getItemCount();
        int addedCount = addItems(c);
        // Outside content state the rows after the headers are one placeholder, so added data
        // creates no rows and there is nothing to notify.
        if (0 < addedCount && isContentState()) {
            notifyItemRangeInserted(pos, addedCount);
        }
    }

    public boolean isEmpty() {
        return getDataCount() == 0;
    }

    public void setFixedItemHeight(int fixedItemHeight) {
        this.fixedItemHeight = fixedItemHeight;
    }

    public boolean isContentState() {
        return state == STATE_CONTENT;
    }

    /**
     * Each show method returns early when already in the requested state, so no refresh is needed.
     * Otherwise the row count itself changes (for example from n items to one placeholder), so
     * only a full notifyDataSetChanged fits.
     */
    public void showLoading() {
        if (state == STATE_LOADING) {
            return;
        }
        state = STATE_LOADING;
        notifyDataSetChanged();
    }

    public void showError() {
        if (state == STATE_PAGE_ERROR) {
            return;
        }
        state = STATE_PAGE_ERROR;
        notifyDataSetChanged();
    }

    public void showContent() {
        if (state == STATE_CONTENT) {
            return;
        }
        state = STATE_CONTENT;
        notifyDataSetChanged();
    }

    public void showEmpty() {
        if (state == STATE_PAGE_EMPTY) {
            return;
        }
        state = STATE_PAGE_EMPTY;
        notifyDataSetChanged();
    }

    public void setRetryListener(OnRetryListener retryListener) {
        this.retryListener = retryListener;
    }

    public int getHeaderCount() {
        return headers == null ? 0 : headers.size();
    }

    private BaseListAdapter.ExtraViewHolder getHeader(int pos) {
        return 0 <= pos && pos < getHeaderCount() ? headers.get(pos) : null;
    }

    /**
     * Turns an adapter position into an index in items. Header positions come out negative: with 2
     * headers, position 1 gives -1, which getItem turns into null.
     */
    public int getDataPosition(int pos) {
        return pos - getHeaderCount();
    }

    protected T getItem(int pos) {
        return 0 <= pos && pos < getDataCount() ? items.get(pos) : null;
    }

    protected int getDataCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Takes an adapter position and returns null for headers, for out-of-range positions and
     * whenever a placeholder is shown.
     */
    public T getItemAt(int pos) {
        if (isContentState()) {
            return getItem(getDataPosition(pos));
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // With 2 headers and 10 items this gives 12 in content state, and 3 while loading, empty
        // or in error.
        return getHeaderCount() + (isContentState() ? getDataCount() : 1);
    }

    @Override
    public int getItemViewType(int position) {
        int holderPosition = position;
        // A header's type is the base plus its position, so onCreateViewHolder can recover which
        // header to return. Only positions 0 to 4 stay below STATE_FOOTER, the upper bound that
        // check uses.
        if (holderPosition < getHeaderCount()) {
            return BaseListAdapter.ExtraViewHolder.STATE_HEADER + holderPosition;
        }
        switch (state) {
            case STATE_PAGE_ERROR:
                return STATE_PAGE_ERROR;
            case STATE_PAGE_EMPTY:
                return STATE_PAGE_EMPTY;
            case STATE_LOADING:
                return STATE_LOADING;
            case STATE_CONTENT:
            default:
                break;
        }

        // The subclass sees data positions with the header offset already removed.
        holderPosition = getDataPosition(holderPosition);
        return getDataItemViewType(holderPosition);
    }

    protected abstract int getDataItemViewType(int pos);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (BaseListAdapter.ExtraViewHolder.STATE_HEADER <= viewType && viewType < BaseListAdapter.ExtraViewHolder.STATE_FOOTER) {
            return getHeader(viewType - BaseListAdapter.ExtraViewHolder.STATE_HEADER);
        }

        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case STATE_PAGE_ERROR:
                holder = createErrorViewHolder(parent);
                break;
            case STATE_PAGE_EMPTY:
                holder = createEmptyViewHolder(parent);
                break;
            case STATE_LOADING:
                holder = createLoadingViewHolder(parent);
                break;
            case STATE_CONTENT:
            default:
                break;
        }

        // In content state the subclass builds the holder, replacing the switch result. In other
        // states the placeholder holder from the switch is returned.
        if (isContentState()) {
            holder = onCreateDataViewHolder(parent, viewType);
        }

        return holder;
    }

    protected abstract RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Headers bind themselves and never reach the subclass.
        if (holder instanceof BaseListAdapter.ExtraViewHolder) {
            ((BaseListAdapter.ExtraViewHolder) holder).onBind();
            return;
        }
        int pos = position;
        int itemViewType = getItemViewType(pos);
        if (fixedItemHeight > 0 && (itemViewType == STATE_LOADING || itemViewType == STATE_PAGE_EMPTY || itemViewType == STATE_PAGE_ERROR)) {
            ViewGroup.LayoutParams itemLp = holder.itemView.getLayoutParams();
            itemLp.height = fixedItemHeight;
            holder.itemView.setLayoutParams(itemLp);
        }

        // Only the empty placeholder row gets this click. The listener is checked again at click
        // time because it may be cleared after binding.
        if (retryListener != null && holder instanceof BaseListAdapter.EmptyViewHolder) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (retryListener != null) {
                        retryListener.onRetry();
                    }
                }
            });
        }
        // This also runs for placeholder rows and receives the raw adapter position, not a data
        // index. Implementations must check the holder type and convert the position with
        // getDataPosition before calling getItem.
        onBindDataViewHolder(holder, pos);
    }

    protected abstract void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position);

    /**
     * Overridable factories let subclasses supply their own placeholder rows; ErrorViewHolder's
     * second constructor accepts a custom layout for this.
     */
    protected RecyclerView.ViewHolder createErrorViewHolder(ViewGroup parent) {
        return new BaseListAdapter.ErrorViewHolder(parent);
    }

    protected RecyclerView.ViewHolder createLoadingViewHolder(ViewGroup parent) {
        return new BaseListAdapter.LoadingViewHolder(parent);
    }

    protected RecyclerView.ViewHolder createEmptyViewHolder(ViewGroup parent) {
        return new BaseListAdapter.EmptyViewHolder(parent);
    }

    public interface OnRetryListener {
        void onRetry();
    }

    public static class ExtraViewHolder extends RecyclerView.ViewHolder {
        public static final int STATE_HEADER = 0x11110000;
        public static final int STATE_FOOTER = 0x11110005;

        protected void onBind() {

        }

        protected ExtraViewHolder() {
            super(null);
        }
    }

    protected static class EmptyViewHolder extends RecyclerView.ViewHolder {
        protected TextView messageText;
        protected ImageView iconImage;

        protected EmptyViewHolder(ViewGroup parent) {
            // The icon gets the empty drawable but stays hidden; a subclass can show it through
            // iconImage, which refers to the same view.
            super(LayoutInflater.from(parent.getContext()).inflate(ResIds.LayoutRes.list_state, parent, false));

            ImageView im = itemView.findViewById(ResIds.IdRes.list_state_icon);
            im.setImageResource(ResIds.DrawableRes.ic_list_empty);
            im.setVisibility(View.GONE);

            messageText = (TextView) itemView.findViewById(ResIds.IdRes.list_state_message);
            iconImage = (ImageView) itemView.findViewById(ResIds.IdRes.list_state_icon);
            messageText.setText(ResIds.StringRes.list_empty_message);
        }
    }

    protected static class LoadingViewHolder extends RecyclerView.ViewHolder {
        protected LoadingViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(ResIds.LayoutRes.list_loading, parent, false));
        }
    }

    protected static class ErrorViewHolder extends RecyclerView.ViewHolder {
        protected TextView messageText;
        protected ImageView iconImage;

        protected ErrorViewHolder(ViewGroup parent) {
            this(parent, ResIds.LayoutRes.list_state);
        }

        /**
         * The supplied layout must contain list_state_icon and list_state_message, because both
         * are looked up and used without checks.
         */
        protected ErrorViewHolder(ViewGroup parent, int layout) {
            super(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));

            ImageView im = itemView.findViewById(ResIds.IdRes.list_state_icon);
            im.setImageResource(ResIds.DrawableRes.ic_list_error);
            im.setVisibility(View.GONE);

            messageText = (TextView) itemView.findViewById(ResIds.IdRes.list_state_message);
            iconImage = (ImageView) itemView.findViewById(ResIds.IdRes.list_state_icon);
            messageText.setText(ResIds.StringRes.list_error_message);
        }
    }
}
