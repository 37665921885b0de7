/*
 * Declares a hook that either runs a Boolean-taking block or skips it.
 */
package com.zaltatro.common.utils

internal interface OtherwiseHandler {
    fun otherwise(elseBlock: (Boolean) -> Unit)
}
