/*
 * Fetches an id from a fixed endpoint with no loading indicator: requestLvId switches the protocol
 * to synchronous mode, sends the request with no parameters, and returns the ResponseHolder that
 * the base class fills with the reply.
 */
package com.zaltatro.svmontage.upload;

import android.content.Context;

import com.zaltatro.fanxing.allinone.network.sync.ResponseHolder;
import com.zaltatro.fanxing.core.protocol.BaseProtocol;

/**
 * 串串稿件id 接口
 */
public class LvIdProtocol extends BaseProtocol {

    public LvIdProtocol(Context context) {
        super(context);
        setNeedLoading(false);
    }

    public ResponseHolder requestLvId() {
        ResponseHolder info = new ResponseHolder();
        setSync(true);
        super.request(false, "http://api.example/shortvideo/chuanchuan/lv/id",null, info);
        return info;
    }
}
