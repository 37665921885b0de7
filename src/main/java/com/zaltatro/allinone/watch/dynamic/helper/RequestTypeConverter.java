package com.zaltatro.allinone.watch.dynamic.helper;

/**
 * The entrance type that the dynamic video list is asked with, from the full-screen page's source:
 * the list's entrances are numbered as the sources that open it (1, 2, 6, 7).
 */
public class RequestTypeConverter {

    private RequestTypeConverter() {
    }

    public static int convert(int source) {
        return source;
    }
}
