package com.zaltatro.fanxing.modul.mainframe.delegate;

/** The list page type that the reports name a home list by. */
public class ListPageTypeHelper {
    /** type 0: the live tab's main list; other types are category lists. */
    public static String getListPageType(int type) {
        return type == 0 ? "main_live" : "category_" + type;
    }
}
