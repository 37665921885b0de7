/*
 * Shows the user's interactive messages in a RecyclerView, followed by one footer row that is
 * always counted. The footer view is inflated once in the constructor, starts hidden, and is
 * reused for every footer holder. The caller drives it through getFooter, setting its text,
 * loading state, visibility and "more" click. setItems replaces the message list wholesale. Each
 * message row sends a tap to ItemClickListener with the sender id and the like and @ flags. It
 * sends a long press to ItemLongClickListener with the dynamic id, the star id, those flags and
 * the comment.
 */
package com.zaltatro.fanxing.modul.dynamics.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.watch.guard.entity.DynamicsCommentListEntity;
import com.zaltatro.fanxing.modul.information.helper.RelativeDateFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * The interactive messages of the dynamics (likes, comments and @s on the user's dynamics), with a
 * footer that offers the earlier messages. A tap opens the sender's space, a long press the dynamic.
 */
public class InteractMsgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types that getItemViewType picks by position: messages first, then the footer.
     */
    private static final int TYPE_MESSAGE = 0;
    private static final int TYPE_FOOTER = 1;

    /** One message: who, what, when, and the dynamic it is about. */
    public static class DynamicsMessageItem implements BaseResponse {
        public long kugouId;
        public String nickName;
        public String userLogo;
        public String content;
        /** Seconds. */
        public long addTime;
        public boolean isLike;
        public boolean isAt;
        public String dynamicId;
        public long starKugouId;
        /** The comment the message is about; null for a like. */
        public DynamicsCommentListEntity.DynamicsCommentEntity comment;
    }

    public interface ItemClickListener {
        void onItemClick(long userId, boolean isLike, boolean isAt);
    }

    public interface ItemLongClickListener {
        void onItemLongClick(String dynamicId, long starKugouId, boolean isLike, boolean isAt,
                DynamicsCommentListEntity.DynamicsCommentEntity comment);
    }

    /** The list's last row: "more" (earlier messages) or a loading state. */
    public static class Footer {
        /**
         * Package-visible so the adapter can wrap this same view in a ViewHolder.
         */
        final View view;
        private final TextView moreText;
        private final View progress;

        Footer(View view) {
            this.view = view;
            this.moreText = (TextView) view.findViewById(R.id.more_text);
            this.progress = view.findViewById(R.id.progress_bar);
        }

        public void setOnMoreClickListener(View.OnClickListener listener) {
            moreText.setOnClickListener(listener);
        }

        /**
         * While loading, the progress bar shows and the "more" text is disabled, so taps on it are
         * ignored until loading ends.
         */
        public void setLoading(boolean loading) {
            progress.setVisibility(loading ? View.VISIBLE : View.GONE);
            moreText.setEnabled(!loading);
        }

        public void setVisibility(int visibility) {
            view.setVisibility(visibility);
        }

        public void setText(String text) {
            moreText.setText(text);
        }
    }

    /**
     * The adapter's own list. setItems copies the entries in, so the caller's list is not kept.
     */
    private final List<DynamicsMessageItem> items = new ArrayList<>();
    private final Footer footer;
    private ItemClickListener itemClickListener;
    private ItemLongClickListener itemLongClickListener;

    public InteractMsgAdapter(RecyclerView recyclerView) {
        // The footer is inflated against the RecyclerView only for its layout params; passing
        // false keeps it unattached.
        View footerView = LayoutInflater.from(recyclerView.getContext())
                .inflate(R.layout.fa_interact_msg_footer, recyclerView, false);
        footer = new Footer(footerView);
        // The footer row always exists but shows nothing until the caller makes it visible.
        footer.setVisibility(View.GONE);
    }

    public Footer getFooter() {
        return footer;
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setItemLongClickListener(ItemLongClickListener listener) {
        this.itemLongClickListener = listener;
    }

    /**
     * A null list leaves the adapter with only the footer.
     */
    public void setItems(List<DynamicsMessageItem> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public boolean hasItems() {
        return !items.isEmpty();
    }

    /**
     * Notifies without changing data, so every row is rebound.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The extra row is the footer, so an empty list still has a count of 1.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 3 messages, positions 0 to 2 are messages and position 3 is the footer.
        return position < items.size() ? TYPE_MESSAGE : TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            // There is one footer view. A view may have only one parent, and adding one that
            // already has a parent throws. So it is detached from any previous parent before a new
            // holder wraps it.
            if (footer.view.getParent() instanceof ViewGroup) {
                ((ViewGroup) footer.view.getParent()).removeView(footer.view);
            }
            return new RecyclerView.ViewHolder(footer.view) { };
        }
        return new MessageHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fa_interact_msg_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer holder has nothing to bind; its state is set through Footer.
        if (holder instanceof MessageHolder) {
            ((MessageHolder) holder).bind(items.get(position));
        }
    }

    class MessageHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView name;
        final TextView content;
        final TextView time;

        MessageHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.avatar);
            name = (TextView) itemView.findViewById(R.id.nickname);
            content = (TextView) itemView.findViewById(R.id.content_text);
            time = (TextView) itemView.findViewById(R.id.time_text);
        }

        void bind(final DynamicsMessageItem item) {
            name.setText(item.nickName);
            // A like shows a fixed caption in place of the message content.
            content.setText(item.isLike ? "赞了你的动态" : item.content);
            // addTime is passed on as stored, in seconds.
            time.setText(RelativeDateFormatter.formatRelativeDate(item.addTime));
            ImageLoader.with(itemView.getContext()).load(item.userLogo).placeholder(R.drawable.fa_default_user_circle).circle().into(avatar);
            // The listeners capture this row's item but read the adapter's listener fields at
            // click time. A listener set after binding still receives events.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(item.kugouId, item.isLike, item.isAt);
                    }
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning false when no listener is set leaves the long press unconsumed.
                    if (itemLongClickListener == null) {
                        return false;
                    }
                    itemLongClickListener.onItemLongClick(item.dynamicId, item.starKugouId, item.isLike, item.isAt, item.comment);
                    return true;
                }
            });
        }
    }
}
