package com.alrovik.masalabalti.Activity;

import com.alrovik.masalabalti.base.BaseActivity;

/**
 * Placeholder until issue 9 writes this screen.
 */
public class NotificationActivity extends BaseActivity {
}
