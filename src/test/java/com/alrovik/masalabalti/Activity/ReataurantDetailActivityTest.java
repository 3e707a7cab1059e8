/*
 * Robolectric tests of ReataurantDetailActivity and the about and review screens it leads to, run
 * against the StandIn server. Before each test the basket table is cleared and the currency code
 * is set, so price labels come out in a known form. openMenu builds the activity with the extras
 * of a launch from "main" and waits until shimmerFooter is GONE, which marks the menu as loaded.
 * Views are found by their exact visible text through a recursive search, and plus taps the plus
 * button in the row that shows a given dish. Fields such as shimmerFooter, txtMinOrder and
 * llMenuButton are read directly, so those members must stay reachable from this package.
 */
package com.alrovik.masalabalti.Activity;

import static com.alrovik.masalabalti.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alrovik.masalabalti.R;
import com.alrovik.masalabalti.StandIn;
import com.alrovik.masalabalti.baskettab.NewCartDetailsScreen;
import com.alrovik.masalabalti.common.LoginSession;
import com.alrovik.masalabalti.common.TinyDB;
import com.alrovik.masalabalti.database.DatabaseManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The menu screen against the stand-in: categories and dishes, search, adding dishes (one with
 * add-ons) to the basket, the info screen and the reviews list.
 */
@RunWith(RobolectricTestRunner.class)
public class ReataurantDetailActivityTest {

    @BeforeClass
    public static void server() {
        StandIn.start();
    }

