package com.bytedance.msdk.api;

/**
 * Stand-in for the mediation SDK's error: a code and its message.
 */
public class AdError {

    public int code;

    public String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
