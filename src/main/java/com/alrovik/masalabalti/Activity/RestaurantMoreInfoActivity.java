package com.alrovik.masalabalti.Activity;

import com.alrovik.masalabalti.base.BaseActivity;

/**
 * Placeholder until issue 4 writes this screen.
 */
public class RestaurantMoreInfoActivity extends BaseActivity {
}
