package com.elvevio.threeds2.sdk.cfg;

/** How the challenge screens look. */
public class UiCustomization {
    public enum FontType {
        ROBOTO_MEDIUM,
        ROBOTO_REGULAR
    }

    public enum ButtonTextTransformType {
        LOWER_CASE,
        UPPER_CASE
    }
}
