package com.zaltatro.fanxing.common.base;

/**
 * The work that the launch screen starts beside the splash: the home page's preselected tabs are
 * read from the cache and refreshed in the background.
 */
public class LaunchHelper extends PreselectionProcessor {

    public void execute() {
        requestPreselection();
    }
}
