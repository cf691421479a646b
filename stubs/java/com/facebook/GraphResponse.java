// Plain stand-in for the Facebook Android SDK (sign-in), used because that library can't be had here.
package com.facebook;

/**
 * Unlike the SDK's response, this one carries no data and no error.
 */
public final class GraphResponse {

    GraphResponse() {
    }
}
