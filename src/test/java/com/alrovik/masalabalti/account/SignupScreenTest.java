/*
 * Drives the sign-up screen under Robolectric and checks the session that LoginSession holds
 * afterwards. fillAndSend types a full form and taps the button. signUp and the first test then
 * wait for the screen to start the next activity. Each test begins signed out, and StandIn is
 * started once before any test in the class.
 */
package com.alrovik.masalabalti.account;

import static com.alrovik.masalabalti.StandIn.waitFor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.EditText;

import com.alrovik.masalabalti.Activity.RestaurantMoreInfoActivity;
import com.alrovik.masalabalti.R;
import com.alrovik.masalabalti.StandIn;
import com.alrovik.masalabalti.common.LoginSession;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignupScreenTest {

    @BeforeClass
    public static void server() {
        StandIn.start();
    }

    @Before
    public void signedOut() {
        // Logging out before every test stops a session left by an earlier test from changing what
        // the screen does or what getUserId returns.
        LoginSession.getInstance(RuntimeEnvironment.getApplication()).logout();
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Fills the sign-up form and taps the button; the caller waits for the outcome. */
    static SignupScreen fillAndSend(String email, String password) {
        SignupScreen a = Robolectric.buildActivity(SignupScreen.class).setup().get();
        type(a, R.id.firstNameEditText, "Anna");
        type(a, R.id.lastNameEditText, "Berg");
        type(a, R.id.emailEditText, email);
        type(a, R.id.phoneEditText, "07700900999");
        type(a, R.id.passwordEditText, password);
        // Confirm gets the same value as the password field, so the mismatch check seen in
        // fieldChecksStopBeforeAnyRequest does not stop this form.
        type(a, R.id.confirmPasswordEditText, password);
        a.findViewById(R.id.signinButton).performClick();
        return a;
    }

    /** A new customer made through the sign-up screen; the session is then logged in. */
    public static String signUp(String email, String password) {
        SignupScreen a = fillAndSend(email, password);
        // peekNextStartedActivity leaves the intent queued, and getNextStartedActivity then takes
        // it off the queue; the user id is read only after this wait.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        shadowOf(a).getNextStartedActivity();
        return LoginSession.getInstance(a).getUserId();
    }

    @Test
    public void signsUpThenRefusesTheSameEmail() {
        // System.nanoTime makes the address new on each run. The first sign-up then registers it,
        // and the second one with the same address is the repeat that must be refused.
        String email = "anna" + System.nanoTime() + "@example.com";
        SignupScreen a = fillAndSend(email, "secret1");
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(RestaurantMoreInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Customer registered successfully", ShadowToast.getTextOfLatestToast());
        LoginSession session = LoginSession.getInstance(a);
        assertFalse(session.getUserId().isEmpty());
        assertEquals("YES", session.getFirstUser());

        // Logging out sets the user id to "", and the last assertion expects it to stay empty
        // after the refused sign-up.
        session.logout();
        SignupScreen again = fillAndSend(email, "secret2");
        waitFor(() -> "This email is already registered".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(again).getNextStartedActivity());
        assertEquals("", session.getUserId());
    }

    @Test
    public void fieldChecksStopBeforeAnyRequest() {
        SignupScreen a = Robolectric.buildActivity(SignupScreen.class).setup().get();
        type(a, R.id.firstNameEditText, "Anna");
        type(a, R.id.lastNameEditText, "Berg");
        // Phone and passwords are still empty here, and only the error on the email field is
        // checked.
        type(a, R.id.emailEditText, "not-an-email");
        a.findViewById(R.id.signinButton).performClick();
        assertEquals("Please enter a valid email address", ((EditText) a.findViewById(R.id.emailEditText)).getError().toString());

        type(a, R.id.emailEditText, "anna@example.com");
        type(a, R.id.phoneEditText, "07700900999");
        type(a, R.id.passwordEditText, "one");
        type(a, R.id.confirmPasswordEditText, "two");
        a.findViewById(R.id.signinButton).performClick();
        assertEquals("Password mismatch", ((EditText) a.findViewById(R.id.confirmPasswordEditText)).getError().toString());
        // instanceof is false for null as well, so this passes when no dialog was shown at all; it
        // fails only if a ProgressDialog appeared.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
    }
}
