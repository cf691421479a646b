/*
 * Holds app-wide constants, among them the on-device database directory, which is built from the
 * package name.
 */
package com.valbelor.waiter;

public class Config {

    public static final boolean ENABLE_RTL_MODE = false;

    public static String ADMIN_PANEL_URL = "http://www.panel.example/FoodKiwi/";
    public static String PACKAGE_NAME = "com.valbelor.waiter";
    public static String DB_PATH_START = "/data/data/";
    public static String DB_PATH_END = "/databases/";

    /**
     * This is computed once when the class loads, so changing PACKAGE_NAME later doesn't update
     * it; here it resolves to "/data/data/com.valbelor.waiter/databases/".
     */
    public static String DB_PATH = DB_PATH_START + PACKAGE_NAME + DB_PATH_END;

}
