/*
 * Drives the table-booking screens under Robolectric against StandIn, which is started once for
 * the class. Before each test a demo customer and restaurant "1" are saved to the LoginSession. A
 * test picks a date chip in rvTimeSlot, waits for rvTime to receive a new adapter, taps a time and
 * a party size, and presses btnBookTable. It then checks the outcome on the booking screen (a
 * toast, or isFinishing) or rebuilds TableHistoryScreen and looks for a row rendered as "date
 * time|guests|status". The static Utility selections are zeroed before each test so one test's
 * picks cannot leak into the next.
 */
package com.alrovik.masalabalti.Activity;

import static com.alrovik.masalabalti.Activity.RestaurantListTest.shown;
import static com.alrovik.masalabalti.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrovik.masalabalti.R;
import com.alrovik.masalabalti.StandIn;
import com.alrovik.masalabalti.adapter.TimeAdapter;
import com.alrovik.masalabalti.common.LoginSession;
import com.alrovik.masalabalti.common.Utility;
import com.alrovik.masalabalti.moretab.TableHistoryScreen;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/** Picking the restaurant, booking a table and the table history. */
@RunWith(RobolectricTestRunner.class)
public class BookTableTest {

    /**
     * Fetched again before each test; tests use it to log out or to clear the saved restaurant.
     */
    private LoginSession session;

    /**
     * Runs once, before any test in the class builds a screen.
     */
    @BeforeClass
    public static void server() {
        StandIn.start();
    }

    @Before
    public void demoCustomer() {
        session = LoginSession.getInstance(RuntimeEnvironment.getApplication());
        // Logs in a customer so the booking screen has a contact name to show;
        // emptyContactNameIsRefused undoes this with logout.
        session.saveLogInStore("1", "No", "Demo", "Customer", "demo@example.com", "07700900123", "");
        // Restaurant "1" is the id the booking list's first row is expected to pass on as res_id.
        session.saveRestaurant("1");
        // These fields are static, so a date, item or time chosen in one test would otherwise
        // still be selected in the next.
        Utility.mSelectedDate = 0;
        Utility.mSelectedItem = 0;
        Utility.mSelectedTime = 0;
    }

