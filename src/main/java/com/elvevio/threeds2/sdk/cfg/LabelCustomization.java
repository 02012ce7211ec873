/*
 * Holds the font name for challenge-screen labels; it is null until set and is stored with no
 * check.
 */
package com.elvevio.threeds2.sdk.cfg;

/** Labels of the challenge screens. */
public class LabelCustomization {

    private String textFontName;

    public String getTextFontName() {
        return textFontName;
    }

    public void setTextFontName(String textFontName) {
        this.textFontName = textFontName;
    }
}
