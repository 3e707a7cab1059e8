/*
 * Signs up a fresh customer, opens the password change from the settings screen, and checks that a
 * wrong old password gets the refusal toast while the right one gets the success toast and
 * finishes the screen.
 */
package com.alrovik.masalabalti.moretab;

import android.content.Intent;

import com.alrovik.masalabalti.Activity.SettingActivity;
import com.alrovik.masalabalti.R;
import com.alrovik.masalabalti.StandIn;
import com.alrovik.masalabalti.account.SignupScreenTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordScreenTest {

    @BeforeClass
    public static void server() {
        StandIn.start();
    }

    @Test
    public void loggedInCustomerChangesPasswordOnlyWithTheRightOldOne() {
        // The nanoTime part gives each run a new address, so sign-up does not meet one used by an
        // earlier run.
        SignupScreenTest.signUp("kim" + System.nanoTime() + "@example.com", "old111");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.llChangePassword).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        // Built from the intent that the settings click recorded, so the screen receives the same
        // extras it would in the app.
        ChangePasswordScreen c = Robolectric.buildActivity(ChangePasswordScreen.class, intent).setup().get();
        SignupScreenTest.type(c, R.id.oldpasswordEditText, "wrong");
        SignupScreenTest.type(c, R.id.passwordEditText, "new222");
        SignupScreenTest.type(c, R.id.confirmPasswordEditText, "new222");
        c.findViewById(R.id.changePassButton).performClick();
        // The toast text is matched exactly as the screen shows it.
        StandIn.waitFor(() -> "Password Already Exited !".equals(ShadowToast.getTextOfLatestToast()));

        // Only the old password is retyped; the new and confirm fields still hold new222 from the
        // first attempt.
        SignupScreenTest.type(c, R.id.oldpasswordEditText, "old111");
        c.findViewById(R.id.changePassButton).performClick();
        StandIn.waitFor(() -> "Change Password Successfully !".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(c.isFinishing());
    }
}
