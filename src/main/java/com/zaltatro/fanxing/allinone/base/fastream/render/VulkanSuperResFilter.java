/*
 * Runs a Vulkan-based super-resolution pass on each frame's texture when the OS version, the frame
 * size and the user setting allow, and passes the texture through otherwise. The engine is built
 * lazily on the first qualifying frame and rebuilt when it reports a size change. The result of
 * its initialize call decides whether frames are processed. Status reaches an optional listener at
 * most once until release, through reportError. Of the stream callbacks, only the face-point one
 * feeds anything to the engine.
 */
package com.zaltatro.fanxing.allinone.base.fastream.render;

import android.graphics.Point;
import android.os.Build;
import android.util.Log;

import com.zaltatro.VulkanNet.FAVulkanNet;
import com.zaltatro.common.player.fxplayer.RenderParam;
import com.zaltatro.common.player.fxplayer.hardware.HWGLRenderExtractFilter;
import com.zaltatro.fanxing.allinone.base.fastream.entity.StreamSource;
import com.zaltatro.fanxing.allinone.base.fastream.service.stream.StreamService;
import com.zaltatro.fanxing.allinone.base.vision.face.entity.FaceResult;

/**
 * 基于 Vulkan 的超分滤镜，仅对 720x1280 画面生效
 */
public class VulkanSuperResFilter implements HWGLRenderExtractFilter, StreamService.StreamListener {

    /**
     * Gets the filter's single status report: code 0 for a working engine, -4 for a wrong size, -5
     * for an old OS, or otherwise a nonzero initialize result.
     */
    public interface SuperResErrorListener {
        void onSuperResError(int errorCode, String errorMsg);
    }


    private SuperResErrorListener errorListener;
    private boolean errorReported = false; // 防止重复上报

    // 设置错误监听器
    public void setErrorListener(SuperResErrorListener listener) {
        this.errorListener = listener;
    }

    // 分发错误（确保只触发一次）
    private void reportError(int code, String msg) {
        // The first report wins, success or not. After a code 0 report, later failures are not
        // passed on until release resets the flag.
        if (!errorReported) {
            if (errorListener != null) {
                errorListener.onSuperResError(code, msg);
            }
            errorReported = true;
        }
    }

    private boolean superResEnabled;

    /**
     * Any level above 0 turns the pass on, and the level itself is not kept: 2 enables it, while 0
     * or -1 disables it.
     */
    public void setUserSuperRes(int level) {
        this.superResEnabled = level > 0;
        Log.d("FAVulkanNet", "onInfo: mUserSR:" + superResEnabled);
    }

    private boolean isSuperResSupported(RenderParam param) {
        // Needs API 26 or later, the user switch on, and exactly 720 wide by 1280 tall; a 1280x720
        // frame does not qualify.
        return Build.VERSION.SDK_INT >= 26 && superResEnabled && param.videoWidth == 720 && param.videoHeight == 1280;
    }

    private FAVulkanNet vulkanNet;
    /** The last initialize's result: a failed engine is kept and not used until it is rebuilt. */
    private int errorCode;

    @Override
    public int onFilterProcess(RenderParam renderParam) {
        // 1. 首先检查最基础的条件（设备、分辨率）
        // 如果设备版本太低、分辨率不对或者用户没开，直接退出
        if (renderParam == null) {
            // A null param yields texture id 0 rather than a pass-through.
            return 0;
        }
        // The size is checked before the OS version, so on an old device with a wrong size -4 is
        // reported. A user switch that is off reports nothing.
        if (!isSuperResSupported(renderParam)) {
            if (renderParam.videoWidth != 720 || renderParam.videoHeight != 1280) {
                reportError(-4, "\u5206\u8fa8\u7387\u4e0d\u662f720P");
            } else if (Build.VERSION.SDK_INT < 26) {
                reportError(-5, "\u8bbe\u5907\u7248\u672c\u592a\u4f4e");
            }
            return renderParam.texture;
        }

        if (null == vulkanNet) {
            vulkanNet = new FAVulkanNet();
            // initialize gets the video size together with renderParam.width and height, and its
            // return is kept in errorCode.
            errorCode = vulkanNet.initialize(renderParam.videoWidth, renderParam.videoHeight, renderParam.width, renderParam.height);
        } else if (vulkanNet.isSizeChanged(renderParam.videoWidth, renderParam.videoHeight)) { //宽高改变，需要重新创建
            // The old engine is released before its replacement is built.
            vulkanNet.release();
            vulkanNet = new FAVulkanNet();

            errorCode = vulkanNet.initialize(renderParam.videoWidth, renderParam.videoHeight, renderParam.width, renderParam.height);
        }

        // errorCode keeps the last initialize's result, so this branch runs every frame while the
        // engine works. reportError drops the repeats.
        if (null != vulkanNet && errorCode == 0) {
            reportError(errorCode, "\u5f00\u542f\u8d85\u5206");
            renderParam.texture = vulkanNet.processTexture(renderParam.texture);
        } else {
            // A nonzero errorCode leaves the frame's texture as it was.
            reportError(errorCode, "\u8bbe\u5907\u4e0d\u652f\u6301Vulkan");
        }
        return renderParam.texture;
    }

    @Override
    public void release() {
        // 1. 释放 Vulkan 资源
        if (vulkanNet != null) {
            vulkanNet.release();
            vulkanNet = null;
        }
        // 2. 释放监听器
        this.errorListener = null;
        // 3. 重置标志位
        this.errorReported = false;
    }

    @Override
    public boolean needBuffer() {
        return false;
    }

    @Override
    public void onStateChanged(long ctx, int state) {

    }

    @Override
    public void onError(long ctx, int error) {

    }

    @Override
    public void onConnected(long ctx, int stage) {

    }


    @Override
    public void onFacePoints(long ctx, int flag, int formatType, int points, Object extra) {
        if (formatType == 29) {
            if (vulkanNet != null && extra instanceof FaceResult) {
                Point[] faces = ((FaceResult) extra).getPoints();
                if (faces.length > 50) {
                    Point p1 = faces[49];
                    vulkanNet.setPosition(p1);
                }
            }

        }
    }

    @Override
    public void onBufferUpdate(long ctx, int type, int value) {

    }

    @Override
    public void onSizeChange(long ctx, int type, int width, int height) {

    }

    @Override
    public void onStreamChanged(long ctx, int type, StreamSource stream, boolean first) {

    }

    @Override
    public void onQualityChange(long ctx, int type, int quality, int extra) {

    }

    @Override
    public void onClosed(long ctx, int type) {

    }

    @Override
    public void onRetry(long ctx, int type, int count, int extra) {

    }

}
