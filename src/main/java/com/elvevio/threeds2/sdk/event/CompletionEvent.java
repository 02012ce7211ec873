package com.elvevio.threeds2.sdk.event;

/** The end of a challenge: its transaction status, or the error it was cancelled with. */
public class CompletionEvent {
    private final String transactionStatus;
    private final String error;

    public CompletionEvent(String transactionStatus, String error) {
        this.transactionStatus = transactionStatus;
        this.error = error;
    }

    public String getTransactionStatus() {
        return transactionStatus;
    }

    public String getError() {
        return error;
    }
}
