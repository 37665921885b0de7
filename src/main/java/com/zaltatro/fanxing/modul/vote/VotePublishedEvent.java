package com.zaltatro.fanxing.modul.vote;

import com.zaltatro.fanxing.allinone.common.event.BaseEvent;

/**
 * Posted on the app's event bus once the star published a vote.
 */
public class VotePublishedEvent extends BaseEvent {
}
