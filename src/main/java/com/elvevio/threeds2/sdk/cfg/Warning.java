/*
 * Immutable warning: the constructor sets id, message and severity once and they are only read
 * afterwards; nothing checks them for null.
 */
package com.elvevio.threeds2.sdk.cfg;

/** A security warning the SDK raises about the device. */
public class Warning {

    private final String id;
    private final String message;
    private final Severity severity;

    public Warning(String id, String message, Severity severity) {
        this.id = id;
        this.message = message;
        this.severity = severity;
    }

    public String getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public Severity getSeverity() {
        return severity;
    }
}
