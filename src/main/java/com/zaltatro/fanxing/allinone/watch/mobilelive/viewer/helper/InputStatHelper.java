package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.utils.Pair;
import com.zaltatro.fanxing.allinone.common.utils.ResultPair;

/**
 * The mobile room's chat input under the name its input panel uses: the checks and the counter
 * are SocketMsgFilter's.
 */
public class InputStatHelper {

    private InputStatHelper() {
    }

    /** Cuts the input to limit characters and shows "count/limit" (mode 1 chat, 3 fly screen). */
    public static void updateInputCount(Context context, EditText editText, TextView countView, int limit, int mode) {
        SocketMsgFilter.updateInputCount(context, editText, countView, limit, mode);
    }

    /** First is false when the message may not be sent; second is then the message to show. */
    public static ResultPair<Boolean, String> checkMessage(Context context, boolean isStar, String msg, String scope) {
        Pair<Boolean, String> result = SocketMsgFilter.checkContent(context, isStar, msg, scope);
        return new ResultPair<>(result.getFirst(), result.getSecond());
    }
}
