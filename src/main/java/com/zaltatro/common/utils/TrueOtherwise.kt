/*
 * Implements OtherwiseHandler by always running the block with the stored Boolean.
 */
package com.zaltatro.common.utils

internal class TrueOtherwise(private val value: Boolean) : OtherwiseHandler {
    override fun otherwise(elseBlock: (Boolean) -> Unit) = elseBlock(value)
}
