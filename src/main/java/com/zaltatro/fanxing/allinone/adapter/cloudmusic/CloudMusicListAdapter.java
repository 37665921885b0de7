/*
 * Declares music list operations: opening a list by id with a callback, saving a list file, and
 * deleting a list by id.
 */
package com.zaltatro.fanxing.allinone.adapter.cloudmusic;

import android.content.Context;

import com.zaltatro.fanxing.allinone.watch.cloudmusic.CloudMusicService;
import com.zaltatro.fanxing.allinone.watch.cloudmusic.entity.CloudMusicListFile;

public interface CloudMusicListAdapter {
    void openMusicList(Context context, String listId, CloudMusicService.CloudMusicCallback cb);

    void saveListFile(CloudMusicListFile file);

    void deleteList(String listId);
}
