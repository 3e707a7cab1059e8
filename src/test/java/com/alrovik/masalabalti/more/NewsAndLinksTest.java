package com.alrovik.masalabalti.more;

import static com.alrovik.masalabalti.Activity.RestaurantMoreInfoActivityTest.card;
import static com.alrovik.masalabalti.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrovik.masalabalti.R;
import com.alrovik.masalabalti.StandIn;
import com.alrovik.masalabalti.moretab.ShowActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsAndLinksTest {

    @BeforeClass
    public static void server() throws Exception {
        StandIn.start();
    }

    private static RecyclerView loaded(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    @Test
    public void newsItemOpensWithItsText() {
        NewsFeedActivity activity = Robolectric.buildActivity(NewsFeedActivity.class).setup().get();
        RecyclerView list = loaded(activity, R.id.newsRecyclerView);
        assertEquals("New lunch menu", text(list, 0, R.id.newsTitle));

        list.getChildAt(0).findViewById(R.id.cardNews).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowActivity.class.getName(), opened.getComponent().getClassName());
        ShowActivity show = Robolectric.buildActivity(ShowActivity.class, opened).setup().get();
        assertEquals(text(list, 0, R.id.newsTitle), ((TextView) show.findViewById(R.id.textNews)).getText().toString());
        assertTrue(((TextView) show.findViewById(R.id.textContent)).getText().length() > 0);
    }

    @Test
    public void informationListsOnlyTheRequestedKind() {
        RecyclerView list = loaded(Robolectric.buildActivity(InformationActivity.class, card(R.id.cardLinks)).setup().get(), R.id.recylerviewLink);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Our website", text(list, 0, R.id.newsTitle));

        list = loaded(Robolectric.buildActivity(InformationActivity.class, card(R.id.cardInformation)).setup().get(), R.id.recylerviewLink);
        assertEquals("Allergy information", text(list, 0, R.id.newsTitle));
    }

    @Test
    public void galleryShowsTheRestaurantsPictures() {
        RecyclerView list = loaded(Robolectric.buildActivity(GalleryActivity.class, card(R.id.cardGallery)).setup().get(), R.id.galleryRecyclerView);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Dining room", text(list, 0, R.id.bannerOffer1));
    }

    @Test
    public void socialLinkOpensInTheWebView() {
        SocialShareActivity activity = Robolectric.buildActivity(SocialShareActivity.class).setup().get();
        RecyclerView list = loaded(activity, R.id.recylerviewSocial);
        assertEquals("Facebook", text(list, 0, R.id.newsTitle));

        list.getChildAt(0).findViewById(R.id.cardNews).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, opened).setup().get();
        assertEquals("https://www.facebook.com/masalabalti",
                shadowOf((WebView) web.findViewById(R.id.foodWebView)).getLastLoadedUrl());
    }
}
