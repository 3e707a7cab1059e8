package com.alrovik.masalabalti.model;

/**
 * Placeholder until the issue whose screens read it writes it.
 */
public class TimeSlotModel {
}
