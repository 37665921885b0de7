/*
 * Callbacks for a guessing round's lifecycle: start, update and end, each with the round's data,
 * plus a countdown tick in seconds or other units.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.common;

import com.zaltatro.fanxing.entity.ArtPkGuessEntity;

/**
 * 竞猜状态回调
 */

public interface ArtPkGuessListener {

    void onGuessStart(ArtPkGuessEntity data);

    void onGuessUpdate(ArtPkGuessEntity data);

    void onGuessEnd(ArtPkGuessEntity data);

    void onGuessCountdown(int downtime);
}
