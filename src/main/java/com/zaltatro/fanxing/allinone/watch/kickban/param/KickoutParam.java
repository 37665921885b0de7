package com.zaltatro.fanxing.allinone.watch.kickban.param;

import com.zaltatro.fanxing.allinone.watch.kickban.entity.KickBanParam;

/**
 * A user to kick out of a room: the user, and the room and star it is kicked out of.
 */
public class KickoutParam extends KickBanParam {
}
