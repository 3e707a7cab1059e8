package com.alrovik.masalabalti.fcm;

/**
 * Placeholder until issue 15 writes it.
 */
public class NotificationUtils {
}
