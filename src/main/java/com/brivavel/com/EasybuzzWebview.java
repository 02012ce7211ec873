/*
 * Hosts a gateway payment page in a WebView. User and plan details from the intent go into a JSON
 * object, which is Base64-encoded, URL-encoded and added as the data parameter of the redirect
 * URL. After each load of a URL containing "easy_success" or "/success/", the outcome is looked
 * for first in the status query parameter, then in the last two path segments, and finally in JSON
 * page text read through JavaScript. A success records the purchase through Transaction and closes
 * the screen after a short delay; a failure closes it at once. The paymentHandled flag makes the
 * first outcome found the only one acted on.
 */
package com.brivavel.com;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.JsonObject;
import com.brivavel.util.RandomIdGenerator;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EasybuzzWebview extends AppCompatActivity {

    private static final String TAG = "EASYBUZZ_WEBVIEW";

    WebView webView;
    String planId, planPrice, userName, userEmail, userPhone, redirectUrl, successUrl;
    ProgressDialog pDialog;
    MyApplication myApplication;

    // prevents double-invocation of success/failure handling
    private volatile boolean paymentHandled = false;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_pe_webview);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(getString(R.string.payment));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // Retrieve data from the previous activity's intent
        Intent intent = getIntent();
        planId = intent.getStringExtra("planId");
        planPrice = intent.getStringExtra("planPrice");
        userName = intent.getStringExtra("userName");
        userEmail = intent.getStringExtra("userEmail");
        userPhone = intent.getStringExtra("userPhone");
        redirectUrl = intent.getStringExtra("redirectUrl");
        successUrl = intent.getStringExtra("successUrl");

        webView = findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // DOM storage and the compatibility mixed-content mode are set for the hosted page's
        // scripts and resources.
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        // enable console logging from webview into logcat
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Messages from the page's console go to logcat under the tag
                // EASYBUZZ_WEBVIEW_CONSOLE.
                Log.d(TAG + "_CONSOLE", consoleMessage.message());
                return super.onConsoleMessage(consoleMessage);
            }
        });

        myApplication = MyApplication.getInstance();
        pDialog = new ProgressDialog(this);

        loadEasybuzzPayment();
    }

    private void loadEasybuzzPayment() {
        try {
            JsonObject dataJson = new JsonObject();
            // Missing extras become empty strings, or "0" for amount; for example a null userName
            // with price "499" gives {"name":"",...,"amount":"499","productinfo":"Subscription
            // Plan",...}.
            dataJson.addProperty("name", userName != null ? userName : "");
            dataJson.addProperty("email", userEmail != null ? userEmail : "");
            dataJson.addProperty("phone", userPhone != null ? userPhone : "");
            dataJson.addProperty("amount", planPrice != null ? planPrice : "0");
            dataJson.addProperty("productinfo", "Subscription Plan");
            dataJson.addProperty("return_url", successUrl != null ? successUrl : "");

            // NO_WRAP keeps the Base64 text on one line, and Uri.encode escapes its '+', '/' and
            // '=' so they survive as a query value; "ab+/=" becomes "ab%2B%2F%3D".
            String base64Data = Base64.encodeToString(dataJson.toString().getBytes("UTF-8"), Base64.NO_WRAP);
            // URL-encode entire data param
            String encodedData = Uri.encode(base64Data);
            String finalUrl = redirectUrl + "?data=" + encodedData;

            // Log url for debugging
            Log.d(TAG, "PAYMENT_URL -> " + finalUrl);

            showProgressDialog("Loading payment...");
            // The flag is cleared before loading so the new page can report an outcome.
            paymentHandled = false;
            webView.loadUrl(finalUrl);

            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    dismissProgressDialog();
                    Log.d(TAG, "onPageFinished -> " + url);

                    // Once an outcome has been handled, later loads such as post-payment redirects
                    // are passed through untouched.
                    if (url == null || paymentHandled) {
                        super.onPageFinished(view, url);
                        return;
                    }

                    Uri uri = Uri.parse(url);

                    // If we find the "easy_success" or "/success/" path, try to parse status and payment id from query params or path.
                    if (url.contains("easy_success") || url.contains("/success/")) {
                        // First try query params
                        String statusParam = uri.getQueryParameter("status");
                        // A status parameter decides alone: "success", or "failed" and "failure"
                        // in any case, are acted on, and any other value returns without looking
                        // at the path or the body. For example
                        // ".../easy_success?status=SUCCESS&payment_id=P1" counts as a success with
                        // id "P1".
                        if (statusParam != null) {
                            if (statusParam.equalsIgnoreCase("success")) {
                                paymentHandled = true;
                                // payment_id may be absent and null; handlePaymentSuccess then
                                // generates an id.
                                String paymentId = uri.getQueryParameter("payment_id");
                                handlePaymentSuccess(paymentId, view);
                            } else if (statusParam.equalsIgnoreCase("failed") || statusParam.equalsIgnoreCase("failure")) {
                                paymentHandled = true;
                                handlePaymentFailed();
                            }
                            super.onPageFinished(view, url);
                            return;
                        }

                        // Next, try to read the last two path segments (status and payment id)
                        List<String> pathSegments = uri.getPathSegments();
                        if (pathSegments != null && pathSegments.size() >= 2) {
                            // For the path /pay/success/TX42 the status is "success" and the id
                            // "TX42"; for /x/success/ the empty trailing segment is dropped, so
                            // the status read is "x" and the page text is checked next.
                            String statusSegment = pathSegments.get(pathSegments.size() - 2);
                            String paymentIdSegment = pathSegments.get(pathSegments.size() - 1);

                            if ("success".equalsIgnoreCase(statusSegment)) {
                                paymentHandled = true;
                                handlePaymentSuccess(paymentIdSegment, view);
                                super.onPageFinished(view, url);
                                return;
                            } else if ("failed".equalsIgnoreCase(statusSegment) || "failure".equalsIgnoreCase(statusSegment)) {
                                paymentHandled = true;
                                handlePaymentFailed();
                                super.onPageFinished(view, url);
                                return;
                            }
                        }

                        // If not detected, inspect page body JSON returned by document.body.innerText
                        try {
                            // The script result arrives later in a callback, after
                            // super.onPageFinished below has already run; the paymentHandled check
                            // there stops a second outcome if another load was handled first.
                            view.evaluateJavascript("(function(){try{return document.body.innerText}catch(e){return ''}})();", value -> {
                                if (value == null || paymentHandled) {
                                    return;
                                }
                                // value is a JSON string (quoted). We unescape common characters then try to parse JSON from it.
                                String body = value;
                                // remove surrounding quotes if present
                                body = body.replaceAll("^\"|\"$", "");
                                // handle escaped characters (minimal)
                                body = body.replace("\\n", "").replace("\\t", "").replace("\\r", "").replace("\\\"", "\"").trim();
                                if (body.startsWith("{")) {
                                    try {
                                        JSONObject json = new JSONObject(body);
                                        // A missing status does nothing; optString("payment_id")
                                        // returns "" when the field is absent, and
                                        // handlePaymentSuccess then replaces it with a generated
                                        // id.
                                        String status = json.optString("status", null);
                                        if (status != null) {
                                            if ("success".equalsIgnoreCase(status)) {
                                                paymentHandled = true;
                                                handlePaymentSuccess(json.optString("payment_id"), view);
                                            } else if ("failed".equalsIgnoreCase(status) || "failure".equalsIgnoreCase(status)) {
                                                paymentHandled = true;
                                                handlePaymentFailed();
                                            }
                                        }
                                    } catch (JSONException e) {
                                        // not valid json
                                    }
                                }
                            });
                        } catch (Exception e) {
                            Log.w(TAG, "evaluateJavascript exception: " + e.getMessage());
                        }
                    }

                    super.onPageFinished(view, url);
                }
            });

        } catch (Exception e) {
            Log.e(TAG, "Error loading Easybuzz payment: " + e.getMessage());
            Toast.makeText(this, "Error loading payment gateway", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void handlePaymentSuccess(String paymentIdFromGateway, WebView view) {
        // Callers have already set the flag; this keeps it set if the method is called directly.
        if (!paymentHandled) {
            paymentHandled = true;
        }

        // stop any loading in webview to avoid further navigation
        if (view != null) {
            try {
                // Stopping the load halts further navigation once the payment is recorded; any
                // exception from it is ignored.
                view.stopLoading();
            } catch (Exception ignore) {}
        }

        // Use Easy Buzz returned payment id when available, otherwise generate a readable id
        String paymentId = (paymentIdFromGateway != null && !paymentIdFromGateway.isEmpty())
                ? paymentIdFromGateway
                : RandomIdGenerator.generateRandomId("EASYBUZZ");

        Log.d(TAG, "Payment success, activating plan. paymentId=" + paymentId + " planId=" + planId);
        // The purchase is recorded right away, while the toast and finish wait 800 ms.
        new Transaction(EasybuzzWebview.this).purchasedItem(planId, paymentId, "Easybuzz", "", "");

        // small delay to let UI show toast and then finish
        new android.os.Handler().postDelayed(() -> {
            Toast.makeText(EasybuzzWebview.this, "Payment Successful", Toast.LENGTH_SHORT).show();
            finish();
        }, 800);
    }

    private void handlePaymentFailed() {
        if (!paymentHandled) {
            paymentHandled = true;
        }
        // A failure closes the screen at once and records nothing through Transaction.
        Toast.makeText(EasybuzzWebview.this, "Payment Failed", Toast.LENGTH_SHORT).show();
        finish();
    }

    private void showProgressDialog(String msg) {
        // The dialog is created again if it is null, so this does not depend on the one made in
        // onCreate.
        if (pDialog == null) pDialog = new ProgressDialog(this);
        pDialog.setMessage(msg);
        pDialog.setCancelable(false);
        pDialog.show();
    }

    private void dismissProgressDialog() {
        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up button closes the screen directly, with no confirmation, and back is not
        // overridden here.
        finish();
        return true;
    }
}
