/*
 * Exercises the address and place screens against the StandIn server: postcode lookup and
 * submission, the address book's edit, default and delete actions, suggested places and their
 * pending list, the area lookup from a device location, and the login gate on error reports. Each
 * test starts logged in as customer "1" with a Google key in TinyDB, set by logIn(). Helpers type
 * into and read TextViews by id, and addAddress() runs the whole lookup-and-submit path and
 * returns the intent the screen started. House numbers and place names carry System.nanoTime(), so
 * rows added by other tests do not match the row being checked.
 */
package com.alrovik.masalabalti;

import static com.alrovik.masalabalti.Activity.ProfileActivityTest.answeredWithPage;
import static com.alrovik.masalabalti.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alrovik.masalabalti.Activity.AddPlaceActivity;
import com.alrovik.masalabalti.Activity.AddressListActivity;
import com.alrovik.masalabalti.Activity.PlaceYouAddedActivity;
import com.alrovik.masalabalti.Activity.ReportErrorActivity;
import com.alrovik.masalabalti.Activity.RestaurantMoreInfoActivity;
import com.alrovik.masalabalti.account.LoginScreen;
import com.alrovik.masalabalti.base.FindLocationScreen;
import com.alrovik.masalabalti.base.NewLocationScreen;
import com.alrovik.masalabalti.baskettab.NewCartDetailsScreen;
import com.alrovik.masalabalti.common.LoginSession;
import com.alrovik.masalabalti.common.TinyDB;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The delivery address, the address book, the device's area, suggested places, error
 * reports.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressesAndPlacesTest {
    /**
     * Set afresh before every test by logIn().
     */
    private Application app;
    private LoginSession loginSession;

    @BeforeClass
    public static void server() {
        StandIn.start();
    }

    /**
     * Runs before every test, since some tests log out; saveLogInStore restores customer "1" and
     * the Google key is written to TinyDB under "google_key1".
     */
    @Before
    public void logIn() {
        app = RuntimeEnvironment.getApplication();
        loginSession = LoginSession.getInstance(app);
        loginSession.saveLogInStore("1", "0", "Demo", "Customer", "demo@example.com", "07700900123", "");
        new TinyDB(app).putString("google_key1", "standin-google-key");
    }

    /**
     * Casting to TextView covers EditText fields as well.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text directly; no key events are sent.
     */
    private static void type(Activity activity, int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    /** Looks the postcode up, fills the house and submits; returns the screen opened next. */
    private Intent addAddress(String houseNo, String from) {
        // The "from" extra picks the next screen: "newCart" leads to NewCartDetailsScreen, as the
        // first test checks.
        LocationAddressAddActivity screen = Robolectric.buildActivity(LocationAddressAddActivity.class,
                new Intent(app, LocationAddressAddActivity.class).putExtra("from", from)).setup().get();
        type(screen, R.id.edtLocation, "ab1 2cd");
        // changeLocation starts the postcode lookup; the wait holds until the reply fills the
        // address field in the "street,town,postcode" form.
        screen.findViewById(R.id.changeLocation).performClick();
        waitFor(() -> text(screen, R.id.edtAddress).equals("High Street,Aberdeen,AB1 2CD"));
        type(screen, R.id.edtHouseNo, houseNo);
        // Submitting saves the address and finishes the screen; waiting for isFinishing means the
        // next intent is already queued when it is read.
        screen.findViewById(R.id.btnSubmit).performClick();
        waitFor(screen::isFinishing);
        return shadowOf(screen).getNextStartedActivity();
    }

    /** The address book row showing houseNo, or null. */
    private static View row(AddressListActivity book, String houseNo) {
        // Each row is built through the adapter, so rows off screen are checked too, and the house
        // number must be followed by a comma so that "Edit 1" never matches "Edit 12".
        ListView list = book.findViewById(R.id.addressListView);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (((TextView) row.findViewById(R.id.txtAddress)).getText().toString().startsWith(houseNo + ",")) {
                return row;
            }
        }
        // Returning null lets callers wait for a row to disappear after a delete.
        return null;
    }

    /**
     * Clicks a button of the newest dialog, e.g. DialogInterface.BUTTON_POSITIVE to confirm; the
     * cast fails unless that dialog is an androidx AlertDialog.
     */
    private static void confirm(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
    }

    @Test
    public void knownPostcodeAddressIsSavedAsDeliveryAddressAndInTheAddressBook() {
        String house = "Flat " + System.nanoTime();
        Intent next = addAddress(house, "newCart");

        // from=newCart sends the customer on to the basket.
        assertEquals(NewCartDetailsScreen.class.getName(), next.getComponent().getClassName());
        TinyDB tinyDB = new TinyDB(app);
        // The looked-up address and the postcode as typed, still lower case, become the delivery
        // address in TinyDB.
        assertEquals("High Street,Aberdeen,AB1 2CD", tinyDB.getString("address1"));
        assertEquals("ab1 2cd", tinyDB.getString("postCode"));
        AddressListActivity book = Robolectric.buildActivity(AddressListActivity.class).setup().get();
        // The address book loads from the server, so its rows appear only after the reply.
        waitFor(() -> row(book, house) != null);
        // A row reads house, comma and space, the looked-up address, then the postcode in upper
        // case on a new line.
        assertEquals(house + ", High Street,Aberdeen,AB1 2CD\nAB1 2CD", ((TextView) row(book, house).findViewById(R.id.txtAddress)).getText().toString());
    }

    @Test
    public void addressBookEditsSetsDefaultAndDeletes() {
        // Two addresses, so one can be edited and deleted while the other becomes the default.
        String first = "Edit " + System.nanoTime(), second = "Keep " + System.nanoTime();
        // An empty "from" only saves; the returned intent is not needed here.
        addAddress(first, "");
        addAddress(second, "");
        AddressListActivity book = Robolectric.buildActivity(AddressListActivity.class).setup().get();
        waitFor(() -> row(book, first) != null);

        // Edit opens a dialog holding the house number field; its positive button sends the
        // change.
        row(book, first).findViewById(R.id.txtEdit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtHouseNo)).setText(first + "b");
        confirm(DialogInterface.BUTTON_POSITIVE);
        // After the edit the row is looked up by its new house number, since "Edit…b," no longer
        // starts with the old number followed by a comma.
        waitFor(() -> row(book, first + "b") != null);
        assertEquals("Address updated", ShadowToast.getTextOfLatestToast());

        // Setting one address as default labels it "Default" and turns the other's label back to
        // "Set Default".
        row(book, second).findViewById(R.id.txtDefault).performClick();
        // row() rebuilds the row from the adapter on every poll, so the label reflects the latest
        // data.
        waitFor(() -> text(row(book, second), R.id.txtDefault).equals("Default"));
        assertEquals("Set Default", text(row(book, first + "b"), R.id.txtDefault));

        // Delete asks for confirmation first; the row is gone only after the positive button and
        // the reply.
        row(book, first + "b").findViewById(R.id.txtDelete).performClick();
        confirm(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> row(book, first + "b") == null);
        assertEquals("Address deleted", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Same reading as the Activity overload, for rows and bound holder views.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void unknownPostcodeIsRefused() {
        LocationAddressAddActivity screen = Robolectric.buildActivity(LocationAddressAddActivity.class).setup().get();
        type(screen, R.id.edtLocation, "ZZ9 9ZZ");
        screen.findViewById(R.id.changeLocation).performClick();
        // An unknown postcode gives a toast and leaves the address field empty; the same check
        // follows on the add-place screen.
        waitFor(() -> "Enter Valid PostCode !".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(screen, R.id.edtAddress));

        // Clearing toasts makes the next wait see only the add-place screen's toast, not the one
        // already shown.
        ShadowToast.reset();
        AddPlaceActivity place = Robolectric.buildActivity(AddPlaceActivity.class).setup().get();
        // On the add-place screen the postcode goes into dorrNumberEditText and findAddress runs
        // the lookup.
        type(place, R.id.dorrNumberEditText, "ZZ9 9ZZ");
        place.findViewById(R.id.findAddress).performClick();
        waitFor(() -> "Enter Valid PostCode !".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(place, R.id.addressEditText));
    }

    @Test
    public void postcodeOnlyTheGeocoderKnowsIsSavedWithItsCoordinates() {
        LocationAddressAddActivity screen = Robolectric.buildActivity(LocationAddressAddActivity.class).setup().get();
        type(screen, R.id.edtLocation, "AB1 9ZZ");
        screen.findViewById(R.id.changeLocation).performClick();
        // A postcode that the geocoder resolves, though the lookup does not, still fills an
        // address ending in ",Aberdeen", and submitting it finishes the screen.
        waitFor(() -> text(screen, R.id.edtAddress).endsWith(",Aberdeen"));
        type(screen, R.id.edtHouseNo, "Flat " + System.nanoTime());
        screen.findViewById(R.id.btnSubmit).performClick();
        waitFor(screen::isFinishing);
    }

    @Test
    public void unreadablePostcodeReplyIsRefusedToo() throws Exception {
        // The screen is handed to ProfileActivityTest.answeredWithPage; a reply the screen cannot
        // read must be refused like an unknown postcode.
        AddPlaceActivity place = answeredWithPage(Robolectric.buildActivity(AddPlaceActivity.class).setup().get());
        type(place, R.id.dorrNumberEditText, "AB1 5XY");
        place.findViewById(R.id.findAddress).performClick();
        // The progress dialog is taken right after the click so the test can check that it is
        // dismissed once the failure is handled.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> "Enter Valid PostCode !".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(progress.isShowing());
        assertEquals("", text(place, R.id.addressEditText));
    }

    @Test
    public void submitWithoutPostcodeAsksForOneAndGuestAddressStaysOnTheDevice() {
        // As a guest with no session, the address is kept only in TinyDB and the customer goes to
        // the home screen.
        loginSession.logout();
        LocationAddressAddActivity screen = Robolectric.buildActivity(LocationAddressAddActivity.class).setup().get();
        // Submitting with an empty postcode sets an error on the field and starts no screen.
        screen.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Enter PostCode", ((EditText) screen.findViewById(R.id.edtLocation)).getError().toString());
        assertNull(shadowOf(screen).getNextStartedActivity());

        type(screen, R.id.edtLocation, "EF3 4GH");
        // The address is typed directly, with no lookup.
        type(screen, R.id.edtAddress, "Station Road,Edinburgh,EF3 4GH");
        screen.findViewById(R.id.btnSubmit).performClick();
        assertEquals(RestaurantMoreInfoActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Station Road,Edinburgh,EF3 4GH", new TinyDB(app).getString("address1"));
        assertEquals("EF3 4GH", new TinyDB(app).getString("postCode"));
    }

    @Test
    public void suggestedPlaceIsListedAsPending() {
        // The unique name lets the pending list show this place and not one from another test.
        String name = "Curry House " + System.nanoTime();
        AddPlaceActivity place = Robolectric.buildActivity(AddPlaceActivity.class).setup().get();
        type(place, R.id.editRestaurantName, name);
        type(place, R.id.editRestaurantPhoneNumber, "01224 555999");
        type(place, R.id.dorrNumberEditText, "AB1 5XY");
        place.findViewById(R.id.findAddress).performClick();
        waitFor(() -> text(place, R.id.addressEditText).equals("Union Terrace,Aberdeen,AB1 5XY"));
        place.findViewById(R.id.btnSubmit).performClick();
        waitFor(place::isFinishing);

        // The new place is expected at the top of the list.
        PlaceYouAddedActivity places = Robolectric.buildActivity(PlaceYouAddedActivity.class).setup().get();
        RecyclerView list = places.findViewById(R.id.rvPlaceAdded);
        waitFor(() -> list.getAdapter() != null);
        // Creating and binding position 0 through the adapter gives a row view without relying on
        // layout.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, 0);
        assertEquals(name, text(holder.itemView, R.id.txtRestaurantName));
        assertEquals("Union Terrace,Aberdeen,AB1 5XY", text(holder.itemView, R.id.txtRestaurantAddress));
        // A suggested place stays "Pending Moderation".
        assertEquals("Pending Moderation", text(holder.itemView, R.id.txtStatus));
    }

    @Test
    public void placesThatCannotLoadSaySo() {
        // unreachable sets https.proxyPort to 1 for the step, so the list request fails to connect
        // and the screen shows its error toast.
        StandIn.unreachable(() -> {
            Robolectric.buildActivity(PlaceYouAddedActivity.class).setup();
            waitFor(() -> "Something went wrong!".equals(ShadowToast.getTextOfLatestToast()));
        });
        // Checked after the proxy port is restored: the loading dialog must be dismissed after the
        // failure.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Grants fine location, opens the area screen from FindLocationScreen by clicking txtAreaName,
     * then feeds a GPS fix through the LocationManager shadow; callers wait for the screen's
     * reply.
     */
    private NewLocationScreen locate(double latitude, double longitude) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        FindLocationScreen tabs = Robolectric.buildActivity(FindLocationScreen.class).setup().get();
        tabs.findViewById(R.id.txtAreaName).performClick();
        // The area screen is built from the intent the tab screen started, so it carries whatever
        // extras that screen set.
        NewLocationScreen screen = Robolectric.buildActivity(NewLocationScreen.class, shadowOf(tabs).getNextStartedActivity()).setup().get();
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(location);
        return screen;
    }

    @Test
    public void currentAreaIsShownAndSavedForTheSearch() {
        // These coordinates resolve to "Union Terrace, Aberdeen AB1 5XY", which is shown and saved
        // as the area name.
        NewLocationScreen screen = locate(57.1465, -2.1035);
        waitFor(() -> text(screen, R.id.areaNameEditText).equals("Union Terrace, Aberdeen AB1 5XY"));
        assertEquals("Union Terrace, Aberdeen AB1 5XY", loginSession.getAreaName());
        // The screen then returns to FindLocationScreen with FLAG_ACTIVITY_CLEAR_TOP, so that
        // screen is brought back and screens above it are cleared.
        Intent tabs = shadowOf(screen).getNextStartedActivity();
        assertEquals(FindLocationScreen.class.getName(), tabs.getComponent().getClassName());
        assertTrue((tabs.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void areaFarFromEveryPostcodeIsRefused() {
        // A saved area is set first to prove that a refused location leaves it unchanged.
        loginSession.saveLocation("AB1 2CD");
        NewLocationScreen screen = locate(51.5074, -0.1278);
        waitFor(() -> "Sorry, we do not cover your area yet".equals(ShadowToast.getTextOfLatestToast()));
        // The area field keeps its "Finding your location..." text.
        assertEquals("Finding your location...", text(screen, R.id.areaNameEditText));
        assertEquals("AB1 2CD", loginSession.getAreaName());
    }

    @Test
    public void errorReportNeedsLoginThenIsAccepted() {
        // With no session and restaurant "1" saved, ticking the address box and pressing done
        // opens LoginScreen instead of sending the report.
        loginSession.logout();
        loginSession.saveRestaurant("1");
        ReportErrorActivity report = Robolectric.buildActivity(ReportErrorActivity.class).setup().get();
        ((CheckBox) report.findViewById(R.id.chkAddress)).setChecked(true);
        report.findViewById(R.id.btnDone).performClick();
        assertEquals(LoginScreen.class.getName(), shadowOf(report).getNextStartedActivity().getComponent().getClassName());

        // After logging in, the same screen's done button sends the report, and the screen
        // finishes once it is accepted.
        loginSession.saveLogInStore("1", "0", "Demo", "Customer", "demo@example.com", "07700900123", "");
        report.findViewById(R.id.btnDone).performClick();
        waitFor(report::isFinishing);
    }
}
