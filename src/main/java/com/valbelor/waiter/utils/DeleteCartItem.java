/*
 * Callbacks keyed by an int id that delete a cart item or update it with a color string.
 */
package com.valbelor.waiter.utils;

public interface DeleteCartItem {

    void deleteCartItemById(int id);

    void updateCartItem(int id, String color);
}
