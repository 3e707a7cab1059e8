/*
 * Mixes process-wide static values that screens pass to one another with per-screen instances that
 * show dialogs, toasts and a progress dialog for the context they were made for. getInstance keeps
 * at most one live instance per context in a weak map, so a screen's show and hide calls reach the
 * same ProgressDialog while that instance is still held. The static list-height helper measures
 * every adapter row to size a ListView placed inside a scroll view.
 */
package com.alrovik.masalabalti.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Shared helpers and the app-wide values the screens hand to each other.
 */
public class Utility {

    /** The one restaurant this app is for. */
    public static String RESTAURENT_ID = "1";
    /** Sent as "apikey" to the restaurant systems API. */
    public static String API_KEY = "masalabalti-app";

    public static int ID_PLACEORDER = 0;
    public static int IS_PRODUCTOFFER = 0;
    public static int IS_VOUCHER = 0;
    public static int IS_DELIVERY1 = 0;
    public static int IS_PICKUP1 = 0;
    public static Object listResponse;
    public static int mSelectedDate = 0;
    public static int mSelectedItem = 0;
    public static int mSelectedTime = 0;
    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread.
     */
    public static Handler timedTaskHandler = new Handler(Looper.getMainLooper());
    public static Runnable timedTask;
    public static boolean update_check = false;

    public String CURRENT_SCREEN = "";
    public int IS_LOCK_Process = 0;
    public int IS_LOCK1 = 0;
    public int IS_PRODUCTOFFER1 = 0;
    public CountDownTimer countDownTimer = new CountDownTimer(0, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
        }
    };

    /**
     * Keys are held weakly, so an entry goes once its screen is collected; values are weak too, so
     * an instance no caller holds can be dropped and the next getInstance then makes a fresh one
     * without the earlier dialog.
     */
    private static final Map<Context, WeakReference<Utility>> utilities = new WeakHashMap<>();
    private Context context;
    private ProgressDialog progressDialog;

    /** One instance for each screen, bound to it for its dialogs; kept only while the screen is. */
    public static Utility getInstance(Context context) {
        WeakReference<Utility> kept = utilities.get(context);
        Utility utility = kept == null ? null : kept.get();
        if (utility == null) {
            utility = new Utility();
            utility.context = context;
            utilities.put(context, new WeakReference<>(utility));
        }
        return utility;
    }

    public void showProgressDialog() {
        // A dialog needs a live activity window; any other context or a finishing activity gets
        // nothing.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        // Off the main thread the call reposts itself through runOnUiThread and returns, so the
        // checks below always run on the UI thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showProgressDialog();
                }
            });
            return;
        }
        // Made once per instance and reused, so repeated calls never stack dialogs.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void hideProgressDialog() {
        // The dialog is read at call time and dismissed later on the main thread; if none exists
        // yet, for example while a show from another thread is still queued, nothing is dismissed.
        final ProgressDialog dialog = progressDialog;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    public boolean isConnectingToInternet() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No ConnectivityManager and no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void noInternetAlertDialog() {
        showAlertDialog("Please check your internet connection and try again.");
    }

    public void displayToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public void toast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public void showAlertDialog(String message) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(true)
                .setPositiveButton("OK", null)
                .show();
    }

    public void showStatusBar() {
        if (context instanceof Activity) {
            ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** A number as text with two decimals. */
    public String formatString(String value) {
        // Locale.UK keeps the decimal point a dot: "3.5" gives "3.50" and "2" gives "2.00", while
        // text that is not a number throws.
        return String.format(Locale.UK, "%.2f", Double.parseDouble(value));
    }

    /** Gives a ListView inside a scroll view the height of all its rows. */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        // Rows are measured at the list's current width, which is 0 before the list has been laid
        // out.
        int width = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(width, View.MeasureSpec.UNSPECIFIED);
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Row heights plus one divider between each pair: three 100px rows with 2px dividers give
        // 304, and an empty adapter gives 0.
        params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
        listView.requestLayout();
    }
}
