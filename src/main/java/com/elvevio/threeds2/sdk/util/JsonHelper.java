package com.elvevio.threeds2.sdk.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/** The Gson the SDK writes its protocol messages with. */
public class JsonHelper {

    public static Gson makeGson() {
        return new GsonBuilder().disableHtmlEscaping().create();
    }
}
