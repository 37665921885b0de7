/*
 * Lets callers ask which grid span index an item position starts at.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.moretab

interface SpanIndexProvider {

    fun spanIndexOf(position: Int): Int
}
