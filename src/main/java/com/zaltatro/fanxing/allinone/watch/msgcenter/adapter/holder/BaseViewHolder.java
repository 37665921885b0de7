package com.zaltatro.fanxing.allinone.watch.msgcenter.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.BaseRecyclerAdapter;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.utils.DateUtils;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgBoxEntity;

/**
 * A row of the message center list. The adapter hands each holder its listeners when it creates
 * it: a tap on the row (getItemClickListener: first the adapter's "item clicked" listener, then
 * the chat listener), a tap on the avatar, and a long press (the adapter's ItemClickListener, an ItemClickListener).
 */
public class BaseViewHolder extends BaseRecyclerAdapter.BaseViewHolder {

    /** The adapter's row listener that answers long presses; true when it is consumed. */
    public interface ItemClickListener {
        boolean onItemClick(View v, int position);
    }

    /** A long press on the row; true when it is consumed. */
    public interface OnItemLongClickListener {
        boolean onItemLongClick(View view, int position);
    }

    private BaseRecyclerAdapter.OnItemClickListener chatClickListener;
    private BaseRecyclerAdapter.OnItemClickListener avatarClickListener;
    private OnItemLongClickListener longClickListener;
    private BaseRecyclerAdapter.LifecycleListener footerView;
    private BaseRecyclerAdapter.LifecycleListener headerView;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public void setChatClickListener(BaseRecyclerAdapter.OnItemClickListener listener) {
        this.chatClickListener = listener;
    }

    public void setAvatarClickListener(BaseRecyclerAdapter.OnItemClickListener listener) {
        this.avatarClickListener = listener;
    }

    /** The adapter's ItemClickListener answers long presses. */
    public void setItemClickListener(final ItemClickListener listener) {
        this.longClickListener = listener == null ? null : new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(View view, int position) {
                return listener.onItemClick(view, position);
            }
        };
    }

    public void setFooterView(BaseRecyclerAdapter.LifecycleListener footerView) {
        this.footerView = footerView;
    }

    public void setHeaderView(BaseRecyclerAdapter.LifecycleListener headerView) {
        this.headerView = headerView;
    }

    /** A tap on the row: the "item clicked" listener hears it first, then the chat listener. */
    public BaseRecyclerAdapter.OnItemClickListener getItemClickListener() {
        final BaseRecyclerAdapter.OnItemClickListener clicked = getOnItemClickListener();
        final BaseRecyclerAdapter.OnItemClickListener chat = chatClickListener;
        if (clicked == null || chat == null) {
            return chat != null ? chat : clicked;
        }
        return new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                clicked.onItemClick(view, position);
                chat.onItemClick(view, position);
            }
        };
    }

    public BaseRecyclerAdapter.OnItemClickListener getClickListener() {
        return getItemClickListener();
    }

    public BaseRecyclerAdapter.OnItemClickListener getAvatarClickListener() {
        return avatarClickListener;
    }

    public OnItemLongClickListener getLongClickListener() {
        return longClickListener;
    }

    /**
     * Shows an entry row (a box of messages): its icon (the box's drawable, else the avatar),
     * title, last message, time and unread count; a tap opens it, a long press asks for the menu.
     */
    protected void bindBox(MsgBoxEntity entity) {
        ImageView iconView = (ImageView) itemView.findViewById(R.id.msg_center_avatar);
        TextView titleText = (TextView) itemView.findViewById(R.id.msg_center_title);
        TextView contentText = (TextView) itemView.findViewById(R.id.msg_center_content);
        TextView timeText = (TextView) itemView.findViewById(R.id.msg_center_time);
        TextView unreadText = (TextView) itemView.findViewById(R.id.msg_center_unread);
        if (entity == null) {
            return;
        }
        if (iconView != null) {
            if (entity.getBoxResId() != 0) {
                iconView.setImageResource(entity.getBoxResId());
            } else {
                String avatarUrl = ImageUrlHelper.getThumbnailUrl(entity.getAvatarUrl(), "200x200");
                ImageLoader.with(iconView.getContext()).load(avatarUrl).placeholder(R.drawable.default_avatar).circleCrop().into(iconView);
            }
        }
        if (titleText != null) {
            titleText.setText(entity.getNickNameTitle());
        }
        if (contentText != null) {
            contentText.setText(entity.getSubTitle());
        }
        if (timeText != null) {
            // Seconds; 0 for a box with no message yet.
            timeText.setText(entity.getTimeStamp() > 0 ? DateUtils.formatMsgTime(entity.getTimeStamp() * 1000) : "");
        }
        if (unreadText != null) {
            unreadText.setVisibility(entity.getUnreadCount() > 0 ? View.VISIBLE : View.GONE);
            unreadText.setText(entity.getUnreadCount() > 99 ? "99+" : String.valueOf(entity.getUnreadCount()));
        }
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getItemClickListener() != null) {
                    getItemClickListener().onItemClick(v, getAdapterPosition());
                }
            }
        });
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return getLongClickListener() != null && getLongClickListener().onItemLongClick(itemView, getAdapterPosition());
            }
        });
    }
}
