/*
 * Robolectric tests for the profile, edit-profile, settings, notification-settings and logout
 * screens, run against the server that StandIn.start brings up once per class. Each test first
 * stores a session with logIn. It then builds activities, clicks their views and uses waitFor to
 * poll until replies that arrive asynchronously reach the UI. Results are checked in several
 * places: screen text, toasts, the dialogs still showing, the server's log of emailed codes, and a
 * direct CustomerDetails request. answeredWithPage swaps a screen's OkHttp client by reflection so
 * that every reply is an HTML page, and it only affects requests made after the swap.
 */
package com.alrovik.masalabalti.Activity;

import static com.alrovik.masalabalti.StandIn.waitFor;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alrovik.masalabalti.R;
import com.alrovik.masalabalti.StandIn;
import com.alrovik.masalabalti.account.LoginScreen;
import com.alrovik.masalabalti.common.Constens;
import com.alrovik.masalabalti.common.LoginSession;
import com.alrovik.masalabalti.common.TinyDB;
import com.alrovik.masalabalti.database.DatabaseManager;
import com.alrovik.masalabalti.model.CartDetails;
import com.alrovik.masalabalti.moretab.PrivacyPolicesActivity;
import com.alrovik.masalabalti.moretab.RewardPonitScreen;
import com.alrovik.masalabalti.moretab.TableHistoryScreen;
import com.alrovik.masalabalti.moretab.WalletHistoryScreen;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {
    /** The seeded demo customer, and a seeded one whose email and phone are not verified yet. */
    static final String DEMO = "1", NADIA = "3";

    /**
     * Runs once before any test in the class, and every test depends on the server being up,
     * including the tests that make it unreachable for a while.
     */
    @BeforeClass
    public static void server() {
        StandIn.start();
    }

    /** Logs in as LoginScreen does after the server accepted the customer. */
    static LoginSession logIn(String id) {
        // The session is a shared singleton, so any activity built later in the same test reads
        // the id stored here; only the customer id varies between callers.
        LoginSession session = LoginSession.getInstance(RuntimeEnvironment.getApplication());
        session.saveLogInStore(id, "No", "", "", "", "", "");
        return session;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static ProfileActivity openProfile() {
        // setup() drives the activity through create, start and resume, but the details arrive
        // later, so an empty name field means the load has not finished yet.
        ProfileActivity a = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // The name field is filled only from the details reply, which makes it a dependable sign
        // that the whole profile has loaded.
        waitFor(() -> !text(a, R.id.txtProfileName).isEmpty());
        return a;
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each call sees the
        // next launch; if nothing was started, it returns null and the next line throws.
        Intent it = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), it.getComponent().getClassName());
        // The target is built from the very intent that was started, so its extras reach the new
        // screen just as they would on a device.
        return Robolectric.buildActivity(type, it).setup().get();
    }

    static Dialog dialogWith(int id) {
        // Earlier dialogs such as progress dialogs stay in this list after being dismissed, so it
        // can't simply be read from the end.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks from newest to oldest and returns the most recent dialog that is still showing and
        // contains the view; returns null when none matches.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** The codes the stand-in has "sent" to this customer's email so far (its log), oldest first. */
    static List<String> emailCodes(String id) throws Exception {
        // The log is found under the basedir system property, or the working directory when that
        // is unset, so the tests must run where StandIn writes this file.
        File log = new File(System.getProperty("basedir", "."), "target/standin/server.log");
        // Captures the six-digit code from each send line for this customer, in file order; the
        // whole file is re-read on each call, so one more request shows up as exactly one more
        // element.
        Matcher m = Pattern.compile("OTP for customer " + id + " email \\S+: (\\d{6})")
                .matcher(new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8));
        List<String> codes = new ArrayList<>();
        while (m.find()) {
            codes.add(m.group(1));
        }
        return codes;
    }

    /** The stand-in's CustomerDetails result for this customer, asked directly. */
    static JSONObject details(String id) throws Exception {
        // Uses a new client of its own rather than any screen's, so a screen whose client was
        // swapped by answeredWithPage does not affect this check.
        String body = new OkHttpClient().newCall(new Request.Builder().url("https://api.example/v4/MyAccount")
                .post(new FormBody.Builder().add("page", "CustomerDetails").add("customer_id", id)
                        .add("action", "MyAccount").build()).build()).execute().body().string();
        // The result object holds the counters compared against the profile and a customerDetails
        // object that the photo test reads.
        return new JSONObject(body).getJSONObject("result");
    }

    /** A 2xx page that is not JSON, as a proxy or a failing server may give. */
    public static final String HTML_PAGE = "<html><body>Service temporarily unavailable</body></html>";

    /** Gives the screen's OkHttp client HTML_PAGE as the reply to every request. */
    public static <T> T answeredWithPage(T screen) throws Exception {
        // getDeclaredField looks only at the screen's own runtime class, so the screen itself must
        // declare a field named client, or NoSuchFieldException is thrown.
        Field client = screen.getClass().getDeclaredField("client");
        client.setAccessible(true);
        // The interceptor never goes to the network: every request gets a 200 OK text/html reply
        // whose body is HTML_PAGE.
        client.set(screen, new OkHttpClient.Builder().addInterceptor(chain -> new Response.Builder()
                .request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.get("text/html"), HTML_PAGE)).build()).build());
        return screen;
    }

    @Test
    public void profileShowsTheStandInsDetailsOfTheLoggedInCustomer() throws Exception {
        logIn(DEMO);
        ProfileActivity a = openProfile();

        // The counters are compared with the server's own reply rather than fixed numbers, so they
        // keep holding if the seeded orders or bookings change.
        JSONObject result = details(DEMO);
        assertEquals("Demo Customer", text(a, R.id.txtProfileName));
        assertEquals("demo@example.com", text(a, R.id.txtEmailId));
        assertEquals("07700900123", text(a, R.id.txtMobile));
        assertEquals(result.getString("orderDetailsCount"), text(a, R.id.txtTotalOrder));
        assertEquals(result.getString("bookingDetailsCount"), text(a, R.id.txtTotalReservation));
        assertEquals(result.getString("points"), text(a, R.id.txtTotalPoint));
        // The email verify label stays hidden for a customer whose email is already verified.
        assertEquals(View.GONE, a.findViewById(R.id.txtEmailIdVerify).getVisibility());
    }

    @Test
    public void aWrongCodeIsRefusedAndTheRightOneVerifiesTheEmail() throws Exception {
        logIn(NADIA);
        ProfileActivity a = openProfile();
        // The unverified customer gets a visible verify label, which is what opens the code
        // dialog.
        assertEquals(View.VISIBLE, a.findViewById(R.id.txtEmailIdVerify).getVisibility());

        a.findViewById(R.id.txtEmailIdVerify).performClick();
        waitFor(() -> dialogWith(R.id.et_otp) != null);
        List<String> codes = emailCodes(NADIA);
        String sent = codes.get(codes.size() - 1);
        Dialog otp = dialogWith(R.id.et_otp);
        ((EditText) otp.findViewById(R.id.et_otp)).setText(sent.equals("000000") ? "111111" : "000000");
        otp.findViewById(R.id.btnSend).performClick();
        waitFor(() -> "Otp Not Matched Please Try Again !".equals(ShadowToast.getTextOfLatestToast()));

        // A second click asks for a fresh code, so the log must grow by exactly one entry and only
        // the newest code is the valid one.
        a.findViewById(R.id.txtEmailIdVerify).performClick();
        waitFor(() -> dialogWith(R.id.et_otp) != null);
        int before = codes.size();
        codes = emailCodes(NADIA);
        assertEquals(before + 1, codes.size());
        otp = dialogWith(R.id.et_otp);
        ((EditText) otp.findViewById(R.id.et_otp)).setText(codes.get(codes.size() - 1));
        otp.findViewById(R.id.btnSend).performClick();
        // Success is seen only through the label being hidden, so the test polls for that rather
        // than for a toast.
        waitFor(() -> a.findViewById(R.id.txtEmailIdVerify).getVisibility() == View.GONE);
    }

    @Test
    public void anEditedNameAndPhoneShowOnTheProfile() {
        logIn(NADIA);
        // Reaches EditProfileActivity through the settings row, which also checks that the row
        // starts it.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.llEditProfile).performClick();
        EditProfileActivity edit = next(settings, EditProfileActivity.class);
        waitFor(() -> !text(edit, R.id.editFirstName).isEmpty());

        // For a non-negative nanoTime the suffix lies in 100000..199999, so the phone has 12
        // characters. For example, 123456789 gives 156789 and the phone 077009156789. A new value
        // on each run makes sure the update really changes the stored data.
        String phone = "077009" + (System.nanoTime() % 100000 + 100000);
        ((EditText) edit.findViewById(R.id.editFirstName)).setText("Nadia" + phone.substring(8));
        ((EditText) edit.findViewById(R.id.editLastName)).setText("Rahman");
        ((EditText) edit.findViewById(R.id.editPhoneNumber)).setText(phone);
        edit.findViewById(R.id.btnUpdate).performClick();
        waitFor(edit::isFinishing);

        // After a successful update the edit screen finishes and starts the profile, so the
        // profile is taken from its started intent.
        ProfileActivity a = next(edit, ProfileActivity.class);
        waitFor(() -> text(a, R.id.txtProfileName).equals("Nadia" + phone.substring(8) + " Rahman"));
        assertEquals(phone, text(a, R.id.txtMobile));
        // The changed number is shown as needing verification.
        assertEquals(View.VISIBLE, a.findViewById(R.id.txtMobileVerify).getVisibility());
    }

    @Test
    public void unreadableRepliesToEditProfileHideTheProgress() throws Exception {
        logIn(NADIA);
        ActivityController<EditProfileActivity> controller = Robolectric.buildActivity(EditProfileActivity.class);
        // The client is replaced before setup, so even the first details request gets the HTML
        // page and the form starts without server data.
        EditProfileActivity edit = answeredWithPage(controller.get());
        controller.setup();
        // The latest dialog at this point is the loading progress dialog; the same dialog is
        // expected to show again for the update, as the assertion after the click checks.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());

        ((EditText) edit.findViewById(R.id.editFirstName)).setText("Nadia");
        ((EditText) edit.findViewById(R.id.editLastName)).setText("Rahman");
        ((EditText) edit.findViewById(R.id.editPhoneNumber)).setText("07700900456");
        edit.findViewById(R.id.btnUpdate).performClick();
        assertTrue(progress.isShowing());
        // An unreadable update reply must both hide the progress dialog and show this toast text,
        // and the two are awaited together.
        waitFor(() -> !progress.isShowing() && "Please Select Another Image !".equals(ShadowToast.getTextOfLatestToast()));
        // A failed update must keep the edit screen open so the typed values are not lost.
        assertFalse(edit.isFinishing());
    }

    @Test
    public void editRefusesAnEmptyFirstNameBeforeAnyRequest() {
        logIn(NADIA);
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        waitFor(() -> !text(edit, R.id.editFirstName).isEmpty());
        ((EditText) edit.findViewById(R.id.editFirstName)).setText("");
        // The empty first name is refused during the click itself, so the toast is checked at once
        // without waiting.
        edit.findViewById(R.id.btnUpdate).performClick();
        assertEquals("Enter First Name", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void notificationChoicesSurviveLeavingAndComingBack() {
        logIn(NADIA);
        ProfileActivity profile = openProfile();
        profile.findViewById(R.id.txtSetting).performClick();
        SettingActivity settings = next(profile, SettingActivity.class);
        settings.findViewById(R.id.llNotificationSetting).performClick();
        NotificationSettingActivity choose = next(settings, NotificationSettingActivity.class);

        CheckBox sms = choose.findViewById(R.id.chkSmsOrderPlace), email = choose.findViewById(R.id.chkEmailImportant);
        // Flips whatever state the boxes load with, so the test holds no matter what earlier runs
        // saved.
        boolean smsWas = sms.isChecked(), emailWas = email.isChecked();
        sms.setChecked(!smsWas);
        email.setChecked(!emailWas);
        choose.findViewById(R.id.btnUpdate).performClick();
        waitFor(choose::isFinishing);

        // A successful update finishes the choices screen and starts the profile.
        ProfileActivity back = next(choose, ProfileActivity.class);
        waitFor(() -> !text(back, R.id.txtProfileName).isEmpty());
        // A freshly built screen has to load its boxes from saved state, so matching values prove
        // the choices were stored, not just left in the old views.
        NotificationSettingActivity again = Robolectric.buildActivity(NotificationSettingActivity.class).setup().get();
        assertEquals(!smsWas, ((CheckBox) again.findViewById(R.id.chkSmsOrderPlace)).isChecked());
        assertEquals(!emailWas, ((CheckBox) again.findViewById(R.id.chkEmailImportant)).isChecked());
    }

    @Test
    public void anUnreadableReplyToNotificationChoicesHidesTheProgress() throws Exception {
        logIn(NADIA);
        // Here the client is swapped after setup, so the initial load uses the real server and
        // only the update request gets the HTML page.
        NotificationSettingActivity choose = answeredWithPage(Robolectric.buildActivity(NotificationSettingActivity.class).setup().get());
        choose.findViewById(R.id.btnUpdate).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // The progress dialog must be dismissed even though the reply can't be parsed, and the
        // screen must stay open.
        waitFor(() -> !progress.isShowing());
        assertFalse(choose.isFinishing());
    }

    @Test
    public void aCameraPictureBecomesTheProfilePhoto() throws Exception {
        logIn(NADIA);
        // With the camera permission already granted, the click goes straight to the capture
        // intent instead of a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ProfileActivity a = openProfile();
        a.findViewById(R.id.changePhoto).performClick();
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());

        Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // An 8x8 bitmap in the data extra is how the capture result is handed back.
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        waitFor(() -> "Profile image updated".equals(ShadowToast.getTextOfLatestToast()));
        // The server's own details are read back to confirm it stored a .jpg image for this
        // customer.
        assertTrue(details(NADIA).getJSONObject("customerDetails").getString("image").endsWith(".jpg"));
    }

    @Test
    public void aCoverPickedBeforeTheDetailsCameIsRefusedWithAMessage() {
        logIn(NADIA);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A one-element array lets the lambda hand the built activity out, since a lambda can't
        // assign a local variable.
        ProfileActivity[] a = new ProfileActivity[1];
        // While the server can't be reached, the profile fails to load its details; the test waits
        // until the loading dialog is dismissed.
        StandIn.unreachable(() -> {
            a[0] = Robolectric.buildActivity(ProfileActivity.class).setup().get();
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        });
        a[0].findViewById(R.id.textEditCover).performClick();
        // The cover-picker result carries a null data intent, and the screen must answer it with a
        // toast instead of crashing.
        shadowOf(a[0]).receiveResult(shadowOf(a[0]).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        waitFor(() -> "Please Select Another Image !".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void profileAndSettingsRowsOpenTheirScreens() {
        logIn(DEMO);
        ProfileActivity profile = openProfile();
        // Each row pairs a clickable view id with the screen it must start; the your-orders row
        // and the favourites row both open OrderHistoryActivity.
        Object[][] rows = {{R.id.llYourOrder, OrderHistoryActivity.class}, {R.id.llFavoriteOrder, OrderHistoryActivity.class},
                {R.id.llTableOrder, TableHistoryScreen.class}, {R.id.llRewardHistory, RewardPonitScreen.class},
                {R.id.llWalletHistory, WalletHistoryScreen.class}, {R.id.AddressBook, AddressListActivity.class},
                {R.id.txtPaymentMethed, PaymentMethedSelectActivity.class}};
        for (Object[] row : rows) {
            profile.findViewById((Integer) row[0]).performClick();
            // Each getNextStartedActivity call consumes that click's intent, so every row is
            // checked against its own launch.
            assertEquals(((Class<?>) row[1]).getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        }
        // The favourites row stores a marker in TinyDB under from, and the check shows it is still
        // present after the rows clicked later.
        assertEquals("favoriteOrder", new TinyDB(profile).getString("from"));

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.llAddPlace).performClick();
        assertEquals(AddPlaceActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.llViewAddedPlace).performClick();
        assertEquals(PlaceYouAddedActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void privacyPageAndNotificationsOpenFromTheirRows() {
        logIn(NADIA);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.llPrivacyPolicy).performClick();
        PrivacyPolicesActivity privacy = next(settings, PrivacyPolicesActivity.class);
        WebView page = privacy.findViewById(R.id.privacyWebView);
        // The privacy screen must load exactly the address held in Constens.PRIVACY_POLICY into
        // its WebView.
        assertEquals(Constens.PRIVACY_POLICY, shadowOf(page).getLastLoadedUrl());

        ProfileActivity profile = openProfile();
        profile.findViewById(R.id.txtNotification).performClick();
        next(profile, NotificationActivity.class);
        // An empty notification list is reported by this toast.
        waitFor(() -> "No notifications yet".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void logOutEmptiesTheBasketAndReturnsToLogIn() {
        LoginSession session = logIn(DEMO);
        DatabaseManager db = DatabaseManager.getInstance(RuntimeEnvironment.getApplication());
        // Seeds one basket line and a cart count of 1 so the test can see both being reset by
        // logout.
        CartDetails line = new CartDetails();
        line.setMenuId("1");
        line.setResId("1");
        line.setMenuName("Chicken Tikka");
        line.setQuantity("1");
        db.insert(line);
        session.saveCartCount(1);

        ProfileActivity a = openProfile();
        a.findViewById(R.id.txtLogout).performClick();
        // Logout asks for confirmation; the dialog is found by its yes view and confirmed.
        dialogWith(R.id.yesTextView).findViewById(R.id.yesTextView).performClick();

        assertEquals(LoginScreen.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // After confirming, the login screen is started, the basket table is emptied, the cart
        // count returns to "0" and the session is logged out.
        assertEquals(0, db.getCount());
        assertEquals("0", session.getCartCount());
        assertFalse(session.isLoggedIn());
    }
}
