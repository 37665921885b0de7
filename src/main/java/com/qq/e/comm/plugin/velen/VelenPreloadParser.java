/*
 * Static helpers that read fields from the nested "velen_preload" object of a config JSON, plus a
 * converter from the platform WebResourceResponse to the external library's type. Every getter
 * goes through getVelenPreload. A null or invalid outer object, or a missing nested object,
 * therefore gives null. When the nested object exists, optString gives an empty string for an
 * absent field, so callers can tell a missing object (null) from a missing field (empty).
 */
package com.qq.e.comm.plugin.velen;

import android.os.Build;

import com.qq.e.comm.plugin.util.JsonValidator;
import com.qq.e.comm.plugin.util.StringListParser;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VelenPreloadParser {
    /**
     * A missing "preload_page" array reaches StringListParser.parse as null.
     */
    public static List<String> getPreloadPages(JSONObject jsonObject) {
        JSONObject velenPreloadObj = getVelenPreload(jsonObject);
        if (!JsonValidator.isValid(velenPreloadObj)) {
            return null;
        }
        JSONArray pagesUrl = velenPreloadObj.optJSONArray("preload_page");
        return StringListParser.parse(pagesUrl);
    }

    public static String getPreloadJsonUrl(JSONObject jsonObject) {
        JSONObject velenPreloadObj = getVelenPreload(jsonObject);
        if (!JsonValidator.isValid(velenPreloadObj)) {
            return null;
        }
        return velenPreloadObj.optString("preload_json_url");

    }

    public static String getPreloadLandingPage(JSONObject jsonObject) {
        JSONObject velenPreloadObj = getVelenPreload(jsonObject);
        if (!JsonValidator.isValid(velenPreloadObj)) {
            return null;
        }
        return velenPreloadObj.optString("preload_landing_page");
    }

    public static String getPreloadJsonKey(JSONObject jsonObject) {
        JSONObject velenPreloadObj = getVelenPreload(jsonObject);
        if (!JsonValidator.isValid(velenPreloadObj)) {
            return null;
        }
        return velenPreloadObj.optString("preload_json_key");

    }

    /**
     * The status code, reason phrase and headers getters exist only from API 21, so older systems
     * get null. The data stream is passed through, so both responses read the same stream.
     */
    public static WebResourceResponse toTbsResponse(android.webkit.WebResourceResponse systemResponse) {
        if (systemResponse == null) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            return new WebResourceResponse(
                    systemResponse.getMimeType(),
                    systemResponse.getEncoding(),
                    systemResponse.getStatusCode(),
                    systemResponse.getReasonPhrase(),
                    systemResponse.getResponseHeaders(),
                    systemResponse.getData()
            );
        }
        return null;
    }

    /**
     * Returns the nested object only when both levels pass JsonValidator.
     */
    private static JSONObject getVelenPreload(JSONObject jsonObject) {
        if (!JsonValidator.isValid(jsonObject)) {
            return null;
        }
        JSONObject velenPreloadObj = jsonObject.optJSONObject("velen_preload");
        if (!JsonValidator.isValid(velenPreloadObj)) {
            return null;
        }
        return velenPreloadObj;
    }
}
