/*
 * Lists the customer's table bookings. The adapter is attached empty in onCreate over the
 * bookingLists field. The BookTableHistory reply refills that same list and tells the adapter to
 * redraw. The request goes out only when checkInternet passes; otherwise the no-internet dialog is
 * shown and nothing is loaded. The no-booking text shows when the reply has no bookings or the
 * request fails.
 */
package com.alrovik.masalabalti.moretab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alrovik.masalabalti.R;
import com.alrovik.masalabalti.base.BaseActivity;
import com.alrovik.masalabalti.common.LoginSession;
import com.alrovik.masalabalti.model.BookTableHistory;
import com.alrovik.masalabalti.service.RequestID;
import com.alrovik.masalabalti.service.ServerListener;
import com.alrovik.masalabalti.service.ServerRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The customer's table bookings with date, time, guests and status. Started with no extras by
 * ProfileActivity and by the reservation notifications.
 */
public class TableHistoryScreen extends BaseActivity implements ServerListener {

    ImageView backIconImageView;
    ListView tableHistoryListView;
    TextView noBookingTextView;
    LoginSession loginSession;
    ServerRequest serverRequest;
    /**
     * Backing list the adapter holds by reference, so it must be cleared and refilled in place.
     * Assigning a new list would leave the adapter showing the old one.
     */
    ArrayList<BookTableHistory.BookingLists> bookingLists = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.table_history_screen);
        loginSession = LoginSession.getInstance(this);
        serverRequest = ServerRequest.getInstance(this);

        backIconImageView = findViewById(R.id.backIconImageView);
        tableHistoryListView = findViewById(R.id.tableHistoryListView);
        noBookingTextView = findViewById(R.id.noBookingTextView);
        // Attached before any data arrives, so the reply only needs notifyDataSetChanged.
        tableHistoryListView.setAdapter(new TableHistoryAdapter());

        backIconImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        if (checkInternet()) {
            showProgressDialog();
            Map<String, String> params = new HashMap<String, String>();
            params.put("action", "MyAccount");
            params.put("page", "BookTableHistory");
            params.put("customer_id", loginSession.getUserId());
            serverRequest.createRequest(this, params, RequestID.REQ_TO_BOOKTABLE_HISTORY);
        } else {
            noInternetAlertDialog();
        }
    }

    @Override
    public void onSuccess(Object object, RequestID requestID) {
        hideProgressDialog();
        BookTableHistory bookTableHistory = (BookTableHistory) object;
        // Clear then addAll keeps the very list object the adapter was given.
        bookingLists.clear();
        bookingLists.addAll(bookTableHistory.result.bookingLists);
        ((TableHistoryAdapter) tableHistoryListView.getAdapter()).notifyDataSetChanged();
        // For example, an empty bookingLists in the reply shows the no-booking text, and three
        // bookings hide it.
        noBookingTextView.setVisibility(bookingLists.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFailure(String message, RequestID requestID) {
        hideProgressDialog();
        toast(message);
        // A failed load leaves the list empty, so the no-booking text shows along with the
        // message.
        noBookingTextView.setVisibility(View.VISIBLE);
    }

    private class TableHistoryAdapter extends ArrayAdapter<BookTableHistory.BookingLists> {

        TableHistoryAdapter() {
            // The layout id is 0 because getView inflates table_history_item itself instead of
            // letting ArrayAdapter inflate a row.
            super(TableHistoryScreen.this, 0, bookingLists);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row when the ListView offers one and inflates only when it does
            // not.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.table_history_item, parent, false);
            }
            // Reads the booking from the shared list. Each row shows date and time separated by
            // two spaces, then for example "4 guests", then the status text as sent.
            BookTableHistory.BookingLists booking = getItem(position);
            ((TextView) convertView.findViewById(R.id.txtBookingDate)).setText(booking.booking_date + "  " + booking.booking_time);
            ((TextView) convertView.findViewById(R.id.txtGuestCount)).setText(booking.guest_count + " guests");
            ((TextView) convertView.findViewById(R.id.txtBookingStatus)).setText(booking.status);
            return convertView;
        }
    }
}
