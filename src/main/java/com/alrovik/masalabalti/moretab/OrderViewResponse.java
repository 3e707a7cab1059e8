package com.alrovik.masalabalti.moretab;

/**
 * Reply of ServerRequest (whole body, by Gson).
 */
public class OrderViewResponse {
}
