/*
 * Receives the result of an album pick: the chosen SimpleMaterialItem list with a context and
 * bundle, a cancel, or the picker going away.
 */
package com.zaltatro.fanxing.allinone.sdk.main.album;

import android.content.Context;
import android.os.Bundle;

import com.zaltatro.fanxing.allinone.sdk.main.album.entity.SimpleMaterialItem;

import java.util.List;

public interface MaterialPickCallback {

    /**
     * handle callback
     */
    void onMaterialsChosen(List<SimpleMaterialItem> materials, Context context, Bundle bundle);

    /**
     * 相册取消
     */
    void onCancel();

    /**
     * 相册消失
     */
    void onFinish();
}
