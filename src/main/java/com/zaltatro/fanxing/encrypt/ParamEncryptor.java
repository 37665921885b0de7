/*
 * Builds an encrypted envelope for request parameters. The JSON text of the inner parameters is
 * encrypted with CryptoUtils.aesEncrypt under a random key string from
 * CryptoUtils.randomString(128), and that key is itself encrypted with RsaUtil against
 * RsaUtil.KEY. The two results are sent as encSecKey and encSecValue. encryptAndAttach writes the
 * pair into a caller's JSONObject. encryptToMap returns them as a new map, and encryptMap first
 * copies a map into a JSONObject and then hands it to encryptToMap. Any exception is printed and
 * turned into a null result.
 */
package com.zaltatro.fanxing.encrypt;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.zaltatro.fanxing.allinone.common.utils.CryptoUtils;

public class ParamEncryptor {
    /**
     * 加密参数
     * @param outerParams 外层参数，为空时新建
     * @param innerParams 需要被加密的内部参数
     * @return 附带 encSecKey 和 encSecValue 的外层参数，加密失败时为 null
     */
    public static JSONObject encryptAndAttach(JSONObject outerParams, JSONObject innerParams) {
        // With nothing to encrypt, the outer object is returned as given, even when it is null, so
        // a null result here does not by itself mean the encryption failed.
        if (innerParams == null) return outerParams;
        // Once past this point, a successful call never returns null, and a caller's own object
        // gets both keys added in place.
        if (outerParams == null) outerParams = new JSONObject();
        try {
            String sendKey = CryptoUtils.randomString(128);
            String encodedSecKey = RsaUtil.encrypt(sendKey, RsaUtil.KEY);
            String encodedSecValue = CryptoUtils.aesEncrypt(innerParams.toString(), sendKey);
            outerParams.put("encSecKey", encodedSecKey);
            outerParams.put("encSecValue", encodedSecValue);
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the unencrypted outer object is not returned, so callers must treat null
            // as a failure.
            return null;
        }
        return outerParams;
    }

    /**
     * Returns a new map with exactly encSecKey and encSecValue, or null for a null input or any
     * failure.
     */
    public static Map<String, Object> encryptToMap(JSONObject innerParams){
        if (innerParams == null) return null;
        try{
            String sendKey = CryptoUtils.randomString(128);
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("encSecKey", RsaUtil.encrypt(sendKey, RsaUtil.KEY));
            params.put("encSecValue", CryptoUtils.aesEncrypt(innerParams.toString(), sendKey));
            return params;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Turns the whole map into one JSON payload and encrypts it as a single envelope, so the
     * result never holds the original keys.
     */
    public static Map<String, Object> encryptMap(Map<String, Object> params){
        if (params == null) return null;
        try{
            JSONObject innerData = new JSONObject();
            for (String key : params.keySet()) {
                // JSONObject.put with a null value removes the key, so entries whose value is null
                // are left out of the encrypted payload.
                innerData.put(key, params.get(key));
            }
            return encryptToMap(innerData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
