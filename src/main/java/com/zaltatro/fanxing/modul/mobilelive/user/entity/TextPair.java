/*
 * Mutable pair of two strings, both null until assigned.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.entity;

/**
 * 二元组
 */
public class TextPair {
    public String first;
    public String second;
}
