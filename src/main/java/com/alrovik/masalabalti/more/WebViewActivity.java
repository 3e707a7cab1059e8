package com.alrovik.masalabalti.more;

import com.alrovik.masalabalti.base.BaseActivity;

/**
 * Placeholder until issue 14 writes this screen.
 */
public class WebViewActivity extends BaseActivity {
}
