/*
 * Robolectric tests of ServerRequest, the application's shared request sender, run against
 * StandIn. One checks that two requests sent back to back each reach their own listener with their
 * own RequestID. The other checks that a reply lacking the expected envelope comes back as
 * onFailure with a generic message, and that a login password never appears in the log. Both send
 * through the send helper and then wait until every reply has arrived.
 */
package com.alrovik.masalabalti.service;

import static com.alrovik.masalabalti.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alrovik.masalabalti.StandIn;
import com.alrovik.masalabalti.model.AppButtonModel;

import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ServerRequestTest {

    @BeforeClass
    public static void server() throws Exception {
        StandIn.start();
    }

    /**
     * Returns at once, and the listener fills the array later: slot 0 holds the success result,
     * slot 1 the failure message and slot 2 the RequestID. Slot 2 is set on either outcome, so a
     * non-null slot 2 means the reply has landed.
     */
    private static Object[] send(Map<String, String> params, RequestID id) {
        Object[] reply = new Object[3];
        ServerRequest.getInstance(RuntimeEnvironment.getApplication()).createRequest(new ServerListener() {
            @Override
            public void onSuccess(Object result, RequestID requestID) {
                reply[0] = result;
                reply[2] = requestID;
            }

            @Override
            public void onFailure(String message, RequestID requestID) {
                reply[1] = message;
                reply[2] = requestID;
            }
        }, params, id);
        return reply;
    }

    @Test
    public void eachReplyReachesTheListenerOfItsOwnRequest() {
        Map<String, String> buttons = new HashMap<>();
        buttons.put("restaurant_id", "1");
        Map<String, String> voucher = new HashMap<>();
        voucher.put("action", "VoucherAdded");
        voucher.put("store_id", "1");
        voucher.put("customer_id", "1");
        voucher.put("voucherCode", "NOSUCHCODE");
        // Sent back to back, as when a screen asks before an earlier screen's reply has landed.
        Object[] first = send(buttons, RequestID.REQ_TO_GET_APP_BUTTON);
        Object[] second = send(voucher, RequestID.REQ_VOUCHER_CODE);
        // Waits on slot 2 of both arrays, since either request may answer first.
        waitFor(() -> first[2] != null && second[2] != null);
        assertEquals(RequestID.REQ_TO_GET_APP_BUTTON, first[2]);
        // The failure message is the assertion text, so a refused request shows the reply's
        // reason.
        assertTrue(String.valueOf(first[1]), first[0] instanceof AppButtonModel);
        assertEquals(RequestID.REQ_VOUCHER_CODE, second[2]);
        // NOSUCHCODE matches no voucher, so the refusal text reaches onFailure.
        assertEquals("Invalid voucher code", second[1]);
    }

    @Test
    public void aReplyWithoutTheEnvelopeIsAFailureAndPasswordsStayOutOfTheLog() {
        Map<String, String> postcode = new HashMap<>();
        postcode.put("postcode", "ZZ9 9ZZ");
        // ZZ9 9ZZ is not a known postcode, and the test expects its reply to end in onFailure.
        Object[] unknown = send(postcode, RequestID.REQ_GET_ADDRESS);
        Map<String, String> login = new HashMap<>();
        login.put("username", "demo@example.com");
        login.put("password", "demo123");
        Object[] loggedIn = send(login, RequestID.REQ_TO_LOGIN);
        waitFor(() -> unknown[2] != null && loggedIn[2] != null);
        // The generic message replaces whatever the reply carried once the envelope is missing.
        assertEquals("Something went wrong!", unknown[1]);
        // The logs are checked only after both replies are in, so lines written while handling the
        // login are included.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains("demo123"));
        }
    }
}
