package com.zaltatro.fanxing.allinone.watch.kickban.param;

import com.zaltatro.fanxing.allinone.watch.kickban.entity.KickBanParam;

/**
 * A user to gag in a room: the user, and the room and star of the gag.
 */
public class GagParam extends KickBanParam {
}
