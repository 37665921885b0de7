package com.zaltatro.fanxing.allinone.watch.partyroom.event;

import com.zaltatro.fanxing.allinone.watch.partyroom.entity.PartyVoteEntity;

import java.util.List;

/**
 * The votes of a party room's seats.
 */
public class VoteEvent {
    public final List<PartyVoteEntity> votes;

    public VoteEvent(List<PartyVoteEntity> votes) {
        this.votes = votes;
    }
}
