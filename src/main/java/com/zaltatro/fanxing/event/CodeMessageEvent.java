/*
 * Pairs an int code with a message string, both public fields assigned after construction.
 */
package com.zaltatro.fanxing.event;

public class CodeMessageEvent {
    public int code = 0;
    public String message = "";
}
