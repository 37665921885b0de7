package com.zaltatro.shortvideo.event;

/** Posted on EventBus2 when a short video has been handed to the upload queue. */
public class UploadStartEvent {
}
