package com.elvevio.threeds2.sdk.cfg;

/**
 * Configuration of a 3DS transaction, handed to the SDK by the app.
 */
public class ConfigParameters {

    private String txnID;

    public String getTxnID() {
        return txnID;
    }

    public void setTxnID(String txnID) {
        this.txnID = txnID;
    }
}
