/*
 * Reply wrapper whose data list holds the menus returned for one category.
 */
package com.valbelor.waiter.models;

import java.util.ArrayList;

public class MenuResponse {

    ArrayList<Menu> data;

    public ArrayList<Menu> getData() {
        return data;
    }
}
