/*
 * Open class with no members that other classes can extend.
 */
package com.zaltatro.fanxing.allinone.watch.gameliveroom

open class GameRoomStub {
}
