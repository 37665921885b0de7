/*
 * Implements OtherwiseHandler so that calling otherwise ignores the supplied block.
 */
package com.zaltatro.common.utils

internal class FalseOtherwise(private val value: Boolean) : OtherwiseHandler {

    override fun otherwise(elseBlock: (Boolean) -> Unit) = Unit //空函数
}
