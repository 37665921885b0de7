package com.zaltatro.svpub;

/**
 * Hands the publish tasks of a task bus the session they work on.
 */
public interface TaskSession<T> {
    T getSession();
}
