/*
 * Rows are kept as AdapterItem wrappers in one list, and each row is bound through a delegate
 * chosen by its view type. RecyclerView asks for the type, onCreateViewHolder inflates that
 * delegate's layout, and bindViewHolder passes the item's data to the delegate and wires click and
 * long press to the owner's OnItemClickListener. Delegates send data up through a forwarding
 * listener, so the owner may set its listeners at any time. addItem, addItems and clearItems
 * change only the list and make no notify call.
 */
package com.zaltatro.fanxing.allinone.common.widget.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.fanxing.allinone.common.widget.AdapterItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter whose rows are bound by one BaseViewDelegate per view type. A subclass maps a
 * position to its view type (resolveItemType or getViewType) and a view type to its delegate
 * (createItemDelegate or createDelegate); each delegate is created once and kept.
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        /**
         * Reports the position captured at bind time and that position's view type.
         */
        void doClick(int position, int viewType);

        void onLongPress(int position, int viewType);
    }

    /**
     * Data that a row's delegate hands up to the list's owner.
     */
    public interface OnItemDataListener {
        void onItemData(int type, Object data, int position, int subType);

        /**
         * Forwards to onItemData by default, so an owner that treats both alike overrides only
         * onItemData.
         */
        default void onItemAction(int type, Object data, int position, int subType) {
            onItemData(type, data, position, subType);
        }
    }

    private final Context context;
    private final List<AdapterItem> items = new ArrayList<>();
    /**
     * Filled lazily by getItemDelegate.
     */
    private final SparseArray<BaseViewDelegate> delegates = new SparseArray<>();
    private OnItemClickListener onItemClickListener;
    private OnItemDataListener onItemDataListener;

    // Delegates are created before the owner sets its listener, so they get this one, which
    // hands on to whichever listener is set at the time.
    private final OnItemDataListener delegateCallback = new OnItemDataListener() {
        @Override
        public void onItemData(int type, Object data, int position, int subType) {
            // If no owner listener is set yet, the call is dropped.
            if (onItemDataListener != null) {
                onItemDataListener.onItemData(type, data, position, subType);
            }
        }

        @Override
        public void onItemAction(int type, Object data, int position, int subType) {
            // Forwarded as an action, so the owner's onItemAction, or its default fallback to
            // onItemData, decides what happens.
            if (onItemDataListener != null) {
                onItemDataListener.onItemAction(type, data, position, subType);
            }
        }
    };

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
    }

    public void addItem(Object data) {
        items.add(new AdapterItem(data));
    }

    public void addItems(List<?> list) {
        // A null list adds nothing.
        if (list == null) {
            return;
        }
        for (Object data : list) {
            addItem(data);
        }
    }

    public void clearItems() {
        items.clear();
    }

    /**
     * The row at this position, or null when the position is out of range.
     */
    public AdapterItem getItem(int position) {
        // Out-of-range positions, negatives included, give null instead of throwing.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public AdapterItem getItemAt(int position) {
        return getItem(position);
    }

    public AdapterItem getAdapterItem(int position) {
        return getItem(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes through resolveItemType and then getViewType, which returns 0 by default;
        // a subclass may override either.
        return resolveItemType(position);
    }

    protected int resolveItemType(int position) {
        return getViewType(position);
    }

    protected int getViewType(int position) {
        return 0;
    }

    protected BaseViewDelegate createItemDelegate(int viewType) {
        return createDelegate(viewType);
    }

    protected BaseViewDelegate createDelegate(int viewType) {
        // By default no type has a delegate, so every row is an empty View.
        return null;
    }

    /**
     * The delegate of this view type, created on first use; null for a type that has none.
     */
    public BaseViewDelegate getItemDelegate(int viewType) {
        BaseViewDelegate delegate = delegates.get(viewType);
        if (delegate == null) {
            // A null result is not cached, so createItemDelegate is asked again the next time for
            // that type.
            delegate = createItemDelegate(viewType);
            if (delegate != null) {
                delegates.put(viewType, delegate);
            }
        }
        return delegate;
    }

    public BaseViewDelegate getDelegate(int viewType) {
        return getItemDelegate(viewType);
    }

    /**
     * Hooks that let a subclass give its delegates the adapter and the forwarding listener.
     */
    protected BaseRecyclerAdapter getDelegateHost() {
        return this;
    }

    protected OnItemDataListener getDelegateCallback() {
        return delegateCallback;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemDataListener(OnItemDataListener listener) {
        this.onItemDataListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewDelegate delegate = getItemDelegate(viewType);
        View itemView;
        // A delegate whose layout id is 0 also gets a plain View.
        if (delegate != null && delegate.getLayoutId() != 0) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(delegate.getLayoutId(), parent, false);
        } else {
            // A type without a delegate gets an empty row.
            itemView = new View(parent.getContext());
        }
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder returns this package's ViewHolder, which this cast relies on.
        bindViewHolder((ViewHolder) holder, position);
    }

    @SuppressWarnings("unchecked")
    public void bindViewHolder(ViewHolder holder, final int position) {
        // The type is asked for again here, so it must match the type the holder was created for,
        // or the delegate gets a row inflated from another layout.
        final int viewType = getItemViewType(position);
        BaseViewDelegate delegate = getItemDelegate(viewType);
        AdapterItem item = getItem(position);
        // A row with no delegate or no item is left unbound, and no click listeners are set on it.
        if (delegate == null || item == null) {
            return;
        }
        // The data is passed in unchecked; the delegate's T must match what was added for this
        // type, or its typed bindView override throws ClassCastException.
        delegate.bindData(holder, item.getData(), position);
        // Clicks go to the view named by getRootViewId, or to the whole row when the id is 0 or
        // not found.
        View clickView = delegate.getRootViewId() != 0 ? holder.findView(delegate.getRootViewId()) : null;
        if (clickView == null) {
            clickView = holder.itemView;
        }
        // Each bind replaces the listeners left from the row's previous position;
        // onItemClickListener is read at click time, so setting it later still works.
        clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.doClick(position, viewType);
                }
            }
        });
        clickView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Without a listener the long press is not consumed, so the view's normal
                // long-press handling goes on.
                if (onItemClickListener == null) {
                    return false;
                }
                onItemClickListener.onLongPress(position, viewType);
                return true;
            }
        });
    }
}
