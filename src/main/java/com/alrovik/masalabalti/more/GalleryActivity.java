/*
 * Shows the restaurant's gallery as a horizontal list. onCreate sets the toolbar, shows a progress
 * dialog and posts the API key under REQ_TO_GET_GALLERY_IMAGE. ServerRequest then calls back
 * onSuccess or onFailure on this activity, and each of them hides the dialog. onSuccess parses the
 * reply text as a JSON array and turns each picture into a BannerModel for BannerAdapter, with the
 * image path in imagepath and the title in offer1.
 */
package com.alrovik.masalabalti.more;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrovik.masalabalti.R;
import com.alrovik.masalabalti.adapter.BannerAdapter;
import com.alrovik.masalabalti.base.BaseActivity;
import com.alrovik.masalabalti.common.Utility;
import com.alrovik.masalabalti.model.BannerModel;
import com.alrovik.masalabalti.service.RequestID;
import com.alrovik.masalabalti.service.ServerListener;
import com.alrovik.masalabalti.service.ServerRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The restaurant's gallery: each picture of REQ_TO_GET_GALLERY_IMAGE with its title, shown as the
 * home screen shows its banners.
 */
public class GalleryActivity extends BaseActivity implements ServerListener {

    RecyclerView galleryRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);

        Toolbar toolbar = findViewById(R.id.toolbar);
        ((TextView) toolbar.findViewById(R.id.actionBarTitleTextView)).setText("Gallery");
        toolbar.findViewById(R.id.backIconImageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        galleryRecyclerView = findViewById(R.id.galleryRecyclerView);
        // Horizontal and not reversed, so the first picture of the reply sits at the left.
        galleryRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        Map<String, String> data = new HashMap<String, String>();
        data.put("apikey", Utility.API_KEY);
        // The dialog stays up until one of the two callbacks hides it.
        showProgressDialog();
        ServerRequest.getInstance(this).createRequest(this, data, RequestID.REQ_TO_GET_GALLERY_IMAGE);
    }

    @Override
    public void onSuccess(Object result, RequestID requestID) {
        hideProgressDialog();
        // The reply is result.galleryImages as JSON text: id, title and image_path of each picture.
        ArrayList<BannerModel> pictures = new ArrayList<BannerModel>();
        try {
            JSONArray images = new JSONArray((String) result);
            for (int i = 0; i < images.length(); i++) {
                JSONObject image = images.getJSONObject(i);
                BannerModel picture = new BannerModel();
                // getString throws when image_path is missing, which ends the loop. If the third
                // entry lacks it, the first two pictures are still shown.
                picture.imagepath = image.getString("image_path");
                // optString gives "" for a missing title, so a picture without a title is still
                // added.
                picture.offer1 = image.optString("title");
                pictures.add(picture);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The adapter is set even after a parse error, so the list shows whatever was read before
        // the error, which may be nothing.
        galleryRecyclerView.setAdapter(new BannerAdapter(this, pictures));
    }

    @Override
    public void onFailure(String message, RequestID requestID) {
        hideProgressDialog();
        toast(message);
    }
}
