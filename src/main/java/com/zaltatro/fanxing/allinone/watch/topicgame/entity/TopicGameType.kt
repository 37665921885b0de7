/*
 * Maps each topic game kind to an integer code from one to four.
 */
package com.zaltatro.fanxing.allinone.watch.topicgame.entity

enum class TopicGameType(val value: Int) {
    VOTE(1),
    IQ(2),
    RIDDLE(3),
    IDIOM(4),
}
