package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.message;

import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.R;

/**
 * 公屏消息的 ViewHolder 基类。
 */
public class ChatViewHolders {

    private ChatViewHolders() {
    }

    /** A chat message row; a row that can stand out overrides setHighlight. */
    public static class BaseMsgViewHolder extends RecyclerView.ViewHolder {

        public BaseMsgViewHolder(View itemView) {
            super(itemView);
        }

        /** Switches the row to the highlighted colours; a plain row has none. */
        public void setHighlight(boolean highlight) {
        }

        /** Switches the row to the host's (light) or the viewer's (dark) colours; a plain row keeps its own. */
        public void applyTheme(boolean isHost) {
        }
    }

    /** A chat row whose message is one text line (the row's chat content view) in the row's container. */
    public static class BaseChatViewHolder extends BaseMsgViewHolder {
        protected TextView messageView;
        protected View containerView;
        /** The row's text, built again on each bind. */
        protected final SpannableStringBuilder messageBuilder = new SpannableStringBuilder();

        public BaseChatViewHolder(View itemView) {
            super(itemView);
            messageView = (TextView) itemView.findViewById(R.id.fa_id_mobile_live_chat_item_content);
            containerView = itemView;
        }
    }
}
