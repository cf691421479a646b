/*
 * Holds absolute endpoint addresses and image base addresses for requests built by hand rather
 * than through ApiInterface. The fields are static but not final, so any code can replace one at
 * run time, and every later reader sees the new value.
 */
package com.valbelor.waiter.httpConnect;

public class Cons {

    /**
     * The login, Facebook login and sign-up endpoints use https; all the other constants use plain
     * http.
     */
    public static String LOGIN_URL              = "https://www.backend.example/FoodKiwi/webservice/login.php";
    public static String LOGIN_WITH_FB          = "https://www.backend.example/FoodKiwi/webservice/facebook_login.php";
    public static String SIGN_UP_URL            = "https://www.backend.example/FoodKiwi/webservice/signup.php";
    public static String IMAGE_URL              = "http://www.backend.example/FoodKiwi/webservice/get_business.php";
    /**
     * Both image bases end with a slash, so a relative file path can be appended directly.
     * BASE_IMAGE_URL points into the upload images folder, and BASE_IMAGE_URL1 points at the
     * application root.
     */
    public static String BASE_IMAGE_URL         = "http://www.backend.example/FoodKiwi/upload/images/";
    public static String BASE_IMAGE_URL1        = "http://www.backend.example/FoodKiwi/";
    public static String CONTACTS_URL           = "http://www.backend.example/FoodKiwi/webservice/get_contacts.php";
    public static String LOCATION               = "http://www.backend.example/FoodKiwi/webservice/get_location.php";
    public static String PROFILE                = "http://www.backend.example/FoodKiwi/webservice/get_profile.php";
    public static String GET_SLIDER             = "http://www.backend.example/FoodKiwi/webservice/get_slider.php";
    public static String HOME_GET_OFFER         = "http://www.backend.example/FoodKiwi/webservice/get_offer.php";
    public static String GET_FEATURED_MENU      = "http://www.backend.example/FoodKiwi/webservice/get_featured.php";
    public static String TOKEN_API              = "http://www.backend.example/FoodKiwi/webservice/save_token.php";
    public static String FORGOT_API             = " http://www.backend.example/FoodKiwi/webservice/forgot.php";
    public static String GET_BEACON_OFFER       = "http://www.backend.example/FoodKiwi/webservice/beacon_notification.php";
    public static String GET_BEACON_SETTING     = "http://www.backend.example/FoodKiwi/webservice/app_setting.php";
    public static String CONTACT_US             = "http://www.backend.example/FoodKiwi/webservice/contact_us.php";
    public static String GET_PAYMENT            = "http://www.backend.example/FoodKiwi/webservice/get_payment_method.php";
    /**
     * Ends with a question mark, so callers append name=value pairs straight after it.
     */
    public static String GET_SETTINGS           = "http://www.backend.example/FoodKiwi/webservice/get-setting.php?";
}
