/*
 * Carries one card payment's merchant key, transaction id, amount, card BIN, card token,
 * standing-instruction details and 3-D Secure version. All are plain strings set and read through
 * bean accessors with no checks, and each starts as null.
 */
package com.payu.paymentparamhelper;

/** The parameters of a card payment. */
public class PaymentParams {
    private String key;
    private String txnId;
    /**
     * Kept as text: its format is whatever the caller sets, and nothing here parses or validates
     * it.
     */
    private String amount;
    private String cardBin;
    private String cardToken;
    /** The standing-instruction details (JSON) of a recurring payment, null for a single one. */
    private String siParams;
    private String threeDSVersion;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTxnId() {
        return txnId;
    }

    public void setTxnId(String txnId) {
        this.txnId = txnId;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCardBin() {
        return cardBin;
    }

    public void setCardBin(String cardBin) {
        this.cardBin = cardBin;
    }

    public String getCardToken() {
        return cardToken;
    }

    public void setCardToken(String cardToken) {
        this.cardToken = cardToken;
    }

    public String getSiParams() {
        return siParams;
    }

    public void setSiParams(String siParams) {
        this.siParams = siParams;
    }

    public String getThreeDSVersion() {
        return threeDSVersion;
    }

    public void setThreeDSVersion(String threeDSVersion) {
        this.threeDSVersion = threeDSVersion;
    }
}
