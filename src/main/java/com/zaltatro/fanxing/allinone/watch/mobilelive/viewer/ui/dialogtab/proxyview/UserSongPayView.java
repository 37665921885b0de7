package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.dialogtab.proxyview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.watch.song.entity.SongWantHearUser;

import java.util.List;

/**
 * A song row's "want to hear" button: how many users paid for the song to be sung, selected when
 * this viewer is one of them.
 */
public class UserSongPayView extends TextView {

    public UserSongPayView(Context context) {
        this(context, null);
    }

    public UserSongPayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** wanted is 1 when this viewer has paid for the song already. */
    public void setRewardData(List<SongWantHearUser> users, int wanted) {
        int count = users != null ? users.size() : 0;
        setSelected(wanted == 1);
        setText(count > 0 ? count + "人想听" : "想听");
    }
}
