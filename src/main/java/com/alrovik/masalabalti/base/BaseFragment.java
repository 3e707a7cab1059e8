/*
 * Fragment helpers that mostly hand off to the host activity when it is a BaseActivity. With any
 * other host, the progress and no-internet dialog calls do nothing.
 */
package com.alrovik.masalabalti.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's fragments: the same helpers as BaseActivity, through the host screen.
 */
public class BaseFragment extends Fragment {

    public boolean isConnectingToInternet() {
        // requireContext throws if the fragment is not attached, so this works only while it is.
        ConnectivityManager manager = (ConnectivityManager) requireContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void noInternetAlertDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).noInternetAlertDialog();
        }
    }

    public void showProgressDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showProgressDialog();
        }
    }

    public void hideProgressDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideProgressDialog();
        }
    }

    public void showAlertDialog(String message) {
        // Also needs an attached fragment, unlike toast below.
        new AlertDialog.Builder(requireContext()).setMessage(message).setPositiveButton("OK", null).show();
    }

    public void toast(String message) {
        // A detached fragment skips the toast instead of failing.
        if (getContext() != null) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
