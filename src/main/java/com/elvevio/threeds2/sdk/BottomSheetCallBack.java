package com.elvevio.threeds2.sdk;

/**
 * Receives what happens on the OTP bottom sheet (ui.ElvevioOTPBottomSheet).
 */
public interface BottomSheetCallBack {

    /** The OTP currently held by the sheet: typed, or read from an SMS. */
    void setOTPValue(String otp);

    /** An OTP was read automatically and filled into the sheet. */
    void onOTPAutoRead();

    /** The auto-read OTP is to be submitted (auto submit finished). */
    void onOTPSubmit();

    /** The person tapped submit with a valid OTP. */
    void onSubmitClicked(String otp);

    /** The person asked for a new OTP. */
    void onResendClicked();
}
