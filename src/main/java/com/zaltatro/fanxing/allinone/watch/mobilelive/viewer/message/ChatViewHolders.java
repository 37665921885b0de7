package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.message;

import android.support.v7.widget.RecyclerView;
import android.view.View;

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
}
