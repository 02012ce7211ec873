package com.elvevio.threeds2.sdk.cfg;

/** How serious a device warning is. */
public enum Severity {
    LOW,
    MEDIUM,
    HIGH
}
