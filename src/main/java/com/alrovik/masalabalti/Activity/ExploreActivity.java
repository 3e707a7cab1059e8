package com.alrovik.masalabalti.Activity;

import com.alrovik.masalabalti.base.BaseActivity;

/**
 * Placeholder until issue 13 writes this screen.
 */
public class ExploreActivity extends BaseActivity {
}
