package com.elvevio.threeds2.sdk.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.util.TypedValue;

import com.elvevio.threeds2.sdk.cfg.UiCustomization;

import java.util.Locale;

/** View helpers of the SDK's screens. */
public class UiHelper {

    private static final String TAG = "vendor.3dssdk.UiHelper";

    public static float dpToPx(Context context, int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    /**
     * The font file at fontFamilyPath in the app's assets in the given style, or the default
     * font in that style when the path is empty or the file can't be read.
     */
    public static Typeface createTypeface(Context context, String fontFamilyPath, int style) {
        if (fontFamilyPath != null && !fontFamilyPath.isEmpty()) {
            try {
                return Typeface.create(Typeface.createFromAsset(context.getAssets(), fontFamilyPath), style);
            } catch (RuntimeException e) {
                Log.w(TAG, "font " + fontFamilyPath + " not loaded: " + e);
            }
        }
        return Typeface.defaultFromStyle(style);
    }

    /** The font file at fontFamilyPath when one is given, else the system font family fontName. */
    public static Typeface createTypeface(Context context, String fontName, int style, String fontFamilyPath) {
        if (fontFamilyPath != null && !fontFamilyPath.isEmpty()) {
            return createTypeface(context, fontFamilyPath, style);
        }
        return Typeface.create(fontName, style);
    }

    /** text in the case a {@link UiCustomization.ButtonTextTransformType} name asks for; other values keep it. */
    public static String transformText(String transformType, String text) {
        if (UiCustomization.ButtonTextTransformType.UPPER_CASE.name().equals(transformType)) {
            return text.toUpperCase(Locale.ROOT);
        }
        if (UiCustomization.ButtonTextTransformType.LOWER_CASE.name().equals(transformType)) {
            return text.toLowerCase(Locale.ROOT);
        }
        return text;
    }
}
