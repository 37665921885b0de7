/*
 * Keeps no fold flag of its own: the list's visibility is the state, which isFolded reads and
 * setFolded writes. The fold button's click, wired in attachView, just inverts that state.
 */
package com.zaltatro.fanxing.modul.msgcenter.delegate;

import android.view.View;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.modul.msgcenter.callback.MsgCenterView;

/**
 * The chat list of the video square's AI page: its fold button folds and unfolds the list, and
 * unfolding drops the new-message tip.
 */
public class ChatDelegate extends MessageFactory {
    private View listView;
    private View newMsgTip;
    private View foldButton;

    public ChatDelegate(MsgCenterView page) {
        super(page.getHostActivity());
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
        listView = view.findViewById(R.id.fa_mobile_chat_list);
        newMsgTip = view.findViewById(R.id.fa_mobile_chat_new_msg_tip);
        foldButton = view.findViewById(R.id.chat_fold_button);
        // Any of the three views may be missing from the layout. Without the button nothing can
        // fold, and without the list a click does nothing.
        if (foldButton != null) {
            foldButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setFolded(!isFolded());
                }
            });
        }
    }

    private boolean isFolded() {
        // A missing list reads as unfolded. INVISIBLE counts as folded just like GONE, so one
        // click on an INVISIBLE list shows it.
        return listView != null && listView.getVisibility() != View.VISIBLE;
    }

    private void setFolded(boolean folded) {
        if (listView == null) {
            return;
        }
        listView.setVisibility(folded ? View.GONE : View.VISIBLE);
        if (foldButton != null) {
            // The button's selected state mirrors folded.
            foldButton.setSelected(folded);
        }
        // Only unfolding clears the tip; folding leaves it as it was.
        if (!folded && newMsgTip != null) {
            newMsgTip.setVisibility(View.GONE);
        }
    }
}
