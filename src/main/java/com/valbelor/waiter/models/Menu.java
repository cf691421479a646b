/*
 * Wrapper that holds one MenuData in its menu field, which is null until set.
 */
package com.valbelor.waiter.models;

public class Menu {

    MenuData menu;

    public MenuData getMenu() {
        return menu;
    }

    public void setMenu(MenuData menu) {
        this.menu = menu;
    }
}
