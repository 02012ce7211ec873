package com.payu.otpassist;

/**
 * What the merchant hands to an OTP-assist payment: its config and callback. The view model reads
 * both as fields (OtpAssistGlobals.config), the secure-transaction polling the config through getConfig().
 */
public final class OtpAssistGlobals {
    /**
     * Both stay null until the merchant sets them, so every reader has to handle null, as
     * SecureTxnApi.poll does.
     */
    public static PayUOtpAssistConfig config;
    public static PayUOtpAssistCallback callback;

    private OtpAssistGlobals() {
    }

    public static PayUOtpAssistConfig getConfig() {
        return config;
    }
}
