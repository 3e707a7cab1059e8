/*
 * Drives the news feed, information, gallery and social screens under Robolectric, checking that
 * each list fills from the replies it gets and that a tap opens the right screen with the right
 * data. The helper loaded waits until a list's adapter holds items and then lays the list out, so
 * that text can read row views by child index; a test must call loaded before text. The helper
 * failed covers the error path: it builds a screen, takes the dialog it shows, waits for the error
 * toast and checks the dialog was closed. One further test round-trips parsed reply models through
 * Java serialization.
 */
package com.alrovik.masalabalti.more;

import static com.alrovik.masalabalti.Activity.RestaurantMoreInfoActivityTest.card;
import static com.alrovik.masalabalti.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrovik.masalabalti.R;
import com.alrovik.masalabalti.StandIn;
import com.alrovik.masalabalti.common.Utility;
import com.alrovik.masalabalti.model.AppButtonModel;
import com.alrovik.masalabalti.model.CustomerDetail;
import com.alrovik.masalabalti.model.RestaurantListResponse;
import com.alrovik.masalabalti.model.RestaurantMenuListResponse;
import com.alrovik.masalabalti.moretab.ShowActivity;
import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewsAndLinksTest {

    @BeforeClass
    public static void server() throws Exception {
        // Runs once, before any test in the class builds a screen.
        StandIn.start();
    }

    private static RecyclerView loaded(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        // waitFor polls until an adapter is attached and has at least one item; before the reply
        // arrives the list has no rows, and getChildAt would return null.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // A RecyclerView creates row views only when laid out, so measuring and then laying it out
        // at 1080 by 1920 gives text rows to read.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static String text(RecyclerView list, int position, int id) {
        // position is an index among laid-out child views, not an adapter position; the two match
        // only for rows shown from the top, which is why callers use the first row.
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    @Test
    public void newsItemOpensWithItsText() {
        NewsFeedActivity activity = Robolectric.buildActivity(NewsFeedActivity.class).setup().get();
        RecyclerView list = loaded(activity, R.id.newsRecyclerView);
        assertEquals("New lunch menu", text(list, 0, R.id.newsTitle));

        // The shadow records startActivity instead of running it, so the test builds ShowActivity
        // itself from the recorded intent.
        list.getChildAt(0).findViewById(R.id.cardNews).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowActivity.class.getName(), opened.getComponent().getClassName());
        ShowActivity show = Robolectric.buildActivity(ShowActivity.class, opened).setup().get();
        // The expected value is read from the clicked row, so this checks that the title travels
        // through the intent unchanged.
        assertEquals(text(list, 0, R.id.newsTitle), ((TextView) show.findViewById(R.id.textNews)).getText().toString());
        assertTrue(((TextView) show.findViewById(R.id.textContent)).getText().length() > 0);
    }

    @Test
    public void informationListsOnlyTheRequestedKind() {
        RecyclerView list = loaded(Robolectric.buildActivity(InformationActivity.class, card(R.id.cardLinks)).setup().get(), R.id.recylerviewLink);
        // A count of exactly one shows that entries of other kinds in the same reply were left out
        // of the links list.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Our website", text(list, 0, R.id.newsTitle));

        list = loaded(Robolectric.buildActivity(InformationActivity.class, card(R.id.cardInformation)).setup().get(), R.id.recylerviewLink);
        assertEquals("Allergy information", text(list, 0, R.id.newsTitle));
    }

    private static void failed(Class<? extends Activity> screen, Intent intent) {
        // Cleared first, so a toast left by an earlier call cannot satisfy the wait below.
        ShadowToast.reset();
        Robolectric.buildActivity(screen, intent).setup();
        // Taken right after setup, so this is the dialog the screen showed while its request ran;
        // it must be closed once the toast appears.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> "Something went wrong!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(progress.isShowing());
    }

    @Test
    public void newsAndInformationShowAFailedOrRefusedRequest() throws Exception {
        // API_KEY is a static field seen by every later test, so its value is kept here and put
        // back in the finally block even if an assertion fails.
        String key = Utility.API_KEY;
        Intent news = new Intent(RuntimeEnvironment.getApplication(), NewsFeedActivity.class);
        StandIn.unreachable(() -> {
            failed(NewsFeedActivity.class, news);
            failed(InformationActivity.class, card(R.id.cardLinks));
        });
        try {
            // With a key other than the app's, the request is expected to be refused, giving the
            // same toast and closed dialog as an unreachable one.
            Utility.API_KEY = "another-app";
            failed(NewsFeedActivity.class, news);
            failed(InformationActivity.class, card(R.id.cardInformation));
        } finally {
            Utility.API_KEY = key;
        }
    }

    @Test
    public void parsedRepliesSerialize() throws Exception {
        Gson gson = new Gson();
        Object[] replies = {
                gson.fromJson("{'success':'true','result':{'0':{'buttonState':{'links':'1'}},"
                        + "'appButtons':[{'title':'Our website','button_type':'Link'}]}}", AppButtonModel.class),
                gson.fromJson("{'status':'OK','result':{'success':1,'siteSettings':{'site_name':'Masala Balti'},"
                        + "'bannerLists':[{'id':1}],'allCuisinesLists':[{'id':2,'name':'Indian'}],'restaurantLists':"
                        + "[{'id':'1','restOffers':[{'id':'3'}],'promotions':[{'id':'4'}],'reviews':[{'id':'5'}]}]}}",
                        RestaurantListResponse.class),
                gson.fromJson("{'result':{'success':'1','restDetails':{'restaurant_payments':"
                        + "[{'id':1,'payment_method':{'id':1,'payment_method_name':'Cash'}}]}}}", RestaurantMenuListResponse.class),
                gson.fromJson("{'status':'OK','result':{'success':'1','email':'demo@example.com',"
                        + "'customerDetails':{'first_name':'Demo'}}}", CustomerDetail.class)};
        // writeObject throws NotSerializableException if a model or any nested type is not
        // Serializable; comparing the Gson output of both objects also catches fields lost in the
        // round trip, such as transient ones.
        for (Object reply : replies) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            new ObjectOutputStream(bytes).writeObject(reply);
            Object copy = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
            assertEquals(gson.toJson(reply), gson.toJson(copy));
        }
    }

    @Test
    public void galleryShowsTheRestaurantsPictures() {
        RecyclerView list = loaded(Robolectric.buildActivity(GalleryActivity.class, card(R.id.cardGallery)).setup().get(), R.id.galleryRecyclerView);
        // All three pictures must be listed, with the first caption on the first row.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Dining room", text(list, 0, R.id.bannerOffer1));
    }

    @Test
    public void socialLinkOpensInTheWebView() {
        SocialShareActivity activity = Robolectric.buildActivity(SocialShareActivity.class).setup().get();
        RecyclerView list = loaded(activity, R.id.recylerviewSocial);
        assertEquals("Facebook", text(list, 0, R.id.newsTitle));

        // Tapping the social row records a WebViewActivity start; the shadow WebView keeps the
        // last URL passed to it instead of loading it.
        list.getChildAt(0).findViewById(R.id.cardNews).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, opened).setup().get();
        assertEquals("https://www.facebook.com/masalabalti",
                shadowOf((WebView) web.findViewById(R.id.foodWebView)).getLastLoadedUrl());
    }
}
