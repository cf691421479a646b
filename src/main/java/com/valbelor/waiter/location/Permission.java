/*
 * Contract for supplying the permission names an implementation needs, as an array.
 */
package com.valbelor.waiter.location;

public interface Permission {
    String[] requiredPermissions();
}
