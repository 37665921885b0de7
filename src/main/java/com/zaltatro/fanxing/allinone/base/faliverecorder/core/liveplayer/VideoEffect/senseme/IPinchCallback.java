package com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.VideoEffect.senseme;

import android.graphics.Bitmap;

import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.VideoEffect.senseme.entity.PinchCallbackEntity;
import com.zaltatro.fanxing.allinone.base.fasense.core.avatar.AvatarResult;

/**
 * Follows a pinch (an avatar made from the camera's face): the head pose while the face is sought,
 * the face that was analysed, and the finished avatar's picture.
 */
public interface IPinchCallback {

    /**
     * The head pose of the face in the current frame; the pinch goes on only with a frontal one.
     */
    void onCheckFaceAngleResult(int headPose);

    /**
     * The analysed face (null when it could not be analysed), its gender and the exported pinch
     * config; the answer names the sticker and materials to put on the avatar, or is null.
     */
    PinchCallbackEntity onProcess(AvatarResult result, boolean isMale, byte[] pinchConfig);

    void onResult(Bitmap bitmap);
}
