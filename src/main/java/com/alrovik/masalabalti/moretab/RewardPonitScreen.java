package com.alrovik.masalabalti.moretab;

import com.alrovik.masalabalti.base.BaseActivity;

/**
 * Placeholder until issue 11 writes this screen.
 */
public class RewardPonitScreen extends BaseActivity {
}
