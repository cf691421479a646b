/*
 * Reuses every mapped field of FeaturedMenuData but stores its rows in the menu table.
 */
package com.valbelor.waiter.models;

import com.j256.ormlite.table.DatabaseTable;

/**
 * A menu of a category: the same fields as a featured menu, kept in a table of its own.
 */
@DatabaseTable(tableName = MenuData.TABLE_NAME)
public class MenuData extends FeaturedMenuData {

    public static final String TABLE_NAME = "menu";
}
