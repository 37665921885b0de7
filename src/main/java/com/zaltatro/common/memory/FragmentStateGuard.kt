package com.zaltatro.common.memory

import android.os.Bundle
import android.os.Parcel

/**
 * A saved state travels in a binder transaction, which fails above about 1 MB; a state whose
 * parcel is larger than MAX_STATE_BYTES is to be cleared.
 */
object FragmentStateGuard {
    private const val MAX_STATE_BYTES = 500 * 1024

    fun shouldClearState(outState: Bundle): Boolean {
        val parcel = Parcel.obtain()
        try {
            parcel.writeBundle(outState)
            return parcel.dataSize() > MAX_STATE_BYTES
        } finally {
            parcel.recycle()
        }
    }
}
