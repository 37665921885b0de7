/*
 * Groups three strings in public mutable fields, assigned in order by the constructor; any of them
 * may be null.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.event;

public class TextTriple {
    public String first;
    public String second;
    public String third;

    public TextTriple(String f, String s, String t) {
        first = f;
        second = s;
        third = t;
    }

}
