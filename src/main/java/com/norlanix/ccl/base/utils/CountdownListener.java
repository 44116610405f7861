package com.norlanix.ccl.base.utils;

/**
 * CountdownThread calls these from its own thread, and at most one of them per run.
 */
public interface CountdownListener {

    /** After on success. */
    void onSuccess();

    /** After on timeout. */
    void onTimeout();
}
