package com.zaltatro.fanxing.modul.absdressup.entity;

/**
 * The "data" object of the dress config reply. The app only checks that it parses and keeps its
 * text; the dress-up page reads the fields from that text.
 */
public class DressConfigResponse {
}
