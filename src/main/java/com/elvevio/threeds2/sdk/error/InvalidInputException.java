package com.elvevio.threeds2.sdk.error;

/** An input given to the SDK is not valid. */
public class InvalidInputException extends RuntimeException {

    public InvalidInputException(String message) {
        super(message);
    }
}
