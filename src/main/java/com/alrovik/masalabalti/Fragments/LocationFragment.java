/*
 * Builds the restaurants tab from the area saved in LoginSession. onCreateView inflates and wires
 * the views, then asks the server for that area's store list. onSuccess fills the restaurant
 * count, the cuisine list and the TinyDB copy from the answer. cuisineNames is shared between
 * onSuccess, which refills it, and the cuisine click handler, which reads it by row position. Taps
 * on the area, the count and the search text only start other screens with extras, and nothing
 * comes back from them to this fragment.
 */
package com.alrovik.masalabalti.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.alrovik.masalabalti.Activity.CusionSelectActivity;
import com.alrovik.masalabalti.Activity.SearchActivity;
import com.alrovik.masalabalti.R;
import com.alrovik.masalabalti.base.BaseFragment;
import com.alrovik.masalabalti.base.FindLocationScreen;
import com.alrovik.masalabalti.base.NewLocationScreen;
import com.alrovik.masalabalti.common.LoginSession;
import com.alrovik.masalabalti.common.TinyDB;
import com.alrovik.masalabalti.model.RestaurantListResponse;
import com.alrovik.masalabalti.service.RequestID;
import com.alrovik.masalabalti.service.ServerListener;
import com.alrovik.masalabalti.service.ServerRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The restaurants tab of FindLocationScreen: the saved area with its restaurant count and its
 * cuisines, and a box to search another place. The area's list is kept in TinyDB
 * "restaurantlist" for SearchActivity's "location" mode.
 */
public class LocationFragment extends BaseFragment implements ServerListener {

    /**
     * These fields are assigned in onCreateView and are read by the listeners and by the server
     * callbacks, which write to tinyDB and to the views.
     */
    View view;
    LoginSession loginSession;
    ServerRequest serverRequest;
    TinyDB tinyDB;
    TextView txtAreaName;
    TextView txtNearby;
    TextView txtSearchPlace;
    EditText edtPlace;
    ListView cuisineListView;
    /**
     * Backing list of the cuisine adapter. Row n of the list view is element n here, which is how
     * the click handler finds the tapped name.
     */
    ArrayList<String> cuisineNames = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_location, container, false);
        loginSession = LoginSession.getInstance(getActivity());
        serverRequest = ServerRequest.getInstance(getActivity());
        tinyDB = new TinyDB(getActivity());

        txtAreaName = view.findViewById(R.id.txtAreaName);
        txtNearby = view.findViewById(R.id.txtNearby);
        txtSearchPlace = view.findViewById(R.id.txtSearchPlace);
        edtPlace = view.findViewById(R.id.edtPlace);
        cuisineListView = view.findViewById(R.id.cuisineListView);

        txtAreaName.setText(loginSession.getAreaName());
        // A tap on the area name finds the area the device is in.
        txtAreaName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), NewLocationScreen.class));
            }
        });

        txtSearchPlace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra("from", "place");
                // The text is sent trimmed. An empty box still opens the search, with an empty
                // "place" extra.
                intent.putExtra("place", edtPlace.getText().toString().trim());
                startActivity(intent);
            }
        });

        txtNearby.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra("from", "location");
                startActivity(intent);
            }
        });

        cuisineListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Intent intent = new Intent(getActivity(), CusionSelectActivity.class);
                intent.putExtra("cusionname", cuisineNames.get(position));
                startActivity(intent);
            }
        });

        // Called last, after every view and field is ready, because onSuccess writes into them.
        getRestaurantList();
        return view;
    }

    private void getRestaurantList() {
        // When offline no request is made and only the dialog appears, so the count line and the
        // cuisine list keep what the layout gives them.
        if (isConnectingToInternet()) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("searchLocation", loginSession.getAreaName());
            params.put("customer_id", loginSession.getUserId());
            serverRequest.createRequest(this, params, RequestID.REQ_TO_GET_STORELIST);
        } else {
            noInternetAlertDialog();
        }
    }

    @Override
    public void onSuccess(Object listResponse, RequestID id) {
        // The answer can arrive after the fragment has left its activity. Without this return, the
        // adapter below would be built with a null context.
        if (getActivity() == null) {
            return;
        }
        RestaurantListResponse response = (RestaurantListResponse) listResponse;
        // Overwrites any earlier list, so the Nearby tap opens this area's restaurants.
        tinyDB.putString("restaurantlist", new Gson().toJson(response.result.restaurantLists));
        // The count is the list's size, so 12 entries give "12 restaurants near you".
        txtNearby.setText(response.result.restaurantLists.size() + " restaurants near you");
        txtNearby.setVisibility(View.VISIBLE);
        // The host screen's shimmer placeholder is a static field on FindLocationScreen, and it is
        // stopped and hidden here on success.
        FindLocationScreen.shimmerFooterfind.stopShimmer();
        FindLocationScreen.shimmerFooterfind.setVisibility(View.GONE);

        // Cleared first, so a second answer replaces the names instead of appending to them.
        cuisineNames.clear();
        for (RestaurantListResponse.AllCuisinesLists cuisine : response.result.allCuisinesLists) {
            cuisineNames.add(cuisine.name);
        }
        cuisineListView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, cuisineNames));
    }

    @Override
    public void onFailure(String message, RequestID id) {
        // A failure only shows the server's message. The list, the count and the stored JSON keep
        // what they had.
        toast(message);
    }
}
