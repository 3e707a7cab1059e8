package com.alrovik.masalabalti.service;

import static com.alrovik.masalabalti.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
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

@RunWith(RobolectricTestRunner.class)
public class ServerRequestTest {

    @BeforeClass
    public static void server() throws Exception {
        StandIn.start();
    }

    private final Object[] reply = new Object[2];

    private void send(Map<String, String> params, RequestID id) {
        ServerRequest.getInstance(RuntimeEnvironment.getApplication()).createRequest(new ServerListener() {
            @Override
            public void onSuccess(Object result, RequestID requestID) {
                reply[0] = result;
            }

            @Override
            public void onFailure(String message, RequestID requestID) {
                reply[1] = message;
            }
        }, params, id);
        waitFor(() -> reply[0] != null || reply[1] != null);
    }

    @Test
    public void appButtonsComeFromTheStandIn() {
        Map<String, String> params = new HashMap<>();
        params.put("restaurant_id", "1");
        send(params, RequestID.REQ_TO_GET_APP_BUTTON);
        assertTrue(String.valueOf(reply[1]), reply[0] instanceof AppButtonModel);
    }

    @Test
    public void aRefusalReachesOnFailureWithTheStandInsMessage() {
        Map<String, String> params = new HashMap<>();
        params.put("action", "VoucherAdded");
        params.put("store_id", "1");
        params.put("customer_id", "1");
        params.put("voucherCode", "NOSUCHCODE");
        send(params, RequestID.REQ_VOUCHER_CODE);
        assertEquals("Invalid voucher code", reply[1]);
    }
}
