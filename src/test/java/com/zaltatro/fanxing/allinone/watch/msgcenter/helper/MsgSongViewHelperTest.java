/*
 * Checks MsgSongViewHelper.showSongStatus against a stub layout that holds only the icon and text
 * views it looks up, fed by an inline ISong fake. Two calls differ only in the band flag: one must
 * leave the layout visible with the song text, and the other must hide it.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.helper;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.category.entity.ISong;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/**
 * The song status of a room in the messages: what a room sings is shown, a band without an
 * instrument name shows nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MsgSongViewHelperTest {

    /**
     * Only the band flag, sing flag, song name and instrument name vary; the room id is fixed at
     * 1, the instrument flag at 0, and each icon URL is empty.
     */
    private static ISong song(final int isBand, final int isSing, final String name, final String instrument) {
        return new ISong() {
            public int getRoomId() { return 1; }
            public String getSongName() { return name; }
            public String getInstrumentName() { return instrument; }
            public String getInstrumentUrl() { return ""; }
            public int getIsBand() { return isBand; }
            public int getIsInstrument() { return 0; }
            public int getIsSing() { return isSing; }
            public String getAlbumIconUrl() { return ""; }
            public String getPlayIconUrl() { return ""; }
            public String getSingIconUrl() { return ""; }
        };
    }

    /**
     * Both children carry the real ids so that the helper finds them inside the view it is passed.
     */
    private static FrameLayout statusView() {
        FrameLayout layout = new FrameLayout(RuntimeEnvironment.getApplication());
        ImageView icon = new ImageView(layout.getContext());
        icon.setId(R.id.iv_play_status);
        TextView text = new TextView(layout.getContext());
        text.setId(R.id.tv_play_status);
        layout.addView(icon);
        layout.addView(text);
        return layout;
    }

    @Test
    public void aSungSongIsShownAndABandWithoutInstrumentIsNot() {
        FrameLayout sung = statusView();
        MsgSongViewHelper.showSongStatus(sung, false, song(0, 1, "Song A", ""));
        assertEquals(View.VISIBLE, sung.getVisibility());
        assertEquals("在唱: Song A", ((TextView) sung.findViewById(R.id.tv_play_status)).getText().toString());

        FrameLayout band = statusView();
        MsgSongViewHelper.showSongStatus(band, false, song(1, 1, "Song B", ""));
        // The song is still being sung, but band is 1 with an empty instrument name, so the whole
        // layout goes GONE, not just the text.
        assertEquals(View.GONE, band.getVisibility());
    }
}
