package com.alrovik.masalabalti.moretab;

import com.alrovik.masalabalti.base.BaseActivity;

/**
 * Placeholder until issue 9 writes this screen.
 */
public class PrivacyPolicesActivity extends BaseActivity {
}
