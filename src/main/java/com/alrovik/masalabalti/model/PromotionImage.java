package com.alrovik.masalabalti.model;

/**
 * An element of a Gson list model.
 */
public class PromotionImage {
}
