package com.zaltatro.shortvideo.common.executor;

import java.util.TimerTask;

/**
 * Task that is submitted to be scheduled for running.
 */
public abstract class ScheduledTimerTask extends TimerTask {
  /**
   * Tracked here because TimerTask offers no way to query cancellation.
   */
  private boolean cancelled = false;

  @Override
  public boolean cancel() {
    cancelled = true;
    return super.cancel();
  }

  public boolean isCancelled() {
    return cancelled;
  }
}
