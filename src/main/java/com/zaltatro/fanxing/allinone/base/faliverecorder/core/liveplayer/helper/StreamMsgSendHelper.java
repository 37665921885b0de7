package com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.helper;

import android.graphics.RectF;

import com.zaltatro.fanxing.allinone.base.face.point.data.FacePointResult;
import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.pusher.IFAStreamPusherManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;

/**
 * Sends side messages with the pushed stream: the faces of a frame as a sync message of the
 * frame's time, {"type":22,"data":{"faces":[[left,top,right,bottom],...]}} in 0..1 of the frame.
 */
public class StreamMsgSendHelper {
    /** Custom data type of a sync message, as the pusher takes it. */
    private static final int CUSTOM_TYPE_SYNC = 61;
    /** Message type of the face boxes, beside the dance effect's 21. */
    public static final int MSG_TYPE_FACE_INFO = 22;

    public static boolean sendFaceInfoSei(IFAStreamPusherManager pusherManager, FacePointResult result, long timestamp) {
        if (pusherManager == null || result == null) {
            return false;
        }
        byte[] data = buildFaceInfo(result);
        if (data == null) {
            return false;
        }
        result.setTimestamp(timestamp);
        pusherManager.writeCustomData(data, data.length, CUSTOM_TYPE_SYNC, timestamp);
        return true;
    }

    static byte[] buildFaceInfo(FacePointResult result) {
        try {
            JSONArray faces = new JSONArray();
            for (RectF rect : result.getFaceRects()) {
                JSONArray box = new JSONArray();
                box.put((double) rect.left).put((double) rect.top).put((double) rect.right).put((double) rect.bottom);
                faces.put(box);
            }
            JSONObject root = new JSONObject();
            root.put("type", MSG_TYPE_FACE_INFO);
            root.put("data", new JSONObject().put("faces", faces));
            return root.toString().getBytes(Charset.forName("UTF-8"));
        } catch (JSONException e) {
            return null;
        }
    }
}
