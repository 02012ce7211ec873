/*
 * Runs a payment gateway page inside a WebView and turns the URLs it visits into a purchase
 * result. onCreate reads the plan, price, phone, gateway URL and return URL from the launching
 * Intent and configures the WebView. It then loads the gateway, or first asks for a phone number
 * when the application object holds none. loadPhonePeGateway appends the query parameters and
 * installs a WebViewClient whose three callbacks all feed checkPaymentStatus, which sorts each URL
 * into handleSuccess or handleFailure. The paymentHandled flag makes the first verdict final, so a
 * URL seen by several callbacks settles the payment once.
 */
package com.brivavel.com;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.brivavel.util.API;
import com.brivavel.util.Constant;

import cz.msebera.android.httpclient.Header;

import java.util.List;

public class PhonePeWebview extends AppCompatActivity {

    private static final String TAG = "PHONEPE_WEBVIEW";

    private WebView webView;
    /**
     * All five come from Intent extras and may be null; successUrl is both sent to the gateway as
     * return_url and used as the prefix that marks success in checkPaymentStatus.
     */
    private String planId, planPrice, userPhone, redirectUrl, successUrl;
    /**
     * Number typed in the phone dialog, held until updatePhone's request succeeds, when it is
     * saved and copied into userPhone.
     */
    private String strPhoneNo;
    private MyApplication myApplication;
    private ProgressDialog pDialog;
    
    // User Profile Data
    private String userName, userEmail;

    // To prevent multiple success callbacks
    private boolean paymentHandled = false;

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

        Intent intent = getIntent();
        planId = intent.getStringExtra("planId");
        planPrice = intent.getStringExtra("planPrice");
        userPhone = intent.getStringExtra("userPhone");
        redirectUrl = intent.getStringExtra("redirectUrl");
        successUrl = intent.getStringExtra("successUrl");
        
        // Retrieve User Profile Data
        userName = intent.getStringExtra("userName");
        userEmail = intent.getStringExtra("userEmail");

        myApplication = MyApplication.getInstance();
        pDialog = new ProgressDialog(this);
        
        setupWebView();