    /**
     * Scrolling and then idling the main looper lets the layout pass bind a holder for the
     * position. Without this, findViewHolderForAdapterPosition can return null for a row that is
     * off screen, and the click would fail.
     */
    private static void tap(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Taps a date chip and waits for the times the stand-in gives for it. */
    private static TimeAdapter timesAfter(BookTableActivity screen, Runnable pickDate) {
        RecyclerView times = screen.findViewById(R.id.rvTime);
        // Waiting for the first adapter keeps before from being null; otherwise the initial load
        // alone would satisfy the later inequality.
        waitFor(() -> times.getAdapter() != null);
        RecyclerView.Adapter before = times.getAdapter();
        pickDate.run();
        // The screen installs a new adapter object when a date's times arrive, so a different
        // object means the picked date has been answered.
        waitFor(() -> times.getAdapter() != before);
        // Idling lets the new adapter lay out its holders, so chip and tap can find position 0.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        return (TimeAdapter) times.getAdapter();
    }

    private static String chip(RecyclerView list, int position) {
        // Works only on a holder that is already bound, which is why callers go through timesAfter
        // or tap first.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.txtday1)).getText().toString();
    }

    @Test
    public void bookingListOpensTheRestaurantToBookATable() {
        BookingActivity screen = Robolectric.buildActivity(BookingActivity.class).setup().get();
        // The first row is restaurant "1"; clicking it starts the details screen with res_id "1"
        // and from "booking".
        shown(screen, R.id.restaurantBookingList).getChildAt(0).performClick();
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(RestaurantMoreInfoActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("1", home.getStringExtra("res_id"));
        assertEquals("booking", home.getStringExtra("from"));

        // The saved restaurant is cleared first, so the assertion that follows proves that opening
        // the details screen from the booking list writes res_id back into the session.
        session.saveRestaurant("");
        RestaurantMoreInfoActivity restaurant = Robolectric.buildActivity(RestaurantMoreInfoActivity.class, home).setup().get();
        assertEquals("1", session.getRestaurant());
        restaurant.findViewById(R.id.cardTableBooking).performClick();
        assertEquals(BookTableActivity.class.getName(), shadowOf(restaurant).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bookingListThatCannotLoadSaysSo() {
        // The booking list is built inside StandIn.unreachable, and RestaurantListTest.saysOffline
        // checks how the screen reports the failed load.
        StandIn.unreachable(() -> RestaurantListTest.saysOffline(Robolectric.buildActivity(BookingActivity.class).setup().get()));
    }

    @Test
    public void tableForFourTomorrowShowsInTheHistory() {
        BookTableActivity screen = Robolectric.buildActivity(BookTableActivity.class).setup().get();
        RecyclerView dates = screen.findViewById(R.id.rvTimeSlot);
        RecyclerView times = screen.findViewById(R.id.rvTime);
        // Position 1 is tomorrow: the expected history row below is built from today plus one day.
        timesAfter(screen, () -> tap(dates, 1));
        String time = chip(times, 0);
        // A lone "Closed" chip means the day has no bookable time, and this test needs an open
        // one.
        assertFalse(time.equals("Closed"));

        // txtChange opens the contact sheet as the latest dialog. Apply copies the fields back, so
        // txtPersonName shows first and last name joined by a space.
        screen.findViewById(R.id.txtChange).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.edtFirstName)).setText("Anna");
        ((EditText) sheet.findViewById(R.id.edtLastName)).setText("Berg");
        ((EditText) sheet.findViewById(R.id.edtEmail)).setText("anna@example.com");
        ((EditText) sheet.findViewById(R.id.edtPhoneNumber)).setText("07700900555");
        sheet.findViewById(R.id.btnApply).performClick();
        assertEquals("Anna Berg", ((TextView) screen.findViewById(R.id.txtPersonName)).getText().toString());

        // Position 3 gives "4 guests", so a party-size position is the count minus one; with no
        // tap, the history row reads "1 guests".
        tap(screen.findViewById(R.id.rvPeople), 3);
        tap(times, 0);
        ((EditText) screen.findViewById(R.id.editInstruction)).setText("Window table");
        screen.findViewById(R.id.btnBookTable).performClick();
        // The screen finishes only after the booking is accepted, so waiting on isFinishing waits
        // for the reply.
        waitFor(screen::isFinishing);

        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        // Expected row: tomorrow as dd-MM-yyyy, two spaces, then the tapped time chip's text (all
        // shown in txtBookingDate), then "|4 guests|Pending".
        String row = new SimpleDateFormat("dd-MM-yyyy").format(tomorrow.getTime()) + "  " + time + "|4 guests|Pending";
        TableHistoryScreen history = Robolectric.buildActivity(TableHistoryScreen.class).setup().get();
        ListView bookings = history.findViewById(R.id.tableHistoryListView);
        // The history loads asynchronously, so at least one row must arrive before scanning.
        waitFor(() -> bookings.getAdapter().getCount() > 0);
        boolean found = false;
        for (int i = 0; i < bookings.getAdapter().getCount(); i++) {
            android.view.View v = bookings.getAdapter().getView(i, null, bookings);
            // Every row is checked and any match passes, so bookings left by other tests do not
            // matter.
            found |= row.equals(((TextView) v.findViewById(R.id.txtBookingDate)).getText() + "|"
                    + ((TextView) v.findViewById(R.id.txtGuestCount)).getText() + "|"
                    + ((TextView) v.findViewById(R.id.txtBookingStatus)).getText());
        }
        // The expected row is the failure message, so a mismatch shows what was looked for.
        assertTrue(row, found);
    }

    /** Whether the table history shows a booking as "date  time|n guests|status". */
    private static boolean inHistory(String row) {
        TableHistoryScreen history = Robolectric.buildActivity(TableHistoryScreen.class).setup().get();
        ListView bookings = history.findViewById(R.id.tableHistoryListView);
        // The adapter can still be null before the first reply, hence the extra check before
        // counting rows.
        waitFor(() -> bookings.getAdapter() != null && bookings.getAdapter().getCount() > 0);
        for (int i = 0; i < bookings.getAdapter().getCount(); i++) {
            android.view.View v = bookings.getAdapter().getView(i, null, bookings);
            // Returns on the first matching row, using the same "date|guests|status" join as the
            // test above.
            if (row.equals(((TextView) v.findViewById(R.id.txtBookingDate)).getText() + "|"
                    + ((TextView) v.findViewById(R.id.txtGuestCount)).getText() + "|"
                    + ((TextView) v.findViewById(R.id.txtBookingStatus)).getText())) {
                return true;
            }
        }
        return false;
    }

    /** Books the shown date and first time for the loaded contact; waits for the screen to close. */
    private static void bookFirstTime(BookTableActivity screen) {
        // A booking with an empty contact name is refused and the screen stays open, so pressing
        // before the session's name loads would wait forever on isFinishing.
        waitFor(() -> !((TextView) screen.findViewById(R.id.txtPersonName)).getText().toString().trim().isEmpty());
        screen.findViewById(R.id.btnBookTable).performClick();
        waitFor(screen::isFinishing);
    }

    @Test
    public void bookingWithoutTappingADateSendsTodayWithItsYear() {
        BookTableActivity screen = Robolectric.buildActivity(BookTableActivity.class).setup().get();
        RecyclerView times = screen.findViewById(R.id.rvTime);
        // No date is tapped; only the initial times and the contact name are awaited.
        waitFor(() -> times.getAdapter() != null && !((TextView) screen.findViewById(R.id.txtPersonName)).getText().toString().trim().isEmpty());
        screen.findViewById(R.id.btnBookTable).performClick();
        // With no date tapped, selectedDate falls back to today, including its four-digit year.
        assertEquals(new SimpleDateFormat("dd-MM-yyyy").format(new Date()), screen.selectedDate);
        // Today may be open or closed, so either a finished screen or the "Restaurant Closed"
        // toast is accepted.
        waitFor(() -> screen.isFinishing() || "Restaurant Closed".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void closedDayOffersNoTimeAndIsNotBooked() {
        BookTableActivity screen = Robolectric.buildActivity(BookTableActivity.class).setup().get();
        RecyclerView dates = screen.findViewById(R.id.rvTimeSlot);
        TimeAdapter times = timesAfter(screen, () -> {
            // Position 5 opens a DatePickerDialog instead of selecting a fixed day.
            tap(dates, 5);
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            // December 25 of next year is the date the test expects to come back as a single
            // "Closed" chip.
            picker.updateDate(Calendar.getInstance().get(Calendar.YEAR) + 1, Calendar.DECEMBER, 25);
            picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        });
        assertEquals(1, times.getItemCount());
        assertEquals("Closed", chip(screen.findViewById(R.id.rvTime), 0));

        // Booking a closed day shows a toast and leaves the screen open.
        screen.findViewById(R.id.btnBookTable).performClick();
        assertEquals("Restaurant Closed", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void anOpenDateAfterAClosedOneBooksItsFirstTime() {
        BookTableActivity screen = Robolectric.buildActivity(BookTableActivity.class).setup().get();
        RecyclerView dates = screen.findViewById(R.id.rvTimeSlot);
        RecyclerView times = screen.findViewById(R.id.rvTime);
        // The closed date is loaded first, so tomorrow's times must replace the lone "Closed" chip
        // before the first time is booked.
        timesAfter(screen, () -> {
            tap(dates, 5);
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            picker.updateDate(Calendar.getInstance().get(Calendar.YEAR) + 1, Calendar.DECEMBER, 25);
            picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        });
        timesAfter(screen, () -> tap(dates, 1));
        String time = chip(times, 0);
        bookFirstTime(screen);

        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        // No party size is tapped, so the row reads "1 guests".
        assertTrue(inHistory(new SimpleDateFormat("dd-MM-yyyy").format(tomorrow.getTime()) + "  " + time + "|1 guests|Pending"));
    }

    @Test
    public void aClosedDateAnsweredAfterAnOpenOneShowsClosed() throws Exception {
        BookTableActivity screen = Robolectric.buildActivity(BookTableActivity.class).setup().get();
        RecyclerView dates = screen.findViewById(R.id.rvTimeSlot);
        RecyclerView times = screen.findViewById(R.id.rvTime);
        waitFor(() -> times.getAdapter() != null);
        tap(dates, 5);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(Calendar.getInstance().get(Calendar.YEAR) + 1, Calendar.DECEMBER, 25);
        RecyclerView.Adapter today = times.getAdapter();
        // The picked date is set on the next looper turn, after tomorrow is asked for, and
        // tomorrow's times are in by then, so they land after the closed date is asked for.
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        // This is clicked directly rather than through tap, because tap idles the looper, which
        // would apply the picked date before tomorrow is asked for.
        dates.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Sleeping until the screen's OkHttp client has no running calls ensures both requests
        // have completed before the looper is idled.
        while (screen.client.dispatcher().runningCallsCount() > 0) {
            Thread.sleep(5);
        }
        // A single item means the closed date's answer, though it arrived later, replaced
        // tomorrow's times and was not overwritten by them.
        waitFor(() -> times.getAdapter() != today && times.getAdapter().getItemCount() == 1);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        assertEquals("Closed", chip(times, 0));
    }

    @Test
    public void emptyContactNameIsRefused() {
        // Logging out clears the saved contact, so the screen shows an empty name.
        session.logout();
        BookTableActivity screen = Robolectric.buildActivity(BookTableActivity.class).setup().get();
        RecyclerView times = screen.findViewById(R.id.rvTime);
        timesAfter(screen, () -> tap(screen.findViewById(R.id.rvTimeSlot), 1));
        // A time is tapped so that only the empty name can stop the booking.
        tap(times, 0);
        assertEquals("", ((TextView) screen.findViewById(R.id.txtPersonName)).getText().toString());

        screen.findViewById(R.id.btnBookTable).performClick();
        // The latest dialog after the click is the progress dialog. Once it is hidden the attempt
        // is over, and an open screen means it was refused.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());
        assertFalse(screen.isFinishing());
    }
}
