/*
 * Shared helpers for the app's activities. showProgressDialog and hideProgressDialog both work
 * through one lazily created dialog per activity, and both do their view work on the main thread,
 * so server callbacks can call them from any thread. The permission helpers return at once and
 * leave the answer to the activity's onRequestPermissionsResult, under their own request codes.
 */
package com.alrovik.masalabalti.base;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.util.Patterns;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Base of the app's screens: toasts, the progress dialog, the internet check and its dialog,
 * the email check and the runtime permission checks.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * One dialog per activity, created on the first show and reused. hideProgressDialog only
     * dismisses it, so later shows reopen the same object.
     */
    private ProgressDialog progressDialog;

    public void toast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showProgressDialog() {
        // A dialog shown over a finishing activity would attach to a window that is going away.
        if (isFinishing()) {
            return;
        }
        // Off the main thread the call re-posts itself with runOnUiThread and returns, so the
        // steps below run only on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showProgressDialog();
                }
            });
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
        }
        // Repeated calls while the dialog is open do nothing, so one hide closes it however many
        // shows came before.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Safe to call from a network thread and when no dialog is open.
     */
    public void hideProgressDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    public boolean checkInternet() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager and no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void noInternetAlertDialog() {
        new AlertDialog.Builder(this)
                .setTitle("No Internet")
                .setMessage("Please check your internet connection and try again.")
                .setCancelable(true)
                .setPositiveButton("OK", null)
                .show();
    }

    public boolean validEmail(String email) {
        // Null gives false. Otherwise the whole string must match the platform's email pattern.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Returns true only when storage writing is already granted. Otherwise it asks for write and
     * read together and returns false, and the answer reaches the activity's
     * onRequestPermissionsResult with code 123.
     */
    public boolean checkPermission(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 123);
        return false;
    }

    /**
     * Same pattern for the camera, with request code 321.
     */
    public boolean checkCameraPermission(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 321);
        return false;
    }
}
