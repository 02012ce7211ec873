/*
 * Mutable holder of the OTP text box styling; the getters return exactly what the setters stored,
 * with no parsing or range checks.
 */
package com.elvevio.threeds2.sdk.cfg;

/** The OTP text box: colours as #RRGGBB, sizes -1 to keep the default. */
public class TextBoxCustomization {

    private String textFontName;
    private String textColor;
    /**
     * The three sizes start at -1 and the String fields start null.
     */
    private int textFontSize = -1;
    private int cornerRadius = -1;
    private int borderWidth = -1;
    private String borderColor;

    public String getTextFontName() {
        return textFontName;
    }

    public void setTextFontName(String textFontName) {
        this.textFontName = textFontName;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public int getTextFontSize() {
        return textFontSize;
    }

    public void setTextFontSize(int textFontSize) {
        this.textFontSize = textFontSize;
    }

    public int getCornerRadius() {
        return cornerRadius;
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
    }

    public String getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(String borderColor) {
        this.borderColor = borderColor;
    }
}
