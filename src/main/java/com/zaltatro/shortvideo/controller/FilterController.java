package com.zaltatro.shortvideo.controller;

/**
 * The filter controller of a short video page, handed out by the route module IFiltersProvider.
 */
public interface FilterController {
}
