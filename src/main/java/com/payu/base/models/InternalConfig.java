package com.payu.base.models;

// Checkout-wide state; read both as fields and through getters.
public class InternalConfig {
    public static OfferInfo userSelectedOfferInfo;
    public static SelectedOfferInfo selectedOfferInfo;
    public static boolean isQuickPayEnabled = true;
    public static boolean isPaymentOptionSelected;
    public static boolean isQuickPayBottomSheetEnabled = true;
    // The offer the EMI instalments were last recalculated with
    public static SelectedOfferInfo emiOfferInfo;

    public static SelectedOfferInfo getSelectedOfferInfo() {
        return selectedOfferInfo;
    }

    public static boolean isQuickPayEnabled() {
        return isQuickPayEnabled;
    }

    public static boolean isPaymentOptionSelected() {
        return isPaymentOptionSelected;
    }

    public static boolean isQuickPayBottomSheetEnabled() {
        return isQuickPayBottomSheetEnabled;
    }

    public static SelectedOfferInfo getEmiOfferInfo() {
        return emiOfferInfo;
    }
}
