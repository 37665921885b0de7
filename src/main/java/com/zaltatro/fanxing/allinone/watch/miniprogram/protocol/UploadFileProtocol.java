/*
 * Uploads raw bytes for a mini app by posting them as the request body, with uploadKey and platId
 * in the query string. The URL comes from FxConfigManager for MP_RISK_UPLOAD. When that lookup is
 * empty, the built-in path is used instead. The app id also goes out as an appId header.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.base.net.service.ApiCallback;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigManager;
import com.zaltatro.fanxing.allinone.common.network.http.RequestParams;

import java.io.ByteArrayInputStream;

import org.apache.http.Header;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.message.BasicHeader;

public class UploadFileProtocol extends MpBaseProtocol {

    /**
     * 上传文件：请求体直接为二进制数据流，uploadKey 等其他参数拼在 URL 后面
     */

    private final String path = "https://upload.example/fxservice/miniprogram/risk/upload";

    public UploadFileProtocol() {
        // Turns off the inherited useCommonInterceptors flag for every instance.
        useCommonInterceptors = false;
    }

    public void uploadFile(String appId, String type, byte[] datas, ApiCallback callback) {
        RequestParams params = new RequestParams();
        params.put("uploadKey", type);
        params.put("platId", 7);

        String configPath = FxConfigManager.getInstance().getUrl(ApiPaths.MP_RISK_UPLOAD);
        String url = (TextUtils.isEmpty(configPath) ? path : configPath) + "?" + params.toString();
        ByteArrayInputStream input = new ByteArrayInputStream(datas);
        // On a fresh ByteArrayInputStream, available() equals datas.length, so the entity length
        // is the full array. A null datas throws in the stream constructor before any request is
        // made.
        InputStreamEntity entity = new InputStreamEntity(input, input.available());

        postEntity(appId, url, new Header[]{new BasicHeader("appId", appId)}, entity, callback);
    }

}
