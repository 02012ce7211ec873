package com.elvevio.threeds2.sdk.error;

/** Thrown when a parameter handed to the SDK is not valid. */
public class InvalidInputException extends RuntimeException {
    public InvalidInputException(String message) {
        super(message);
    }
}
