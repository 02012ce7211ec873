package com.payu.otpassist.network;

import java.util.HashMap;

/**
 * One request for PayUNetworkHandler. type names the request to its listener (initiate_payment_response,
 * submit_otp...); requestType is the HTTP method.
 */
public class PayUNetworkData {
    private String url;
    private String request = "";
    private String type = "";
    private String requestType = "POST";
    private String contentType = "application/x-www-form-urlencoded";
    /** Seconds to connect and to read the answer. */
    private int timeOut = 10;
    private HashMap<String, String> headers = new HashMap<>();
    /** The Cookie header: name=value pairs joined by ";". */
    private String cookiesList;

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getRequest() { return request; }
    public void setRequest(String request) { this.request = request; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getRequestType() { return requestType; }
    public void setRequestType(String requestType) { this.requestType = requestType; }
    public String getContentType() { return contentType; }
    public void setContentType(String contentType) { this.contentType = contentType; }
    public int getTimeOut() { return timeOut; }
    public void setTimeOut(int timeOut) { this.timeOut = timeOut; }
    public HashMap<String, String> getHeaders() { return headers; }
    public void setHeaders(HashMap<String, String> headers) { this.headers = headers; }
    public String getCookiesList() { return cookiesList; }
    public void setCookiesList(String cookiesList) { this.cookiesList = cookiesList; }
}
