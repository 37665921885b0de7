package com.zaltatro.fanxing.mic.request;

import com.zaltatro.fanxing.mic.param.MicInitParam;

/**
 * Fetches the init params of the extra clients that join the other anchors' rooms (cross-room
 * PK): all of them from the host's params, or a fresh one for a client that must rejoin. The
 * answer goes to the response with code 0 and a List of MicInitParam, or a MicInitParam.
 */
public interface ISubMicConfigRequest {
    void requestSubMicInitParams(MicInitParam hostParam, IMicResponse response);

    void updateSubMicInitParam(MicInitParam subParam, IMicResponse response);

    void release();
}
