/*
 * Holder pairing a list of StoreList with a list of CuisinesList.
 */
package com.alrovik.masalabalti.model;

import java.util.ArrayList;

public class RestaurantsList {

    public ArrayList<StoreList> storeList;

    public ArrayList<CuisinesList> cuisines;


}
