/*
 * Shows a fixed notice text followed by a tag image in the chat list, and opens the emotion board
 * when the message text is tapped.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.message.holder;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;

import com.zaltatro.fanxing.allinone.resources.R;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.MessageBoardHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.EmojiSpanHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.EmotionMessageBoardMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.message.ChatViewHolders;

/**
 * 情绪留言
 */
public class EmotionBoardViewHolder extends ChatViewHolders.BaseChatViewHolder {
    private Context context;

    public EmotionBoardViewHolder(View view) {
        super(view);
        // Kept so bind can build the image span without asking the view each time.
        context = view.getContext();
        // Every tap on the text opens the board, whatever message was last bound.
        messageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MessageBoardHelper.showEmotionBoard();
            }
        });
    }

    public void bind(boolean isNumIncluded, EmotionMessageBoardMsg emotionMessageBoardMsg) {
        // messageBuilder is shared across binds. Spans are cleared too, so an old image span does not
        // linger.
        messageBuilder.clearSpans();
        messageBuilder.clear();

        // The text is the same on every bind; only the trailing tag image depends on the argument.
        String leaveMessageStr = "主播 开启了情感留言互动，去看看吧";
        messageBuilder.append(leaveMessageStr);

        // The elite tag is used when isNumIncluded is true and the normal tag otherwise; 11 is
        // passed as the size to EmojiSpanHelper.
        SpannableString emotionSpan = EmojiSpanHelper.createImageSpan(context,
                isNumIncluded ? R.drawable.fx_emotion_board_tag_elite : R.drawable.fx_emotion_board_tag_normal, 11);
        messageBuilder.append(emotionSpan);
        messageView.setText(messageBuilder);
    }
}
