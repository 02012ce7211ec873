import android.app.Activity;
import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.internal.ads.AdFormatSpec;
import com.google.android.gms.internal.ads.AdRequestSignals;
import com.google.android.gms.internal.ads.AdSignals;
import com.google.android.gms.internal.ads.FlagValue;
import com.google.android.gms.internal.ads.zzbcb$zzd$zza;
import com.google.android.gms.internal.ads.zzbcb$zzq;
import com.elvevio.threeds2.sdk.event.ACSPageEvents;
import com.elvevio.threeds2.sdk.event.CompletionEvent;
import com.payu.payuanalytics.analytics.model.AnalyticsConfig;
import com.payu.paymentparamhelper.PaymentParams;
import com.payu.threeDS2.config.PayUConfig;
import com.payu.threeDS2.utils.ChallengeStatusReceiver;
import com.payu.threedsbase.data.CardData;
import com.payu.threedsbase.enums.APICommand;
import com.payu.threedsbase.interfaces.listeners.PayUHashGeneratedListener;
import com.payu.threedsui.PayU3DS2PaymentCallback;
import com.payu.threedsui.SdkUiInitializer;
import com.payu.threedsui.viewmodel.PaymentViewModel;
import com.velsalor.filepickerlibrary.databinding.ActivityPopUpBinding;
import com.velsalor.filepickerlibrary.databinding.ItemPopUpBinding;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import payu3ds.ApiLayerStandIn;
import payuanalytics.AnalyticsServer;

