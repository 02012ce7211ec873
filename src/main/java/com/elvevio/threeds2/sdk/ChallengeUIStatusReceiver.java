/*
 * The challenge flow reports to this callback: page events and UI data while the challenge runs,
 * then its outcome as cancelled, completed, a protocol or runtime error, or a timeout.
 */
package com.elvevio.threeds2.sdk;

import com.elvevio.threeds2.sdk.event.ACSPageEvents;
import com.elvevio.threeds2.sdk.event.CompletionEvent;
import com.elvevio.threeds2.sdk.event.ProtocolErrorEvent;
import com.elvevio.threeds2.sdk.event.RuntimeErrorEvent;
import com.elvevio.threeds2.sdk.event.UIData;

/** Receives the outcome and the page events of a challenge the SDK runs. */
public interface ChallengeUIStatusReceiver {
    void acsPageActionTaken(ACSPageEvents acsPageEvents);

    void cancelled(CompletionEvent completionEvent);

    void completed(CompletionEvent completionEvent);

    void protocolError(ProtocolErrorEvent protocolErrorEvent);

    void runtimeError(RuntimeErrorEvent runtimeErrorEvent);

    /**
     * Comes without an event, so no status or message arrives with a timeout.
     */
    void timedout();

    void uiResponseData(UIData uiData);
}
