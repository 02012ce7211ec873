package com.payu.base.models;

// Checkout-wide state
public class InternalConfig {
    public static OfferInfo userSelectedOfferInfo;
    public static SelectedOfferInfo selectedOfferInfo;
    /**
     * Both quick pay flags start enabled. Being static, they keep their values for the life of the
     * process.
     */
    public static boolean isQuickPayEnabled = true;
    public static boolean isPaymentOptionSelected;
    public static boolean isQuickPayBottomSheetEnabled = true;
    // The offer the EMI instalments were last recalculated with
    public static SelectedOfferInfo emiOfferInfo;
}
