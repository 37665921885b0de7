/*
 * Turns the cross PK mic config into MicInitParam copies for the extra clients that join other
 * anchors' rooms. Both request methods ask configRequest for the same config with the shared
 * sdkParam. requestSubMicInitParams maps every SubMicConfigInfo in the list, while
 * updateSubMicInitParam keeps only the one whose userId matches the given client. After release,
 * answers that arrive later are dropped.
 */
package com.zaltatro.fanxing.mic.request;

import com.zaltatro.fanxing.mic.param.MicInitParam;
import com.zaltatro.fanxing.mic.param.SdkInitParam;

import java.util.ArrayList;
import java.util.List;

/**
 * The sub-client params of a cross-room PK: the other anchors' mic rooms, from the cross PK mic
 * config, each turned into a copy of the host's params that joins that room.
 */
public class CrossPKMicConfigRequest implements ISubMicConfigRequest {
    private final SdkInitParam sdkParam;
    private final MicConfigRequest configRequest;
    /**
     * Set by release and read in each answer callback; volatile so that write is seen across
     * threads.
     */
    private volatile boolean released;

    public CrossPKMicConfigRequest(SdkInitParam sdkParam, MicConfigRequest configRequest) {
        this.sdkParam = sdkParam;
        this.configRequest = configRequest;
    }

    @Override
    public void requestSubMicInitParams(final MicInitParam hostParam, final IMicResponse response) {
        configRequest.requestCrossPKMicConfig(sdkParam, new IMicResponse() {
            @Override
            public void onResponse(int code, Object result) {
                if (released || response == null) {
                    return;
                }
                if (code != 0 || !(result instanceof List)) {
                    // A failure code is passed on as it is; a zero code whose result is not a List
                    // becomes -2, and both cases answer null.
                    response.onResponse(code != 0 ? code : -2, null);
                    return;
                }
                List<MicInitParam> params = new ArrayList<>();
                for (Object item : (List<?>) result) {
                    // Items of other types are skipped, so a list with no usable item still
                    // answers 0 with an empty list.
                    if (item instanceof MicConfigRequest.SubMicConfigInfo) {
                        params.add(toParam(hostParam, (MicConfigRequest.SubMicConfigInfo) item));
                    }
                }
                response.onResponse(0, params);
            }
        });
    }

    @Override
    public void updateSubMicInitParam(final MicInitParam subParam, final IMicResponse response) {
        configRequest.requestCrossPKMicConfig(sdkParam, new IMicResponse() {
            @Override
            public void onResponse(int code, Object result) {
                if (released || response == null) {
                    return;
                }
                // With no subParam, no userID or no matching item, nothing returns here and
                // control falls through to the error answer.
                if (code == 0 && result instanceof List && subParam != null) {
                    for (Object item : (List<?>) result) {
                        if (item instanceof MicConfigRequest.SubMicConfigInfo
                                && subParam.userID != null
                                && subParam.userID.equals(((MicConfigRequest.SubMicConfigInfo) item).userId)) {
                            response.onResponse(0, toParam(subParam, (MicConfigRequest.SubMicConfigInfo) item));
                            return;
                        }
                    }
                }
                response.onResponse(code != 0 ? code : -2, null);
            }
        });
    }

    @Override
    public void release() {
        released = true;
    }

    private static MicInitParam toParam(MicInitParam base, MicConfigRequest.SubMicConfigInfo info) {
        // Works on base.clone(), not base itself, then marks the result as a multi-client param.
        MicInitParam param = base.clone();
        param.appId = info.appId;
        param.signKey = info.accessKey;
        param.userID = info.userId;
        param.roomId = info.roomId;
        param.roomIdStr = info.roomIdStr;
        param.roomType = info.roomType;
        param.anchorMicUserId = info.anchorMicUserId;
        param.isMultiClient = true;
        return param;
    }
}
