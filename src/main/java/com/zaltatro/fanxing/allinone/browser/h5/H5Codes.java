package com.zaltatro.fanxing.allinone.browser.h5;

/**
 * The page commands that the JavaScript bridge handles itself.
 */
public final class H5Codes {

    private H5Codes() {
    }

    /** The commands of the bridge's own command handler. */
    public static final int[] defaultCodes = {
            101, 102, 108, 122, 123, 124, 158, 166, 278, 281, 400, 410, 411, 419, 420, 423, 613, 424, 10019,
            452, 460, 475, 476, 478, 479, 497, 499, 600, 601, 610, 611, 612, 620, 625, 626, 628, 646, 648,
            650, 794, 795, 813, 853, 2402, 3000, 3001, 3002, 10005, 10007, 10011, 10012, 10014, 10022, 10023,
            10027, 10031, 10053, 10055, 10057, 10059, 10063, 10073, 10074, 10075, 10076, 10082, 10083, 10084,
            10086, 10087, 10088, 10089, 10090, 10096, 10100, 10101, 10103, 10107, 10110, 10114, 10115, 10117,
            10119, 10120, 10121, 10122, 10123, 10124, 10134, 10136, 10137, 10138, 10139, 10140, 10141, 10142,
            10143, 10144, 10160, 10161, 10166, 10167, 10171, 10172, 10176, 10177, 10201, 10202, 10203
    };

    /**
     * The commands that the bridge's pre-handler takes (closing the page, the share commands and
     * the status commands): not unknown commands, though no handler is registered for some.
     */
    public static final int[] codes = {401, 460, 610, 611, 650, 2401, 2403};
}
