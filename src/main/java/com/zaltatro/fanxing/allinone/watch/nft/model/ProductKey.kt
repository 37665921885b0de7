/*
 * Holds a nullable starKugouId and productId together in one object.
 */
package com.zaltatro.fanxing.allinone.watch.nft.model

class ProductKey(val starKugouId:String?,val productId: String?)
