package com.valbelor.waiter.app;

/**
 * The endpoints are public, static and non-final, so any code can reassign them at runtime.
 */
public class AppConfig {
    // Server user login url
    public static String URL_LOGIN = "https://192.168.0.102/android_login_api/login.php";



    // Server user register url
    public static String URL_REGISTER = "https://www.server.example/webservice/signup.php";
}
