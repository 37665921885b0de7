package com.zaltatro.fanxing.allinone.watch.mobilelive.pat;

import com.zaltatro.fanxing.allinone.base.facore.utils.CoreContext;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;

import org.json.JSONObject;

/**
 * Reads the logged-in user's pat setting; the answer is parsed into a {@link PatSettingResponse}.
 */
public class PatSettingProtocol extends CoreProtocol {
    private static final String PATH = "/mfx/liveroom/patSetting";

    public PatSettingProtocol() {
        super(CoreContext.getContext());
    }

    public void request(RequestCallback<PatSettingResponse> callback) {
        request(PATH, new JSONObject(), callback);
    }
}
