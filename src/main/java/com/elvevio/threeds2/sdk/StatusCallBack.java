package com.elvevio.threeds2.sdk;

import com.elvevio.threeds2.sdk.event.ActionType;
import com.elvevio.threeds2.sdk.event.UIData;

/** Result of an action (submit, resend, cancel) taken on a headless challenge. */
public interface StatusCallBack {
    void onError(String errorCode, String errorMessage, UIData uiData);

    void onSuccess(String message, ActionType actionType, UIData uiData);
}
