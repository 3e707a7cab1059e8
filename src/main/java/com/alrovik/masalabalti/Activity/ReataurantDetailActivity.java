package com.alrovik.masalabalti.Activity;

import com.alrovik.masalabalti.base.BaseActivity;
import com.alrovik.masalabalti.model.RestaurantMenuListResponse;

import java.util.ArrayList;

/**
 * Placeholder until issue 6 writes this screen.
 */
public class ReataurantDetailActivity extends BaseActivity {

    /** A row of the menu list: a category header or a category with its dishes. */
    public interface ListItem {
        boolean isHeader();

        String getName();

        ArrayList<RestaurantMenuListResponse.Menu> getMenu();
    }
}
