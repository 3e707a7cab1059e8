/*
 * Checks the payment screens for a logged-in customer: which methods the payment screen offers,
 * the cap on saved cards, keeping the chosen card after a delete, refusals when adding a card or
 * topping up the wallet, and the history lists and referral code. logIn writes the customer,
 * currency and Stripe publishable key into LoginSession before each test, and the screens read
 * them from there. One test switches the session to customer 3 and another blanks the key after
 * logIn. Screens load their data by request, so tests wait with waitFor instead of reading views
 * right after setup.
 */
package com.alrovik.masalabalti.moretab;

import static com.alrovik.masalabalti.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alrovik.masalabalti.Activity.PaymentMethedSelectActivity;
import com.alrovik.masalabalti.Activity.ProfileActivity;
import com.alrovik.masalabalti.Activity.ReataurantDetailActivity;
import com.alrovik.masalabalti.R;
import com.alrovik.masalabalti.StandIn;
import com.alrovik.masalabalti.common.LoginSession;
import com.alrovik.masalabalti.common.TinyDB;
import com.facebook.internal.FacebookInitProvider;
import com.stripe.android.view.CardMultilineWidget;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class PaymentsTest {

    @BeforeClass
    public static void server() throws Exception {
        StandIn.start();
    }

    @Before
    public void logIn() {
        // As the splash and log-in leave the session: the demo customer, the site's currency and Stripe key.
        LoginSession session = LoginSession.getInstance(RuntimeEnvironment.getApplication());
        // The first argument is the customer id the screens send in their requests; customer 1 is
        // the one whose saved cards and histories the tests count.
        session.saveLogInStore("1", "No", "Demo", "Customer", "demo@example.com", "07700900123", "");
        session.setCurrencyCode("£");
        session.setPublishKey("pk_test_standin");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void paymentScreenOffersWhatTheRestaurantTakesAndCashIsRemembered() {
        // The menu screen reads the restaurant's payment methods (cash and card, no PayPal).
        Intent menu = new Intent(RuntimeEnvironment.getApplication(), ReataurantDetailActivity.class).putExtra("from", "main").putExtra("res_id", "1")
                .putExtra("title", "Masala Balti").putExtra("rating", "4.5").putExtra("review", "2");
        ReataurantDetailActivity menuScreen = Robolectric.buildActivity(ReataurantDetailActivity.class, menu).setup().get();
        // The menu screen stores the cash flag in LoginSession once its reply arrives; the payment
        // screen built next reads that flag, so it must wait until the flag reads YES.
        waitFor(() -> LoginSession.getInstance(menuScreen).getCodPayment().equals("YES"));

        PaymentMethedSelectActivity payment = Robolectric.buildActivity(PaymentMethedSelectActivity.class).setup().get();
        // The amount is shown with the currency code and a space in front, so this prefix means
        // the wallet reply has been displayed.
        waitFor(() -> text(payment, R.id.walletAmountTextView).startsWith("£ "));
        assertEquals(View.VISIBLE, payment.findViewById(R.id.codLayout).getVisibility());
        assertEquals(View.GONE, payment.findViewById(R.id.paypalLayout).getVisibility());
        // Three saved cards for customer 1; the same three are why the next test's add tap is
        // refused.
        assertEquals(3, ((ListView) payment.findViewById(R.id.paymentListView)).getAdapter().getCount());

        payment.findViewById(R.id.codButton).performClick();
        // The cash button stores the choice as cod under the key paymethed in TinyDB, which is how
        // it is remembered.
        assertEquals("cod", new TinyDB(payment).getString("paymethed"));
    }

    @Test
    public void aFourthCardIsRefused() {
        PaymentMethedSelectActivity payment = Robolectric.buildActivity(PaymentMethedSelectActivity.class).setup().get();
        waitFor(() -> text(payment, R.id.walletAmountTextView).startsWith("£ "));
        payment.findViewById(R.id.creditCardAddLayout).performClick();
        // No AddCardScreen start is recorded: the tap shows an alert instead, whose text is
        // checked next.
        assertNull(shadowOf(payment).getNextStartedActivity());
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Card add limit is 3 please delete one card and add", message.getText().toString());
    }

    @Test
    public void deletingACardAboveTheChosenOneKeepsThatOneChosen() throws Exception {
        // Nadia (customer 3) has no seeded cards: she saves two, chooses the second and deletes the first.
        for (String digits : new String[]{"1111", "2222"}) {
            // Each card is added by a direct request, as the add-card screen would send it;
            // nanoTime makes each token differ between runs, and close releases the response.
            new OkHttpClient().newCall(new Request.Builder().url("https://www.foodorder.example/v4/MyAccount").post(new FormBody.Builder()
                    .add("action", "MyAccount").add("page", "addCard").add("customer_id", "3").add("card_brand", "Visa")
                    .add("card_number", digits).add("exp_month", "1").add("exp_year", "2031")
                    .add("stripe_token_id", "pm_" + digits + System.nanoTime()).build()).build()).execute().close();
        }
        // The session is switched only after both cards exist, so the payment screen loads exactly
        // those two.
        LoginSession.getInstance(RuntimeEnvironment.getApplication()).saveLogInStore("3", "No", "Nadia", "Rahman", "nadia@example.com", "", "");
        PaymentMethedSelectActivity payment = Robolectric.buildActivity(PaymentMethedSelectActivity.class).setup().get();
        // Rows are taken with getView rather than from the ListView's children, since the list is
        // not laid out; each call builds a new row view from the adapter's data.
        ListView cards = payment.findViewById(R.id.paymentListView);
        waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getCount() == 2);
        ((RadioButton) cards.getAdapter().getView(1, null, cards).findViewById(R.id.rbCreditSelect)).setChecked(true);
        cards.getAdapter().getView(0, null, cards).findViewById(R.id.menuDeleteButton).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> cards.getAdapter().getCount() == 1);
        // After the first card is removed the chosen card moves from position 1 to 0, and it must
        // still be checked there.
        assertTrue(((RadioButton) cards.getAdapter().getView(0, null, cards).findViewById(R.id.rbCreditSelect)).isChecked());
    }

    /** Opens AddCardScreen, fills in a whole test card and taps add. */
    private static AddCardScreen addCard() {
        // The from extra tells AddCardScreen which screen it was opened from.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddCardScreen.class).putExtra("from", "paymentMethed");
        AddCardScreen screen = Robolectric.buildActivity(AddCardScreen.class, intent).setup().get();
        CardMultilineWidget widget = screen.findViewById(R.id.card_multiline_widget);
        // 4242424242424242 is Stripe's well-known test card number; expiry and CVC are typed into
        // the widget's own fields, found by Stripe's resource ids.
        widget.setCardNumber("4242424242424242");
        ((EditText) widget.findViewById(com.stripe.android.R.id.et_add_source_expiry_ml)).setText("12/30");
        ((EditText) widget.findViewById(com.stripe.android.R.id.et_add_source_cvc_ml)).setText("123");
        screen.findViewById(R.id.addCardButton).performClick();
        return screen;
    }

    @Test
    public void addingACardIsRefusedAsUnpaid() {
        addCard();
        waitFor(() -> "Card Was Declined Please Use Another !".equals(ShadowToast.getTextOfLatestToast()));

        // A publishable key that Stripe refuses leaves no client: the tap says so instead of crashing.
        LoginSession.getInstance(RuntimeEnvironment.getApplication()).setPublishKey("");
        // With the key blank the tap gives the error toast, and the add button stays enabled so
        // the user can tap again.
        AddCardScreen keyless = addCard();
        assertEquals("Something went wrong!", ShadowToast.getTextOfLatestToast());
        assertTrue(keyless.findViewById(R.id.addCardButton).isEnabled());
    }

    @Test
    public void walletTopUpIsRefusedAsUnpaid() {
        AddMoneyWallet wallet = Robolectric.buildActivity(AddMoneyWallet.class).setup().get();
        waitFor(() -> text(wallet, R.id.walletBalanceTextView).startsWith("£ "));
        wallet.findViewById(R.id.addWalletButton).performClick();
        // With no amount chosen the screen refuses with a toast before making any request.
        assertEquals("Please enter an amount", ShadowToast.getTextOfLatestToast());

        // The preset ten amount is chosen and the first saved card checked, so the tap goes as far
        // as the payment request.
        wallet.findViewById(R.id.amountTen).performClick();
        ListView cards = wallet.findViewById(R.id.cardListView);
        cards.setItemChecked(0, true);
        wallet.findViewById(R.id.addWalletButton).performClick();
        waitFor(() -> "Payment declined: card payments are not taken here".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void historiesAndReferralShowTheCustomersEntries() {
        WalletHistoryScreen wallet = Robolectric.buildActivity(WalletHistoryScreen.class).setup().get();
        waitFor(() -> ((ListView) wallet.findViewById(R.id.historyListView)).getAdapter() != null);
        // Customer 1 has two wallet entries and, below, two reward entries.
        assertEquals(2, ((ListView) wallet.findViewById(R.id.historyListView)).getAdapter().getCount());

        RewardPonitScreen rewards = Robolectric.buildActivity(RewardPonitScreen.class).setup().get();
        waitFor(() -> ((ListView) rewards.findViewById(R.id.rewardHistoryListView)).getAdapter() != null);
        assertEquals(2, ((ListView) rewards.findViewById(R.id.rewardHistoryListView)).getAdapter().getCount());

        // The app's manifest starts Facebook's init provider, which the share button needs.
        Robolectric.setupContentProvider(FacebookInitProvider.class);
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        profile.findViewById(R.id.txtReferFriend).performClick();
        // Built from the intent the profile's refer link recorded; the code shown must come from
        // the reply.
        ReferaFriendScreen refer = Robolectric.buildActivity(ReferaFriendScreen.class, shadowOf(profile).getNextStartedActivity()).setup().get();
        waitFor(() -> text(refer, R.id.referCodeTextView).equals("DEMO123"));
    }
}
