/*
 * Sends the app's POST requests through one shared Volley queue and hands each reply to a
 * listener, either as one string taken from the reply or as a Gson model. A caller gets the
 * instance, then calls createRequest with a listener, a parameter map and a RequestID. That ID
 * picks the URL in getURL and, once the reply arrives, decides whether the listener gets a single
 * field of "result" or the whole reply parsed into the class chosen by getModel. A reply counts as
 * success only when its status is OK and result.success is 1; every other path ends in the
 * listener's onFailure. The remaining methods build an HTTPS socket factory that trusts one
 * certificate bundled as a raw resource, and hurlStack applies it to each connection.
 */
package com.alrovik.masalabalti.service;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.alrovik.masalabalti.R;
import com.alrovik.masalabalti.model.AddWalletBalance;
import com.alrovik.masalabalti.model.AddonList;
import com.alrovik.masalabalti.model.AddressList;
import com.alrovik.masalabalti.model.AddressListCheckout;
import com.alrovik.masalabalti.model.AppButtonModel;
import com.alrovik.masalabalti.model.AreaList;
import com.alrovik.masalabalti.model.BannerImageModel;
import com.alrovik.masalabalti.model.BannerModel;
import com.alrovik.masalabalti.model.BookTableHistory;
import com.alrovik.masalabalti.model.CityList;
import com.alrovik.masalabalti.model.CustomerDetail;
import com.alrovik.masalabalti.model.DealsManagement;
import com.alrovik.masalabalti.model.ForgetPassword;
import com.alrovik.masalabalti.model.GetAddressList;
import com.alrovik.masalabalti.model.LocationModel;
import com.alrovik.masalabalti.model.LoginDetails;
import com.alrovik.masalabalti.model.OrderHistoryList;
import com.alrovik.masalabalti.model.OrderSuccess;
import com.alrovik.masalabalti.model.OrderTrackDetails;
import com.alrovik.masalabalti.model.ReferHistory;
import com.alrovik.masalabalti.model.RestaurantDetailsList;
import com.alrovik.masalabalti.model.RestaurantListResponse;
import com.alrovik.masalabalti.model.RestaurantMenuListResponse;
import com.alrovik.masalabalti.model.RestaurantsSubItems;
import com.alrovik.masalabalti.model.RewardHistoryList;
import com.alrovik.masalabalti.model.RewardList;
import com.alrovik.masalabalti.model.SettingsList;
import com.alrovik.masalabalti.model.StripeCardList;
import com.alrovik.masalabalti.model.SubAddonList;
import com.alrovik.masalabalti.model.UserImage;
import com.alrovik.masalabalti.model.ViewReviews;
import com.alrovik.masalabalti.model.VoucherDetailsList;
import com.alrovik.masalabalti.model.WalletHistoryList;
import com.alrovik.masalabalti.moretab.OrderViewResponse;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerRequest
{
    /**
     * Set once by getInstance and kept for the life of the process, so every caller of getInstance
     * shares the fields below.
     */
    public static ServerRequest serverRequest = null;
    /**
     * Static, so all instances share one queue; only the first constructor call creates it, and
     * later calls reuse it even when they pass a different Context.
     */
    private static RequestQueue queue = null;
    /**
     * Static and public, so every instance sees the same listener; each createRequest call
     * overwrites it, and the response callbacks overwrite it again with their own request's
     * listener before using it.
     */
    public static ServerListener serverListener= null;
    /**
     * Read by getURL and getModel, which take no arguments, so it must hold the right ID before
     * either runs.
     */
    RequestID requestID;
    /**
     * Used by getSSLSocketFactory to open the bundled certificate resource.
     */
    Context context;
    /**
     * Holds the map from the latest createRequest call; each queued request returns its own
     * captured map from getParams instead.
     */
    Map <String,String> param;


    /**
     * Creates the static queue on first use and keeps the given Context for resource access.
     */
    public ServerRequest(Context context)
    {
        if (queue == null)
        {
            queue = Volley.newRequestQueue(context);
        }

        this.context = context;

    }

    /**
     * Only the first call's Context is kept. For example, getInstance(a) followed by
     * getInstance(b) returns the same object, still holding a.
     */
    public static ServerRequest getInstance(Context context)
    {
        if (serverRequest == null)
        {
            serverRequest = new ServerRequest(context);
        }
        return serverRequest;
    }

    /**
     * Preconditions: param and mRequestID must be non-null, because param.keySet() below and the
     * switch in getURL fail with NullPointerException otherwise. The method returns as soon as the
     * request is queued, and the outcome arrives later through mServerListener.
     */
    public void createRequest(final ServerListener mServerListener, final Map<String, String> param, final RequestID mRequestID)
    {
        this.param = param;
        // getURL reads these fields now; the callbacks below set them again from this request's own
        // listener and ID, so a reply is not handed to a request made after it.
        this.serverListener = mServerListener;
        this.requestID = mRequestID;
        // Logs only the parameter names, not their values.
        Log.e("pass values", "" + param.keySet());

        // The URL is fixed here from requestID. With POST, Volley sends the map from getParams as
        // a form-encoded body.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, getURL(), new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response)
            {
                Log.e("response", "" + response);
                serverListener = mServerListener;
                requestID = mRequestID;

                if (response != null)
                {
                    try
                    {
                        // A body that is not a JSON object throws JSONException here, and the
                        // catch below turns it into the generic failure message.
                        JSONObject jsonObject = new JSONObject(response);
                        // The reply must carry status "OK" (any case) and result.success equal to
                        // 1 to count as success. A missing status, result or success key throws
                        // JSONException, and the listener then gets onFailure.
                        if (jsonObject.getString("status").equalsIgnoreCase("OK"))
                        {
                            // Throws JSONException when "result" is missing or is not an object,
                            // which also ends in the generic failure.
                            JSONObject resultObj = jsonObject.getJSONObject("result");
                            if (resultObj.getInt("success") == 1)
                            {
                                // The IDs listed here hand the listener one field of "result" as a
                                // String. For example, a reply of
                                // {"status":"OK","result":{"success":1,"customer_id":"42"}} for
                                // REQ_TO_SIGNUP calls onSuccess("42", REQ_TO_SIGNUP). A missing
                                // key throws JSONException and becomes onFailure.
                                switch (requestID)
                                {
                                    case REQ_TO_SIGNUP:
                                        serverListener.onSuccess(resultObj.getString("customer_id"), requestID);
                                        break;
                                    case REQ_PROFILE_UPADATE:
                                        serverListener.onSuccess(resultObj.getString("message"), requestID);
                                        break;
                                    case REQ_FORGOT_PASSWORD:
                                        // Unlike its neighbours, this case parses the whole reply
                                        // text into ForgetPassword rather than reading a field of
                                        // "result".
                                        serverListener.onSuccess(getJsonModelType(response), requestID);
                                        break;
                                    case REQ_TO_CHANGE_PASSWORD:
                                        serverListener.onSuccess(resultObj.getString("message"), requestID);
                                        break;
                                    case REQ_TO_BOOKTABLE:
                                        serverListener.onSuccess(resultObj.getString("message"), requestID);
                                        break;
                                    case REQ_TO_CHANGE_EMAIL:
                                        serverListener.onSuccess(resultObj.getString("message"), requestID);
                                        break;
                                    case REQ_GET_STRIPE_KEY:
                                        serverListener.onSuccess(resultObj.getString("publishkey"), requestID);
                                        break;
                                    case REQ_ADD_ADDRESS:
                                        serverListener.onSuccess(resultObj.getString("message"), requestID);
                                        break;
                                    case REQ_EDIT_ADDRESS:
                                        serverListener.onSuccess(resultObj.getString("message"), requestID);
                                        break;
                                    case REQ_DELETE_ADDRESS:
                                        serverListener.onSuccess(resultObj.getString("message"), requestID);
                                        break;
                                    case REQ_ADDRESS_STATUS:
                                        serverListener.onSuccess(resultObj.getString("message"), requestID);
                                        break;
                                    case REQ_ADD_STRIPE_CARD:
                                        serverListener.onSuccess(resultObj.getString("message"), requestID);
                                        break;
                                    // getString returns the text form of whatever value is stored,
                                    // so a nested array or object reaches the listener as JSON
                                    // text that it must parse again.
                                    case REQ_TIME:
                                        serverListener.onSuccess(resultObj.getString("timeList"), requestID);
                                        break;
                                    case REQ_TO_GET_GALLERY_IMAGE:
                                        serverListener.onSuccess(resultObj.getString("galleryImages"), requestID);
                                        break;
                                    case REQ_GUEST_COUNT:
                                        serverListener.onSuccess(resultObj.getString("message"), requestID);
                                        break;
                                    // The charge is handed over as text even when the reply holds
                                    // a number; a value of 2.5, for example, arrives as "2.5".
                                    case REQ_CHECK_DELIVERY_AREA:
                                        serverListener.onSuccess(resultObj.getString("delivery_charge"), requestID);
                                        break;
                                    case REQ_TO_STARTPUSHER:
                                        serverListener.onSuccess(resultObj.getString("message"), requestID);
                                        break;
                                    case REQ_SEND_REVIEW:
                                        serverListener.onSuccess(resultObj.getString("message"), requestID);
                                        break;
                                    case REQ_STRIPE_CARD_DELETE:
                                        serverListener.onSuccess(resultObj.getString("message"), requestID);
                                        break;
                                    case REQ_STRIPE_PAYMENT:
                                        serverListener.onSuccess(resultObj.getString("transaction_id"), requestID);
                                        break;
                                    // All other IDs get the whole reply parsed by Gson into the
                                    // class from getModel. That class is chosen from the requestID
                                    // field, so the reset at the top of this callback must come
                                    // first. The listener receives null if parsing fails.
                                    default:
                                        serverListener.onSuccess(getJsonModelType(response), requestID);
                                        break;
                                }
                            } else
                            {
                                // Any success value other than 1 (for example 0) passes the
                                // server's message to onFailure; if "message" is missing, the
                                // JSONException path gives the generic text instead.
                                serverListener.onFailure(resultObj.getString("message"), requestID);

                            }

                        } else
                        {
                            serverListener.onFailure("Something went wrong!", requestID);
                        }
                    } catch (JSONException e)
                    {
                        // Reached for any missing key or wrong value type in the checks above,
                        // after some or none of the listener calls.
                        e.printStackTrace();
                        serverListener.onFailure("Something went wrong!", requestID);
                    }
                } else
                {
                    // The listener always gets a callback, even when the body is null.
                    serverListener.onFailure("Something went wrong!", requestID);
                }
            }
        },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError volleyError)
                    {
                        // Volley calls this for timeouts after the retries run out, for connection
                        // failures and for non-2xx HTTP statuses. The server's error body is not
                        // read, so the listener only ever sees the generic text here.
                        volleyError.printStackTrace();
                        serverListener = mServerListener;
                        requestID = mRequestID;

                        serverListener.onFailure("Something went wrong!", requestID);

                    }
                })
        {
            @Override
            protected Map<String, String> getParams()
            {
                // This request's own map, read at send time and again on each retry.
                return param;
            }
        };


        // Each attempt waits up to 30000 ms; the retry count and the timeout growth between
        // attempts follow the library defaults.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        Log.e("Trafic_TAG", "" + stringRequest.getTrafficStatsTag());

        // Sending happens on Volley's own threads; the two callbacks above run later, after this
        // method has returned.
        queue.add(stringRequest);
    }


    //===============For Getting the End Points================//
    public String getURL()
    {
        // The cases that break without assigning a value (REQ_ADDRESSLIST_CHECKOUT, REQ_TIME,
        // REQ_VOUCHER_CODE) keep this starting URL.
        String url = "https://www.food-orders.example/v4/Checkout";
        // Switching on a null requestID throws NullPointerException, so callers must set the field
        // first, as createRequest does.
        switch (requestID)
        {
            case REQ_TO_SIGNUP:
                url = "https://www.food-orders.example/v4/CustomerSignUp";
                break;
            case REQ_TO_LOGIN:
                url = "https://www.food-orders.example/v4/CustomerLogin";
                break;
            case REQ_SOCIAL_LOGIN:
                url = "https://www.food-orders.example/v4/SocialLogin";
                break;

            // Many IDs map to this same URL, so the posted parameters are the only thing that
            // tells these requests apart.
            case REQ_PROFILE_UPADATE:
                url = "https://www.food-orders.example/v4/MyAccount";
                break;
            case REQ_TO_CHANGE_PASSWORD:
                url = "https://www.food-orders.example/v4/MyAccount";
                break;
            case REQ_FORGOT_PASSWORD:
                url = "https://www.food-orders.example/v4/ForgetPassword";
                break;
            case REQ_TO_BOOKTABLE:
                url = "https://www.food-orders.example/v4/BookaTable";
                break;
            case REQ_ADD_ADDRESS:
                url = "https://www.food-orders.example/v4/MyAccount";
                break;
            case REQ_EDIT_ADDRESS:
                url = "https://www.food-orders.example/v4/MyAccount";
                break;
            case REQ_DELETE_ADDRESS:
                url = "https://www.food-orders.example/v4/MyAccount";
                break;
            case REQ_ADDRESS_STATUS:
                url = "https://www.food-orders.example/v4/MyAccount";
                break;
            case REQ_ADD_STRIPE_CARD:
                url = "https://www.food-orders.example/v4/MyAccount";
                break;
            case REQ_STRIPE_CARD_DELETE:
                url = "https://www.food-orders.example/v4/MyAccount";
                break;
            case REQ_SEND_REVIEW:
                url = "https://www.food-orders.example/v4/MyAccount";
                break;
            // Both IDs fall through to the same URL.
            case REQ_UPDATE_IMAGE:
            case REQ_GET_PROFILE:
                url = "https://www.food-orders.example/v4/MyAccount";
                break;
            case REQ_ORDER_HISTORY:
                url = "https://www.food-orders.example/v4/MyAccount";
                break;
            case REQ_ADDRESSLIST:
                url = "https://www.food-orders.example/v4/MyAccount";
                break;
            case REQ_ADDRESSLIST_CHECKOUT:
                break;
            case REQ_TO_BOOKTABLE_HISTORY:
                url = "https://www.food-orders.example/v4/MyAccount";
                break;
            case REQ_GET_STRIPE_CARD:
                url = "https://www.food-orders.example/v4/MyAccount";
                break;
            case REQ_GET_ADDRESS:
                // Postcode lookups, like the app-content requests further down, go to a second
                // host rather than the main ordering service.
                url = "https://restaurant-systems.example/systemsApi/postcode";
                break;
            case REQ_GET_WALLETHISTORY:
                url = "https://www.food-orders.example/v4/MyAccount";
                break;
            case REQ_ADD_WALLET:
                url = "https://www.food-orders.example/v4/MyAccount";
                break;
            case REQ_TIME:
                break;
            case REQ_REFER_HISTORY:
                url = "https://www.food-orders.example/v4/MyAccount";
                break;

            case REQ_REWARD_HISTORY:
                url = "https://www.food-orders.example/v4/rewardHistory";
                break;

            case REQ_TO_GET_STORELIST:
                url = "https://www.food-orders.example/v4/Searches";
                break;

            case REQ_TO_GET_BOOKRESLIST:
                url = "https://www.food-orders.example/v4/RestaurantBooking";
                break;

            case REQ_TO_GET_STOREITEMS:
                url = "https://www.food-orders.example/v4/MenuDetails";
                break;

            case REQ_ORDER_REGISTER:
                url = "https://www.food-orders.example/v4/PlaceOrder";
                break;

            case REQ_ADDON:
                url = "https://www.food-orders.example/v4/ProductDetails";
                break;

            case REQ_SUBADDON:
                url = "https://www.food-orders.example/v4/ProductSubAddon";
                break;

            case REQ_VOUCHER_CODE:
                break;

            // Order details share the account URL as well; getModel decides how the reply is read.
            case REQ_ORDER_VIEW:
                url = "https://www.food-orders.example/v4/MyAccount";

                break;

            case REQ_GET_CURRENTADDRESS:
                url = "https://www.food-orders.example/v4/GetLocation";
                break;
            case REQ_SETTINGS:
                url = "https://www.food-orders.example/v4/siteSettings";
                break;
            case REQ_GET_REWARD:
                url = "https://www.food-orders.example/v4/getRewards";
                break;

            case REQ_TO_GET_APP_BUTTON:
                url = "https://restaurant-systems.example/systemsApi/mobile";
                break;

            case REQ_TO_GET_GALLERY_IMAGE:
                url = "https://restaurant-systems.example/systems/mobileApi/galleryImages";
                break;

            case REQ_TO_GET_VIDEO_GALLERY:
                url = "https://restaurant-systems.example/systems/mobileApi/videoGallery";
                break;

            case REQ_TO_GET_BANNER_IMAGE:
                url = "https://restaurant-systems.example/systems/mobileApi/bannerImages";
                break;

            case REQ_TO_GET_NEWS_FEED:
                url = "https://restaurant-systems.example/systems/mobileApi/news";
                break;

            // IDs with no case here post to the base path with nothing after it; for example,
            // REQ_TO_REVIEWS, REQ_GUEST_COUNT and REQ_STRIPE_PAYMENT all end up here.
            default:
                url = "https://www.food-orders.example/v4/";
                break;

        }

        return url;
    }


    //region MODEL SELECTION
    private Class getModel()
    {
        // Called only through getJsonModelType, which runs for REQ_FORGOT_PASSWORD and for IDs
        // without their own case in the success switch. The String entries for IDs that do have
        // their own case are therefore not reached on that path.
        Class classOfModelT = null;
        switch (requestID)
        {

            case REQ_TO_SIGNUP:
                classOfModelT = String.class;
                break;
            case REQ_TO_LOGIN:
                classOfModelT = LoginDetails.class;
                break;
            case REQ_SOCIAL_LOGIN:
                classOfModelT = LoginDetails.class;
                break;
            case REQ_PROFILE_UPADATE:
                classOfModelT = String.class;
                break;
            case REQ_TO_CHANGE_PASSWORD:
                classOfModelT = String.class;
                break;
            case REQ_FORGOT_PASSWORD:
                classOfModelT = ForgetPassword.class;
                break;
            case REQ_TO_BOOKTABLE:
                classOfModelT = String.class;
                break;
            case REQ_GET_STRIPE_KEY:
                classOfModelT = String.class;
                break;
            case REQ_ADD_STRIPE_CARD:
                classOfModelT = String.class;
                break;
            case REQ_STRIPE_CARD_DELETE:
                classOfModelT = String.class;
                break;
            case REQ_SEND_REVIEW:
                classOfModelT = String.class;
                break;
            case REQ_GET_PROFILE:
                classOfModelT = CustomerDetail.class;
                break;
            case REQ_ORDER_HISTORY:
                classOfModelT = OrderHistoryList.class;
                break;
            case REQ_ADDRESSLIST:
                classOfModelT = AddressList.class;
                break;
            case REQ_ADDRESSLIST_CHECKOUT:
                classOfModelT = AddressListCheckout.class;
                break;
            case REQ_TO_BOOKTABLE_HISTORY:
                classOfModelT = BookTableHistory.class;
                break;
            case REQ_GET_STRIPE_CARD:
                classOfModelT = StripeCardList.class;
                break;
            case REQ_STRIPE_PAYMENT:
                classOfModelT = String.class;
                break;
            case REQ_GET_ADDRESS:
                classOfModelT = GetAddressList.class;
                break;
            case REQ_GET_WALLETHISTORY:
                classOfModelT = WalletHistoryList.class;
                break;
            case REQ_ADD_WALLET:
                classOfModelT = AddWalletBalance.class;
                break;
            case REQ_TIME:
                classOfModelT = String.class;
                break;
            case REQ_GUEST_COUNT:
                classOfModelT = String.class;
                break;
            case REQ_REFER_HISTORY:
                classOfModelT = ReferHistory.class;
                break;
            case REQ_REWARD_HISTORY:
                classOfModelT = RewardHistoryList.class;
                break;
            case REQ_ORDER_VIEW:
                classOfModelT = OrderViewResponse.class;
                break;

            case REQ_TO_GET_STORELIST:
                classOfModelT = RestaurantListResponse.class;
                break;
            case REQ_TO_GET_BOOKRESLIST:
                classOfModelT = RestaurantListResponse.class;
                break;
            case REQ_TO_GET_STOREITEMS:
                classOfModelT = RestaurantMenuListResponse.class;
                break;
            case REQ_TO_REVIEWS:
                classOfModelT = ViewReviews.class;
                break;
            case REQ_TO_GET_STOREDETAILS:
                classOfModelT = RestaurantDetailsList.class;
                break;
            case REQ_TO_GET_STORESUB_ITEMS:
                classOfModelT = RestaurantsSubItems.class;
                break;
            case REQ_ADDON:
                classOfModelT = AddonList.class;
                break;
            case REQ_SUBADDON:
                classOfModelT = SubAddonList.class;
                break;
            case REQ_SETTINGS:
                classOfModelT = SettingsList.class;
                break;
            case REQ_GET_REWARD:
                classOfModelT = RewardList.class;
                break;
            case REQ_ORDER_REGISTER:
                classOfModelT = OrderSuccess.class;
                break;
            case REQ_VOUCHER_CODE:
                classOfModelT = VoucherDetailsList.class;
                break;

            case REQ_TO_GET_CITYLIST:
                classOfModelT = CityList.class;
                break;
            case REQ_TO_GET_AREALIST:
                classOfModelT = AreaList.class;
                break;
            case REQ_GET_PROMOTIONIMAGE:
                classOfModelT = BannerImageModel.class;
                break;
            case REQ_TO_GET_APP_BUTTON:
                classOfModelT = AppButtonModel.class;
                break;
            case REQ_UPDATE_IMAGE:
                classOfModelT = UserImage.class;
                break;

            case REQ_GET_CURRENTADDRESS:
                classOfModelT = LocationModel.class;
                break;

            case REQ_CHECK_DELIVERY_AREA:
                classOfModelT = String.class;
                break;

            case REQ_TO_STARTPUSHER:
                classOfModelT = String.class;
                break;

            case REQ_TO_APPVIEW:
                classOfModelT = String.class;
                break;

            case REQ_TO_GET_DEALS:
                classOfModelT = DealsManagement.class;
                break;

            case REQ_ORDER_TRECK:
                classOfModelT = OrderTrackDetails.class;
                break;

            case REQ_TO_GET_BANNER_IMAGE:
                classOfModelT = BannerModel.class;
                break;

            // For an ID that reaches the default success branch and maps to String, Gson yields a
            // String only when the whole reply is a JSON string; an object reply makes parsing
            // fail, and the listener gets null.
            default:
                classOfModelT = String.class;
                break;
        }
        return classOfModelT;
    }

    /**
     * Returns null on any parse failure instead of throwing, so listeners must allow for a null
     * model.
     */
    private Object getJsonModelType(String response)
    {
        Object model = null;
        try
        {
            Gson gson = new Gson();
            // Parses the full reply, not just "result", so each model class has to mirror the
            // top-level layout of the response; Gson ignores JSON keys the class does not declare.
            model = gson.fromJson(response, getModel());
            Log.e("result from gson", "result from gson" + model);
        } catch (Exception e)
        {
            e.printStackTrace();
            // The exception is only logged; the request still counts as a success at the caller.
            Log.e("ServerRequestHandler ", "" + e);
        }
        return model;
    }
    //endregion


    //region  SSL CONFIGURATION

    // Checks the session against the requested host name
    private HostnameVerifier getHostnameVerifier()
    {
        // Gives the same answer as the platform default, which is looked up on every verify call,
        // so a default replaced later through setDefaultHostnameVerifier is the one that applies.
        return new HostnameVerifier()
        {

            @Override
            public boolean verify(String hostname, SSLSession session) {
                HostnameVerifier hv = HttpsURLConnection.getDefaultHostnameVerifier();
                return hv.verify(hostname, session);
            }
        };
    }

    /**
     * Requires that the first entry of trustManagers is an X509TrustManager. An empty array throws
     * ArrayIndexOutOfBoundsException, and any other type throws ClassCastException.
     */
    private TrustManager[] getWrappedTrustManagers(TrustManager[] trustManagers)
    {
        final X509TrustManager originalTrustManager = (X509TrustManager) trustManagers[0];

        return new TrustManager[]{new X509TrustManager()
        {

            @Override
            public X509Certificate[] getAcceptedIssuers()
            {
                // Reports the issuers of the wrapped manager, which, as built in
                // getSSLSocketFactory, means the one bundled certificate.
                return originalTrustManager.getAcceptedIssuers();
            }


            @Override
            public void checkClientTrusted(X509Certificate[] certs, String authType)
            {
                try
                {
                    if (certs != null && certs.length > 0)
                    {
                        certs[0].checkValidity();
                    } else
                    {
                        originalTrustManager.checkClientTrusted(certs, authType);
                    }
                } catch (CertificateException e)
                {
                    Log.w("checkClientTrusted", e.toString());
                }
            }


            // Checks that the leaf certificate is inside its validity dates, then checks the whole
            // chain against the wrapped manager.
            @Override
            public void checkServerTrusted(X509Certificate[] certs, String authType) throws CertificateException
            {
                try
                {
                    if (certs != null && certs.length > 0)
                    {
                        certs[0].checkValidity();
                    }
                    originalTrustManager.checkServerTrusted(certs, authType);
                } catch (CertificateException e)
                {
                    Log.w("checkServerTrusted", e.toString());
                    // Rethrowing makes the TLS handshake fail, so the connection is refused when
                    // either check fails.
                    throw e;
                }
            }

        }};
    }

    /**
     * Rebuilt from scratch on every call. Any I/O, keystore or certificate error is thrown to the
     * caller, which here is hurlStack.
     */
    private SSLSocketFactory getSSLSocketFactory() throws CertificateException, KeyStoreException, IOException, NoSuchAlgorithmException, KeyManagementException
    {
        CertificateFactory cf = CertificateFactory.getInstance("X.509");
        // This still refers to the Context field; the SSLContext declared further down under the
        // same name only hides it after that point.
        InputStream caInput = context.getResources().openRawResource(R.raw.random);
        Certificate ca;

        // Only the first certificate in the resource is read.
        ca = cf.generateCertificate(caInput);

        caInput.close();
        // Create a KeyStore containing our trusted CAs
        KeyStore keyStore = KeyStore.getInstance("BKS");
        // Loading with null input creates an empty keystore, so the bundled certificate is its
        // only entry.
        keyStore.load(null, null);
        keyStore.setCertificateEntry("ca", ca);
        // Create a TrustManager that trusts the CAs in our KeyStore
        String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
        // The factory trusts only what the keystore holds, so the platform's own CA list plays no
        // part in these checks.
        tmf.init(keyStore);
        // Create an SSLContext that uses our TrustManager

        TrustManager[] wrappedTrustManagers = getWrappedTrustManagers(tmf.getTrustManagers());

        SSLContext context = SSLContext.getInstance("TLS");
        // With no key managers no client certificate is offered, and a null SecureRandom leaves
        // the choice of random source to the provider.
        context.init(null, wrappedTrustManagers, null);

        return context.getSocketFactory();
    }

    /**
     * Connection factory for Volley that applies the bundled-CA socket factory and the host-name
     * verifier to each HTTPS connection it opens.
     */
    HurlStack hurlStack = new HurlStack()
    {


        @Override
        protected HttpURLConnection createConnection(URL url) throws IOException {
            // The cast needs an https URL, and every URL that getURL returns is https.
            HttpsURLConnection httpsURLConnection = (HttpsURLConnection) super.createConnection(url);

            try {
                // Each new connection builds a fresh factory, reading the raw resource again every
                // time.
                httpsURLConnection.setSSLSocketFactory(getSSLSocketFactory());

                httpsURLConnection.setHostnameVerifier(getHostnameVerifier());
            } catch (Exception e) {
                // If building the factory or verifier fails, the error is only printed, and the
                // connection goes out with its default socket factory and host-name verifier.
                e.printStackTrace();
            }

            return httpsURLConnection;
        }

    };

}
