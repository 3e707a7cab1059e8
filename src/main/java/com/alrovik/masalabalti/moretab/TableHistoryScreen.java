package com.alrovik.masalabalti.moretab;

import com.alrovik.masalabalti.base.BaseActivity;

/**
 * Placeholder until issue 12 writes this screen.
 */
public class TableHistoryScreen extends BaseActivity {
}
