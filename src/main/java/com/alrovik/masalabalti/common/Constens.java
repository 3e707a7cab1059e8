/*
 * Holds the server endpoint addresses as string constants. Most are built by appending an endpoint
 * name to LIVE_URL, so editing LIVE_URL repoints all of them together. The rest are full
 * addresses, several on a separate back-office host, and do not follow LIVE_URL. Because each
 * value is a compile-time constant, Java inlines it into the classes that read it, so those
 * classes must be recompiled after a change here.
 */
package com.alrovik.masalabalti.common;

public class Constens {

    /**
     * No constant in this class is built from SERVER_URL. It holds the same value as LIVE_URL.
     */
    public static final String SERVER_URL = "https://www.foodapp.example/v4/";

    /**
     * Base for every constant below written as LIVE_URL plus a name, for example LOGIN and
     * PLACE_ORDER.
     */
    public static final String LIVE_URL = "https://www.foodapp.example/v4/";


    public static final String LOGIN =  LIVE_URL + "CustomerLogin";

    public static final String SIGNUP =  LIVE_URL+"CustomerSignUp";
    public static final String FORGET_PASSWORD =  LIVE_URL+"ForgetPassword";
    /**
     * Full address on another host, so changing LIVE_URL leaves it unchanged. The same holds for
     * the other back-office constants below.
     */
    public static final String NEWS_FEED =  "https://backoffice.example/systems/mobileApi/news";

    public static final String BANNER_IMAGE =  "https://backoffice.example/systems/mobileApi/bannerImages";

    public static final String STORE_LIST =  LIVE_URL+"Searches";

    public static final String MENU_LIST =  LIVE_URL+"MenuDetails";

    public static final String GALLERY_IMAGE = "https://backoffice.example/systems/mobileApi/galleryImages";

    public static final String VIDEO_IMAGE = "https://backoffice.example/systems/mobileApi/videoGallery";

    public static final String APP_BUTTON = "https://backoffice.example/systemsApi/mobile";

    public static final String GET_ADDRESS = "https://backoffice.example/systemsApi/postcode";

    public static final String GET_LOCATION = LIVE_URL+"GetLocation";

    public static final String BOOKRES_LIST =  LIVE_URL+"RestaurantBooking";

    /**
     * Absolute page address rather than an API endpoint.
     */
    public static final String PRIVACY_POLICY = "https://foodapp.example/pages/privacy-policy";

    public static final String TERMS_CONDITION = "https://foodapp.example/pages/privacy-policy";

    public static final String PRODUCTDETAILS =  LIVE_URL+"ProductDetails";

    public static final String PLACE_ORDER = LIVE_URL+"PlaceOrder";

    public static final String OTP_SEND = LIVE_URL+"otpsend";

    public static final String OTP_VERIFY = LIVE_URL+"otpverify";

    public static final String ALL_RESTAURANT = LIVE_URL+"Allrestaurants";

    public static final String GET_REWARD = LIVE_URL+"getRewards";

    public static final String BOOKATABLE = LIVE_URL+"BookaTable";

    public static final String DRIVER_LOCATION = LIVE_URL+"DriverCurrentLocation";

    public static final String REWARD_HISTORY = LIVE_URL+"rewardHistory";

    public static final String MY_ACCOUNT = LIVE_URL+"MyAccount";

    public static final String CHECKOUT = LIVE_URL+"Checkout";

    public static final String PRODUCTSUBADDON = LIVE_URL+"ProductSubAddon";

    public static final String SETTINGS = LIVE_URL+"siteSettings";

    public static final String SOCIAL_LOGIN = LIVE_URL+"SocialLogin";

    /**
     * Written out in full instead of built from LIVE_URL, so it does not follow edits to LIVE_URL
     * even though it currently shares that prefix.
     */
    public static final String ADD_PLACE = "https://www.foodapp.example/v4/StoreMobileApi/requests";

}
