package com.alrovik.masalabalti.model;

/**
 * Reply of ServerRequest (whole body, by Gson).
 */
public class SubAddonList {
}
