/*
 * Declares GameVideoConstants, an empty class with no members at all.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.gamevideo.constant

class GameVideoConstants
