package com.elvevio.threeds2.sdk.event;

/** An error message of the 3-D Secure protocol. */
public class ErrorMessage {
    private final String errorDescription;

    public ErrorMessage(String errorDescription) {
        this.errorDescription = errorDescription;
    }

    public String getErrorDescription() {
        return errorDescription;
    }
}
