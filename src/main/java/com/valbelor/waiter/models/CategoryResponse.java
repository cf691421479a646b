/*
 * Reply wrapper whose data list holds the categories the backend returns.
 */
package com.valbelor.waiter.models;

import java.util.ArrayList;

public class CategoryResponse {

    ArrayList<Category> data;

    public ArrayList<Category> getData() {
        return data;
    }
}
