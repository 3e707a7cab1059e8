/*
 * Empty Serializable class with no fields or methods.
 */
package com.alrovik.masalabalti.model;

public class ReviewList implements java.io.Serializable {

}
