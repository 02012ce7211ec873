/*
 * Runs a Zwitch checkout in a WebView and turns the finished page's address into a success or
 * failure result. initWebView checks the addresses, builds the payment URL through buildPaymentUrl
 * and loads it. Its client passes UPI and intent links to external apps. Every other finished page
 * goes through checkPaymentStatus, which tries three detection rules in order. The paymentHandled
 * flag lets only the first verdict reach handleSuccess or handleFailure.
 */
package com.brivavel.com;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.nio.charset.StandardCharsets;
import java.util.List;

public class ZwitchWebview extends AppCompatActivity {

    private static final String TAG = "ZWITCH_WEBVIEW";

    private WebView webView;
    /**
     * Coupon values default to empty strings and are forwarded to Transaction on success; name and
     * email come from MyApplication, not from intent extras.
     */
    private String planId, planPrice, userPhone, userName, userEmail, redirectUrl, successUrl,
            couponCode, couponPercentage;

    private ProgressDialog pDialog;
    private boolean paymentHandled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_pe_webview);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Zwitch Payment");

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        Intent intent = getIntent();
        planId = intent.getStringExtra("planId");
        planPrice = intent.getStringExtra("planPrice");
        userPhone = intent.getStringExtra("userPhone");
        redirectUrl = intent.getStringExtra("redirectUrl");
        successUrl = intent.getStringExtra("successUrl");

        couponCode = intent.getStringExtra("couponCode");
        couponPercentage = intent.getStringExtra("couponPercentage");
        if (couponCode == null) couponCode = "";
        if (couponPercentage == null) couponPercentage = "";

        MyApplication myApp = MyApplication.getInstance();

        // Blank or null profile values fall back to fixed placeholders so the name and email
        // parameters are always present.
        userName = (myApp.getUserName() != null && !myApp.getUserName().isEmpty())
                ? myApp.getUserName()
                : "Customer";

        userEmail = (myApp.getUserEmail() != null && !myApp.getUserEmail().isEmpty())
                ? myApp.getUserEmail()
                : "user@example.com";

        // initWebView also loads the page, so this is the only call needed to start the checkout.
        initWebView();
    }

    // returns the phone if it is a valid 10-digit Indian mobile, otherwise a random one
    private String getSafeMobile(String phone) {

        // "9876543210" passes; "+919876543210" or a 9-digit value fails the pattern and is
        // replaced.
        if (phone != null && phone.matches("^[6-9]\\d{9}$")) {
            return phone;
        }

        return generateRandomIndianMobile();
    }

    // ================= MOBILE GENERATOR =================

    private String generateRandomIndianMobile() {

        StringBuilder mobile = new StringBuilder();

        // first digit 6-9
        int first = 6 + (int) (Math.random() * 4);
        mobile.append(first);

        for (int i = 0; i < 9; i++) {
            mobile.append((int) (Math.random() * 10));
        }

        return mobile.toString();
    }

    private void initWebView() {

        webView = findViewById(R.id.webView);

        WebSettings webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        webSettings.setMixedContentMode(
                WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        );

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onConsoleMessage(ConsoleMessage cm) {

                Log.d(TAG + "_CONSOLE", cm.message());

                return super.onConsoleMessage(cm);
            }
        });

        // Without a redirect address there is nothing to load, so the screen closes before any
        // page request is made.
        if (redirectUrl == null || redirectUrl.isEmpty()) {

            Toast.makeText(this, "Redirect URL missing!", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        // The literal text "null" is treated like a missing value, and the return address falls
        // back to redirectUrl.
        if (successUrl == null || successUrl.equals("null") || successUrl.isEmpty()) {
            successUrl = redirectUrl;
        }

        String finalUrl = buildPaymentUrl();

        Log.d(TAG, "PAYMENT_URL -> " + finalUrl);

        showProgressDialog("Loading Zwitch Payment...");

        webView.loadUrl(finalUrl);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(
                    WebView view,
                    WebResourceRequest request
            ) {

                String url = request.getUrl().toString();

                // UPI deep link open in external app
                if (url.startsWith("upi://")
                        || url.startsWith("gpay://")
                        || url.startsWith("phonepe://")
                        || url.startsWith("intent://")) {

                    try {

                        Intent intent = Intent.parseUri(
                                url,
                                Intent.URI_INTENT_SCHEME
                        );

                        startActivity(intent);

                        return true;

                    } catch (Exception e) {

                        Toast.makeText(
                                ZwitchWebview.this,
                                "UPI app not found!",
                                Toast.LENGTH_SHORT
                        ).show();

                        // True is returned even on failure so the WebView does not try to load a
                        // scheme it cannot display.
                        return true;
                    }
                }

                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                dismissProgressDialog();

                if (url != null && !paymentHandled) {
                    checkPaymentStatus(url);
                }

                super.onPageFinished(view, url);
            }
        });
    }

    // ================= PAYMENT STATUS CHECK =================

    private void checkPaymentStatus(String url) {

        Uri uri = Uri.parse(url);

        // Rules are tried in order: prefix match with successUrl, then the "status" query
        // parameter, then the path segments. The first rule that matches decides.
        if (successUrl != null && url.startsWith(successUrl)) {

            handleSuccessFromUri(uri);
            return;
        }

        String status = uri.getQueryParameter("status");

        if (status != null) {

            // For "...?status=TXN_SUCCESS&order_id=42" this branch records success with id "42". A
            // status such as "FAILED" or "payment_failure" hits the "fail" check below, and any
            // other status falls through to the path scan.
            if (status.equalsIgnoreCase("success")
                    || status.equalsIgnoreCase("ok")
                    || status.equalsIgnoreCase("completed")
                    || status.equalsIgnoreCase("TXN_SUCCESS")) {

                handleSuccessFromUri(uri);
                return;
            }

            if (status.toLowerCase().contains("fail")) {

                handleFailure();
                return;
            }
        }

        List<String> segments = uri.getPathSegments();

        if (segments != null) {

            // The first segment equal to "success" or "failed" wins. For "/pay/success/abc" the id
            // is "abc"; for "/pay/success" it is null and handleSuccess makes one up.
            for (int i = 0; i < segments.size(); i++) {

                if ("success".equalsIgnoreCase(segments.get(i))) {

                    String paymentId = null;

                    if (i + 1 < segments.size()) {
                        paymentId = segments.get(i + 1);
                    }

                    handleSuccess(paymentId);

                    return;
                }

                if ("failed".equalsIgnoreCase(segments.get(i))) {

                    handleFailure();

                    return;
                }
            }
        }
    }

    private void handleSuccessFromUri(Uri uri) {

        // Id sources are checked in priority order payment_id, order_id, then txn_id; the result
        // can still be null.
        String paymentId = uri.getQueryParameter("payment_id");

        if (paymentId == null) {
            paymentId = uri.getQueryParameter("order_id");
        }

        if (paymentId == null) {
            paymentId = uri.getQueryParameter("txn_id");
        }

        handleSuccess(paymentId);
    }

    private void handleSuccess(String paymentId) {

        if (paymentHandled) return;

        paymentHandled = true;

        // A missing id becomes "ZWITCH_" plus the current epoch milliseconds.
        if (paymentId == null || paymentId.isEmpty()) {
            paymentId = "ZWITCH_" + System.currentTimeMillis();
        }

        Log.d(TAG, "Payment Success -> " + paymentId);

        new Transaction(this).purchasedItem(
                planId,
                paymentId,
                "Zwitch Android local",
                couponCode,
                couponPercentage
        );

        // Unlike handleFailure, success does not finish the activity; the result page stays shown
        // until the user leaves.
        Toast.makeText(
                this,
                "Payment Success!",
                Toast.LENGTH_LONG
        ).show();
    }

    private void handleFailure() {

        if (paymentHandled) return;

        paymentHandled = true;

        Toast.makeText(
                this,
                "Payment Failed!",
                Toast.LENGTH_SHORT
        ).show();

        finish();
    }

    private String buildPaymentUrl() {

        // A null price is sent as "0"; for "199" the parameter is "MTk5".
        String encodedAmount = base64(
                planPrice != null ? planPrice : "0"
        );

        String safeMobile = getSafeMobile(userPhone);
        // appendQueryParameter percent-encodes each value and adds it after any query redirectUrl
        // already has; successUrl is non-null here because initWebView filled it before this call.
        Uri.Builder builder = Uri.parse(redirectUrl)
                .buildUpon();

        builder.appendQueryParameter("name", userName);

        builder.appendQueryParameter("email", userEmail);

        builder.appendQueryParameter("mobile", safeMobile);

        builder.appendQueryParameter("amount", encodedAmount);

        builder.appendQueryParameter("return_url", successUrl);

        return builder.build().toString();
    }

    private static String base64(String value) {

        // Null becomes an empty string, unlike UpianzactWebview.encode, which throws on null.
        if (value == null) return "";

        return Base64.encodeToString(
                value.getBytes(StandardCharsets.UTF_8),
                Base64.NO_WRAP
        );
    }

    private void showProgressDialog(String msg) {

        // The dialog is created once as non-cancelable; later calls only change the message and
        // show it if hidden.
        if (pDialog == null) {

            pDialog = new ProgressDialog(this);
            pDialog.setCancelable(false);
        }

        pDialog.setMessage(msg);

        if (!pDialog.isShowing()) {
            pDialog.show();
        }
    }

    private void dismissProgressDialog() {

        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {

        // Back always asks for confirmation and never walks the WebView's history; No just closes
        // the prompt.
        new AlertDialog.Builder(this)
                .setTitle("Exit Payment?")
                .setMessage("Are you sure you want to cancel the payment process?")
                .setPositiveButton("Yes", (dialog, which) -> finish())
                .setNegativeButton("No", null)
                .show();
    }
}
