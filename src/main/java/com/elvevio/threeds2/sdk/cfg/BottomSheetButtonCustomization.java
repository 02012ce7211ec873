/*
 * Mutable holder of the OTP sheet's button styling, which the app sets and reads back through
 * plain getters and setters with no checks on the values.
 */
package com.elvevio.threeds2.sdk.cfg;

/**
 * The submit and resend buttons of the OTP bottom sheet: colours as #RRGGBB, sizes -1 to keep
 * the default, text transform a {@link UiCustomization.ButtonTextTransformType} name.
 */
public class BottomSheetButtonCustomization {

    private String backgroundColor;
    private String textColor;
    /**
     * Kept apart from textColor, so the resend button's text colour can differ.
     */
    private String resendTextColor;
    /**
     * Starts at -1, the keep-default value; any value set, 0 included, is stored as given.
     */
    private int cornerRadius = -1;
    private int textFontSize = -1;
    private String textFontName;
    /**
     * Kept as a String: UiHelper.transformText compares it with the enum names, so "UPPER_CASE"
     * upper-cases and any other value, null included, leaves the text unchanged.
     */
    private String textTransform;

    public String getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * The colour is not parsed here, so a malformed value is stored as given.
     */
    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public String getResendTextColor() {
        return resendTextColor;
    }

    public void setResendTextColor(String resendTextColor) {
        this.resendTextColor = resendTextColor;
    }

    public int getCornerRadius() {
        return cornerRadius;
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public int getTextFontSize() {
        return textFontSize;
    }

    public void setTextFontSize(int textFontSize) {
        this.textFontSize = textFontSize;
    }

    public String getTextFontName() {
        return textFontName;
    }

    public void setTextFontName(String textFontName) {
        this.textFontName = textFontName;
    }

    public String getTextTransform() {
        return textTransform;
    }

    public void setTextTransform(String textTransform) {
        this.textTransform = textTransform;
    }
}
