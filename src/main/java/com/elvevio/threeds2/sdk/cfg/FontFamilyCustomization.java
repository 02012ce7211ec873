package com.elvevio.threeds2.sdk.cfg;

/** A font file of the app's assets used for the SDK's texts. */
public class FontFamilyCustomization {

    private String textFontFamilyPath;

    public String getTextFontFamilyPath() {
        return textFontFamilyPath;
    }

    public void setTextFontFamilyPath(String textFontFamilyPath) {
        this.textFontFamilyPath = textFontFamilyPath;
    }
}
