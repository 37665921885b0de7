package com.zaltatro.shortvideoapp.module.videoedit.entity;

/** Posted on EventBus when the page that edits a video's post has opened. */
public class VideoEditEvent {
}
