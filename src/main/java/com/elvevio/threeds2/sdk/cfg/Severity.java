package com.elvevio.threeds2.sdk.cfg;

/** Severity of a device {@link Warning}. */
public enum Severity {
    LOW, MEDIUM, HIGH
}
