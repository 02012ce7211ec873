/*
 * Opens a gateway checkout page in a WebView and watches each finished page to decide whether the
 * payment succeeded or failed. The page URL carries the amount, phone, name, email and return URL
 * in its query string. onCreate gathers the Intent extras and user data, normalizes the phone with
 * getValidIndianMobile, configures the WebView and calls loadPayment. Each finished page goes to
 * checkPaymentStatus, which routes to handleSuccess or handleFailure, and the paymentHandled flag
 * lets only the first of these take effect. A success records a purchase and keeps the activity
 * open, while a failure closes it.
 */
package com.brivavel.com;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Random;

public class PaytmupiWebview extends AppCompatActivity {

    private static final String TAG = "PAYTM_WEBVIEW";

    private WebView webView;
    private ProgressDialog pDialog;

    private String planId, planPrice, userPhone, userEmail,userName;
    private String redirectUrl, successUrl;
    /**
     * Set by the first handleSuccess or handleFailure call, and checked in onPageFinished so pages
     * loaded after the result are ignored.
     */
    private boolean paymentHandled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_pe_webview);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Paytm Payment");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Get intent
        Intent intent = getIntent();
        planId = intent.getStringExtra("planId");
        planPrice = intent.getStringExtra("planPrice");
        userPhone = intent.getStringExtra("userPhone");
        redirectUrl = intent.getStringExtra("redirectUrl");
        successUrl = intent.getStringExtra("successUrl");
        // USER DATA
        MyApplication app = MyApplication.getInstance();
        // A null name or email falls back to a fixed placeholder, so the query string never
        // carries the text null.
        userName = app.getUserName() != null ? app.getUserName() : "Guest";
        userEmail = app.getUserEmail() != null ? app.getUserEmail() : "guest@example.com";
        // The phone extra is replaced by its digits, or by a generated number if those digits are
        // not a valid 10-digit mobile.
        userPhone = getValidIndianMobile(userPhone);
        webView = findViewById(R.id.webView);
        pDialog = new ProgressDialog(this);
        // WebView Settings
        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setDomStorageEnabled(true);
        // Lets an https page load http sub-resources.
        ws.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webView.setWebChromeClient(new WebChromeClient());
        loadPayment();
    }

    // Validate or generate Indian mobile
    private String getValidIndianMobile(String phone) {
        if (phone == null) {
            return generateRandomIndianMobile();
        }
        // Strips every non-digit character. For example, "(987) 654-3210" becomes 9876543210 and
        // is kept, while "+91 987 654 3210" becomes 12 digits and is replaced.
        String s = phone.replaceAll("\\D", "");
        if (s.length() == 10 && (s.startsWith("6") || s.startsWith("7") || s.startsWith("8") || s.startsWith("9"))) {
            return s;
        } else {
            return generateRandomIndianMobile();
        }
    }
    private String generateRandomIndianMobile() {
        Random random = new Random();
        // nextInt(4) yields 0 to 3, so the first digit is 6 to 9. Nine more random digits follow,
        // giving a 10-digit number that passes the check above.
        int firstDigit = 6 + random.nextInt(4); // 6–9
        StringBuilder number = new StringBuilder();
        number.append(firstDigit);
        for (int i = 0; i < 9; i++) {
            number.append(random.nextInt(10));
        }
        String generated = number.toString();
        Log.d(TAG, "Generated Random Mobile: " + generated);
        return generated;
    }

    private void loadPayment() {
        // Without a base URL nothing can load, so the activity closes immediately.
        if (redirectUrl == null || redirectUrl.isEmpty()) {
            Toast.makeText(this, "Redirect URL missing!", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        if (planPrice == null) {
            planPrice = "0";
        }
        // The literal string "null" also counts as missing, in which case the fixed fallback
        // result page is used.
        if (successUrl == null || successUrl.equals("null") || successUrl.isEmpty()) {
            successUrl = "https://payments.example/payment-result.php";
        }

        // Only the amount is Base64-encoded, while the other values are percent-encoded with
        // Uri.encode; for example, a price of 499 is sent as amount=NDk5.
        String finalUrl = redirectUrl +
                "?amount=" + base64(planPrice) +
                "&mob=" + Uri.encode(userPhone) +
                "&name=" + Uri.encode(userName) +
                "&email=" + Uri.encode(userEmail) +
                "&return_url=" + Uri.encode(successUrl);

        Log.d(TAG, "PAYMENT_URL -> " + finalUrl);

        showProgressDialog("Loading Payment...");
        webView.loadUrl(finalUrl);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                dismissProgressDialog();
                Log.d(TAG, "onPageFinished -> " + url);

                // Once a result has been handled, later pages are neither checked nor acted on.
                if (url == null || paymentHandled) return;
                checkPaymentStatus(url);
            }
        });
    }

    /**
     * Tries three signals in order and stops at the first match: a URL starting with successUrl,
     * then a status query parameter, then a path segment named success or failed. A page matching
     * none of these is left alone.
     */
    private void checkPaymentStatus(String url) {
        Uri uri = Uri.parse(url);

        // A prefix match on the return page is treated as success by itself; no status parameter
        // on that page is examined.
        if (successUrl != null && url.startsWith(successUrl)) {
            handleSuccessFromUri(uri);
            return;
        }

        String status = uri.getQueryParameter("status");

        if (status != null) {
            // success, TXN_SUCCESS and ok match in any case. Any status containing "fail", such as
            // FAILED, counts as a failure. Other values, such as PENDING, fall through to the path
            // check.
            if (status.equalsIgnoreCase("success")
                    || status.equalsIgnoreCase("TXN_SUCCESS")
                    || status.equalsIgnoreCase("ok")) {

                handleSuccessFromUri(uri);
                return;

            } else if (status.toLowerCase().contains("fail")) {

                handleFailure();
                return;
            }
        }
        List<String> segments = uri.getPathSegments();
        if (segments != null) {
            for (int i = 0; i < segments.size(); i++) {
                // The segment after success, if there is one, becomes the payment id. For example,
                // /pay/success/ABC123 gives ABC123, while /pay/success gives null.
                if ("success".equalsIgnoreCase(segments.get(i))) {
                    String id = null;
                    if (i + 1 < segments.size()) id = segments.get(i + 1);
                    handleSuccess(id);
                    return;
                } else if ("failed".equalsIgnoreCase(segments.get(i))) {
                    handleFailure();
                    return;
                }
            }
        }
    }

    private void handleSuccessFromUri(Uri uri) {
        // order_id is preferred, then txn_id; if neither is present, handleSuccess generates its
        // own id.
        String orderId = uri.getQueryParameter("order_id");
        if (orderId == null) orderId = uri.getQueryParameter("txn_id");
        handleSuccess(orderId);
    }

    private void handleSuccess(String paymentId) {
        if (paymentHandled) return;
        paymentHandled = true;

        if (paymentId == null || paymentId.isEmpty()) {
            // The fallback id is a fixed prefix plus the current time in milliseconds.
            paymentId = "PAYTM_" + System.currentTimeMillis();
        }

        Log.d(TAG, "Payment Success Verified -> " + paymentId);

        // The purchase is recorded and a toast shown, but the activity stays open on the current
        // page.
        new Transaction(this).purchasedItem(planId, paymentId, "Paytm Android local", "", "");

        Toast.makeText(this, "Payment Success!", Toast.LENGTH_LONG).show();

    }
    /**
     * Also blocked by paymentHandled, so a failure cannot follow a success; it shows a toast and
     * closes the activity.
     */
    private void handleFailure() {
        if (paymentHandled) return;
        paymentHandled = true;

        Toast.makeText(this, "Payment Failed!", Toast.LENGTH_SHORT).show();
        finish();
    }

    // Base64
    private static String base64(String input) {
        // A null input gives an empty string; otherwise the UTF-8 bytes are encoded as single-line
        // Base64.
        if (input == null) return "";
        return Base64.encodeToString(input.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    // ======================== Progress Dialog ========================

    private void showProgressDialog(String msg) {
        // Creates the dialog lazily in case it has not been built yet.
        if (pDialog == null) pDialog = new ProgressDialog(this);
        pDialog.setMessage(msg);
        pDialog.setCancelable(false);
        pDialog.show();
    }

    private void dismissProgressDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }
    @Override
    public void onBackPressed() {
        // Back always asks before leaving and does not step through WebView history; leaving
        // records no result.
        new AlertDialog.Builder(this)
                .setMessage("Cancel payment?")
                .setPositiveButton("Yes", (dialog, which) -> finish())
                .setNegativeButton("No", null)
                .show();
    }
}
