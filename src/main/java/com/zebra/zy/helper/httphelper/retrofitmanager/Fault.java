/*
 * Unchecked exception that carries a numeric error code along with its message.
 */
package com.zebra.zy.helper.httphelper.retrofitmanager;

public class Fault extends RuntimeException {
    private int errorCode;

    public Fault(int errorCode, String errorMsg) {
        super(errorMsg);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
