package com.elvevio.threeds2.sdk.util;

import android.app.Activity;
import android.util.Log;

/** Logs the steps of a 3DS transaction, tagged with its transaction ID. */
public class TransactionLogger {

    private static final String TAG = "vendor.3dssdk.Txn";

    public static void log(Activity activity, String txnId, String event, String message) {
        String screen = activity != null ? activity.getClass().getSimpleName() : "-";
        Log.i(TAG, "[" + txnId + "] " + screen + " " + event + ": " + message);
    }
}
