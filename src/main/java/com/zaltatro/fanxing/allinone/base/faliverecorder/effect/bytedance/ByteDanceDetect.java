/*
 * Face detector backed by the shared ByteDanceHandler. init reuses the handler's environment, and
 * detectFaces runs detection on an RGBA buffer. Each result is converted from the SDK's
 * BefFaceInfo into the generic FaceDetectInfo, with the raw result kept in rawResult so
 * BeautyByteDanceEffect can pass it back to the renderer. A frame counter allows one retry on each
 * of the first ten frames when no face is found. setUse240 switches the handler's detect type
 * between 1 and 2 (2 being the 240-point mode), and release() tears down the same singleton the
 * effect uses.
 */
package com.zaltatro.fanxing.allinone.base.faliverecorder.effect.bytedance;

import android.content.Context;
import android.opengl.GLES20;

import com.bytedance.labcv.effectsdk.BefFaceInfo;
import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.effect.base.DLog;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.detect.DetectConfig;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.detect.FaceDetector;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.detect.model.FaceDetectInfo;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.face.model.FaceLandmarkData;

import java.nio.ByteBuffer;

public class ByteDanceDetect extends FaceDetector {

    /**
     * Counts detectFaces calls since init; only the first ten get the retry.
     */
    private long frameCount = 0;

    @Override
    public boolean init(Context context, DetectConfig config) {
        DLog.d("Call ByteDanceDetect#init()");
        // Reset so that a re-initialized detector retries on its first ten frames again.
        frameCount = 0;
        ByteDanceHandler handler = ByteDanceHandler.getInstance();
        handler.initEnv(context);
        return handler.isInitialized();
    }

    @Override
    public void setUse240(boolean use240) {
        DLog.d("Call ByteDanceDetect#use240(%b)", use240);
        // Type 2 selects 240-point detection and 1 the default; the handler drops the change if it
        // is not yet initialized.
        ByteDanceHandler.getInstance().updateDetectType(use240 ? 2 : 1);
    }

    @Override
    public FaceDetectInfo detectFaces(ByteBuffer imgData, int imgStride, int imgWidth, int imgHeight, int rotation) {
        frameCount += 1;
        // At Long.MAX_VALUE the count wraps to 11 rather than 0, so the retry window stays closed
        // instead of reopening.
        if (frameCount == Long.MAX_VALUE) {
            frameCount = 11;
        }

        // 识别结果
        BefFaceInfo result = ByteDanceHandler.getInstance().detectFace(imgData, imgWidth, imgHeight);
        // Frames 1 to 10 get a second detection attempt when the first yields no Face106 entries;
        // from frame 11 on, a miss is returned as is and becomes null.
        if (frameCount <= 10) {
            // 前10帧做重试处理
            if (result == null || result.getFace106s() == null || result.getFace106s().length == 0) {
                // 未检测到人脸，则再做一次检测
                result = ByteDanceHandler.getInstance().detectFace(imgData, imgWidth, imgHeight);
            }
        }

        // 检测后解绑FBO
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        // Null is returned when no face was found, which includes the case where the handler is
        // not initialized.
        return toFaceResult(result, imgWidth, imgHeight);
    }

    @Override
    public void release() {
        DLog.d("Call ByteDanceDetect#release()");
        ByteDanceHandler.getInstance().release();
    }

