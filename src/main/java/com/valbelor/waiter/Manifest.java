/*
 * Exposes the app's custom cloud-messaging permission name as a constant.
 */
package com.valbelor.waiter;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.valbelor.waiter.permission.C2D_MESSAGE";
    }
}
