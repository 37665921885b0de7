/*
 * Adds no members to EffectNameProvider, so music entries are read by the same indexed calls.
 */
package com.zaltatro.fanxing.shortvideo.controller;

public interface MusicController extends EffectNameProvider {
}
