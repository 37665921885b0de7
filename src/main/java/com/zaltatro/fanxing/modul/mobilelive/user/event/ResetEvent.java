/*
 * Empty marker class with no fields or declared constructor.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.event;

public class ResetEvent {}
