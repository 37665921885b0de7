package com.zaltatro.fanxing.allinone.adapter.component;

/**
 * A part that the host adds to an activity of the live module.
 */
public interface ActivityComponent {

    /** Told by the component about the activity it joins. */
    interface Callback {
    }
}
