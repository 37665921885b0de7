/*
 * Contract, extending SdkBase, through which callers get IM fragments and helpers, open a private
 * chat and pass on IM-related events. It declares only abstract methods.
 */
package com.zaltatro.fanxing.allinone.sdk.im;

import android.content.Context;
import android.os.Handler;
import android.support.v4.app.Fragment;

import com.zaltatro.fanxing.allinone.sdk.SdkBase;
import com.zaltatro.fanxing.allinone.sdk.im.redpoint.UnreadRedPointManager;
import com.zaltatro.fanxing.allinone.sdk.main.album.ImageTransformer;

public interface SdkProvider extends SdkBase {
    Fragment createIMPrivateChatDialogFragment(boolean z, Handler.Callback callback);

    Fragment createIMPrivateDetailDialogFragment(Handler.Callback callback);

    ImageTransformer createImageHandler(int i, int i2, int i3, int i4);

    UnreadRedPointManager getUnreadRedPointManager();

    void jumpPrivateChat(Context context, int i, long j, String str, String str2, int i2, int i3, int i4);

    void msgCenterRepositoryInit();

    void onSendGiftSuccess(long j, String str, String str2, int i, int i2);
}
