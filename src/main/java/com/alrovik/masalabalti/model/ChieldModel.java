/*
 * Wraps a menu list as a non-header row for the restaurant detail list, with no name of its own.
 */
package com.alrovik.masalabalti.model;

import com.alrovik.masalabalti.Activity.ReataurantDetailActivity;

import java.util.ArrayList;

public  class ChieldModel implements ReataurantDetailActivity.ListItem {
  ArrayList<RestaurantMenuListResponse.Menu> child;
  /**
   * Stores the list reference as given; until this is called, getMenu returns null.
   */
  public void setChild( ArrayList<RestaurantMenuListResponse.Menu> child) {
    this.child = child;
  }
  @Override
  public boolean isHeader() {
    return false;
  }

  @Override
  public String getName() {
    return null;
  }

  @Override
  public ArrayList<RestaurantMenuListResponse.Menu> getMenu() {
    return child;
  }
}
