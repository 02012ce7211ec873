package com.elvevio.threeds2.sdk.event;

/** Events of the challenge page. */
public enum ACSPageEvents {
    THREEDS_ACS_LOADED,
    OTP_AUTO_SUBMIT,
    SUBMIT_OTP
}
