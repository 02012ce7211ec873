import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elvevio.threeds2.sdk.BottomSheetCallBack;
import com.elvevio.threeds2.sdk.R;
import com.elvevio.threeds2.sdk.cfg.ConfigParameters;
import com.elvevio.threeds2.sdk.cfg.UiCustomization;
import com.elvevio.threeds2.sdk.pojo.CReq;
import com.elvevio.threeds2.sdk.ui.ElvevioOTPBottomSheet;
import com.elvevio.threeds2.sdk.util.crypto.CryptoUtil;
import com.nimbusds.jose.JWEObject;
import com.velsalor.filepickerlibrary.databinding.ActivityPopUpBinding;
import com.velsalor.filepickerlibrary.databinding.ItemPopUpBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.security.SecureRandom;
import java.time.Duration;

import javax.crypto.spec.SecretKeySpec;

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
      case "otpsheet":
        otpSheet();
        break;
      case "challenge":
        challenge();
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

  /** The 3-D Secure OTP bottom sheet in an activity, fed an OTP with auto submit; prints what the callback receives. */
  private static void otpSheet() {
    AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
    ElvevioOTPBottomSheet sheet = new ElvevioOTPBottomSheet();
    sheet.setAutoReadEnabled(true);
    sheet.showBottomSheetDialog(activity, new UiCustomization(), true, true, new BottomSheetCallBack() {
      @Override public void setOTPValue(String otp) { System.out.println("callback: setOTPValue(" + otp + ")"); }
      @Override public void onOTPAutoRead() { System.out.println("callback: onOTPAutoRead()"); }
      @Override public void onOTPSubmit() { System.out.println("callback: onOTPSubmit()"); }
      @Override public void onSubmitClicked(String otp) { System.out.println("callback: onSubmitClicked(" + otp + ")"); }
      @Override public void onResendClicked() { System.out.println("callback: onResendClicked()"); }
    });
    Shadows.shadowOf(Looper.getMainLooper()).idle();
    Dialog dialog = ShadowDialog.getLatestDialog();
    TextView title = dialog.findViewById(R.id.tvTitleText);
    TextView timer = dialog.findViewById(R.id.tvWaitingTimer);
    System.out.println("sheet shown: \"" + title.getText() + "\", " + timer.getText());
    sheet.onOtpReceived("482913");
    TextView waiting = dialog.findViewById(R.id.tvWaitingForOtp);
    System.out.println("OTP fed: \"" + title.getText() + "\", " + waiting.getText());
    Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
  }

  /** A challenge request encrypted under a 32-byte key, then decrypted with it (decryptCRes reads the same JWE form). */
  private static void challenge() throws Exception {
    Activity activity = Robolectric.setupActivity(Activity.class);
    ConfigParameters config = new ConfigParameters();
    config.setTxnID("txn-1");
    byte[] bytes = new byte[32];
    new SecureRandom().nextBytes(bytes);
    SecretKeySpec key = new SecretKeySpec(bytes, "AES");
    CReq cReq = new CReq();
    cReq.setAcsTransID("acs-tx-9");
    cReq.setThreeDSServerTransID("3ds-tx-1");
    cReq.setMessageVersion("2.2.0");
    cReq.setChallengeDataEntry("482913");
    String jwe = CryptoUtil.encryptCReq(cReq, key, activity, config);
    System.out.println("CReq encrypted: " + JWEObject.parse(jwe).getHeader().toJSONObject() + ", " + jwe.length() + " chars");
    System.out.println("CReq decrypted: " + CryptoUtil.decryptCRes(jwe, key, activity, config));
  }
}
