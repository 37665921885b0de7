/*
 * Abstract chat page delegate that builds chat dialogs on its host activity through
 * ChatDialogHelper. Callers set the view, size, gravity and cancel behaviour; createDialog applies
 * the default dialog animation style, and createDialogWithStyle takes an explicit window animation
 * style id.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.zaltatro.fanxing.allinone.res.ResourceIds;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.ChatDialogHelper;

public abstract class ChatDialogBase extends ChatPageDelegate {
    public ChatDialogBase(Activity activity, ChatTab typeKey) {
        super(activity, typeKey);
    }
    
    /**
     * 创建一个聊天Dialog，使用指定的窗口动画样式
     */
    protected Dialog createDialogWithStyle(View view, int width, int height, int gravity,
            boolean cancelable, boolean canceledTouchOutside,
            int windowAnimationsStyleId) {
        return ChatDialogHelper.create(getHostActivity(), view, width, height, gravity,
                cancelable, canceledTouchOutside, windowAnimationsStyleId);
    }
    
    /**
     * Same as createDialogWithStyle, with ResourceIds.ResStyleHolder.dialogAnimation as the window
     * animation, so subclasses get the shared animation unless they pass their own.
     */
    protected Dialog createDialog(View view, int width, int height, int gravity,
            boolean cancelable, boolean canceledTouchOutside) {
        return createDialogWithStyle(view, width, height, gravity, cancelable,
                canceledTouchOutside, ResourceIds.ResStyleHolder.dialogAnimation);
    }
}
