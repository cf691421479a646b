/*
 * Callback contract that hands an implementer a changed integer counter value.
 */
package com.valbelor.waiter.utils;

public interface CounterChangedListener {
    void onCounterContactsChanged(int counter);
}
