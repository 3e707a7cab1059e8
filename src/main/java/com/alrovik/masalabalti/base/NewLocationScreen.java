package com.alrovik.masalabalti.base;


/**
 * Placeholder until issue 10 writes this screen.
 */
public class NewLocationScreen extends BaseActivity {
}
