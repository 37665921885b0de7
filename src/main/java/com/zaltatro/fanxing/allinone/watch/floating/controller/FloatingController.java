package com.zaltatro.fanxing.allinone.watch.floating.controller;

import android.content.Context;
import android.os.Message;

import com.zaltatro.fanxing.allinone.watch.floating.bussiness.LiveFloatParams;

/**
 * What the floating live window's view parts (AbsFloatingDelegate) ask of the window's business
 * (core.IFloatingLiveBusiness): its context, the room it floats, whether a failed stream may be
 * retried, and where their messages go.
 */
public interface FloatingController {

    Context getContext();

    /** The room the window floats, as the intent that opened it gave it. */
    LiveFloatParams getParams();

    /** A failed stream offers a retry. */
    boolean isRetryEnabled();

    /** Handles a message of a view part (3401 close, 20505 the floating switch, 20506 retry...). */
    void sendMessage(Message message);
}
