/*
 * Tests the login screen against the StandIn server: password login with remember-me, refusal of a
 * wrong password or an empty email, an unreachable server, password masking, restoring a saved
 * basket, the forgotten-password flow through ChangePasswordScreen, and the social, skip and
 * sign-up buttons. Before each test signedOut() grants fine location, logs out and blanks the
 * remembered credentials. logIn() builds the screen, fills both fields and the remember-me box and
 * clicks sign in, leaving the caller to wait for the result. New accounts come from
 * SignupScreenTest.signUp with emails made unique by System.nanoTime().
 */
package com.alrovik.masalabalti.account;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alrovik.masalabalti.Activity.RestaurantMoreInfoActivity;
import com.alrovik.masalabalti.R;
import com.alrovik.masalabalti.StandIn;
import com.alrovik.masalabalti.common.LoginSession;
import com.alrovik.masalabalti.database.DatabaseManager;
import com.alrovik.masalabalti.moretab.ChangePasswordScreen;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.alrovik.masalabalti.StandIn.waitFor;
import static com.alrovik.masalabalti.account.SignupScreenTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest {
    /**
     * Set by signedOut() before every test.
     */
    LoginSession session;

    @BeforeClass
    public static void server() {
        StandIn.start();
    }

    /**
     * Runs before every test; blanking the remembered credentials keeps an earlier login from
     * prefilling the fields.
     */
    @Before
    public void signedOut() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        session = LoginSession.getInstance(RuntimeEnvironment.getApplication());
        session.logout();
        session.saveRemember("", "");
    }

    /**
     * Returns right after the click while the reply is still pending, so callers wait for a toast,
     * for finishing or for a started activity.
     */
    static LoginScreen logIn(Intent intent, String email, String password, boolean remember) {
        LoginScreen a = Robolectric.buildActivity(LoginScreen.class, intent).setup().get();
        type(a, R.id.emailEditText, email);
        type(a, R.id.passwordEditText, password);
        ((CheckBox) a.findViewById(R.id.rememberMeCheckbox)).setChecked(remember);
        a.findViewById(R.id.signinButton).performClick();
        return a;
    }

    @Test
    public void rightPasswordLogsInAndIsRememberedNextTime() {
        String email = "lena" + System.nanoTime() + "@example.com";
        SignupScreenTest.signUp(email, "pass123");
        // Logging out after signUp makes the login below start with no session.
        session.logout();

        // remember is true, so the credentials should be stored for the next screen.
        LoginScreen a = logIn(null, email, "pass123", true);
        waitFor(a::isFinishing);
        assertFalse(session.getUserId().isEmpty());
        assertEquals("Yes", session.getFirstUser());

        session.logout();
        // A fresh login screen prefills both email and password from the remembered values.
        LoginScreen next = Robolectric.buildActivity(LoginScreen.class).setup().get();
        assertEquals(email, ((EditText) next.findViewById(R.id.emailEditText)).getText().toString());
        assertEquals("pass123", ((EditText) next.findViewById(R.id.passwordEditText)).getText().toString());
    }

    @Test
    public void wrongPasswordIsRefused() {
        LoginScreen a = logIn(null, "demo@example.com", "not-the-password", false);
        waitFor(() -> "Username or Password Incorrect".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        // An empty user id means no session was stored.
        assertEquals("", session.getUserId());
    }

    @Test
    public void unreachableServerHidesTheProgressAndSaysSo() {
        // Both the login request and ClearCart run with the proxy port at 1, so each fails to
        // connect; each must hide its progress dialog and show the generic toast.
        StandIn.unreachable(() -> {
            LoginScreen a = logIn(null, "demo@example.com", "demo123", false);
            waitFor(() -> "Something went wrong!".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());

            // Clearing toasts makes the next wait see only the toast from ClearCart.
            ShadowToast.reset();
            a.ClearCart();
            waitFor(() -> "Something went wrong!".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        });
    }

    @Test
    public void emptyEmailIsRefusedBeforeAnyRequest() {
        // An empty email sets a field error, and no ProgressDialog is the latest dialog, so no
        // request was started.
        LoginScreen a = logIn(null, "", "demo123", false);
        assertEquals("Please Enter Your Email", ((EditText) a.findViewById(R.id.emailEditText)).getError().toString());
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
    }

    @Test
    public void showHideRevealsAndMasksThePassword() {
        LoginScreen a = Robolectric.buildActivity(LoginScreen.class).setup().get();
        TextView showHide = a.findViewById(R.id.showHideButton);
        EditText password = a.findViewById(R.id.passwordEditText);
        // The first click reveals the password and relabels the button "Hide"; the second masks it
        // again.
        showHide.performClick();
        assertEquals("Hide", showHide.getText().toString());
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        showHide.performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void savedBasketComesBackAndLaunchScreenLoginGoesHome() {
        DatabaseManager db = DatabaseManager.getInstance(RuntimeEnvironment.getApplication());
        // The table is emptied so the counts below come only from the restored basket.
        db.clearTable();
        // from=launchScreen sends the customer home after login.
        LoginScreen a = logIn(new Intent(RuntimeEnvironment.getApplication(), LoginScreen.class).putExtra("from", "launchScreen"),
                "priya@example.com", "priya123", false);
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(RestaurantMoreInfoActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The account's saved basket is restored into the local table: two rows with subtotal
        // "11.50", and the restaurant name kept in the session.
        assertEquals(2, db.getCount());
        assertEquals("11.50", db.getSubTotal());
        assertEquals("Masala Balti", session.getDbResName());
        db.clearTable();
    }

    @Test
    public void forgottenPasswordIsResetAndTheNewOneLogsIn() throws Exception {
        String email = "omar" + System.nanoTime() + "@example.com";
        SignupScreenTest.signUp(email, "first1");
        session.logout();

        LoginScreen a = Robolectric.buildActivity(LoginScreen.class).setup().get();
        // Opens the forgotten-password dialog; its submit button sends the email.
        a.findViewById(R.id.forgotpasswordButton).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.emailidEditText)).setText(email);
        dialog.findViewById(R.id.submitButton).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent reset = shadowOf(a).getNextStartedActivity();
        assertEquals(ChangePasswordScreen.class.getName(), reset.getComponent().getClassName());
        // data=ForgetPassword tells the reset screen it is a reset, and no customerPass is given,
        // so the temporary password field starts empty.
        assertEquals("ForgetPassword", reset.getStringExtra("data"));
        assertNull(reset.getStringExtra("customerPass"));

        // The reset screen asks for the temporary password the stand-in mailed (to its log).
        ChangePasswordScreen c = Robolectric.buildActivity(ChangePasswordScreen.class, reset).setup().get();
        EditText temporary = c.findViewById(R.id.oldpasswordEditText);
        assertEquals(View.VISIBLE, temporary.getVisibility());
        assertEquals("", temporary.getText().toString());
        type(c, R.id.passwordEditText, "second2");
        type(c, R.id.confirmPasswordEditText, "second2");
        // A wrong temporary password is refused first, with the toast waited for below.
        type(c, R.id.oldpasswordEditText, "00000000");
        c.findViewById(R.id.changePassButton).performClick();
        waitFor(() -> "Password Already Exited !".equals(ShadowToast.getTextOfLatestToast()));
        // The temporary password is taken from the server log, where the reset mail is written;
        // Pattern.quote makes the dots in the email match literally.
        Matcher mail = Pattern.compile("mail to " + Pattern.quote(email) + ": password reset requested; temporary password (\\d+)")
                .matcher(new String(Files.readAllBytes(new File(System.getProperty("basedir", "."), "target/standin/server.log").toPath()), StandardCharsets.UTF_8));
        assertTrue(mail.find());
        type(c, R.id.oldpasswordEditText, mail.group(1));
        c.findViewById(R.id.changePassButton).performClick();
        waitFor(() -> shadowOf(c).peekNextStartedActivity() != null);
        // An accepted reset goes to the home screen.
        assertEquals(RestaurantMoreInfoActivity.class.getName(), shadowOf(c).getNextStartedActivity().getComponent().getClassName());

        // The old password now fails and the new one logs in.
        logIn(null, email, "first1", false);
        waitFor(() -> "Username or Password Incorrect".equals(ShadowToast.getTextOfLatestToast()));
        LoginScreen fresh = logIn(null, email, "second2", false);
        waitFor(fresh::isFinishing);
        assertFalse(session.getUserId().isEmpty());
    }

    @Test
    public void socialButtonsHandOverToFacebookAndGoogleSignIn() {
        LoginScreen a = Robolectric.buildActivity(LoginScreen.class).setup().get();
        a.findViewById(R.id.fbButton).performClick();
        // The Facebook button starts FacebookActivity, and the Google button starts an activity
        // for result with request code 7.
        assertEquals("com.facebook.FacebookActivity", shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.gplusButton).performClick();
        assertEquals(7, shadowOf(a).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void skipGoesHomeAndSignUpLinkOpensSignUp() {
        LoginScreen a = Robolectric.buildActivity(LoginScreen.class).setup().get();
        // Skip opens the home screen and finishes the login screen.
        a.findViewById(R.id.skipButton).performClick();
        assertEquals(RestaurantMoreInfoActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());

        LoginScreen b = Robolectric.buildActivity(LoginScreen.class).setup().get();
        // The sign-up link opens SignupScreen.
        b.findViewById(R.id.signupButton).performClick();
        assertEquals(SignupScreen.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
    }
}
