package com.zaltatro.fanxing.allinone.watch.liveroom.hepler;

/**
 * The star's singing in the room.
 */
public class SingHelper {

    /** The state of the song the star sings: singing, ended or cancelled. */
    public static class SongState {
        public static final int SINGING = 1;
        public static final int ENDED = 2;
        public static final int CANCELLED = 3;

        private final String songName;
        private final int state;

        public SongState(String songName, int state) {
            this.songName = songName;
            this.state = state;
        }

        public String getSongName() {
            return songName;
        }

        public boolean isSinging() {
            return state == SINGING;
        }

        public boolean isEnded() {
            return state == ENDED;
        }

        public boolean isCancelled() {
            return state == CANCELLED;
        }
    }
}
