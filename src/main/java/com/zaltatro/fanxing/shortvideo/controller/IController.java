package com.zaltatro.fanxing.shortvideo.controller;

/**
 * Common type of the record screen's controllers (page, session, sub functions, result handler).
 */
public interface IController {
}
