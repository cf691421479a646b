/*
 * Declares an empty class with no fields or methods.
 */
package com.valbelor.waiter;

public class PayPalConfig {

}
