/*
 * Fetches the news list from the backend and shows it in a RecyclerView. onCreate binds the views,
 * sets a fixed title and a back handler, then calls getNewsFeed. When the reply's "success" field
 * is "true", Gson maps it and each entry of the sixth result element is copied into a NewsModel
 * and appended to newsArrayList. A new NewsAdapter, a linear layout manager and a default item
 * animator are then attached.
 */
package com.alrovik.masalabalti.more;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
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
import com.alrovik.masalabalti.adapter.NewsAdapter;
import com.alrovik.masalabalti.base.BaseActivity;
import com.alrovik.masalabalti.common.Utility;
import com.alrovik.masalabalti.model.NewsModel;
import com.alrovik.masalabalti.model.PullDataFromApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class NewsFeedActivity extends BaseActivity {

    private StringRequest mStringRequest;
    private RequestQueue queue;
    RecyclerView recyclerView;
    /**
     * Created once in onCreate and only appended to by the reply handler, which then hands it to a
     * new NewsAdapter.
     */
    ArrayList<NewsModel> newsArrayList;
    NewsAdapter newsAdapter;
    NewsModel newsModel;
    ImageView backIconImageView;
    TextView title;
    private RecyclerView.LayoutManager layoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_feed);
        // The queue must exist before getNewsFeed runs, since that method adds its request to it.
        queue = Volley.newRequestQueue(NewsFeedActivity.this);

        recyclerView=findViewById(R.id.newsRecyclerView);
        newsArrayList=new ArrayList<>();

        Toolbar toolbar=findViewById(R.id.toolbar);
        backIconImageView=toolbar.findViewById(R.id.backIconImageView);
        title=toolbar.findViewById(R.id.actionBarTitleTextView);
        title.setText("News Feed");

        backIconImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Called after the views are bound, because the reply handler uses recyclerView.
        getNewsFeed();

    }

    /**
     * Same endpoint, key and retry settings as the other information screens. The progress dialog
     * is hidden when the reply or the failure comes; a failure or refusal shows a toast.
     */
    public void getNewsFeed() {

        showProgressDialog();
        mStringRequest = new StringRequest(Request.Method.POST, "https://backend.example/systemsApi/mobile", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);

                    // A missing "success" key makes getString throw, which lands in the catch.
                    String success = jsonObject.getString("success");
                    if(success.equalsIgnoreCase("true")) {
                        hideProgressDialog();
                        Gson gson = new Gson();
                        PullDataFromApi mainResponse = gson.fromJson(response, PullDataFromApi.class);

                        // The sixth result entry holds the news list
                        for(int i=0; i <mainResponse.result.get(5).newsLists.size(); i++) {

                            // Arguments go in the order title, news_date, content, image_path;
                            // swapping two of them would put the wrong field in each item.
                            newsModel = new NewsModel(
                                    mainResponse.result.get(5).newsLists.get(i).title,
                                    mainResponse.result.get(5).newsLists.get(i).news_date,
                                    mainResponse.result.get(5).newsLists.get(i).content,
                                    mainResponse.result.get(5).newsLists.get(i).image_path
                            );
                            newsArrayList.add(newsModel);
                        }

                        newsAdapter = new NewsAdapter(NewsFeedActivity.this, newsArrayList);

                        // Nothing is laid out until setLayoutManager below runs.
                        recyclerView.setAdapter(newsAdapter);

                        layoutManager = new LinearLayoutManager(NewsFeedActivity.this);
                        recyclerView.setLayoutManager(layoutManager);
                        recyclerView.setItemAnimator(new DefaultItemAnimator());

                    } else {
                        // Reached when "success" is anything other than "true", ignoring case.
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
                // The API key is the only field of the POST body.
                Map<String, String> params = new HashMap<>();
                params.put("apikey", Utility.API_KEY);
                return params;
            }
        };
        // 120 000 ms per attempt and one retry; with multiplier 1.0 Volley doubles the timeout for
        // the retry.
        mStringRequest.setRetryPolicy(new DefaultRetryPolicy(
                120000,
                1,
                1.0f));
        queue.add(mStringRequest);
    }

}
