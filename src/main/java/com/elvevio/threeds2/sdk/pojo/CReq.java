/*
 * Mutable challenge request built field by field before sending. messageType is fixed and has no
 * setter, and every other field starts null. Only acsTransID can be read back; the other fields
 * have setters only.
 */
package com.elvevio.threeds2.sdk.pojo;

/**
 * The challenge request message (EMV 3-D Secure CReq) the SDK sends to the ACS,
 * encrypted by CryptoUtil.encryptCReq. Fields left null are not sent.
 */
public class CReq {

    /**
     * Set here with no setter, so every instance carries this message type.
     */
    private String messageType = "CReq";
    private String messageVersion;
    private String threeDSServerTransID;
    private String acsTransID;
    private String sdkTransID;
    private String sdkCounterStoA;
    private String challengeDataEntry;
    private String challengeCancel;
    private String resendChallenge;

    public String getAcsTransID() {
        return acsTransID;
    }

    public void setAcsTransID(String acsTransID) {
        this.acsTransID = acsTransID;
    }

    public void setMessageVersion(String messageVersion) {
        this.messageVersion = messageVersion;
    }

    public void setThreeDSServerTransID(String threeDSServerTransID) {
        this.threeDSServerTransID = threeDSServerTransID;
    }

    public void setSdkTransID(String sdkTransID) {
        this.sdkTransID = sdkTransID;
    }

    public void setSdkCounterStoA(String sdkCounterStoA) {
        this.sdkCounterStoA = sdkCounterStoA;
    }

    public void setChallengeDataEntry(String challengeDataEntry) {
        this.challengeDataEntry = challengeDataEntry;
    }

    public void setChallengeCancel(String challengeCancel) {
        this.challengeCancel = challengeCancel;
    }

    public void setResendChallenge(String resendChallenge) {
        this.resendChallenge = resendChallenge;
    }
}
