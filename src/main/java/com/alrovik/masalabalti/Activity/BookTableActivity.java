/*
 * Lets a customer reserve a restaurant table by choosing a date chip, a guest count from 1 to 21
 * and a booking time, then posting the booking as a form. onCreate builds the date and guest rows
 * and asks for today's times. Each date choice goes through getTime, which clears the time state,
 * posts the date and restaurant id, and on reply fills the time row and chains getCustomerDetails
 * to fill the name and contact labels and store them in TinyDB. The book button reads
 * selectedDate, selectedTime, selectedPerson, the name label and the TinyDB email and phone, and
 * closes the screen when the server reports success. OkHttp replies arrive on worker threads, and
 * list and label updates are handed to runOnUiThread.
 */
package com.alrovik.masalabalti.Activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.alrovik.masalabalti.R;
import com.alrovik.masalabalti.account.LoginScreen;
import com.alrovik.masalabalti.adapter.PersonAdapter;
import com.alrovik.masalabalti.adapter.TimeAdapter;
import com.alrovik.masalabalti.adapter.TimeSlotAdapter;
import com.alrovik.masalabalti.base.BaseActivity;
import com.alrovik.masalabalti.common.LoginSession;
import com.alrovik.masalabalti.common.TinyDB;
import com.alrovik.masalabalti.common.Utility;
import com.alrovik.masalabalti.model.CustomerDetail;
import com.alrovik.masalabalti.model.PersonModel;
import com.alrovik.masalabalti.model.TimeSlotModel;
import com.alrovik.masalabalti.service.RequestID;
import com.alrovik.masalabalti.service.ServerListener;
import com.alrovik.masalabalti.service.ServerRequest;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class BookTableActivity extends BaseActivity implements ServerListener {

    @BindView(R.id.rvPeople)
    RecyclerView rvPeople;
    @BindView(R.id.rvTime)
    RecyclerView rvTime;
    @BindView(R.id.rvTimeSlot)
    RecyclerView rvTimeSlot;
    @BindView(R.id.btnBookTable)
    LinearLayout btnBookTable;
    @BindView(R.id.imgResBack)
    ImageView imgResBack;
    @BindView(R.id.imgResDetailBack)
    ImageView imgResDetailBack;
    @BindView(R.id.editInstruction)
    TextInputEditText editInstruction;
    @BindView(R.id.txtChange)
    TextView txtChange;
    @BindView(R.id.txtPersonName)
    TextView txtPersonName;
    @BindView(R.id.txtPersonDetail)
    TextView txtPersonDetail;
    /**
     * Session singleton that supplies the login check, the customer id sent with the booking and
     * profile requests, and the restaurant id sent with the booking and time requests.
     */
    LoginSession loginSession;
    ServerRequest serverRequestHandler;
    /**
     * Key-value store holding the keys firstname, lastname, email and number; the edit sheet and
     * getCustomerDetails write them, and the booking post reads email and number from it.
     */
    TinyDB tinyDB;
    Utility utility;
    /**
     * Built by getPerson with 21 entries named "1" to "21"; a tap on a guest chip copies its name
     * into selectedPerson.
     */
    ArrayList<PersonModel> personList;
    PersonAdapter personAdapter;
    /**
     * Starts as "1", the name of the first guest entry, so a booking made without tapping a guest
     * chip sends a guest count of one.
     */
    String selectedPerson = "1";
    /**
     * Replaced by getTime with an empty ArrayList, then by the reply: a fixed-size list from
     * Arrays.asList, or a mutable one-entry list holding "Closed". Time taps and the booking
     * default both read entries from it by index.
     */
    List<String> resOpeningTimes;
    TimeAdapter timeAdapter;
    /**
     * Stays null until a time is tapped or the time request reports no slots ("Closed"); getTime
     * clears it for each new date. When booking while it is null, the first entry of
     * resOpeningTimes is used.
     */
    String selectedTime;
    /**
     * Last date handed to getTime; an empty string means no request is sent.
     */
    String timeListDate = "";
    /**
     * The six date chips built by getDates and rebuilt in place when a date is picked; a chip's
     * time holds its date string, or "" on a "Select Date" chip that has no picked date yet.
     */
    ArrayList<TimeSlotModel> timeslot;
    TimeSlotAdapter timeSlotAdapter;
    TimeSlotModel timeSlotModel;
    /**
     * Null until a date chip or the picker sets it. When booking while it is null, today is sent
     * as "dd-MM-yyyy", like the preset chips. The picker gives unpadded "d-M-yyyy".
     */
    String selectedDate;
    /**
     * Only mYear, mMonth and mDay are set here, to today's date, and they are used only as the
     * date picker's starting date.
     */
    private int mYear, mMonth, mDay, mHour, mMinute;
    /**
     * One OkHttpClient, built in onCreate, carries all three posts this screen makes: times,
     * customer details and the booking.
     */
    OkHttpClient client = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_table);
        ButterKnife.bind(this);
        // The three helpers come from getInstance calls bound to this activity; TinyDB is created
        // fresh for each onCreate.
        utility = Utility.getInstance(this);
        loginSession = LoginSession.getInstance(this);
        serverRequestHandler = ServerRequest.getInstance(this);
        tinyDB = new TinyDB(this);
        client = new OkHttpClient.Builder().build();

        // The true third argument reverses the layout, so item 0 of each horizontal row sits at
        // the end edge instead of the start.
        rvTimeSlot.setLayoutManager(new LinearLayoutManager(BookTableActivity.this, LinearLayoutManager.HORIZONTAL, true));
        rvPeople.setLayoutManager(new LinearLayoutManager(BookTableActivity.this, LinearLayoutManager.HORIZONTAL, true));
        rvTime.setLayoutManager(new LinearLayoutManager(BookTableActivity.this, LinearLayoutManager.HORIZONTAL, true));
        // Tells each RecyclerView that adapter changes do not alter its own size, so it skips a
        // relayout of itself on updates.
        rvTimeSlot.setHasFixedSize(true);
        rvPeople.setHasFixedSize(true);
        rvTime.setHasFixedSize(true);
        // Turns off nested scrolling so the rows do not pass their scroll on to an enclosing
        // scrolling parent.
        rvTimeSlot.setNestedScrollingEnabled(false);
        rvPeople.setNestedScrollingEnabled(false);
        rvTime.setNestedScrollingEnabled(false);

        txtChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a logged-in user can edit the contact details; anyone else is sent to
                // LoginScreen and the sheet is not built.
                if (loginSession.isLoggedIn()) {
                    try {
                        View view = getLayoutInflater().inflate(R.layout.booktable_editcustomer, null);

                        BottomSheetDialog dialog = new BottomSheetDialog(BookTableActivity.this);
                        dialog.setContentView(view);
                        // The peek height is set on the sheet's parent container, which exists
                        // once setContentView has run, and is 1024 pixels so the sheet opens
                        // showing that much of the form.
                        BottomSheetBehavior.from((View) view.getParent()).setPeekHeight(1024);

                        AppCompatImageView closeButtonDialog = dialog.findViewById(R.id.closeButtonDialog);
                        MaterialEditText edtFirstName = dialog.findViewById(R.id.edtFirstName);
                        MaterialEditText edtLastName = dialog.findViewById(R.id.edtLastName);
                        MaterialEditText edtEmail = dialog.findViewById(R.id.edtEmail);
                        MaterialEditText edtPhoneNumber = dialog.findViewById(R.id.edtPhoneNumber);
                        MaterialButton btnApply = dialog.findViewById(R.id.btnApply);

                        // Prefills from the same TinyDB keys that getCustomerDetails writes, so
                        // the sheet shows the last server copy or the last applied edit.
                        edtFirstName.setText(tinyDB.getString("firstname"));
                        edtLastName.setText(tinyDB.getString("lastname"));
                        edtEmail.setText(tinyDB.getString("email"));
                        edtPhoneNumber.setText(tinyDB.getString("number"));

                        closeButtonDialog.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                        btnApply.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Fields are checked in the order phone, first name, last name,
                                // email, and only the first empty one gets a toast. Text made only
                                // of spaces is not equal to "" and passes.
                                if (edtPhoneNumber.getText().toString().equalsIgnoreCase("")) {
                                    Toast.makeText(BookTableActivity.this, "Enter Phone Number !", Toast.LENGTH_SHORT).show();
                                } else if (edtFirstName.getText().toString().equalsIgnoreCase("")) {
                                    Toast.makeText(BookTableActivity.this, "Enter FirstName !", Toast.LENGTH_SHORT).show();
                                } else if (edtLastName.getText().toString().equalsIgnoreCase("")) {
                                    Toast.makeText(BookTableActivity.this, "Enter LastName !", Toast.LENGTH_SHORT).show();
                                } else if (edtEmail.getText().toString().equalsIgnoreCase("")) {
                                    Toast.makeText(BookTableActivity.this, "Enter Email !", Toast.LENGTH_SHORT).show();
                                } else {

                                    // Applied details go to both the labels and TinyDB, because
                                    // the booking post reads the name from txtPersonName and the
                                    // email and phone from TinyDB.
                                    txtPersonName.setText(edtFirstName.getText().toString() + " " + edtLastName.getText().toString());
                                    txtPersonDetail.setText(edtEmail.getText().toString() + ", " + edtPhoneNumber.getText().toString());
                                    tinyDB.putString("firstname", edtFirstName.getText().toString());
                                    tinyDB.putString("lastname", edtLastName.getText().toString());
                                    tinyDB.putString("email", edtEmail.getText().toString());
                                    tinyDB.putString("number", edtPhoneNumber.getText().toString());
                                    dialog.dismiss();
                                }
                            }
                        });

                        dialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    startActivity(new Intent(getApplicationContext(), LoginScreen.class));
                }
            }
        });

        btnBookTable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // With no date chip tapped, today's date is used in the same "dd-MM-yyyy" form
                    // as the Today chip.
                    if (selectedDate == null) {
                        Date today = Calendar.getInstance().getTime();
                        DateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
                        selectedDate = formatter.format(today);
                    }
                    // With no time tapped, the first listed time is taken. If the time reply has
                    // not arrived yet, the list is empty, get(0) throws IndexOutOfBoundsException,
                    // the outer catch logs it, and nothing is posted.
                    if (selectedTime == null) {
                        selectedTime = resOpeningTimes.get(0);
                    }

                    // "Closed" is set by getTime when the server reports no success for the date;
                    // the check ignores case and sends nothing in that case.
                    if (selectedTime.equalsIgnoreCase("Closed")) {
                        Toast.makeText(BookTableActivity.this, "Restaurant Closed", Toast.LENGTH_SHORT).show();
                    } else {
                        showProgressDialog();

                        // guest_count is the tapped chip's name, such as "4", not its index;
                        // customer_name comes from the label, so it shows whatever the edit sheet
                        // or the profile reply last put there.
                        FormBody formBody = new FormBody.Builder()
                                .add("page", "BookaTable")
                                .add("customer_id", loginSession.getUserId())
                                .add("store_id", loginSession.getRestaurant())
                                .add("guest_count", selectedPerson)
                                .add("booking_date", selectedDate)
                                .add("booking_time", selectedTime)
                                .add("customer_name", txtPersonName.getText().toString())
                                .add("booking_email", tinyDB.getString("email"))
                                .add("booking_phone", tinyDB.getString("number"))
                                .add("booking_instruction", editInstruction.getText().toString())
                                .add("device_type", "Android")
                                .build();

                        // Logs each form field under the BookTable_APi tag at error level, one
                        // line per field.
                        Log.e("BookTable_APi","BookaTable");
                        Log.e("BookTable_APi","customer_id"+loginSession.getUserId());
                        Log.e("BookTable_APi","store_id"+loginSession.getRestaurant());
                        Log.e("BookTable_APi","guest_count"+selectedPerson);
                        Log.e("BookTable_APi","booking_date"+selectedDate);
                        Log.e("BookTable_APi","booking_time"+selectedTime);
                        Log.e("BookTable_APi","customer_name"+txtPersonName.getText().toString());
                        Log.e("BookTable_APi","booking_email"+tinyDB.getString("email"));
                        Log.e("BookTable_APi","booking_phone"+tinyDB.getString("number"));
                        Log.e("BookTable_APi","booking_instruction"+editInstruction.getText().toString());
                        Log.e("BookTable_APi","device_type - Android");

                        // The booking is sent as a URL-encoded form in the body of a POST.
                        Request request = new Request.Builder()
                                .url("https://www.foodorder.example/v4/BookaTable")
                                .post(formBody)
                                .build();

                        // enqueue runs the request off the main thread, and both callbacks below
                        // run on an OkHttp worker thread, so UI work inside them goes through
                        // runOnUiThread.
                        client.newCall(request).enqueue(new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {

                                // On a network failure only the progress dialog is hidden; no
                                // message is shown and the user stays on this screen.
                                hideProgressDialog();
                                Log.e("Responce", e.getMessage());
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                if (response.isSuccessful()) {
                                    // The body can be read only once, so it is kept in responseStr
                                    // for both the log and the JSON parse.
                                    String responseStr = response.body().string();
                                    Log.e("Responce", responseStr);

                                    try {
                                        JSONObject jsonObj = new JSONObject(responseStr);

                                        // The reply must hold a string "status" and, when that is
                                        // "OK", an object "result" with an int "success"; a
                                        // missing key throws JSONException, which the catch below
                                        // logs.
                                        String status = jsonObj.getString("status");

                                        hideProgressDialog();
                                        // "OK" status alone is not enough: success must also be 1
                                        // for the booking to count as made.
                                        if (status.equalsIgnoreCase("OK")) {
                                            JSONObject jsonObjResult = jsonObj.getJSONObject("result");
                                            int success = jsonObjResult.getInt("success");
                                            if (success == 1) {
                                                // On success the three static selection indices are
                                                // reset to 0 on the UI thread, then the screen goes
                                                // back and is finished.
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        try {
                                                            Utility.mSelectedTime = 0;
                                                            Utility.mSelectedDate = 0;
                                                            Utility.mSelectedItem = 0;
                                                            onBackPressed();
                                                            finish();
                                                        } catch (Exception e) {
                                                            Log.e("CARD_ERROR", "" + e.getMessage());
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                });
                                            }  else {
                                                // success other than 1 only hides the dialog; the
                                                // form stays as filled so the user can try again.
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        hideProgressDialog();
                                                    }
                                                });
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        Log.e("RESPONCE", "error" + e.getMessage());
                                    }
                                } else {
                                    // A non-2xx HTTP reply only hides the dialog.
                                    hideProgressDialog();
                                }
                            }
                        });


                    }
                } catch (Exception e) {
                    // Catches anything thrown while building the defaults or the request,
                    // including an empty time list.
                    Log.e("BookTable_Error", e.getMessage());
                    e.printStackTrace();
                }
            }
        });

        // Both back icons do the same thing: reset the static selection indices that the date,
        // time and guest taps set, then leave the screen.
        imgResBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.mSelectedTime = 0;
                Utility.mSelectedDate = 0;
                Utility.mSelectedItem = 0;
                onBackPressed();
                finish();
            }
        });

        imgResDetailBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.mSelectedTime = 0;
                Utility.mSelectedDate = 0;
                Utility.mSelectedItem = 0;
                onBackPressed();
                finish();
            }
        });

        // Today's date is formatted with the same pattern as the Today chip, so the first time
        // request sends the same string that tapping Today would.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        dateFormat.setLenient(false);
        String todaysDate = dateFormat.format(new Date());

        // getDates and getPerson only build local rows; getTime is the call that starts a network
        // request, and it comes last.
        getDates();
        getPerson();
        getTime(todaysDate);
    }

    /**
     * Builds six date chips: Today, Tomorrow, three chips named by weekday for two, three and four
     * days ahead, and a "Select Date" chip that opens a date picker. A tap sets selectedDate and
     * calls getTime for that date.
     */
    public void getDates() {
        timeslot = new ArrayList<>();
        timeslot.clear();
        // date is today; each cal.add moves one day on, so date1 to date4 are one to four days
        // ahead.
        Calendar cal = Calendar.getInstance();
        Date date = cal.getTime();
        cal.add(Calendar.DATE, 1);

        Date date1 = cal.getTime();
        cal.add(Calendar.DATE, 1);
        Date date2 = cal.getTime();
        cal.add(Calendar.DATE, 1);
        Date date3 = cal.getTime();
        cal.add(Calendar.DATE, 1);
        Date date4 = cal.getTime();

        DateFormat format = new SimpleDateFormat("dd-MM-yyyy");
        // "EEEE" gives the full weekday name in the device's default locale.
        DateFormat simpleDateFormat = new SimpleDateFormat("EEEE");

        final String todayAsString = format.format(date);
        final String tomorrowAsString = format.format(date1);
        final String dayAfterTomorrowAsString = format.format(date2);
        final String dayAfterdayAfterTomorrowAsString = format.format(date3);
        final String dayAfterdayAfterdayAfterTomorrowAsString = format.format(date4);
        // day1 names date2, so the third chip shows the weekday of two days ahead next to that
        // day's date string.
        final String day1 = simpleDateFormat.format(date2);
        final String day2 = simpleDateFormat.format(date3);
        final String day3 = simpleDateFormat.format(date4);

        timeSlotModel = new TimeSlotModel();
        timeSlotModel.setName("Today");
        timeSlotModel.setTime(todayAsString);
        timeslot.add(timeSlotModel);

        timeSlotModel = new TimeSlotModel();
        timeSlotModel.setName("Tomorrow");
        timeSlotModel.setTime(tomorrowAsString);
        timeslot.add(timeSlotModel);

        timeSlotModel = new TimeSlotModel();
        timeSlotModel.setName(day1);
        timeSlotModel.setTime(dayAfterTomorrowAsString);
        timeslot.add(timeSlotModel);

        timeSlotModel = new TimeSlotModel();
        timeSlotModel.setName(day2);
        timeSlotModel.setTime(dayAfterdayAfterTomorrowAsString);
        timeslot.add(timeSlotModel);

        timeSlotModel = new TimeSlotModel();
        timeSlotModel.setName(day3);
        timeSlotModel.setTime(dayAfterdayAfterdayAfterTomorrowAsString);
        timeslot.add(timeSlotModel);

        // The last chip is matched by its name "Select Date" in the click handler, not by its
        // position, so the name has to stay as it is.
        timeSlotModel = new TimeSlotModel();
        timeSlotModel.setName("Select Date");
        timeSlotModel.setTime("");
        timeslot.add(timeSlotModel);

        // The same timeslot object is given to the adapter here, and the picker listener clears
        // and refills that object instead of creating a new list.
        timeSlotAdapter = new TimeSlotAdapter(BookTableActivity.this, timeslot);
        rvTimeSlot.setAdapter(timeSlotAdapter);

        timeSlotAdapter.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each chip view carries its view holder as its tag, and the holder's adapter
                // position is the chip index.
                TimeSlotAdapter.CategoryViewHolder cvh = (TimeSlotAdapter.CategoryViewHolder) view
                        .getTag();
                // Stored in a static field on Utility; the back buttons and a successful booking
                // set it back to 0.
                Utility.mSelectedDate = cvh.getAdapterPosition();

                if (cvh.name.getText().toString().equalsIgnoreCase("Select Date")) {

                    // Get Current Date
                    final Calendar c = Calendar.getInstance();
                    // The picker opens on today's date each time, not on a date picked earlier.
                    mYear = c.get(Calendar.YEAR);
                    mMonth = c.get(Calendar.MONTH);
                    mDay = c.get(Calendar.DAY_OF_MONTH);
                    DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                            // The list is rebuilt from the date strings captured when getDates
                            // ran, so the first five chips keep those dates; only the last chip
                            // takes the picked date.
                            timeslot.clear();

                            timeSlotModel = new TimeSlotModel();
                            timeSlotModel.setName("Today");
                            timeSlotModel.setTime(todayAsString);
                            timeslot.add(timeSlotModel);

                            timeSlotModel = new TimeSlotModel();
                            timeSlotModel.setName("Tomorrow");
                            timeSlotModel.setTime(tomorrowAsString);
                            timeslot.add(timeSlotModel);

                            timeSlotModel = new TimeSlotModel();
                            timeSlotModel.setName(day1);
                            timeSlotModel.setTime(dayAfterTomorrowAsString);
                            timeslot.add(timeSlotModel);

                            timeSlotModel = new TimeSlotModel();
                            timeSlotModel.setName(day2);
                            timeSlotModel.setTime(dayAfterdayAfterTomorrowAsString);
                            timeslot.add(timeSlotModel);

                            timeSlotModel = new TimeSlotModel();
                            timeSlotModel.setName(day3);
                            timeSlotModel.setTime(dayAfterdayAfterdayAfterTomorrowAsString);
                            timeslot.add(timeSlotModel);

                            timeSlotModel = new TimeSlotModel();
                            timeSlotModel.setName("Select Date");
                            // The picker's month is zero-based, hence the +1, and no padding is
                            // added: dayOfMonth 5 with monthOfYear 2 gives "5-3-" followed by the
                            // year, while the preset chips use two-digit days and months.
                            timeSlotModel.setTime(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                            timeslot.add(timeSlotModel);
                            // The chip keeps its name "Select Date" even after a date is picked,
                            // so tapping it again reopens the picker instead of reusing that date.
                            selectedDate = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;

                            // getTime clears the current time choice and shows the progress dialog
                            // before the chip row is redrawn.
                            getTime(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);

                            timeSlotAdapter.notifyDataSetChanged();
                        }
                    };
                    DatePickerDialog datePickerDialog =
                            new DatePickerDialog(BookTableActivity.this, listener, mYear, mMonth, mDay);
                    datePickerDialog.show();
                } else {
                    // getTime clears the earlier time choice and starts a request for the chip's
                    // date string.
                    getTime(timeslot.get(cvh.getAdapterPosition()).getTime());
                    selectedDate = timeslot.get(cvh.getAdapterPosition()).getTime();
                    timeSlotAdapter.notifyDataSetChanged();
                }
            }
        });


    }

    /**
     * Fills the guest row with 21 counts and makes a tap store the tapped count in selectedPerson
     * and its index in Utility.mSelectedItem.
     */
    public void getPerson() {
        personList = new ArrayList<>();
        int count = 0;
        // count is raised before use, so the 21 passes name the entries "1" through "21".
        for (int i = 0; i < 21; i++) {
            count++;
            PersonModel person = new PersonModel();
            person.setName(String.valueOf(count));
            personList.add(person);
        }
        personAdapter = new PersonAdapter(BookTableActivity.this, personList);
        rvPeople.setAdapter(personAdapter);

        personAdapter.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PersonAdapter.CategoryViewHolder cvh = (PersonAdapter.CategoryViewHolder) v
                        .getTag();
                Log.e("CLECK_Item", "ID-" + cvh.getAdapterPosition());
                Utility.mSelectedItem = cvh.getAdapterPosition();
                // The entry's name string, not the index, becomes the guest count: index 3 gives
                // "4".
                selectedPerson = personList.get(cvh.getAdapterPosition()).getName();
                personAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Fetches booking times for a date. resOpeningTimes is replaced with an empty list and the
     * time of the last date is dropped first, so until the reply arrives the booking button sees
     * no times. An empty date makes no request.
     */
    public void getTime(String date) {
        // Resetting first means a time tapped for an earlier date cannot be booked against the new
        // one, and Utility.mSelectedTime goes back to 0 with it.
        resOpeningTimes = new ArrayList<>();
        selectedTime = null;
        Utility.mSelectedTime = 0;
        this.timeListDate = date;
        // An empty date sends no request; the time state stays cleared.
        if (!timeListDate.equals("")) {
            // Without a connection an alert is shown and the time list stays empty.
            if (utility.isConnectingToInternet()) {
                // This dialog is hidden by the reply or failure handlers below, or, on a full
                // success, again when getCustomerDetails gets its own reply.
                showProgressDialog();
                FormBody formBody = new FormBody.Builder()
                        .add("date", timeListDate)
                        .add("resid", loginSession.getRestaurant())
                        .add("action", "restaurantBookingTiming")
                        .build();

                // These log lines print the customer id under the Orderhistory_APi tag, though
                // this request carries only the date, restaurant id and action.
                Log.e("Orderhistory_APi","MyAccount");
                Log.e("Orderhistory_APi","CustomerDetails");
                Log.e("Orderhistory_APi","" + loginSession.getUserId());
                Request request = new Request.Builder()
                        .url("https://www.foodorder.example/v4/Checkout")
                        .post(formBody)
                        .build();

                // Both callbacks run on an OkHttp worker thread; only the work inside
                // runOnUiThread touches the views.
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                        hideProgressDialog();
                        Log.e("Responce", e.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            String responseStr = response.body().string();
                            Log.e("Responce", responseStr);

                            try {
                                JSONObject jsonObj = new JSONObject(responseStr);

                                String status = jsonObj.getString("status");

                                // The dialog is hidden as soon as a status has been read, whatever
                                // that status is.
                                hideProgressDialog();
                                if (status.equalsIgnoreCase("OK")) {
                                    JSONObject jsonObjResult = jsonObj.getJSONObject("result");
                                    int success = jsonObjResult.getInt("success");
                                    if (success == 1) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    // timeList is a single comma-separated string; split
                                                    // does not trim, so "18:00,18:30" gives two entries,
                                                    // but "18:00, 18:30" makes the second " 18:30" with
                                                    // a leading space.
                                                    String time = jsonObjResult.getString("timeList");
                                                    String[] times = time.split(",");
                                                    // Arrays.asList returns a fixed-size list, so any
                                                    // later add to resOpeningTimes must first swap in a
                                                    // new list, as the "Closed" branch does.
                                                    resOpeningTimes = Arrays.asList(times);
                                                    // A new adapter is made for each reply instead of
                                                    // updating the old one, so the click listener must
                                                    // be attached again each time.
                                                    timeAdapter = new TimeAdapter(BookTableActivity.this, resOpeningTimes);
                                                    rvTime.setAdapter(timeAdapter);

                                                    timeAdapter.setOnItemClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            TimeAdapter.CategoryViewHolder cvh = (TimeAdapter.CategoryViewHolder) v
                                                                    .getTag();
                                                            Log.e("CLECK_Item", "ID-" + cvh.getAdapterPosition());
                                                            Utility.mSelectedTime = cvh.getAdapterPosition();
                                                            // The index is looked up in resOpeningTimes at tap
                                                            // time, which is the same list the adapter was built
                                                            // from.
                                                            selectedTime = resOpeningTimes.get(cvh.getAdapterPosition());
                                                            timeAdapter.notifyDataSetChanged();
                                                        }
                                                    });

                                                    // Customer details are fetched only after a
                                                    // successful time list, so each date change also
                                                    // refreshes the name and contact labels from the
                                                    // server.
                                                    getCustomerDetails();
                                                } catch (Exception e) {
                                                    Log.e("CARD_ERROR", "" + e.getMessage());
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                                    }  else {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // A single "Closed" entry stands in for the times,
                                                // and selectedTime is set to it so the book button
                                                // shows "Restaurant Closed" instead of posting.
                                                selectedTime = "Closed";
                                                resOpeningTimes = new ArrayList<>();
                                                resOpeningTimes.add("Closed");
                                                timeAdapter = new TimeAdapter(BookTableActivity.this, resOpeningTimes);
                                                rvTime.setAdapter(timeAdapter);
                                                hideProgressDialog();
                                            }
                                        });
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Log.e("RESPONCE", "error" + e.getMessage());
                            }
                        } else {
                            // A non-2xx reply hides the dialog and leaves the time list empty.
                            hideProgressDialog();
                        }
                    }
                });
            } else {
                noInternetAlertDialog();
            }
        }
    }

    /**
     * Posts the customer id to fetch the profile, then on success fills the name and contact
     * labels and overwrites the four TinyDB contact keys, replacing any edit made in the sheet.
     */
    public void getCustomerDetails() {
        // If checkInternet reports no connection, the alert is shown instead and the labels keep
        // their current text.
        if (checkInternet()) {
            FormBody formBody = new FormBody.Builder()
                    .add("page", "CustomerDetails")
                    .add("customer_id", loginSession.getUserId())
                    .add("action", "MyAccount")
                    .build();

            Log.e("Orderhistory_APi","MyAccount");
            Log.e("Orderhistory_APi","CustomerDetails");
            Log.e("Orderhistory_APi","" + loginSession.getUserId());
            Request request = new Request.Builder()
                    .url("https://www.foodorder.example/v4/MyAccount")
                    .post(formBody)
                    .build();

            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                    hideProgressDialog();
                    Log.e("Responce", e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String responseStr = response.body().string();
                        Log.e("Responce", responseStr);

                        try {
                            JSONObject jsonObj = new JSONObject(responseStr);

                            String status = jsonObj.getString("status");

                            // Hides the dialog getTime showed, because this reply ends the chain
                            // that getTime started.
                            hideProgressDialog();
                            if (status.equalsIgnoreCase("OK")) {
                                JSONObject jsonObjResult = jsonObj.getJSONObject("result");
                                int success = jsonObjResult.getInt("success");
                                if (success == 1) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                Gson gson = new Gson();
                                                // The whole response string is parsed again with
                                                // Gson into CustomerDetail, whose result field holds
                                                // the name, email and phone.
                                                CustomerDetail customerDetail = gson.fromJson(responseStr, CustomerDetail.class);
                                                String name = customerDetail.result.firstName + " " + customerDetail.result.lastName;
                                                txtPersonName.setText(name);
                                                txtPersonDetail.setText(customerDetail.result.email + ", " + customerDetail.result.customerPhone);
                                                // Writing to TinyDB makes these values the ones the
                                                // booking post sends as booking_email and
                                                // booking_phone.
                                                tinyDB.putString("firstname", customerDetail.result.firstName);
                                                tinyDB.putString("lastname", customerDetail.result.lastName);
                                                tinyDB.putString("email", customerDetail.result.email);
                                                tinyDB.putString("number", customerDetail.result.customerPhone);

                                            } catch (Exception e) {
                                                Log.e("CARD_ERROR", "" + e.getMessage());
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                }  else {
                                    // success other than 1 leaves the labels and TinyDB unchanged.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            hideProgressDialog();
                                        }
                                    });
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.e("RESPONCE", "error" + e.getMessage());
                        }
                    } else {
                        hideProgressDialog();
                    }
                }
            });
        } else {
            noInternetAlertDialog();
        }
    }

    /**
     * Handles ServerListener replies by request id, running the same list, profile and finishing
     * steps as the OkHttp paths above, after hiding the progress dialog.
     */
    @Override
    public void onSuccess(Object object, RequestID requestID) {
        hideProgressDialog();

        switch (requestID) {
            case REQ_TIME:
                // The REQ_TIME object's string form is split on commas like timeList; it builds
                // the time row and chains getCustomerDetails the same way.
                String time = object.toString();
                String[] times = time.split(",");
                resOpeningTimes = Arrays.asList(times);
                timeAdapter = new TimeAdapter(BookTableActivity.this, resOpeningTimes);
                rvTime.setAdapter(timeAdapter);

                timeAdapter.setOnItemClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TimeAdapter.CategoryViewHolder cvh = (TimeAdapter.CategoryViewHolder) v
                                .getTag();
                        Log.e("CLECK_Item", "ID-" + cvh.getAdapterPosition());
                        Utility.mSelectedTime = cvh.getAdapterPosition();
                        selectedTime = resOpeningTimes.get(cvh.getAdapterPosition());
                        timeAdapter.notifyDataSetChanged();
                    }
                });

                getCustomerDetails();
                break;
            case REQ_GET_PROFILE:
                // The REQ_GET_PROFILE object must be a CustomerDetail, or the cast throws
                // ClassCastException.
                CustomerDetail customerDetail = (CustomerDetail) object;

                String name = customerDetail.result.firstName + " " + customerDetail.result.lastName;
                txtPersonName.setText(name);
                txtPersonDetail.setText(customerDetail.result.email + ", " + customerDetail.result.customerPhone);
                tinyDB.putString("firstname", customerDetail.result.firstName);
                tinyDB.putString("lastname", customerDetail.result.lastName);
                tinyDB.putString("email", customerDetail.result.email);
                tinyDB.putString("number", customerDetail.result.customerPhone);
                break;

            // A booking completed through this path resets the three static indices and opens
            // RestaurantMoreInfoActivity instead of going back.
            case REQ_TO_BOOKTABLE:
                Utility.mSelectedTime = 0;
                Utility.mSelectedDate = 0;
                Utility.mSelectedItem = 0;
                startActivity(new Intent(getApplicationContext(), RestaurantMoreInfoActivity.class));
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Every ServerListener failure, whatever its request id, only hides the progress dialog.
     */
    @Override
    public void onFailure(String message, RequestID requestID) {
        hideProgressDialog();
    }
}
