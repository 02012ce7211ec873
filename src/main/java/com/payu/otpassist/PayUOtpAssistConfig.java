package com.payu.otpassist;

/** The merchant's settings of an OTP-assist payment. */
public class PayUOtpAssistConfig {
    /** The payment's post data (key=..&txnid=..&...), as given to startPayment. */
    private String postData;
    /** Where the payment is initiated; the cancel request goes to paymentUrl + referenceId + "/paytxn". */
    private String paymentUrl;
    private boolean production;
    /** Pay in the issuer's page in a secure WebView, polling the transaction's status, instead of the native OTP screen. */
    private boolean shouldShowSecureWebView;
    /** How long (ms) to wait for the OTP to be read before the screen offers to enter it by hand; null: no waiting timer. */
    private Long waitingTime;
    private boolean shouldVibrateAfterPaymentSuccess;

    public String getPostData() { return postData; }
    public void setPostData(String postData) { this.postData = postData; }
    public String getPaymentUrl() { return paymentUrl; }
    public void setPaymentUrl(String paymentUrl) { this.paymentUrl = paymentUrl; }
    public boolean isProduction() { return production; }
    public void setProduction(boolean production) { this.production = production; }
    public boolean getShouldShowSecureWebView() { return shouldShowSecureWebView; }
    public void setShouldShowSecureWebView(boolean value) { this.shouldShowSecureWebView = value; }
    public Long getWaitingTime() { return waitingTime; }
    public void setWaitingTime(Long waitingTime) { this.waitingTime = waitingTime; }
    public boolean getShouldVibrateAfterPaymentSuccess() { return shouldVibrateAfterPaymentSuccess; }
    public void setShouldVibrateAfterPaymentSuccess(boolean value) { this.shouldVibrateAfterPaymentSuccess = value; }
}
