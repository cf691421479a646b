// Plain stand-in for the Facebook Android SDK (sign-in), used because that library can't be had here.
package com.facebook;

public class FacebookException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public FacebookException(String message) {
        super(message);
    }
}
