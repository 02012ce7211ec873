import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.LayoutInflater;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.brivavel.com.R;
import com.brivavel.util.API;
import com.brivavel.util.Constant;
import com.brivavel.util.EncryptUtil;
import com.velsalor.filepickerlibrary.databinding.ActivityPopUpBinding;
import com.velsalor.filepickerlibrary.databinding.ItemPopUpBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import gateway.GatewayServer;

import java.time.Duration;
import java.util.Collections;
import java.util.Map;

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
      case "payment":
        payment();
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

  /**
   * A payment screen (-Dactivity=PayUProActivity...) started with the extras given as -DplanId=... (planPrice,
   * userPhone, redirectUrl, successUrl, userName, userEmail, couponCode, couponPercentage), a signed-in user
   * (-Dsignin.id, .name, .email, .phone), the backend and gateway stand-ins and the Constant URLs pointed at them.
   * -Dnumbers=a,b,c types each into the phone dialog; -Dupi=LINK hands a UPI link to the page (with a UPI app
   * installed, none with -Dupiapp=none); -Dleave=back|up
   * leaves (-Dconfirm=no stays); otherwise the gateway answers (-Dpaid=true pays) and the result page is shown.
   */
  private static void payment() throws Exception {
    String name = System.getProperty("activity", "PayUProActivity");
    Class<? extends Activity> screen = Class.forName("com.brivavel.com." + name).asSubclass(Activity.class);
    String page = Map.of("PayUProActivity", "payu", "CashFreeActivity", "cashfree", "RazorPayActivity", "razorpay",
        "PhonePeWebview", "phonepe", "PaytmupiWebview", "paytm", "ZwitchWebview", "zwitch",
        "UpianzactWebview", "upianzact", "EasybuzzWebview", "easybuzz").get(name);
    try (BackendServer backend = new BackendServer(API.API_KEY);
         GatewayServer gateway = new GatewayServer(EncryptUtil.SECRET_KEY)) {
      Constant.UPDATE_PHONE_NUMBER = backend.url("user_phone_update");
      Constant.TRANSACTION_URL = backend.url("transaction_add");
      Context app = RuntimeEnvironment.getApplication();
      app.getSharedPreferences("user", Context.MODE_PRIVATE).edit()
          .putString("user_id", System.getProperty("signin.id", "7"))
          .putString("user_name", System.getProperty("signin.name", "Asha Rao"))
          .putString("user_email", System.getProperty("signin.email", "asha@example.com"))
          .putString("user_phone", System.getProperty("signin.phone", "9876543210")).commit();
      Intent intent = new Intent(app, screen).putExtra("planId", "3").putExtra("planPrice", "499")
          .putExtra("userPhone", "9876543210").putExtra("redirectUrl", gateway.url(page))
          .putExtra("successUrl", "https://brivavel.example/payment/done");
      for (String extra : new String[] {"planId", "planPrice", "userPhone", "redirectUrl", "successUrl", "userName",
          "userEmail", "couponCode", "couponPercentage"}) {
        if (System.getProperty(extra) != null) intent.putExtra(extra, System.getProperty(extra));
      }
      Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
      System.out.println("title: " + activity.getTitle());
      Shown shown = new Shown(activity);
      shown.idle(100);
      WebView webView = activity.findViewById(R.id.webView);
      String numbers = System.getProperty("numbers");
      if (numbers != null && ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog) {
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shown.idle(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (String number : numbers.split(",", -1)) {
          System.out.println("typed: \"" + number + "\"");
          dialog.<EditText>findViewById(R.id.editText_number).setText(number);
          dialog.<Button>findViewById(R.id.btnContinue).performClick();
          shown.idle(2000);
        }
      }
      String loaded = shadowOf(webView).getLastLoadedUrl();
      System.out.println("loaded: " + (loaded == null ? "nothing" : loaded));
      WebViewClient client = shadowOf(webView).getWebViewClient();
      String leave = System.getProperty("leave");
      if (System.getProperty("upi") != null) {
        Uri link = Uri.parse(System.getProperty("upi"));
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        if (!"none".equals(System.getProperty("upiapp"))) {
          ComponentName upiApp = new ComponentName("in.upi.app", "in.upi.app.PayActivity");
          IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
          filter.addCategory(Intent.CATEGORY_DEFAULT);
          filter.addDataScheme("upi");
          filter.addDataScheme("intent");
          shadowOf(app.getPackageManager()).addActivityIfNotPresent(upiApp);
          shadowOf(app.getPackageManager()).addIntentFilterForActivity(upiApp, filter);
        }
        boolean handled = client.shouldOverrideUrlLoading(webView, new WebResourceRequest() {
          public Uri getUrl() { return link; }
          public boolean isForMainFrame() { return true; }
          public boolean isRedirect() { return false; }
          public boolean hasGesture() { return true; }
          public String getMethod() { return "GET"; }
          public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        });
        Intent started = shadowOf(activity).getNextStartedActivity();
        System.out.println("UPI link " + (handled ? "handled by the screen" : "left to the page")
            + (started == null ? "" : ", started " + started.getAction() + " " + started.getData()));
      } else if (leave != null) {
        if (leave.equals("up")) shadowOf(activity).clickMenuItem(android.R.id.home); else activity.onBackPressed();
        shown.idle(100);
        if (ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog
            || ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog) {
          boolean yes = !"no".equals(System.getProperty("confirm"));
          System.out.println("answered: " + (yes ? "Yes" : "No"));
          Button button = ShadowDialog.getLatestDialog().findViewById(yes ? android.R.id.button1 : android.R.id.button2);
          button.performClick();
        }
      } else if (loaded != null) {
        gateway.setPaid(Boolean.getBoolean("paid"));
        String result = GatewayServer.open(loaded);
        System.out.println("gateway answered: " + result);
        client.onPageStarted(webView, result, null);
        client.onPageFinished(webView, result);
        long end = System.currentTimeMillis() + 5000;
        while (backend.transactions.isEmpty() && !activity.isFinishing() && System.currentTimeMillis() < end) shown.idle(50);
      }
      shown.idle(1500);
      backend.phones.forEach((user, phone) -> System.out.println("phone saved by the backend: user " + user + " -> " + phone));
      backend.transactions.forEach(t -> System.out.println("purchase recorded: " + t));
      System.out.println(activity.isFinishing() ? "screen closed" : "screen still open");
    }
  }

  /** Prints each toast and dialog as it appears and the screen's closing, while the main looper runs. */
  private static final class Shown {
    private final Activity activity;
    private int toasts;
    private Dialog dialog;
    private boolean closed;

    Shown(Activity activity) {
      this.activity = activity;
    }

    void idle(long millis) throws InterruptedException {
      for (long waited = 0; waited < millis; waited += 10) {
        Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        if (ShadowToast.shownToastCount() > toasts) {
          toasts = ShadowToast.shownToastCount();
          System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        Dialog latest = ShadowDialog.getLatestDialog();
        if (latest != dialog && latest != null && latest.isShowing()) {
          dialog = latest;
          System.out.println("dialog: " + describe(latest));
        }
        if (activity.isFinishing() && !closed) {
          closed = true;
          System.out.println("screen closing");
        }
      }
    }

    private static String describe(Dialog dialog) {
      if (dialog instanceof ProgressDialog) return "progress \"" + shadowOf((ProgressDialog) dialog).getMessage() + "\"";
      if (dialog instanceof android.app.AlertDialog) {
        return "\"" + shadowOf((android.app.AlertDialog) dialog).getTitle() + "\": "
            + shadowOf((android.app.AlertDialog) dialog).getMessage();
      }
      TextView message = dialog.findViewById(android.R.id.message);
      if (message != null) return "\"" + message.getText() + "\"";
      return dialog.findViewById(R.id.editText_number) != null ? "phone number entry" : dialog.getClass().getSimpleName();
    }
  }
}
