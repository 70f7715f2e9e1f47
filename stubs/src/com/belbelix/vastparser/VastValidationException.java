/*
 * Stand-in for the vastparser library's VastValidationException (the library cannot be had): a VAST document
 * or part of it that cannot be used, with its VAST error code (ErrorCodes).
 */
package com.belbelix.vastparser;

public class VastValidationException extends Exception {
    private final int errorCode;

    public VastValidationException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
