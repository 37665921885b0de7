package com.zaltatro.common.utils

/**
 * Runs block when this is true. The handler returned runs an otherwise block only when this was
 * false: `flag.then { .. }.otherwise { .. }`.
 */
internal fun Boolean.then(block: (Boolean) -> Unit): OtherwiseHandler {
    return if (this) {
        block(this)
        FalseOtherwise(this)
    } else {
        TrueOtherwise(this)
    }
}
