/*
 * Lists the backend's buttons whose button_type is "Social Link". onCreate binds the views and
 * sets the title, builds a POST request carrying the API key, sets the list's visibility and then
 * queues the request. The reply is read with org.json from result.appButtons, and matching entries
 * are appended to linkArrayList. A new SocialShareAdapter and a layout manager are set after
 * parsing, even when it stopped partway. No progress dialog or toast is used on this screen.
 */
package com.alrovik.masalabalti.more;

import android.os.Bundle;
import android.util.Log;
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
import com.alrovik.masalabalti.adapter.SocialShareAdapter;
import com.alrovik.masalabalti.base.BaseActivity;
import com.alrovik.masalabalti.common.Utility;
import com.alrovik.masalabalti.model.AppButtonModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SocialShareActivity extends BaseActivity {


    private StringRequest mStringRequest;
    private RequestQueue queue;
    ImageView backIconImageView;
    TextView title;
    /**
     * Replaced with a fresh list in onCreate, and filled only by the reply handler.
     */
    List<AppButtonModel.AppButtons> linkArrayList = new ArrayList<>();

    SocialShareAdapter socialShareAdapter;
    AppButtonModel.AppButtons appbutton;

    RecyclerView recyclerViewSocial;

    private RecyclerView.LayoutManager layoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_social_share);
        Toolbar toolbar=findViewById(R.id.toolbar);
        backIconImageView=toolbar.findViewById(R.id.backIconImageView);
        title=toolbar.findViewById(R.id.actionBarTitleTextView);

        queue = Volley.newRequestQueue(SocialShareActivity.this);
        recyclerViewSocial=findViewById(R.id.recylerviewSocial);
        linkArrayList = new ArrayList<>();

        title.setText("Social ");
        backIconImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mStringRequest = new StringRequest(Request.Method.POST, "https://backend.example/systemsApi/mobile", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                AppButtonModel mainResponse =
                        new Gson().fromJson(response, AppButtonModel.class);
                Log.e("INFORMATION_LIST","number of coupons from json response after gson parsing"+ linkArrayList.size());
                Log.e("TAG_RESPONCE", ""+response);
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    // Reads "result" as a JSON object holding appButtons; if either is missing or
                    // of another kind, JSONException goes to the catch.
                    JSONObject res = jsonObject.getJSONObject("result");
                    JSONArray posts = res.getJSONArray("appButtons");

                    // Keep only the social link buttons
                    for(int i=0;i<posts.length();i++) {
                        JSONObject jObj = (JSONObject) posts.get(i);
                        Log.e("JSONARRAY", "" + posts.get(i));

                        // getString throws on any missing field, which ends the loop; entries
                        // added before it stay in the list.
                        String image = jObj.getString("image_path");
                        // This local title shadows the toolbar TextView field, so the field is not
                        // changed here.
                        String title = jObj.getString("title");
                        String button_type = jObj.getString("button_type");
                        String content = jObj.getString("content");

                        if (button_type.equalsIgnoreCase("Social Link")) {
                            appbutton = new AppButtonModel.AppButtons(title, image, button_type, content);
                            linkArrayList.add(appbutton);
                        }
                    }

                } catch (JSONException e) {
                    // The error is only printed; execution goes on and still builds the adapter.
                    e.printStackTrace();
                }

                // Runs after both full and partial parsing, so the list shows whatever was
                // collected.
                socialShareAdapter = new SocialShareAdapter(SocialShareActivity.this, linkArrayList);

                layoutManager = new LinearLayoutManager(SocialShareActivity.this);
                recyclerViewSocial.setLayoutManager(layoutManager);
                recyclerViewSocial.setAdapter(socialShareAdapter);

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("apikey", Utility.API_KEY);
                return params;
            }
        };

        // Runs synchronously before the request is even queued, so linkArrayList is still empty
        // here and the list is set visible.
        if(linkArrayList.isEmpty()) {
            recyclerViewSocial.setVisibility(View.VISIBLE);
        } else {
            recyclerViewSocial.setVisibility(View.GONE);
        }



        // 120 000 ms per attempt and one retry; with multiplier 1.0 Volley doubles the timeout for
        // the retry.
        mStringRequest.setRetryPolicy(new DefaultRetryPolicy(
                120000,
                1,
                1.0f));
        // Queued last; the reply handler runs later on the main thread.
        queue.add(mStringRequest);
    }
}
