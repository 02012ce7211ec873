package com.brivavel.com;

import android.app.Activity;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.brivavel.util.API;
import com.brivavel.util.Constant;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Records a paid plan with the backend, tells the user and closes the payment screen on success.
public class Transaction {

    private final Activity mContext;
    private final MyApplication myApplication;

    public Transaction(Activity context) {
        this.mContext = context;
        // Needs MyApplication.onCreate to have run; before that getInstance() is null.
        this.myApplication = MyApplication.getInstance();
    }

    public void purchasedItem(String planId, String paymentId, String paymentGateway, String couponCode,
                              String couponPercentage) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        // Starts from the fields Gson makes of an API object. The cast requires that to be a JSON
        // object. Each addProperty below replaces any field of the same name.
        JsonObject jsObj = (JsonObject) new Gson().toJsonTree(new API());
        jsObj.addProperty("user_id", myApplication.getSignedInUserId());
        jsObj.addProperty("plan_id", planId);
        jsObj.addProperty("payment_id", paymentId);
        jsObj.addProperty("payment_gateway", paymentGateway);
        jsObj.addProperty("coupon_code", couponCode);
        jsObj.addProperty("coupon_percentage", couponPercentage);
        // The whole payload travels as the single form field "data", holding what API.toBase64
        // makes of the JSON text.
        params.put("data", API.toBase64(jsObj.toString()));
        client.post(Constant.TRANSACTION_URL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String message = "";
                int success = 0;
                try {
                    // Only the last element's msg and success count. Unreadable JSON leaves
                    // message "" and success 0, so the screen stays open.
                    JSONArray jsonArray = new JSONObject(new String(responseBody)).getJSONArray("VIDEO_STREAMING_APP");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject objJson = jsonArray.getJSONObject(i);
                        message = objJson.getString("msg");
                        success = objJson.getInt("success");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                showToast(message);
                // Only success 1 closes the screen, and only if the activity isn't already
                // finishing.
                if (success == 1 && !mContext.isFinishing()) {
                    mContext.finish();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Runs on an HTTP error status or when no response came. The payment id is shown
                // so the person can quote it.
                showToast("Payment could not be recorded, please contact support with payment id " + paymentId);
            }
        });
    }

    private void showToast(String msg) {
        // Uses the application context, so the toast outlives the activity that finish() may have
        // just closed.
        Toast.makeText(mContext.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
