package com.elvevio.threeds2.sdk;

/** A 3-D Secure transaction the SDK holds open. */
public interface Transaction {
    /** Releases what the transaction holds; it cannot be used afterwards. */
    void close();
}
