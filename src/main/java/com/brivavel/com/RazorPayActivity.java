/*
 * Shows a payment gateway page in a WebView and records a purchase when a finished page's address
 * ends in success. onCreate reads the plan, price, phone, gateway URL and return URL from the
 * Intent. It loads the page, or first asks for a phone when the application object has none. The
 * number dialog posts the new phone and parses the reply into the shared Constant.GET_SUCCESS_MSG
 * and strMessage. setPhoneResult then saves the number and reloads the page once.
 * loadPaymentPage's WebViewClient looks only at the last path segment of each finished page.
 */
package com.brivavel.com;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RazorPayActivity extends AppCompatActivity {

    WebView webView;
    /**
     * strMessage holds the text shown when a phone update is rejected; it is reset to a default
     * before each reply is parsed.
     */
    String planId, planPrice, userPhone, redirectUrl, successUrl, strMessage;
    MyApplication myApplication;
    ProgressDialog pDialog;
    String strPhoneNo;
    /**
     * Set on the first accepted phone update so setPhoneResult schedules the page reload only once
     * per activity.
     */
    private boolean phoneUpdated = false;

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
        userPhone  = intent.getStringExtra("userPhone");
        redirectUrl  = intent.getStringExtra("redirectUrl");
        successUrl  = intent.getStringExtra("successUrl");
        webView = findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        myApplication = MyApplication.getInstance();
        pDialog = new ProgressDialog(this);
        // The phone stored in the application object decides the branch; the URL uses the
        // userPhone extra until an update replaces it.
        if (myApplication.getUserPhone().isEmpty()){
            showErrorPhone("Razorpay");
        }else {
            loadPaymentPage();
        }
    }

    private void loadPaymentPage() {
        // The query is built by concatenation: name and email are percent-encoded, amount is
        // Base64 from encode, and mob and return_url are inserted as given.
        String urlToLoad = redirectUrl.concat("?").concat("mob=").concat(userPhone).concat("&name=").concat(Uri.encode(myApplication.getUserName()))
                .concat("&email=").concat(Uri.encode(myApplication.getUserEmail())).concat("&amount=").concat(encode(planPrice)).concat("&return_url=").concat(successUrl);
        webView.loadUrl(urlToLoad);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                dismissProgressDialog();
                Uri uri = Uri.parse(url);
                List<String> pathSegments = uri.getPathSegments();
                if (!pathSegments.isEmpty()) {
                    // Only the last segment counts and it must match exactly: /pay/success records
                    // a purchase and /pay/failed closes the activity. A query such as ?x=1 does
                    // not change the result because it is not part of the path.
                    String lastSegment = pathSegments.get(pathSegments.size() - 1);
                    if (lastSegment.equals("success")) {
                        // No gateway id is read from the URL; a generated id with the rzp_ prefix
                        // is passed instead, along with a fixed gateway label.
                        String paymentId = RandomIdGenerator.generateRandomId("rzp_");
                        new Transaction(RazorPayActivity.this).purchasedItem(planId, paymentId, "Razorpay Android", "", "");
                    } else if (lastSegment.equals("failed")) {
                        finish();
                    }
                }
                super.onPageFinished(view, url);
            }
        });
    }

    public String encode(String data) {
        // Base64 of the price bytes without line breaks, e.g. "99" gives "OTk="; the value is not
        // percent-encoded afterwards, so the = padding reaches the URL as is.
        return android.util.Base64.encodeToString(data.getBytes(),android.util.Base64.NO_WRAP);
    }

    public void showErrorPhone(String type) {
        new AlertDialog.Builder(this)
                .setTitle(type)
                .setMessage(getString(R.string.add_number))
                .setIcon(R.mipmap.ic_launcher)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        addYourNumber();
                    }
                })
                .setNegativeButton("", null)
                .show();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow skips the WebView history and goes straight to the leave
        // confirmation, unlike the back key.
        showAlert();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Check if WebView can go back to the previous page
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            // Otherwise, ask before leaving the payment
            showAlert();
        }
    }

    private void showAlert() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setMessage("Are you sure you want to leave without making payment?");

        builder.setPositiveButton("Yes", (dialog, which) -> {
            finish();
        });
        builder.setNegativeButton("No", (dialog, which) -> {
            dialog.dismiss();
        });
        builder.create().show();
    }

    private void addYourNumber() {
        final Dialog dialog = new Dialog(RazorPayActivity.this, R.style.MyTheme);
        dialog.setContentView(R.layout.number_update);
        dialog.setCancelable(true);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        Button btnContinue = dialog.findViewById(R.id.btnContinue);
        final EditText edtPhone = dialog.findViewById(R.id.editText_number);
        btnContinue.setOnClickListener(v -> {
            if (edtPhone.getText().toString().isEmpty()) {
                Toast.makeText(RazorPayActivity.this, "please enter phone number.",Toast.LENGTH_SHORT).show();
            } else if (isValidMobile(edtPhone.getText().toString())) {
                strPhoneNo = edtPhone.getText().toString();
                AsyncHttpClient client = new AsyncHttpClient();
                RequestParams params = new RequestParams();
                JsonObject jsObj = (JsonObject) new Gson().toJsonTree(new API());
                jsObj.addProperty("user_id", myApplication.getSignedInUserId());
                jsObj.addProperty("phone", strPhoneNo);
                // The body is the JSON of a fresh API object plus user_id and phone,
                // Base64-encoded and sent as the data form field.
                params.put("data", API.toBase64(jsObj.toString()));
                client.post(Constant.UPDATE_PHONE_NUMBER,params, new AsyncHttpResponseHandler() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        showProgressDialog("Loading...");
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        // The number dialog closes on any HTTP success, before the reply shows
                        // whether the number was accepted; a rejection then only shows a toast.
                        dialog.dismiss();
                        dismissProgressDialog();
                        String result = new String(responseBody);
                        // Reset so a value left by an earlier request cannot make this reply look
                        // accepted; if the JSON is malformed or the array is empty, it stays 0 and
                        // the default message is shown.
                        Constant.GET_SUCCESS_MSG = 0;
                        strMessage = "Phone number could not be updated.";
                        JSONArray jsonArray;
                        try {
                            JSONObject mainJson = new JSONObject(result);
                            jsonArray = mainJson.getJSONArray("VIDEO_STREAMING_APP");
                            JSONObject objJson;
                            // With several array entries, the last entry's msg and success values
                            // win.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                objJson = jsonArray.getJSONObject(i);
                                strMessage = objJson.getString("msg");
                                Constant.GET_SUCCESS_MSG = objJson.getInt("success");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        setPhoneResult();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        dismissProgressDialog();
                        showToast("Phone number could not be updated.");
                    }
                });
            } else {
                Toast.makeText(RazorPayActivity.this, "please enter valid phone number.",Toast.LENGTH_LONG).show();
            }
        });
        dialog.show();
    }

    private void setPhoneResult() {
        // Zero means rejected; any other value from the reply counts as accepted.
        if (Constant.GET_SUCCESS_MSG == 0) {
            showToast(strMessage);
        } else {
            if (!phoneUpdated) { // Check if the phone has already been saved
                phoneUpdated = true; // Set to true to prevent reloading again
                myApplication.savePhone(myApplication.getSignedInUserId(), strPhoneNo);
                userPhone = strPhoneNo;
                showProgressDialog("Razorpay Loading...");
                // Delay for a short time to allow the progress dialog to be displayed
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadPaymentPage();
                    }
                }, 500);
            }
        }
    }

    private boolean isValidMobile(String phone) {
        return android.util.Patterns.PHONE.matcher(phone).matches();
    }

    private void showProgressDialog(String message) {
        // Configuring and showing the Progress Dialog
        pDialog.setMessage(message);
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        // The single pDialog is reused by onStart and setPhoneResult, so each call only replaces
        // its message before showing it.
        pDialog.show();
    }

    // Function to Dismiss Progress Dialog
    private void dismissProgressDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    private void showToast(String text) {
        Toast.makeText(RazorPayActivity.this,text,Toast.LENGTH_SHORT).show();
    }
}
