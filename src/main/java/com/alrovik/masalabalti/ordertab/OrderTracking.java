package com.alrovik.masalabalti.ordertab;

import com.alrovik.masalabalti.base.BaseActivity;

/**
 * Placeholder until issue 8 writes this screen.
 */
public class OrderTracking extends BaseActivity {
}
