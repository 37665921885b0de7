package com.zaltatro.fanxing.modul.mobilelive.protocol;

import android.content.Context;

/**
 * The stars who signed the advocacy: the answer's data as text, with list (nickName), totalPage and allStarCount.
 */
public class AdvocacyMemberProtocol extends AdvocacyCheckProtocol {

    public AdvocacyMemberProtocol(Context context) {
        super(context, "/mfx/star/advocacy/members");
    }
}
