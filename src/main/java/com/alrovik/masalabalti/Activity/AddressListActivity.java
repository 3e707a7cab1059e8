package com.alrovik.masalabalti.Activity;

import com.alrovik.masalabalti.base.BaseActivity;

/**
 * Placeholder until issue 10 writes this screen.
 */
public class AddressListActivity extends BaseActivity {
}
