/*
 * Extends MobileSocketEntity with an invite payload: invite id, app id, name and Int mode, an
 * action string, an Int roomOwner and the sender's id and nickname.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.invite

import com.zaltatro.fanxing.allinone.common.base.BaseResponse
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity

class MPInviteResultSocketMessage : MobileSocketEntity() {

    /**
     * Starts null and is filled in after construction, so readers must null-check it.
     */
    var content: Content? = null

    data class Content(
        val inviteId: String,
        val appId: String,
        val appName: String,
        val appMode: Int,
        val action: String,
        val roomOwner: Int,
        val fromUserId: String,
        val fromNickName: String
    ) : BaseResponse

}
