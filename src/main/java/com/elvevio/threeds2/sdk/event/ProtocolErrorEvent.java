package com.elvevio.threeds2.sdk.event;

/** A challenge that ended with a protocol error message. */
public class ProtocolErrorEvent {
    private final ErrorMessage errorMessage;

    public ProtocolErrorEvent(ErrorMessage errorMessage) {
        this.errorMessage = errorMessage;
    }

    public ErrorMessage getErrorMessage() {
        return errorMessage;
    }
}