    @Before
    public void emptyBasket() {
        DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).clearTable();
        LoginSession.getInstance(RuntimeEnvironment.getApplication()).setCurrencyCode("£");
    }

    /** As the home screen opens it: from "main" with the restaurant's extras. */
    private ReataurantDetailActivity openMenu(String resId) {
        // The extras copy what a launch from the home screen passes; the screen reads restaurant
        // data such as the title, address and rating from them.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReataurantDetailActivity.class)
                .putExtra("from", "main").putExtra("res_id", resId).putExtra("title", "Masala Balti")
                .putExtra("res_cuisineLists", "Indian, Balti").putExtra("address", "12 High Street, Aberdeen, AB1 2CD")
                .putExtra("rating", "4.5").putExtra("review", "2").putExtra("image", "");
        final ReataurantDetailActivity activity = Robolectric.buildActivity(ReataurantDetailActivity.class, intent).setup().get();
        waitFor(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                // The placeholder is hidden only once the menu reply has been handled, including
                // the not-found case.
                return activity.shimmerFooter.getVisibility() == View.GONE;
            }
        });
        return activity;
    }

    /** The view showing exactly this text under root, or null. */
    private static TextView find(View root, String text) {
        // Matches the full text exactly, so labels with spacing or counts, such as "Hot  +£ 0.00",
        // must be written exactly as the screen shows them.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return (TextView) root;
        }
        // Searches depth first and returns the first match in child order, or null when no
        // TextView under root has the text.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void plus(Activity activity, String dish) {
        ((View) find(activity.getWindow().getDecorView(), dish).getParent()).findViewById(R.id.plusButton).performClick();
    }

    @Test
    public void menuShowsCategoriesAndDishesAndStoresTheRestaurant() {
        ReataurantDetailActivity activity = openMenu("1");
        View root = activity.getWindow().getDecorView();
        assertEquals("Masala Balti", activity.txtTitleText.getText().toString());
        for (String text : new String[]{"Starters", "Curries", "Breads & Rice", "Onion Bhaji", "Lamb Balti", "Pilau Rice"}) {
            assertNotNull(text, find(root, text));
        }
        // The minimum order is shown with the currency code followed by a space and two decimals.
        assertEquals("Min order £ 10.00", activity.txtMinOrder.getText().toString());
        // What the basket screen and the info screen read.
        assertEquals("2.50", RuntimeEnvironment.getApplication().getSharedPreferences("restaurant", Context.MODE_PRIVATE).getString("delivery", ""));
        assertEquals("YES", RuntimeEnvironment.getApplication().getSharedPreferences("restaurant", Context.MODE_PRIVATE).getString("firstUser", ""));
        assertEquals("4.5", new TinyDB(RuntimeEnvironment.getApplication()).getString("rating"));

        // The menu card lists the categories with their dish counts.
        activity.llMenuButton.performClick();
        // Idling the main looper lets posted or delayed UI work run before the card's visibility
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.VISIBLE, activity.cardMenu.getVisibility());
        // Each category entry shows its dish count in brackets, and picking one closes the card.
        find(activity.rvMenuList, "Breads & Rice (2)").performClick();
        assertEquals(View.GONE, activity.cardMenu.getVisibility());
    }

    @Test
    public void searchFindsADish() {
        ReataurantDetailActivity activity = openMenu("1");
        activity.imgSearchMenu.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtSearchMenu)).setText("NAAN");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertNotNull(find(dialog.getWindow().getDecorView(), "Plain Naan"));
        assertEquals(null, find(dialog.getWindow().getDecorView(), "Pilau Rice"));
    }

    @Test
    public void addTwoDishesOneWithAddOnsFillsTheBasketBar() {
        final ReataurantDetailActivity activity = openMenu("1");
        assertEquals(View.GONE, activity.bottomCartLayout.getVisibility());
        // A dish without add-ons goes straight into the basket and makes the basket bar appear.
        plus(activity, "Onion Bhaji");
        assertEquals("1 Item", activity.itemTextView.getText().toString());

        // A dish with add-on groups opens an AlertDialog of choices instead of being added at
        // once.
        plus(activity, "Lamb Balti");
        waitFor(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return ShadowDialog.getLatestDialog() instanceof AlertDialog;
            }
        });
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), "Hot  +£ 0.00").performClick();
        find(dialog.getWindow().getDecorView(), "Extra lamb  +£ 2.00").performClick();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return activity.itemTextView.getText().toString().equals("2 Items");
            }
        });
        // The bar's total covers both dishes with the chosen add-ons, in the currency format set
        // up before the test.
        assertEquals("£ 16.00", activity.amountTextView.getText().toString());
        // The basket row is read by column index (7 for the add-on names, 8 for the add-on price,
        // 10 for a price), so changing the table's column order breaks these checks.
        Cursor cursor = DatabaseManager.getInstance(activity).getAll();
        cursor.moveToLast();
        assertEquals("Hot, Extra lamb", cursor.getString(7));
        assertEquals("2.00", cursor.getString(8));
        assertEquals("12.50", cursor.getString(10));
        cursor.close();
        LoginSession loginSession = LoginSession.getInstance(activity);
        // The session also records the cart count, the restaurant name and the restaurant id,
        // which other screens read.
        assertEquals("2", loginSession.getCartCount());
        assertEquals("Masala Balti", loginSession.getDbResName());
        assertEquals("1", loginSession.getRestaurant());

        // Tapping the basket bar opens the basket screen.
        activity.bottomCartLayout.performClick();
        assertEquals(NewCartDetailsScreen.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tooManyAddOnsOfAGroupAreRefused() {
        ReataurantDetailActivity activity = openMenu("1");
        plus(activity, "Lamb Balti");
        waitFor(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return ShadowDialog.getLatestDialog() instanceof AlertDialog;
            }
        });
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picking two choices from a group that allows one must be refused on confirm.
        find(dialog.getWindow().getDecorView(), "Mild  +£ 0.00").performClick();
        find(dialog.getWindow().getDecorView(), "Hot  +£ 0.00").performClick();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return "Choose up to 1 from Spice level".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // After the refusal nothing has been written to the basket table.
        assertEquals(0, DatabaseManager.getInstance(activity).getCount());
    }

    @Test
    public void unknownRestaurantIsRefusedAndAGuestLogsInToChangeAddress() {
        // An id that the server doesn't know makes the screen report that the restaurant was not
        // found; the placeholder still goes away, so openMenu returns.
        ReataurantDetailActivity activity = openMenu("99");
        assertEquals("Restaurant not found", ShadowToast.getTextOfLatestToast());
        // After logging out, changing the address sends the guest to the login screen with
        // "resMenu" as the origin.
        LoginSession.getInstance(activity).logout();
        activity.txtChangeAddress.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.alrovik.masalabalti.account.LoginScreen", next.getComponent().getClassName());
        assertEquals("resMenu", next.getStringExtra("from"));
    }

    @Test
    public void infoScreenShowsHoursAddressAndReviewsThenTheReviewsList() {
        ReataurantDetailActivity activity = openMenu("1");
        activity.llmoreinfo.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The more-info row starts RestaurantAboutActivity; that screen is then built from the
        // same intent.
        assertEquals(RestaurantAboutActivity.class.getName(), next.getComponent().getClassName());

        RestaurantAboutActivity about = Robolectric.buildActivity(RestaurantAboutActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("12 High Street, Aberdeen, AB1 2CD", about.txtAddress.getText().toString());
        assertEquals("4.5", about.txtRating.getText().toString());
        // The opening-hours list has one row per weekday starting with Monday; getView with a null
        // convertView inflates a fresh row to read.
        assertEquals(7, about.openCloseListView.getAdapter().getCount());
        View monday = about.openCloseListView.getAdapter().getView(0, null, about.openCloseListView);
        assertEquals("Monday", ((TextView) monday.findViewById(R.id.todayTextview)).getText().toString());
        assertEquals("17:00", ((TextView) monday.findViewById(R.id.secondOpenTextview)).getText().toString());
        assertEquals(2, about.reviewListView.getAdapter().getCount());
        // The drinks rows show soft drinks but hide alcohol for this restaurant.
        assertEquals(View.VISIBLE, about.llSoftDrink.getVisibility());
        assertEquals(View.GONE, about.llAlcahol.getVisibility());

        about.llReview.performClick();
        next = shadowOf(about).getNextStartedActivity();
        assertEquals(ReviewActivity.class.getName(), next.getComponent().getClassName());
        final ReviewActivity reviews = Robolectric.buildActivity(ReviewActivity.class, next).setup().get();
        // The reviews list is made visible only after its data has loaded.
        waitFor(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return reviews.reviewListView.getVisibility() == View.VISIBLE;
            }
        });
        ListView list = reviews.reviewListView;
        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("Tom", ((TextView) first.findViewById(R.id.titleTV)).getText().toString());
        // The second review carries a reply from the restaurant, so its reply block is shown.
        assertEquals(View.VISIBLE, list.getAdapter().getView(1, null, list).findViewById(R.id.llResResponce).getVisibility());
    }
}
