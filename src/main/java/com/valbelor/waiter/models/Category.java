/*
 * Wrapper that holds one CategoryData in its category field, which is null until set.
 */
package com.valbelor.waiter.models;

public class Category {

    CategoryData category;

    public CategoryData getCategory() {
        return category;
    }

    public void setCategory(CategoryData category) {
        this.category = category;
    }
}
