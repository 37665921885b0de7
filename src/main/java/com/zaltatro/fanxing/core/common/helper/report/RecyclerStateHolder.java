package com.zaltatro.fanxing.core.common.helper.report;

import com.zaltatro.fanxing.core.common.helper.preload.RoomSupplier;

/**
 * A list page's rooms on screen under the name that the big-card list uses (see
 * {@link RoomSupplier}).
 */
public interface RecyclerStateHolder extends RoomSupplier {
}
