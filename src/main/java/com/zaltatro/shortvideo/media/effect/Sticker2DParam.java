/*
 * Holds the sticker description path and its parent folder. copyValueFrom copies both references
 * and ignores a null source, and toString lists them for logging.
 */
package com.zaltatro.shortvideo.media.effect;

public class Sticker2DParam extends BaseParam {
    public String jsonPath = null;
    public String jsonParentPath = null;

    public void copyValueFrom(Sticker2DParam sticker2DParam) {
        if (sticker2DParam != null) {
            jsonPath = sticker2DParam.jsonPath;
            jsonParentPath = sticker2DParam.jsonParentPath;
        }
    }

    public String toString() {
        String result = "";
        result += " jsonPath=" + jsonPath;
        result += " jsonParentPath=" + jsonParentPath;
        return result;
    }
}
