/*
 * Builds a LowLatancyPlayer whose library loader reports every library as loaded, records only the
 * error types that its listener receives, and starts play with an RTC address and an HTTP address.
 * After one idle of the main looper, the player must be off RTC and the listener must have seen
 * exactly one error, of type Error_OpenSourceFail.
 */
package com.zaltatro.common.player.fxplayer.player;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.webrtc.NativeLibraryLoader;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The low-latency player tries the RTC stream first; when the RTC player reports an error it
 * switches to the HTTP live stream, and only the live player's errors reach the listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LowLatancyPlayerTest {

    @Test
    public void anRtcErrorSwitchesToTheHttpStreamAndOnlyItsErrorIsForwarded() {
        // load returns true without loading anything, so the player proceeds as if its native
        // libraries were present.
        LowLatancyPlayer player = new LowLatancyPlayer(RuntimeEnvironment.getApplication(), new NativeLibraryLoader() {
            @Override
            public boolean load(String name) {
                return true;
            }
        });
        final List<Integer> errors = new ArrayList<>();
        // Only onError records anything; info, events and data are ignored, so the count below
        // reflects errors alone.
        player.setListener(new FxPlayer.OnFxPlayerListener() {
            @Override
            public void onError(FxPlayer p, int errorType, int subCode) {
                errors.add(errorType);
            }

            @Override
            public void onInfo(FxPlayer p, int infoType, int value) {
            }

            @Override
            public void onEvent(FxPlayer p, int event, int value) {
            }

            @Override
            public void onData(FxPlayer p, int dataType, int dataLen, byte[] data) {
            }
        });

        // The test expects both opens to fail. The RTC failure should switch play to the HTTP
        // address, and the HTTP failure is the one forwarded.
        player.startPlay("webrtc://stream.local/live/1", "http://stream.local/live/1.flv", null);
        // Idling runs the posted work, including the switch and the forwarded error, before the
        // checks below.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(player.isRTCPlaying());
        // A single recorded error shows that the RTC error was not passed on to the listener.
        assertEquals(1, errors.size());
        assertEquals(FxPlayerState.PLAYER_MSG_Error.Error_OpenSourceFail, (int) errors.get(0));
    }
}
