package com.zaltatro.fanxing.core.module.user.event;

/**
 * Posted when the label page saves an edit of the user's labels: it is a
 * {@link UserLabelChangedEvent}, so the pages that listen for label changes hear of it.
 */
public class LabelEditEvent extends UserLabelChangedEvent {
}
