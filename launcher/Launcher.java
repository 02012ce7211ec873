import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.internal.ads.AdFormatSpec;
import com.google.android.gms.internal.ads.AdRequestSignals;
import com.google.android.gms.internal.ads.AdSignals;
import com.google.android.gms.internal.ads.FlagValue;
import com.google.android.gms.internal.ads.zzbcb$zzd$zza;
import com.google.android.gms.internal.ads.zzbcb$zzq;
import com.velsalor.filepickerlibrary.databinding.ActivityPopUpBinding;
import com.velsalor.filepickerlibrary.databinding.ItemPopUpBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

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
      case "checkout":
        checkout();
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
   * PayU's checkout list over the stand-in API layer (stubs/payucore): -Dpayu.data=FILE (modes,
   * saved options and offers; default stubs/payucore/checkout.json), -Dpayu.offer=KEY applies that
   * offer, -Dpayu.vault=true logs into the global vault, -Dpayu.tap=N taps the N-th other option.
   */
  private static void checkout() {
    payucore.StandInApiLayer api = payucore.StandInApiLayer.Companion.fromFile(
        System.getProperty("payu.data", "stubs/payucore/checkout.json"));
    com.payu.ui.SdkUiInitializer.apiLayer = api;
    String offer = System.getProperty("payu.offer", "");
    for (com.payu.base.models.OfferInfo info : api.getOffers()) {
      if (info.getOfferKey().equals(offer)) com.payu.base.models.InternalConfig.userSelectedOfferInfo = info;
    }
    if (Boolean.getBoolean("payu.vault")) {
      com.payu.ui.model.utils.Utils.INSTANCE.storeGlobalVaultUserToken(
          androidx.test.core.app.ApplicationProvider.getApplicationContext(), "gv-token", api.getPayUPaymentParams().getPhone());
    }
    com.payu.ui.view.activities.CheckoutActivity activity =
        Robolectric.setupActivity(com.payu.ui.view.activities.CheckoutActivity.class);
    Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    androidx.recyclerview.widget.RecyclerView others = activity.findViewById(com.payu.ui.R.id.rv_other_options);
    others.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
    others.layout(0, 0, others.getMeasuredWidth(), others.getMeasuredHeight());
    System.out.println("checkout: " + String.join(" | ", texts(activity.getWindow().getDecorView())));
    String tap = System.getProperty("payu.tap", "");
    if (!tap.isEmpty()) {
      others.findViewHolderForAdapterPosition(Integer.parseInt(tap)).itemView.performClick();
      Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
      for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
        for (androidx.fragment.app.Fragment c : f.getChildFragmentManager().getFragments()) {
          if (c.getView() != null) System.out.println("sheet: " + String.join(" | ", texts(c.getView())));
        }
        if (!(f instanceof com.payu.ui.view.fragments.PaymentOptionFragment) && f.getView() != null) {
          System.out.println("screen " + f.getClass().getSimpleName() + ": " + String.join(" | ", texts(f.getView())));
        }
      }
    }
    System.out.println("payments: " + api.getPayments().size() + ", status " + api.paymentStatus());
  }

  private static java.util.List<String> texts(View view) {
    java.util.List<String> out = new java.util.ArrayList<>();
    if (view.getVisibility() != View.VISIBLE) return out;
    if (view instanceof TextView) {
      CharSequence text = ((TextView) view).getText();
      if (text.length() > 0) out.add(text.toString());
    } else if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
    }
    return out;
  }
}
