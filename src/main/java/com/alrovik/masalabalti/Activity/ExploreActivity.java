package com.alrovik.masalabalti.Activity;

import android.os.Bundle;

import com.alrovik.masalabalti.Fragments.ExploreFragment;
import com.alrovik.masalabalti.base.BaseActivity;

/**
 * Hosts ExploreFragment, the restaurants of the saved area. Started by FindLocationScreen's
 * second tab with no extras.
 */
public class ExploreActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new ExploreFragment(), "ExploreFragment")
                    .commit();
        }
    }
}
