package com.norlanix.util;

/**
 * Receives the reply or the failure text of an HttpPoster.
 */
public interface MessageLogger {

    void log(String message);
}