        // The branch checks the phone stored in the application object, not the userPhone extra;
        // the gateway URL uses userPhone, which updatePhone overwrites after a successful save.
        if (myApplication.getUserPhone().isEmpty()) {
            showErrorPhone("PhonePe");
        } else {
            loadPhonePeGateway();
        }
    }

    private void setupWebView() {
        webView = findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        
        // Cookies, including third-party ones for this WebView, are accepted so cookies set by the
        // gateway and the pages it redirects through are kept.
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        
        webView.setWebChromeClient(new WebChromeClient());
    }

    private void loadPhonePeGateway() {
        // Without a gateway URL nothing can load, so the activity closes; this check also runs
        // when the method is re-entered after a phone update.
        if (redirectUrl == null || redirectUrl.isEmpty()) {
            Toast.makeText(this, "Redirect URL missing!", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // Fallback to generic values if profile data is missing
        String finalName = (userName != null && !userName.isEmpty()) ? userName : "Customer";
        String finalEmail = (userEmail != null && !userEmail.isEmpty()) ? userEmail : "user@example.com";

        // Build URL with Parameters
        Uri.Builder builder = Uri.parse(redirectUrl).buildUpon();
        // The price is sent Base64-encoded, and Uri.Builder then percent-encodes every value, so
        // planPrice "99" becomes amount=OTk%3D in the final URL.
        builder.appendQueryParameter("amount", encode(planPrice));
        builder.appendQueryParameter("mob", userPhone);
        builder.appendQueryParameter("name", finalName);
        builder.appendQueryParameter("email", finalEmail);
        builder.appendQueryParameter("return_url", successUrl);
        
        String finalUrl = builder.build().toString();
        Log.d(TAG, "Loading PhonePe Gateway: " + finalUrl);
        
        showProgressDialog("Connecting to PhonePe...");
        webView.loadUrl(finalUrl);

        // The client is attached after loadUrl is called, and all three callbacks pass the URL on,
        // so one redirect may be checked up to three times; paymentHandled absorbs the repeats.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (url != null) checkPaymentStatus(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Any finished page dismisses the connecting dialog, including intermediate
                // gateway pages.
                dismissProgressDialog();
                if (url != null) checkPaymentStatus(url);
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url != null) checkPaymentStatus(url);
                // Returning false keeps every navigation, including the return URL, inside this
                // WebView; the check only observes.
                return false;
            }
        });
    }

    /**
     * Rules are tried in order and the first match wins: the return-URL prefix, then the status
     * parameter, then path segments. For example, ?status=Cancelled lowercases to cancelled,
     * contains cancel and fails, while ?status=pending falls through to the segment scan. A URL
     * matching nothing leaves the payment open.
     */
    private void checkPaymentStatus(String url) {
        if (paymentHandled) return;

        Log.d(TAG, "Checking URL: " + url);
        Uri uri = Uri.parse(url);

        // 1. Check if the URL starts with the success URL
        if (successUrl != null && url.startsWith(successUrl)) {
            extractAndHandleSuccess(uri);
            return;
        }

        // 2. Check 'status' query param
        String status = uri.getQueryParameter("status");
        if (status != null) {
            status = status.toLowerCase();
            if (status.equals("success") || status.equals("ok") || status.equals("200")) {
                extractAndHandleSuccess(uri);
                return;
            } else if (status.contains("fail") || status.contains("cancel") || status.contains("error")) {
                handleFailure();
                return;
            }
        }

        // 3. Check Path Segments
        List<String> segments = uri.getPathSegments();
        for (String segment : segments) {
            String lower = segment.toLowerCase();
            if (lower.equals("success")) {
                extractAndHandleSuccess(uri);
                return;
            }
            if (lower.contains("fail") || lower.contains("cancel")) {
                handleFailure();
                return;
            }
        }
    }

    private void extractAndHandleSuccess(Uri uri) {
        // The first non-null of four id parameter names is taken; an empty value stops the chain
        // and is then treated as missing by handleSuccess.
        String id = uri.getQueryParameter("payment_id");
        if (id == null) id = uri.getQueryParameter("txn_id");
        if (id == null) id = uri.getQueryParameter("transaction_id");
        if (id == null) id = uri.getQueryParameter("order_id");
        handleSuccess(id);
    }

    private void handleSuccess(String paymentId) {
        if (paymentHandled) return;
        // Setting the flag before any work means later callbacks for the same redirect return at
        // once and the purchase is recorded only once.
        paymentHandled = true;

        String finalId;
        if (paymentId != null && !paymentId.isEmpty()) {
            finalId = paymentId;
        } else {
            // With no id in the URL, a local one is made from PP_ and the current epoch
            // milliseconds, so the purchase is still recorded, but the id does not come from the
            // gateway.
            finalId = "PP_" + System.currentTimeMillis();
        }

        Log.d(TAG, "Payment Success Verified: " + finalId);
        // Unlike handleFailure, this path does not call finish itself.
        new Transaction(PhonePeWebview.this).purchasedItem(planId, finalId, "PhonePe", "", "");
    }

    private void handleFailure() {
        if (paymentHandled) return;
        paymentHandled = true;

        Log.d(TAG, "Payment Failure detected");
        Toast.makeText(this, "Payment Canceled or Failed", Toast.LENGTH_SHORT).show();
        finish();
    }

    private String encode(String data) {
        // A null price yields an empty string; otherwise the bytes in the platform default charset
        // are Base64-encoded with NO_WRAP so no line break enters the URL, e.g. "99" becomes
        // "OTk=".
        if (data == null) return "";
        return Base64.encodeToString(data.getBytes(), Base64.NO_WRAP);
    }

    /**
     * Cancel closes the activity; OK opens the number dialog, whose successful update then loads
     * the gateway.
     */
    public void showErrorPhone(String paymentType) {
        new AlertDialog.Builder(this)
                .setTitle(paymentType)
                .setMessage(getString(R.string.add_number))
                .setPositiveButton(R.string.ok, (dialog, which) -> addYourNumber())
                .setNegativeButton("Cancel", (dialog, which) -> finish())
                .show();
    }

    private void addYourNumber() {
        final Dialog dialog = new Dialog(this, R.style.MyTheme);
        dialog.setContentView(R.layout.number_update);
        dialog.setCancelable(true);
        Button btnContinue = dialog.findViewById(R.id.btnContinue);
        EditText edtPhone = dialog.findViewById(R.id.editText_number);
        btnContinue.setOnClickListener(v -> {
            String phone = edtPhone.getText().toString();
            if (phone.isEmpty()) {
                Toast.makeText(this, "Please enter phone number.", Toast.LENGTH_SHORT).show();
            } else if (Patterns.PHONE.matcher(phone).matches()) {
                strPhoneNo = phone;
                updatePhone(dialog);
            } else {
                Toast.makeText(this, "Invalid phone number.", Toast.LENGTH_SHORT).show();
            }
        });
        dialog.show();
    }

    private void updatePhone(Dialog dialog) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        // The request body is the JSON of a fresh API object plus user_id and phone,
        // Base64-encoded by API.toBase64 and sent as the single data form field.
        JsonObject jsObj = (JsonObject) new Gson().toJsonTree(new API());
        jsObj.addProperty("user_id", myApplication.getSignedInUserId());
        jsObj.addProperty("phone", strPhoneNo);
        params.put("data", API.toBase64(jsObj.toString()));
        client.post(Constant.UPDATE_PHONE_NUMBER, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() { showProgressDialog("Updating..."); }
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                dismissProgressDialog();
                dialog.dismiss();
                myApplication.savePhone(myApplication.getSignedInUserId(), strPhoneNo);
                userPhone = strPhoneNo;
                loadPhonePeGateway();
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dismissProgressDialog();
                Toast.makeText(PhonePeWebview.this, "Update failed", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showProgressDialog(String msg) {
        if (pDialog == null) pDialog = new ProgressDialog(this);
        pDialog.setMessage(msg);
        pDialog.setCancelable(false);
        // The isShowing check lets a second call change the message of the visible dialog instead
        // of showing it again.
        if (!pDialog.isShowing()) pDialog.show();
    }

    private void dismissProgressDialog() {
        if (pDialog != null && pDialog.isShowing()) pDialog.dismiss();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the WebView history so the user can leave a gateway sub-page;
        // only when there is no history is cancelling confirmed.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            new AlertDialog.Builder(this)
                    .setMessage("Cancel payment?")
                    .setPositiveButton("Yes", (dialog, which) -> finish())
                    .setNegativeButton("No", null)
                    .show();
        }
    }
}
