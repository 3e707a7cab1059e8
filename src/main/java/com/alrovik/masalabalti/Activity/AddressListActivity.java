/*
 * Keeps the logged-in customer's saved addresses in one shared list that the ListView adapter
 * reads directly, and sends edit, delete and set-default requests through the ServerRequest
 * singleton. Every request passes through request(), which adds the common keys and shows the
 * progress dialog; the answer arrives in onSuccess or onFailure, which hide it again. The list is
 * fetched on each onResume, so coming back from the add screen reloads it. Each change request is
 * followed by a fresh fetch, so the rows always show what the server returns rather than a local
 * edit.
 */
package com.alrovik.masalabalti.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alrovik.masalabalti.LocationAddressAddActivity;
import com.alrovik.masalabalti.R;
import com.alrovik.masalabalti.base.BaseActivity;
import com.alrovik.masalabalti.common.LoginSession;
import com.alrovik.masalabalti.model.AddressList;
import com.alrovik.masalabalti.service.RequestID;
import com.alrovik.masalabalti.service.ServerListener;
import com.alrovik.masalabalti.service.ServerRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The customer's address book (from ProfileActivity): lists the saved addresses, makes one the
 * default, edits and deletes them. New addresses are added on LocationAddressAddActivity.
 */
public class AddressListActivity extends BaseActivity implements ServerListener {
    ListView addressListView;
    TextView txtNoAddress;
    LoginSession loginSession;
    ServerRequest serverRequest;
    /**
     * The adapter reads this list object itself, so it is refilled in place with clear and addAll
     * and never replaced.
     */
    ArrayList<AddressList.AddressBook> addressBooks = new ArrayList<>();
    AddressAdapter addressAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list);
        addressListView = findViewById(R.id.addressListView);
        txtNoAddress = findViewById(R.id.txtNoAddress);
        loginSession = LoginSession.getInstance(this);
        serverRequest = ServerRequest.getInstance(this);
        addressAdapter = new AddressAdapter();
        addressListView.setAdapter(addressAdapter);

        ((ImageView) findViewById(R.id.backIconImageView)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ((Button) findViewById(R.id.addAddressButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), LocationAddressAddActivity.class));
            }
        });
    }

    /**
     * onResume also runs right after onCreate, so this one fetch covers the first display and
     * every return from LocationAddressAddActivity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getAddressList();
    }

    public void getAddressList() {
        request("AddressBook", null, RequestID.REQ_ADDRESSLIST);
    }

    /**
     * Posts one MyAccount page for the logged-in customer, with the address id when one is given.
     */
    private void request(String page, Map<String, String> param, RequestID requestID) {
        // A caller's own map gets the three common keys added to it. For example, a Save from the
        // edit dialog sends address_id, title, flat_no, address, action, page and customer_id
        // together.
        if (param == null) {
            param = new HashMap<>();
        }
        param.put("action", "MyAccount");
        param.put("page", page);
        param.put("customer_id", loginSession.getUserId());
        // Each path in onSuccess and onFailure hides this dialog, so every request must end in one
        // of the two callbacks.
        showProgressDialog();
        serverRequest.createRequest(this, param, requestID);
    }

    /**
     * Delete and status only need the address id; editAddress adds its fields to the same map.
     */
    private Map<String, String> addressParam(AddressList.AddressBook addressBook) {
        Map<String, String> param = new HashMap<>();
        param.put("address_id", addressBook.id);
        return param;
    }

    /**
     * The fields start with the address's current values. Cancel sends nothing. Save sends the
     * trimmed text, so a field holding only spaces goes out as an empty string.
     */
    public void editAddress(final AddressList.AddressBook addressBook) {
        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_edit_address, null);
        final EditText edtTitle = view.findViewById(R.id.edtTitle);
        final EditText edtHouseNo = view.findViewById(R.id.edtHouseNo);
        final EditText edtAddress = view.findViewById(R.id.edtAddress);
        edtTitle.setText(addressBook.title);
        edtHouseNo.setText(addressBook.flat_no);
        edtAddress.setText(addressBook.address);
        new AlertDialog.Builder(this)
                .setTitle("Edit Address")
                .setView(view)
                .setNegativeButton("Cancel", null)
                .setPositiveButton("Save", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Map<String, String> param = addressParam(addressBook);
                        param.put("title", edtTitle.getText().toString().trim());
                        param.put("flat_no", edtHouseNo.getText().toString().trim());
                        param.put("address", edtAddress.getText().toString().trim());
                        request("AddressBookEdit", param, RequestID.REQ_EDIT_ADDRESS);
                    }
                }).show();
    }

    /**
     * Nothing is sent until the customer confirms with Yes.
     */
    public void deleteAddress(final AddressList.AddressBook addressBook) {
        new AlertDialog.Builder(this)
                .setMessage("Delete this address?")
                .setNegativeButton("No", null)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request("AddressBookDelete", addressParam(addressBook), RequestID.REQ_DELETE_ADDRESS);
                    }
                }).show();
    }

    @Override
    public void onSuccess(Object response, RequestID requestId) {
        hideProgressDialog();
        if (requestId == RequestID.REQ_ADDRESSLIST) {
            // The list is cleared before the null check, so a null answer or a missing addressBook
            // leaves no rows and shows txtNoAddress.
            addressBooks.clear();
            AddressList addressList = (AddressList) response;
            if (addressList != null && addressList.result.addressBook != null) {
                addressBooks.addAll(addressList.result.addressBook);
            }
            addressAdapter.notifyDataSetChanged();
            txtNoAddress.setVisibility(addressBooks.isEmpty() ? View.VISIBLE : View.GONE);
        } else {
            // Edit, delete and default answer with a message; the list is then loaded again.
            toast(String.valueOf(response));
            getAddressList();
        }
    }

    @Override
    public void onFailure(String errorMessage, RequestID requestId) {
        hideProgressDialog();
        toast(errorMessage);
        // The error is toasted in every case, but only a failed list fetch empties the rows; a
        // failed edit, delete or default change keeps the current rows.
        if (requestId == RequestID.REQ_ADDRESSLIST) {
            addressBooks.clear();
            addressAdapter.notifyDataSetChanged();
            txtNoAddress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * One row per address: label, house and address, postcode, and Default / Edit / Delete.
     */
    public class AddressAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return addressBooks.size();
        }

        @Override
        public Object getItem(int position) {
            return addressBooks.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the row position, so it does not stay with an address after the list
            // changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row keeps its old views and listeners, which is why every view below is
            // set again on each call.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.address_list_item, parent, false);
            }
            final AddressList.AddressBook addressBook = addressBooks.get(position);
            ((TextView) convertView.findViewById(R.id.txtAddressTitle)).setText(addressBook.title);
            ((TextView) convertView.findViewById(R.id.txtAddress)).setText(addressBook.flat_no + ", " + addressBook.address + "\n" + addressBook.zipcode);
            TextView txtDefault = convertView.findViewById(R.id.txtDefault);
            // Status "1" marks the default address. Its label loses any listener, because a
            // recycled row may still carry another address's "Set Default" listener.
            if ("1".equals(addressBook.status)) {
                txtDefault.setText("Default");
                txtDefault.setOnClickListener(null);
            } else {
                txtDefault.setText("Set Default");
                txtDefault.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        request("AddressBookStatus", addressParam(addressBook), RequestID.REQ_ADDRESS_STATUS);
                    }
                });
            }
            // Edit and delete listeners are set again on every bind so they hold this position's
            // address and not the one a recycled row showed before.
            convertView.findViewById(R.id.txtEdit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editAddress(addressBook);
                }
            });
            convertView.findViewById(R.id.txtDelete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteAddress(addressBook);
                }
            });
            return convertView;
        }
    }
}
