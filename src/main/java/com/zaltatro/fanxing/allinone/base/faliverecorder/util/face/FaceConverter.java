/*
 * Converts detector output held in a TextureFrame into two tracking forms. convertFrame picks the
 * largest face and fills a reused FaceTrackInfo with key points in ten-thousandths, the face
 * rectangle and landmarks as percentages. scaleResult rewrites such a result in place into a
 * halved, offset layout. toFaces builds a Faces list of at most maxFaces rectangles, multiplied by
 * the texture-to-face size ratio. The FaceTrackInfo and both scale factors persist between calls,
 * so one converter carries state from frame to frame.
 */
package com.zaltatro.fanxing.allinone.base.faliverecorder.util.face;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;

import com.zaltatro.common.player.fxplayer.hardware.Face;
import com.zaltatro.common.player.fxplayer.hardware.Faces;
import com.zaltatro.fanxing.allinone.base.facetrack.core.model.FaceTrackInfo;
import com.zaltatro.fanxing.allinone.base.faliverecorder.debug.RecorderDebug;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.detect.model.FaceInfo;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.detect.model.TextureFrame;

public class FaceConverter {
    /**
     * Reused on each successful convertFrame call, so every call returns the same object and
     * overwrites what an earlier caller received; it is reset to null when no face is found.
     */
    private FaceTrackInfo result = null;

    /**
     * Returns null when the frame is null, reports a faceCount of zero or less, or has a null
     * faces array.
     */
    public FaceTrackInfo convertFrame(TextureFrame frame, int textureWidth, int textureHeight) {
        if (frame != null && frame.faceCount > 0) {
            FaceInfo[] frameFaces = frame.faces;
            if (frameFaces != null) {
                int faceSelectedIndex = 0;
                int faceAreaMax = 0;

                // pick the face with the largest area
                for (int i = 0; i < frameFaces.length; i++) {
                    // Area is truncated to int. A tie keeps the earlier face, and if every area is
                    // zero or negative, index 0 is used. For example, rects of 100x80 and 120x90
                    // give 8000 and 10800, so index 1 is chosen.
                    int tempArea = (int) ((frameFaces[i].rect.bottom - frameFaces[i].rect.top)
                                    * (frameFaces[i].rect.right - frameFaces[i].rect.left));
                    if (faceAreaMax < tempArea) {
                        faceAreaMax = tempArea;
                        faceSelectedIndex = i;
                    }
                }

                FaceInfo face = frameFaces[faceSelectedIndex];
                if (null == result) {
                    result = new FaceTrackInfo();
                }

                // Reads x from landmarks 84 and 90 and y from 87 and 93, so landmarks must hold at
                // least 94 entries. Multiplying by 10000 before dividing by the texture size
                // yields ten-thousandths of the texture: x 360 on width 720 gives 3600000/720 =
                // 5000.
                float xCoaxis_noseTip = face.landmarks[84].x * 10000;
                float yCoaxis_noseTip = face.landmarks[87].y * 10000;

                float xCoaxis_chinTip = face.landmarks[90].x * 10000;
                float yCoaxis_chinTip = face.landmarks[93].y * 10000;

                int normalXNoseTip = (int) (xCoaxis_noseTip / textureWidth);
                int normalYNoseTip = (int) (yCoaxis_noseTip / textureHeight);

                int normalXChinTip = (int) (xCoaxis_chinTip / textureWidth);
                int normalYChinTip = (int) (yCoaxis_chinTip / textureHeight);

                result.setKeyPoints(normalXNoseTip, normalYNoseTip, normalXChinTip, normalYChinTip);
                // The float rectangle is truncated to int pixel coordinates, unscaled.
                result.setRect(new Rect((int) face.rect.left, (int) face.rect.top, (int) face.rect.right,
                        (int) face.rect.bottom));
                result.setPoints(scalePoints(face.landmarks,textureWidth,textureHeight));
                // Copies the current global debug flag onto the result on every conversion.
                result.debugFlag = RecorderDebug.sInstance.getDebugFlag();
            } else {
                result = null;
            }
            return result;
        }
        // Clearing the cached object means the next call with faces allocates a new FaceTrackInfo.
        return result = null;
    }

    /**
     * Maps each landmark to a percentage of width and height. The cast binds before the multiply,
     * so the fraction is dropped first and the rest is integer math: x 360.7 on width 720 gives
     * 360*100/720 = 50. Returns null for a null or empty array.
     */
    private Point[] scalePoints(PointF[] sites, int width, int height) {
        Point[] results = null;
        if (sites != null && sites.length > 0) {
            results = new Point[sites.length];
            for (int i = 0; i < sites.length; i++) {
                results[i] = new Point();
                results[i].x = (int) sites[i].x * 100 / width;
                results[i].y = (int) sites[i].y * 100 / height;
            }
        }
        return results;
    }

    private final float smoothFactor = 0.12f;
    private final int maxFaces = 8; // 同时检测的人脸个数
    private float scaleX = 0, scaleY = 0;

    /**
     * Mutates the given result in place and expects its points and rect to be non-null. Each point
     * is halved and its y is raised by 12, so (50, 40) becomes (25, 32). Every rect side is
     * halved, and top and bottom are raised by 1200, so a top of 400 becomes 1400.
     */
    public void scaleResult(FaceTrackInfo result) {
        if (null == result) {
            return;
        }
        Point[] scaleSites = result.getPoints();
        for (int i = 0; i < scaleSites.length; i++) {
            scaleSites[i].x /= 2;
            scaleSites[i].y /= 2;
            scaleSites[i].y += 12;
        }
        Rect scaleRect = result.getRect();
        scaleRect.top /= 2;
        scaleRect.top += 1200;
        scaleRect.bottom /= 2;
        scaleRect.bottom += 1200;
        scaleRect.left /= 2;
        scaleRect.right /= 2;
    }

    public Faces toFaces(TextureFrame fromFrame, int textureWidth, int textureHeight,
            int faceWidth, int faceHeight) {

        if (fromFrame == null || fromFrame.faceCount <= 0) {
            return null;
        }
        // Each factor is set on the first call that has faces and kept afterwards, so later size
        // changes are ignored by this converter. It uses integer division, so 720/360 gives 2 and
        // 1000/300 gives 3, and a zero faceWidth or faceHeight throws ArithmeticException.
        if (scaleX == 0) {
            scaleX = textureWidth / faceWidth;
        }
        if (scaleY == 0) {
            scaleY = textureHeight / faceHeight;
        }

        Faces faces = new Faces();
        // Builds at most maxFaces entries, and fromFrame.faces must hold at least that many.
        int count = fromFrame.faceCount > maxFaces ? maxFaces : fromFrame.faceCount;
        faces.faceCount = count;
        faces.faces = new Face[count];
        for (int i = 0; i < count; i++) {
            Face face = new Face();
            face.index = (short) i;
            // Coordinates are scaled and then cast to short; for example, a left of 100 with
            // scaleX 2 gives x 200. Width and height scale the rect's span the same way.
            face.x = (short) (fromFrame.faces[i].rect.left * scaleX);
            face.y = (short) (fromFrame.faces[i].rect.top * scaleY);
            face.width = (short) ((fromFrame.faces[i].rect.right-fromFrame.faces[i].rect.left) * scaleX);
            face.height = (short) ((fromFrame.faces[i].rect.bottom-fromFrame.faces[i].rect.top) * scaleY);

            faces.faces[i] = face;
        }
        return faces;
    }
}
