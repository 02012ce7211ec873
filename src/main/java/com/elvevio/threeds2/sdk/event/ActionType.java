package com.elvevio.threeds2.sdk.event;

/** The actions of a headless challenge. */
public enum ActionType {
    SUBMIT,
    RESEND,
    CANCEL
}
