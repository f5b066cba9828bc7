package com.zebra.zy.model;

/**
 * Envelope of a server answer; the payload is in data.
 */
public class BaseResponse<T> {
    private T data;

    public T getData() {
        return data;
    }
}
