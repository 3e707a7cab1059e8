/*
 * Holds banner promotions; with no annotation, Gson reads the "promotion" key.
 */
package com.alrovik.masalabalti.model;

import java.io.Serializable;
import java.util.ArrayList;

public class BannerImageModel implements Serializable{
    public ArrayList<PromotionImage> promotion;
}
