/*
 * Shows the places the logged-in customer has submitted, each with its creation time and a colored
 * moderation status. onCreate binds the views, wires the back icon and calls getPlace, which posts
 * a form request with OkHttp and handles the reply on an OkHttp worker thread. A success flag of 1
 * parses the reply with Gson into GetPlaceModel, appends its places to the shared addplaces list
 * and, on the UI thread, builds GetPlaceAdapter over that same list; a flag of 0 shows the
 * empty-state layout instead. The inner adapter only reads the list, so the activity owns its
 * contents.
 */
package com.alrovik.masalabalti.Activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.alrovik.masalabalti.R;
import com.alrovik.masalabalti.base.BaseActivity;
import com.alrovik.masalabalti.common.LoginSession;
import com.alrovik.masalabalti.model.GetPlaceModel;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PlaceYouAddedActivity extends BaseActivity {

    @BindView(R.id.rvPlaceAdded)
    RecyclerView rvPlaceAdded;

    @BindView(R.id.imgPlaceBack)
    ImageView imgPlaceBack;

    @BindView(R.id.llNoRecord)
    LinearLayout llNoRecord;

    /**
     * One client per activity instance; the request in getPlace goes through it.
     */
    public OkHttpClient client = new OkHttpClient();
    LoginSession loginSession;
    GetPlaceAdapter getPlaceAdapter;
    GetPlaceModel getPlaceModel;
    /**
     * Filled by getPlace and handed by reference to the adapter, which reads it directly; another
     * getPlace call would append to earlier results rather than replace them.
     */
    ArrayList<GetPlaceModel.Addplace> addplaces = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_you_added);
        // Must follow setContentView, since binding looks the views up in the layout just set;
        // afterwards the @BindView fields are non-null.
        ButterKnife.bind(this);

        loginSession = LoginSession.getInstance(this);

        imgPlaceBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The only place the fetch starts, so the list loads once each time the activity is
        // created.
        getPlace();

    }

    /**
     * Posts action=getaddPlace with the customer id. The progress dialog shown here is hidden on
     * the success, empty, HTTP error and connection failure paths below.
     */
    public void getPlace(){
        showProgressDialog();
        // Sent as a URL-encoded form with two fields: the action name and the logged-in user's id
        // from LoginSession.
        FormBody body = new FormBody.Builder()
                .add("action","getaddPlace")
                .add("customer_id",loginSession.getUserId())
                .build();
        Request request = new Request.Builder()
                .url("https://www.shop.example/v4/StoreMobileApi/requests")
                .post(body)
                .build();

        // enqueue runs the call off the main thread and invokes these callbacks on an OkHttp
        // worker thread, which is why the view updates below are posted with runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                PlaceYouAddedActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressDialog();
                        Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // isSuccessful is true only for HTTP codes 200 to 299; any other code goes to the
                // error toast branch.
                if (response.isSuccessful()) {
                    // string() reads the whole body into memory and can be consumed only once, so
                    // the text is kept in responseStr and reused for both JSONObject and Gson.
                    String responseStr = response.body().string();

                    try {
                        JSONObject jsonObject = new JSONObject(responseStr);
                        Log.e("RESPONCE",""+responseStr);
                        // The same key is read twice: as text for the 1 check and as an int for
                        // the 0 check. org.json's getInt accepts a numeric string such as "0", but
                        // a non-numeric value throws JSONException and lands in the catch below.
                        String successText = jsonObject.getString("success");
                        int success = jsonObject.getInt("success");

                        // For a reply with success as "1" or 1, successText is "1" and this branch
                        // runs; success is then 1, so the 0 branch is skipped. A value other than
                        // 1 or 0 takes neither branch.
                        if (successText.equalsIgnoreCase("1")){
                            hideProgressDialog();
                            Gson gson = new Gson();
                            getPlaceModel = gson.fromJson(responseStr, GetPlaceModel.class);
                            // Appended here on the worker thread before the UI runnable is posted;
                            // the adapter created below wraps this same list object.
                            addplaces.addAll(getPlaceModel.addplace);
                            PlaceYouAddedActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    llNoRecord.setVisibility(View.GONE);
                                    rvPlaceAdded.setVisibility(View.VISIBLE);
                                    // A new adapter and layout manager are attached on each
                                    // successful load.
                                    getPlaceAdapter = new GetPlaceAdapter(PlaceYouAddedActivity.this,addplaces);
                                    rvPlaceAdded.setAdapter(getPlaceAdapter);
                                    rvPlaceAdded.setLayoutManager(new LinearLayoutManager(PlaceYouAddedActivity.this, RecyclerView.VERTICAL, false));
                                    rvPlaceAdded.setItemAnimator(new DefaultItemAnimator());
                                    rvPlaceAdded.setHasFixedSize(true);
                                    getPlaceAdapter.notifyDataSetChanged();
                                }
                            });
                        }
                        // A success of 0 is the empty result: the no-record layout replaces the
                        // list.
                        if (success == 0){
                            PlaceYouAddedActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideProgressDialog();
                                    llNoRecord.setVisibility(View.VISIBLE);
                                    rvPlaceAdded.setVisibility(View.GONE);

                                }
                            });

                        }

                    } catch (JSONException e) {
                        // JSON errors, including a missing success key, are only logged here.
                        Log.e("RESPONCE",""+e.getMessage());
                        e.printStackTrace();
                    }
                } else {
                    // Toasts must be shown from the UI thread
                    PlaceYouAddedActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideProgressDialog();
                            Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            }
        });
    }

    public class GetPlaceAdapter extends RecyclerView.Adapter<GetPlaceAdapter.MyViewHolder> {

        Activity activity;
        ArrayList<GetPlaceModel.Addplace> addplaces = new ArrayList<>();

        public GetPlaceAdapter(Activity activity,ArrayList<GetPlaceModel.Addplace> addplaces) {
            this.activity = activity;
            // Keeps the caller's list reference instead of copying it, so the empty list from the
            // field initializer is discarded and rows and size come from the activity's addplaces.
            this.addplaces = addplaces;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            // attachToRoot is false because RecyclerView adds the row itself; parent supplies only
            // the layout parameters.
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.place_item, parent, false);
            return new MyViewHolder(layoutView);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

            // Entries are read by position from the shared list each time a row is bound, so a row
            // shows whatever entry sits at that index at bind time.
            holder.txtRestaurantAddress.setText(addplaces.get(position).contactAddress);
            holder.txtRestaurantName.setText(addplaces.get(position).contactName);

            // Parses created as year-month-day, a literal T, then hours:minutes:seconds, and
            // reformats it as day-month-year, the word at, and hours:minutes, dropping the
            // seconds. Both formats use the device's default locale and time zone, so no zone
            // shift happens between them.
            SimpleDateFormat input=new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            try {
                SimpleDateFormat output=new SimpleDateFormat("dd-MM-yyyy 'at' HH:mm");
                // parse throws ParseException when created does not start with that pattern; the
                // catch then only logs, and setText is not reached.
                String returnDate = output.format(input.parse(addplaces.get(position).created));
                Log.e("returnDate",returnDate);
                holder.txtCreatedDate.setText(returnDate);
            } catch (ParseException e) {
                Log.e("returnDate",e.getMessage());
                e.printStackTrace();
            }

//            For Pending --> Status: Pending Moderation (#F0B750)
//            For Accept -- > Status: Place Added (#057324)
//            For Reject -- > Status:  Place Rejected (#FF0000)
            if (addplaces.get(position).status_type.equalsIgnoreCase("Pending")){
                // status_type is compared ignoring case, so pending or PENDING also map here.
                holder.txtStatus.setText("Pending Moderation");
                holder.txtStatus.setTextColor(Color.parseColor("#F0B750"));
            } else if (addplaces.get(position).status_type.equalsIgnoreCase("Accept")){
                holder.txtStatus.setText("Place Added");
                holder.txtStatus.setTextColor(Color.parseColor("#057324"));
            } else {
                // Reached by every status other than Pending and Accept in any letter case, not
                // only an explicit reject value.
                holder.txtStatus.setText("Place Rejected");
                holder.txtStatus.setTextColor(Color.parseColor("#FF0000"));
            }


        }

        @Override
        public int getItemCount() {
            // Counts the shared list, so it matches what getPlace appended.
            return addplaces.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {


            /**
             * Looked up once per holder with findViewById and reused whenever RecyclerView rebinds
             * the holder to another position.
             */
            TextView txtRestaurantName,txtRestaurantAddress,txtCreatedDate,txtStatus;


            public MyViewHolder(View itemView) {
                super(itemView);
                txtRestaurantName = itemView.findViewById(R.id.txtRestaurantName);
                txtRestaurantAddress = itemView.findViewById(R.id.txtRestaurantAddress);
                txtCreatedDate = itemView.findViewById(R.id.txtCreatedDate);
                txtStatus = itemView.findViewById(R.id.txtStatus);
            }
        }
    }
}
