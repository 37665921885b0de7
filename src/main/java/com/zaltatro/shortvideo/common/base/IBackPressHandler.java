package com.zaltatro.shortvideo.common.base;

/**
 * A hosted fragment that handles the back key itself (SVFragContainerActivity hands it on).
 */
public interface IBackPressHandler {
    void handleBackPressed();
}
