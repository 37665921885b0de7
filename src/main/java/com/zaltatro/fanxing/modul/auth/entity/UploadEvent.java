package com.zaltatro.fanxing.modul.auth.entity;

/**
 * Asks the main frame to start a new upload (the record entrance).
 */
public class UploadEvent {
}