/**
 * Starts one screen or library example under Robolectric, the host here, and prints what a person
 * would see. Run: mvn -q test -Dtest=Launcher -Dexample=NAME (README lists the names).
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
  @Test
  public void run() throws Exception {
    String example = System.getProperty("example", "");
    switch (example) {
      case "filepicker":
        filePicker();
        break;
      case "adsignals":
        adSignals();
        break;
      case "threeds":
        threeDS();
        break;
      default:
        throw new IllegalArgumentException("unknown example '" + example + "': see README.md");
    }
  }

  /** The file picker's pop-up and one item, inflated in an activity under the app's MaterialComponents theme. */
  private static void filePicker() {
    AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
    ActivityPopUpBinding popUp = ActivityPopUpBinding.inflate(LayoutInflater.from(activity));
    popUp.tbToolbar.setTitle("Choose an option");
    activity.setContentView(popUp.getRoot());
    ItemPopUpBinding item = ItemPopUpBinding.inflate(LayoutInflater.from(activity));
    item.mtvText.setText("Camera");
    System.out.println("pop-up: " + popUp.getRoot().getClass().getSimpleName()
        + " with toolbar \"" + popUp.tbToolbar.getTitle() + "\" and list " + popUp.rvItems.getClass().getSimpleName());
    System.out.println("item: " + item.getRoot().getClass().getSimpleName() + " with text \"" + item.mtvText.getText()
        + "\" and logo " + item.sivLogo.getClass().getSimpleName());
  }

  /** An AdRequestSignals holding an AdSignals with items and flags, serialized and parsed back. */
  private static void adSignals() throws Exception {
    AdSignals signals = AdSignals.newBuilder()
        .addItem(AdFormatSpec.newBuilder().setFormat(zzbcb$zzd$zza.AD_FORMAT_TYPE_UNSPECIFIED).build())
        .addItem(AdFormatSpec.getDefaultInstance())
        .setFlags(FlagValue.newBuilder().setMode(zzbcb$zzq.ENUM_UNKNOWN).build())
        .setLatencyMode(zzbcb$zzq.ENUM_FALSE)
        .build();
    AdRequestSignals request = AdRequestSignals.newBuilder()
        .setAppInfo(signals).setSignalValue("example").setVersion(2).addLongValue(42L)
        .build();
    byte[] bytes = request.toByteArray();
    System.out.println("AdRequestSignals: " + bytes.length + " bytes");
    AdRequestSignals parsed = AdRequestSignals.parseFrom(bytes);
    AdSignals app = parsed.zze();
    System.out.println("signal=" + parsed.zzah() + " version=" + parsed.zzb() + " longs=" + parsed.zzai()
        + " items=" + app.zza() + " flags.mode=" + app.zzai().zza() + " latency=" + app.zzaf()
        + " equal=" + parsed.equals(request));
  }

  /**
   * PaymentViewModel through a frictionless payment and a challenge against the 3-D Secure API-layer
   * stand-in (unpaid, as it answers by default), printing the callbacks and the analytics events sent.
   */
  private static void threeDS() throws Exception {
    try (AnalyticsServer analytics = new AnalyticsServer()) {
      AnalyticsConfig.setPayuAnalyticsUrl(analytics.url("/merchant/MobileAnalytics"));
      AnalyticsConfig.setClevertapUrl(analytics.url("/1/upload"));
      PaymentParams params = new PaymentParams();
      params.setKey("demoKey");
      params.setTxnId("txn-demo-1");
      params.setAmount("499.00");
      params.setCardBin("512345");
      PayUConfig.INSTANCE.setMerchantKey("demoKey");
      PayUConfig.INSTANCE.setTransactionId("txn-demo-1");
      ApiLayerStandIn api = new ApiLayerStandIn(params);
      SdkUiInitializer.setApiLayer(api);
      SdkUiInitializer.setCallback(new PayU3DS2PaymentCallback() {
        @Override public void onPaymentSuccess(Object response) { System.out.println("  callback onPaymentSuccess " + response); }
        @Override public void onPaymentFailure(Object response) { System.out.println("  callback onPaymentFailure " + response); }
        @Override public void onPaymentCancel(boolean isTxnInitiated) { System.out.println("  callback onPaymentCancel " + isTxnInitiated); }
        @Override public void onError(int errorCode, String errorMessage) { System.out.println("  callback onError " + errorCode + " " + errorMessage); }
        @Override public void generateHash(HashMap<String, String> map, PayUHashGeneratedListener listener) {
          System.out.println("  callback generateHash " + map.get("hashName") + " of \"" + map.get("hashString") + "\"");
          HashMap<String, String> hash = new HashMap<>();
          hash.put(map.get("hashName"), sha512(map.get("hashString") + "|demoSalt"));
          listener.onHashGenerated(hash);
        }
      });
      Activity activity = Robolectric.setupActivity(Activity.class);
      PaymentViewModel viewModel = new PaymentViewModel(activity.getApplication());

      System.out.println("frictionless payment:");
      viewModel.initialiseDeviceDetails(activity, new CardData("5123450000000008", null));
      System.out.println("  deviceDetails " + viewModel.getDeviceDetails().getValue());
      viewModel.setCurrentCommand(APICommand.BinInfo);
      api.getBinInfo(viewModel);
      System.out.println("  binInfo " + viewModel.getBinInfo().getValue() + ", 3DS version " + params.getThreeDSVersion());
      viewModel.setCurrentCommand(APICommand.InitiatePayment);
      api.initiatePayment(viewModel);

      System.out.println("challenge payment:");
      api.setTransStatus("C");
      viewModel.setCurrentCommand(APICommand.InitiatePayment);
      api.initiatePayment(viewModel);
      System.out.println("  challengeResponse " + viewModel.getChallengeResponse().getValue());
      viewModel.setCurrentCommand(APICommand.ChallengeFlow);
      ChallengeStatusReceiver receiver = new ChallengeStatusReceiver(activity, new AtomicReference<>(System.currentTimeMillis()), viewModel);
      receiver.acsPageActionTaken(ACSPageEvents.THREEDS_ACS_LOADED);
      receiver.completed(new CompletionEvent("Y", null));
      System.out.println("  authenticationComplete " + viewModel.getAuthenticationComplete().getValue());
      viewModel.beginAuthorization(APICommand.AuthorizePayment);
      System.out.println("request bodies the core would post:");
      for (String body : api.getRequests()) System.out.println("  " + body.replaceAll("hash=[0-9a-f]{16}[0-9a-f]*", "hash=<sha512>"));

      System.out.println("analytics events received:");
      for (AnalyticsServer.Request request; (request = analytics.next(2000)) != null; ) {
        JSONObject event = request.events.getJSONObject(0);
        System.out.println("  " + request.path + " " + event.optString("event_key", event.optString("evtName")) + ": "
            + event.optString("event_value", event.optJSONObject("evtData") == null ? "" : event.getJSONObject("evtData").toString()));
      }
    }
  }

  private static String sha512(String text) {
    try {
      StringBuilder hex = new StringBuilder();
      for (byte b : MessageDigest.getInstance("SHA-512").digest(text.getBytes("UTF-8"))) hex.append(String.format("%02x", b));
      return hex.toString();
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }
}
