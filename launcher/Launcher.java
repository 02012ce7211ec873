import android.view.LayoutInflater;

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
}
