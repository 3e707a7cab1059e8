package com.alrovik.masalabalti.baskettab;

import com.alrovik.masalabalti.base.BaseActivity;

/**
 * Placeholder until issue 7 writes this screen.
 */
public class NewCartDetailsScreen extends BaseActivity {
}
