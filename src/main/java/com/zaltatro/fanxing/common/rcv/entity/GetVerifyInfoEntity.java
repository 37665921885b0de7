package com.zaltatro.fanxing.common.rcv.entity;

import org.json.JSONArray;

/**
 * The answer of the verify-info request: the verification type (v_type) and its alternatives, the
 * verify code and key, and how to show the check to the user.
 */
public class GetVerifyInfoEntity {
    public String url;
    public int v_type;
    public JSONArray v_type_list;
    public String verifycode;
    public String verifykey;
    public Show show;

    /**
     * The dialog that explains the check: shown when is_dialog is 1.
     */
    public static class Show {
        public String butten;
        public int is_dialog;
        public String msg;
        public String title;
        public String url;
    }
}
