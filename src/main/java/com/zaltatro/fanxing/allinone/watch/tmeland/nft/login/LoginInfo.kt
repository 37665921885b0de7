/*
 * Holds one login's fields; isComplete is true only when the three strings are non-empty.
 */
package com.zaltatro.fanxing.allinone.watch.tmeland.nft.login

class LoginInfo {
    var musicId = ""
    var musicKey = ""
    var refreshKey = ""
    var loginType = 0
    var tokenExpires: Long = 0

    val isComplete: Boolean
        get() = musicId.isNotEmpty() && musicKey.isNotEmpty() && refreshKey.isNotEmpty()
}
