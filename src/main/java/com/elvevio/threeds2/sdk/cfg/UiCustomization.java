/*
 * Root of the SDK's look settings, made of five optional parts, each null until the app sets it,
 * so a reader must check for null before using a part. Only references are stored, so changing a
 * part after setting it changes what this object returns.
 */
package com.elvevio.threeds2.sdk.cfg;

/**
 * The look of the SDK's screens, set by the app.
 */
public class UiCustomization {

    public enum FontType {
        ROBOTO_MEDIUM, ROBOTO_REGULAR
    }

    /** Values of BottomSheetButtonCustomization's text transform. */
    public enum ButtonTextTransformType {
        UPPER_CASE, LOWER_CASE
    }

    private LabelCustomization labelCustomization;
    private TextBoxCustomization textBoxCustomization;
    private BottomSheetLabelCustomization bottomSheetLabelCustomization;
    private BottomSheetButtonCustomization bottomSheetButtonCustomization;
    private FontFamilyCustomization fontFamilyCustomization;

    public LabelCustomization getLabelCustomization() {
        return labelCustomization;
    }

    public void setLabelCustomization(LabelCustomization labelCustomization) {
        this.labelCustomization = labelCustomization;
    }

    public TextBoxCustomization getTextBoxCustomization() {
        return textBoxCustomization;
    }

    public void setTextBoxCustomization(TextBoxCustomization textBoxCustomization) {
        this.textBoxCustomization = textBoxCustomization;
    }

    public BottomSheetLabelCustomization getBottomSheetLabelCustomization() {
        return bottomSheetLabelCustomization;
    }

    public void setBottomSheetLabelCustomization(BottomSheetLabelCustomization bottomSheetLabelCustomization) {
        this.bottomSheetLabelCustomization = bottomSheetLabelCustomization;
    }

    public BottomSheetButtonCustomization getBottomSheetButtonCustomization() {
        return bottomSheetButtonCustomization;
    }

    public void setBottomSheetButtonCustomization(BottomSheetButtonCustomization bottomSheetButtonCustomization) {
        this.bottomSheetButtonCustomization = bottomSheetButtonCustomization;
    }

    public FontFamilyCustomization getFontFamilyCustomization() {
        return fontFamilyCustomization;
    }

    public void setFontFamilyCustomization(FontFamilyCustomization fontFamilyCustomization) {
        this.fontFamilyCustomization = fontFamilyCustomization;
    }
}
