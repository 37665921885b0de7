package com.zaltatro.common.memory;

/**
 * When retained objects lead to a heap analysis: always, only in the background, or once enough
 * objects are retained.
 */
public enum LeakStage {
    Always,
    Background,
    LeakCount
}
