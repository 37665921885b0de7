package com.zaltatro.fanxing.allinone.watch.mobilelive.pat;

/**
 * The answer of {@link PatSettingProtocol}: the pat text, the pat's gift setting (kept as the
 * server sends it) and whether the gift is shown.
 */
public class PatSettingResponse {
    public PatSettingEntity patVO;
    public Object giftVO;
    public boolean showGift;
}
