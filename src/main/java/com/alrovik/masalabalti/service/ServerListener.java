package com.alrovik.masalabalti.service;

/**
 * Receives the reply of a ServerRequest.
 */
public interface ServerListener {

    void onSuccess(Object result, RequestID requestID);

    void onFailure(String message, RequestID requestID);
}
