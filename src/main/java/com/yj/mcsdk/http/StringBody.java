/*
 * Holds the text as given; HttpRequest sends it as text/plain encoded in the client charset.
 */
package com.yj.mcsdk.http;

/**
 * A plain text request body (the signed JSON of the task API).
 */
public class StringBody {
    final String text;

    public StringBody(String text) {
        this.text = text;
    }
}
