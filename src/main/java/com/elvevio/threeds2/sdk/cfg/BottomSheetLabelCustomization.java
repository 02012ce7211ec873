/*
 * Plain holder of two OTP sheet text sizes, heading and body, each starting at -1 and stored as
 * set with no range check.
 */
package com.elvevio.threeds2.sdk.cfg;

/** Text sizes of the OTP bottom sheet; -1 keeps the default. */
public class BottomSheetLabelCustomization {

    private int headingTextFontSize = -1;
    private int textFontSize = -1;

    public int getHeadingTextFontSize() {
        return headingTextFontSize;
    }

    public void setHeadingTextFontSize(int headingTextFontSize) {
        this.headingTextFontSize = headingTextFontSize;
    }

    public int getTextFontSize() {
        return textFontSize;
    }

    public void setTextFontSize(int textFontSize) {
        this.textFontSize = textFontSize;
    }
}
