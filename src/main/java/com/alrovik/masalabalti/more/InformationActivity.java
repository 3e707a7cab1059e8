/*
 * Shows a list of app buttons filtered by a type that the launching intent passes under "DATA".
 * onCreate binds the toolbar back icon and title, creates a Volley queue, reads the type and then
 * calls GetDataFromAPI, which posts the API key to the backend. When the reply's "success" field
 * is "true", Gson maps the reply and the buttons with the matching button_type are appended to
 * linkArrayList. A new adapter and a linear layout manager are then set on the RecyclerView. The
 * progress dialog shown before the request is hidden on every outcome, and each failure shows the
 * same toast.
 */
package com.alrovik.masalabalti.more;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.alrovik.masalabalti.R;
import com.alrovik.masalabalti.adapter.InformationLinkAdapter;
import com.alrovik.masalabalti.base.BaseActivity;
import com.alrovik.masalabalti.common.Utility;
import com.alrovik.masalabalti.model.AppButtonModel;
import com.alrovik.masalabalti.model.PullDataFromApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class InformationActivity extends BaseActivity {

    private StringRequest mStringRequest;
    private RequestQueue queue;
    ImageView backIconImageView;
    TextView title;
    /**
     * Compared case-insensitively with LINKS, SOCIAL or INFO; it picks both the toolbar title and
     * the button_type that is kept.
     */
    String listType;
   /**
    * Replaced with a fresh list in onCreate before any request is sent, and only appended to in
    * the reply handler; the adapter is built on this same list.
    */
   List<AppButtonModel.AppButtons> linkArrayList = new ArrayList<>();

    InformationLinkAdapter informationLinkAdapter;
    AppButtonModel.AppButtons appbutton;

    RecyclerView recyclerViewLink;

    private RecyclerView.LayoutManager layoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information);
        Toolbar toolbar=findViewById(R.id.toolbar);
        backIconImageView=toolbar.findViewById(R.id.backIconImageView);
        title=toolbar.findViewById(R.id.actionBarTitleTextView);

        // The queue belongs to this activity; GetDataFromAPI adds to it, so it must exist before
        // that call.
        queue = Volley.newRequestQueue(InformationActivity.this);
        recyclerViewLink=findViewById(R.id.recylerviewLink);
        linkArrayList = new ArrayList<>();


        // Null when the extra is absent; the reply handler then throws on equalsIgnoreCase inside
        // its try, and the catch shows the failure toast.
        listType = getIntent().getStringExtra("DATA");
        backIconImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Called last because the reply handler reads listType, title and recyclerViewLink, which
        // must already be set.
        GetDataFromAPI();
    }

    public void GetDataFromAPI() {

        // Every outcome path below (success, "success" not true, exception, network error) calls
        // hideProgressDialog.
        showProgressDialog();
        // Volley delivers the reply on the main thread, so the handler can touch views directly;
        // the POST body comes from getParams below.
        mStringRequest = new StringRequest(Request.Method.POST, "https://backend.example/systemsApi/mobile", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);

                    // A missing "success" key makes getString throw, which lands in the catch
                    // below.
                    String success = jsonObject.getString("success");
                    if(success.equalsIgnoreCase("true")) {
                        hideProgressDialog();
                        Gson gson = new Gson();
                        PullDataFromApi mainResponse = gson.fromJson(response, PullDataFromApi.class);

                       // The second result entry holds the app buttons; keep only the requested type
                       if (listType.equalsIgnoreCase("LINKS")) {
                           title.setText("Links");
                           // Example: under LINKS, if result[1] holds buttons typed Link, Text,
                           // Link, only the first and third are copied, in that order. A result
                           // list with fewer than two entries, or a button without button_type,
                           // throws and is caught below.
                           for(int i=0; i <mainResponse.result.get(1).appButtons.size(); i++) {
                               if(mainResponse.result.get(1).appButtons.get(i).button_type.equalsIgnoreCase("Link")) {
                                   // Builds a new AppButtons from the four fields of the parsed
                                   // entry; the constructor takes them in the order title,
                                   // image_path, button_type, content.
                                   appbutton = new AppButtonModel.AppButtons(
                                           mainResponse.result.get(1).appButtons.get(i).title,
                                           mainResponse.result.get(1).appButtons.get(i).image_path,
                                           mainResponse.result.get(1).appButtons.get(i).button_type,
                                           mainResponse.result.get(1).appButtons.get(i).content);
                                   linkArrayList.add(appbutton);

                               }
                           }
                        } else if (listType.equalsIgnoreCase("SOCIAL")) {
                           // SOCIAL keeps entries whose type is "Social Link", ignoring case.
                           title.setText("Social Link");
                           for(int i=0; i <mainResponse.result.get(1).appButtons.size(); i++) {
                               if(mainResponse.result.get(1).appButtons.get(i).button_type.equalsIgnoreCase("Social Link")) {
                                   appbutton = new AppButtonModel.AppButtons(
                                           mainResponse.result.get(1).appButtons.get(i).title,
                                           mainResponse.result.get(1).appButtons.get(i).image_path,
                                           mainResponse.result.get(1).appButtons.get(i).button_type,
                                           mainResponse.result.get(1).appButtons.get(i).content);
                                   linkArrayList.add(appbutton);

                               }
                           }
                        }  else if (listType.equalsIgnoreCase("INFO")) {
                           // INFO keeps the entries typed "Text".
                           title.setText("Information");
                           for(int i=0; i <mainResponse.result.get(1).appButtons.size(); i++) {
                               if(mainResponse.result.get(1).appButtons.get(i).button_type.equalsIgnoreCase("Text")) {
                                   appbutton = new AppButtonModel.AppButtons(
                                           mainResponse.result.get(1).appButtons.get(i).title,
                                           mainResponse.result.get(1).appButtons.get(i).image_path,
                                           mainResponse.result.get(1).appButtons.get(i).button_type,
                                           mainResponse.result.get(1).appButtons.get(i).content);
                                   linkArrayList.add(appbutton);

                               }
                           }
                        }

                       // A listType that matches no branch leaves the title as laid out and the
                       // list empty, so an empty list is attached.
                       informationLinkAdapter = new InformationLinkAdapter(InformationActivity.this, linkArrayList);

                        layoutManager = new LinearLayoutManager(InformationActivity.this);
                        recyclerViewLink.setLayoutManager(layoutManager);
                        recyclerViewLink.setAdapter(informationLinkAdapter);

                    } else {
                        // Reached when "success" holds any value other than "true", ignoring case.
                        hideProgressDialog();
                        toast("Something went wrong!");
                    }
                } catch (Exception ex) {
                    hideProgressDialog();
                    toast("Something went wrong!");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgressDialog();
                toast("Something went wrong!");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Sent as a form field of the POST body; the key is the only parameter.
                Map<String, String> params = new HashMap<>();
                params.put("apikey", Utility.API_KEY);
                return params;
            }
        };
        // Waits 120 000 ms per attempt with one retry; Volley grows the timeout by timeout ×
        // multiplier before retrying, so the retry may wait 240 000 ms before the error listener
        // runs.
        mStringRequest.setRetryPolicy(new DefaultRetryPolicy(
                120000,
                1,
                1.0f));
        queue.add(mStringRequest);
    }
}
