package com.elvevio.threeds2.sdk.event;

/** A challenge that ended with an error inside the SDK. */
public class RuntimeErrorEvent {
    private final String errorMessage;

    public RuntimeErrorEvent(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
