package com.zaltatro.allinone.watch.dynamic;

/** A room list that redraws its tiles when the song, game or talent state of the rooms changes. */
public interface DynamicEventListener {
    void onSongChangeEvent();

    void onGameStateChangeEvent();

    void onTalentAndSkillChangeEvent();
}
