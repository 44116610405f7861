/*
 * Name and value pair implementing Apache HttpClient's NameValuePair, set once by the constructor
 * and read through getName and getValue, with no setters.
 */
package com.norlanix.util;

import org.apache.http.NameValuePair;

/**
 * Convenience wrapper for params for HTTP requests.
 */
public final class NameValue implements NameValuePair {

    private String name;
    private String value;

    public NameValue(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public final String getName() { return name; }

    @Override
    public final String getValue() { return value; }
}