    // 将字节的结果转换为通用人脸识别结果
    private FaceDetectInfo toFaceResult(BefFaceInfo detectResult, int imgWidth, int imgHeight) {
        if (detectResult != null && detectResult.getFace106s() != null && detectResult.getFace106s().length > 0) {
            // 有结果
            int faceCount = detectResult.getFace106s().length;
            FaceDetectInfo result = new FaceDetectInfo(faceCount);
            result.rawResult = detectResult;
            result.height = imgHeight;
            result.width = imgWidth;
            result.faceCount = faceCount;

            // 拷贝数据
            for (int i = 0; i < faceCount; i++) {
                FaceLandmarkData dest = result.faces[i];
                BefFaceInfo.Face106 src = detectResult.getFace106s()[i];

                dest.id = src.getID();
                dest.rect.bottom = src.getRect().getBottom();
                dest.rect.top = src.getRect().getTop();
                dest.rect.left = src.getRect().getLeft();
                dest.rect.right = src.getRect().getRight();
                dest.yaw = src.getYaw();
                dest.pitch = src.getPitch();
                dest.roll = src.getRoll();
                dest.eyeDist = src.getEye_dist();

                for (int j = 0; j < src.getPoints_array().length; j++) {
                    dest.points[j].x = src.getPoints_array()[j].getX();
                    dest.points[j].y = src.getPoints_array()[j].getY();
                }

                // 默认无扩展点
                dest.extraPointCount = 0;

                // 是否使用240模型的数据
                boolean use240 = detectResult.getExtras() != null && detectResult.getExtras().length > i &&
                        detectResult.getExtras()[i].getEye_left().length > 0;
                // The 134 extra points are laid out as left eye 0–21, right eye 22–43, left brow
                // 44–56, right brow 57–69 and lips 70–133. This assumes the SDK supplies 22 points
                // per eye, 13 per brow and 64 lip points.
                if (use240) {
                    dest.extraPointCount = 134;
                    BefFaceInfo.ExtraInfo extraInfo = detectResult.getExtras()[i];
                    BefFaceInfo.FacePoint[] points;

                    points = extraInfo.getEye_left();
                    // Each eye's 22 points are reordered: the first 11 slots read the source
                    // backwards from 21, and the next 11 read from 0 upwards. For example, j=0
                    // reads points[21], j=10 reads points[11] and j=11 reads points[0].
                    for (int j = 0; j <= 10; j++) {
                        dest.extraPoints[j].x = points[21 - j].getX();
                        dest.extraPoints[j].y = points[21 - j].getY();
                    }
                    for (int j = 11; j <= 21; j++) {
                        dest.extraPoints[j].x = points[j - 11].getX();
                        dest.extraPoints[j].y = points[j - 11].getY();
                    }
                    points = extraInfo.getEye_right();
                    // Same as the left eye shifted by 22: j=22 reads points[21] and j=33 reads
                    // points[0].
                    for (int j = 22; j <= 32; j++) {
                        dest.extraPoints[j].x = points[43 - j].getX();
                        dest.extraPoints[j].y = points[43 - j].getY();
                    }
                    for (int j = 33; j <= 43; j++) {
                        dest.extraPoints[j].x = points[j - 33].getX();
                        dest.extraPoints[j].y = points[j - 33].getY();
                    }
                    points = extraInfo.getEyebrow_left();
                    for (int j = 44; j <= 56; j++) {
                        dest.extraPoints[j].x = points[j - 44].getX();
                        dest.extraPoints[j].y = points[j - 44].getY();
                    }
                    points = extraInfo.getEyebrow_right();
                    for (int j = 57; j <= 69; j++) {
                        dest.extraPoints[j].x = points[j - 57].getX();
                        dest.extraPoints[j].y = points[j - 57].getY();
                    }
                    points = extraInfo.getLips();
                    // Lip points are interleaved: source 60, 61, 62 and 63 go to slots 70, 86, 87
                    // and 103. The runs 0–14, 15–29 and 30–59 fill slots 71–85, 88–102 and
                    // 104–133; e.g. j=88 reads points[15] and j=133 reads points[59].
                    dest.extraPoints[70].x = points[60].getX();
                    dest.extraPoints[70].y = points[60].getY();
                    for (int j = 71; j <= 85; j++) {
                        dest.extraPoints[j].x = points[j - 71].getX();
                        dest.extraPoints[j].y = points[j - 71].getY();
                    }
                    dest.extraPoints[86].x = points[61].getX();
                    dest.extraPoints[86].y = points[61].getY();
                    dest.extraPoints[87].x = points[62].getX();
                    dest.extraPoints[87].y = points[62].getY();
                    for (int j = 88; j <= 102; j++) {
                        dest.extraPoints[j].x = points[j - 73].getX();
                        dest.extraPoints[j].y = points[j - 73].getY();
                    }
                    dest.extraPoints[103].x = points[63].getX();
                    dest.extraPoints[103].y = points[63].getY();
                    for (int j = 104; j <= 133; j++) {
                        dest.extraPoints[j].x = points[j - 74].getX();
                        dest.extraPoints[j].y = points[j - 74].getY();
                    }
                }
            }
            return result;
        }
        return null;
    }
}
