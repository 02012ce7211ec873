/*
 * Runs a UPI Tranzact checkout inside a WebView. It builds the payment address from the launching
 * intent's extras and loads it, then reads each finished page's path to decide success or failure.
 * A single paymentHandled flag makes sure only the first verdict is acted on. When the app has no
 * stored phone, the user is asked for a number first. That number is posted to the server, and on
 * a positive reply the payment page is loaded with it.
 */
package com.brivavel.com;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.brivavel.util.API;
import com.brivavel.util.Constant;
import com.brivavel.util.RandomIdGenerator;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UpianzactWebview extends AppCompatActivity {

    private static final String TAG = "UPIANZACT_WEBVIEW";

    WebView webView;
    /**
     * Values filled from intent extras in onCreate; strPhoneNo and strMessage are filled later by
     * the phone-update flow and read by setPhoneResult.
     */
    String planId, planPrice, userPhone, userName, userEmail, redirectUrl, successUrl,
            strPhoneNo, strMessage;
    ProgressDialog pDialog;
    MyApplication myApplication;

    // ✅ prevent multiple times execution (and loop)
    private boolean phoneUpdated = false;
    /**
     * Reset to false by every getUpianzact call and set by whichever of handlePaymentSuccess or
     * handlePaymentFailed runs first, so later result pages are ignored.
     */
    private volatile boolean paymentHandled = false;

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
        userName = intent.getStringExtra("userName");
        userEmail = intent.getStringExtra("userEmail");
        redirectUrl = intent.getStringExtra("redirectUrl");
        successUrl = intent.getStringExtra("successUrl");

        myApplication = MyApplication.getInstance();
        pDialog = new ProgressDialog(this);

        initWebView();

        // The check uses the phone stored in MyApplication, while the payment address uses the
        // userPhone extra (or the number entered later), so the two sources can differ.
        if (myApplication.getUserPhone().isEmpty()) {
            showErrorPhone("UPI Tranzact");
        } else {
            getUpianzact();
        }
    }

    /* ================= WEBVIEW INIT ================= */

    private void initWebView() {
        webView = findViewById(R.id.webView);

        WebSettings webSettings = webView.getSettings();
        // JavaScript, DOM storage and cookies are switched on for the gateway's pages; console
        // output is forwarded to Logcat under TAG_CONSOLE.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);

        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);

        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                Log.d(TAG + "_CONSOLE", consoleMessage.message());
                return super.onConsoleMessage(consoleMessage);
            }
        });
    }

    /* ================= LOAD PAYMENT URL ================= */

    private void getUpianzact() {

        // Blank names and emails are replaced with fixed placeholders so those query parameters
        // are never empty.
        String finalName = (userName == null || userName.isEmpty()) ? "Customer" : userName;
        String finalEmail = (userEmail == null || userEmail.isEmpty()) ? "user@example.com" : userEmail;

        // redirectUrl must be non-null and carry no query string of its own, because "?" is
        // appended directly. Only the amount is Base64 (for "199" it becomes "MTk5"); the other
        // values are percent-encoded with Uri.encode.
        String finalUrl = redirectUrl
                .concat("?")
                .concat("amount=").concat(encode(planPrice == null ? "0" : planPrice))
                .concat("&mob=").concat(Uri.encode(userPhone == null ? "" : userPhone))
                .concat("&name=").concat(Uri.encode(finalName))
                .concat("&customer_name=").concat(Uri.encode(finalName))
                .concat("&email=").concat(Uri.encode(finalEmail))
                .concat("&return_url=").concat(Uri.encode(successUrl == null ? "" : successUrl));

        Log.d(TAG, "PAYMENT_URL -> " + finalUrl);

        showProgressDialog("Loading payment...");
        // Cleared before each load so a reload after a phone update can report a result again.
        paymentHandled = false;

        webView.loadUrl(finalUrl);

        // Each call installs a fresh client, replacing the one from any earlier call.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {

                // Dismissed on every finished page, including pages that are neither success nor
                // failure.
                dismissProgressDialog();

                if (url == null || paymentHandled) return;

                // result URL ends with .../<status>/<paymentId>
                Uri uri = Uri.parse(url);
                List<String> segments = uri.getPathSegments();

                if (segments.size() >= 2) {
                    // For ".../result/success/ABC123" the segments end with "success" and
                    // "ABC123", giving status "success" and id "ABC123". Statuses other than the
                    // listed success words and "failed" leave the page open with no action.
                    String status = segments.get(segments.size() - 2).toLowerCase();
                    String transactionId = segments.get(segments.size() - 1);

                    if (status.equals("success") || status.equals("200") || status.equals("ok")) {
                        handlePaymentSuccess(transactionId, view);
                    } else if (status.equals("failed")) {
                        handlePaymentFailed();
                    }
                }

                super.onPageFinished(view, url);
            }
        });
    }

    /* ================= PAYMENT SUCCESS ================= */

    private void handlePaymentSuccess(String txnId, WebView view) {

        // The guard plus the early stopLoading keep a second finished page from recording the
        // purchase twice.
        if (paymentHandled) return;
        paymentHandled = true;

        if (view != null) view.stopLoading();

        // An empty trailing segment falls back to an id from RandomIdGenerator with prefix
        // "UPITR".
        if (txnId == null || txnId.isEmpty()) {
            txnId = RandomIdGenerator.generateRandomId("UPITR");
        }

        // The gateway label is fixed and both coupon fields are passed empty, unlike the Zwitch
        // flow.
        new Transaction(this).purchasedItem(
                planId,
                txnId,
                "UPI Tranzact Android",
                "",
                ""
        );

        Toast.makeText(this, "Payment Successful", Toast.LENGTH_SHORT).show();
        finish();
    }

    private void handlePaymentFailed() {
        if (paymentHandled) return;
        paymentHandled = true;

        Toast.makeText(this, "Payment Failed", Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Uses the platform default charset and NO_WRAP so the result has no line breaks; a null text
     * throws, which is why callers substitute "0".
     */
    public String encode(String text) {
        return Base64.encodeToString(text.getBytes(), Base64.NO_WRAP);
    }

    /* ================= ADD PHONE ================= */

    public void showErrorPhone(String gateway) {
        // The gateway name becomes the title; only the positive button does anything, opening the
        // number entry dialog.
        new AlertDialog.Builder(this)
                .setTitle(gateway)
                .setMessage(getString(R.string.add_number))
                .setIcon(R.mipmap.ic_launcher)
                .setPositiveButton(R.string.ok, (d, w) -> addYourNumber())
                .setNegativeButton("", null)
                .show();
    }

    private void addYourNumber() {

        Dialog dialog = new Dialog(this, R.style.MyTheme);
        dialog.setContentView(R.layout.number_update);
        dialog.setCancelable(true);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);

        Button btnContinue = dialog.findViewById(R.id.btnContinue);
        EditText edtPhone = dialog.findViewById(R.id.editText_number);

        btnContinue.setOnClickListener(v -> {

            // Three outcomes: empty input gets a toast, input matching Patterns.PHONE is sent to
            // the server, anything else gets a "valid number" toast and the dialog stays open.
            if (edtPhone.getText().toString().isEmpty()) {
                Toast.makeText(this, "please enter phone number.", Toast.LENGTH_SHORT).show();
            } else if (isValidMobile(edtPhone.getText().toString())) {

                strPhoneNo = edtPhone.getText().toString();

                AsyncHttpClient client = new AsyncHttpClient();
                RequestParams params = new RequestParams();

                // The request body is the serialized API object plus user_id and phone,
                // Base64-encoded by API.toBase64 and sent as the single "data" field.
                JsonObject jsObj = (JsonObject) new Gson().toJsonTree(new API());
                jsObj.addProperty("user_id", myApplication.getSignedInUserId());
                jsObj.addProperty("phone", strPhoneNo);
                params.put("data", API.toBase64(jsObj.toString()));

                client.post(Constant.UPDATE_PHONE_NUMBER, params, new AsyncHttpResponseHandler() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        showProgressDialog("Loading...");
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        // The number dialog closes before parsing, so a JSONException leaves the
                        // user with no dialog and only a printed stack trace.
                        dialog.dismiss();
                        dismissProgressDialog();

                        try {
                            JSONObject json = new JSONObject(new String(responseBody));
                            // The reply is expected as an array named VIDEO_STREAMING_APP whose
                            // first element holds "msg" and an integer "success".
                            JSONObject obj = json.getJSONArray("VIDEO_STREAMING_APP").getJSONObject(0);

                            strMessage = obj.getString("msg");
                            // Stored in the shared static Constant.GET_SUCCESS_MSG, which
                            // setPhoneResult reads right after.
                            Constant.GET_SUCCESS_MSG = obj.getInt("success");

                            setPhoneResult();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        // Only the progress dialog is closed here, so the number dialog stays up
                        // and the user can press Continue again.
                        dismissProgressDialog();
                    }
                });

            } else {
                Toast.makeText(this, "please enter valid phone number.", Toast.LENGTH_LONG).show();
            }
        });

        dialog.show();
    }

    private void setPhoneResult() {

        // Zero means the server refused the number; its message is shown and nothing is saved.
        if (Constant.GET_SUCCESS_MSG == 0) {
            showToast(strMessage);
        } else {
            // ✅ ensure phone update dialog/flow runs only once
            if (phoneUpdated) return;
            phoneUpdated = true;

            myApplication.savePhone(myApplication.getSignedInUserId(), strPhoneNo);
            userPhone = strPhoneNo; // ✅ update local so reload uses correct phone (only once)

            // reload the payment page after a short delay
            showProgressDialog("Processing...");
            // The 500 ms delay keeps the "Processing..." dialog up until getUpianzact swaps its
            // message to "Loading payment..." on the same pDialog; onPageFinished later dismisses
            // it.
            new Handler().postDelayed(() -> getUpianzact(), 500);
        }
    }

    private boolean isValidMobile(String phone) {
        return Patterns.PHONE.matcher(phone).matches();
    }

    /* ================= UTILS ================= */

    private void showProgressDialog(String msg) {
        // One ProgressDialog is reused; each call only replaces its message. Making it
        // non-cancelable stops Back from closing it mid-load.
        if (pDialog == null) pDialog = new ProgressDialog(this);
        pDialog.setMessage(msg);
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        pDialog.show();
    }

    private void dismissProgressDialog() {
        if (pDialog != null && pDialog.isShowing()) pDialog.dismiss();
    }

    private void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    // ✅ BACK BUTTON
    @Override
    public boolean onSupportNavigateUp() {
        // Returning true marks the Up press as handled, so the activity stays open unless the user
        // confirms.
        showAlert();
        return true;
    }

    // ✅ SYSTEM BACK BUTTON
    @Override
    public void onBackPressed() {
        // Web history is walked back first; the leave prompt appears only once the WebView has no
        // page to go back to.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            showAlert();
        }
    }

    // ✅ ALERT DIALOG
    private void showAlert() {
        androidx.appcompat.app.AlertDialog.Builder builder =
                new androidx.appcompat.app.AlertDialog.Builder(this);

        builder.setMessage("Are you sure you want to leave without making payment?");

        // Choosing Yes closes the screen without recording any transaction.
        builder.setPositiveButton("Yes", (dialog, which) -> finish());

        builder.setNegativeButton("No", (dialog, which) -> dialog.dismiss());

        builder.create().show();
    }
}
