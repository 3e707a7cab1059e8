package com.alrovik.masalabalti.ordertab;

/**
 * The route of an order opened from its order view: the screen of OrderTracking for the order
 * number handed on as "orderid", sent without its first three characters as the order view does.
 * Its status and both ends come with the server's answer.
 */
public class OrderRoute extends OrderTracking {

    @Override
    protected void readExtras() {
        refNumber = getIntent().getStringExtra("orderid");
        orderId = refNumber.substring(3);
    }
}
