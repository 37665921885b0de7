/*
 * Single-method callback that receives the isFront flag when the preview toggles.
 */
package com.zaltatro.common.route.module.shortvideo;

public interface IPreviewStateListener {
    void onToggle(boolean isFront);
}
