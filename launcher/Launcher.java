/*
 * Runs one example, chosen by the example system property, inside a single Robolectric test and
 * prints to standard output what a user would see. run dispatches to a private method here or to a
 * Kotlin object. The payment examples open local HTTP servers in try-with-resources, point static
 * URL fields and SDK singletons at them, then drive activities, dialogs and WebView clients by
 * hand. Shown and question both read ShadowDialog's latest dialog, and Shown advances the main
 * looper in 10 ms steps so that posted work, toasts and dialogs print in order. The static
 * settings changed here are process-wide, and each run handles one example.
 */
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
import com.brivavel.com.R;
import com.brivavel.util.API;
import com.brivavel.util.Constant;
import com.brivavel.util.EncryptUtil;
import com.elvevio.threeds2.sdk.BottomSheetCallBack;
import com.elvevio.threeds2.sdk.cfg.ConfigParameters;
import com.elvevio.threeds2.sdk.cfg.UiCustomization;
import com.elvevio.threeds2.sdk.pojo.CReq;
import com.elvevio.threeds2.sdk.ui.ElvevioOTPBottomSheet;
import com.elvevio.threeds2.sdk.util.crypto.CryptoUtil;
import com.nimbusds.jose.JWEObject;
import com.velsalor.filepickerlibrary.databinding.ActivityPopUpBinding;
import com.velsalor.filepickerlibrary.databinding.ItemPopUpBinding;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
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

import payu3ds.ApiLayerStandIn;
import payuanalytics.AnalyticsServer;

import javax.crypto.spec.SecretKeySpec;

/**
 * Starts one screen or library example under Robolectric, the host here, and prints what a person
 * would see. Run: mvn -q test -Dtest=Launcher -Dexample=NAME (README lists the names).
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    @Test
    public void run() throws Exception {
        // With the empty default, a missing property falls to the default branch, which throws and
        // quotes the name it was given.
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
            case "payment":
                payment();
                break;
            case "checkout":
                checkout();
                break;
            case "paymentui":
                paymentUi();
                break;
            case "otpsheet":
                otpSheet();
                break;
            case "challenge":
                challenge();
                break;
            case "otpassist":
                // show is marked JvmStatic in the Kotlin object, so Java calls it like a static
                // method.
                OtpAssistExample.show();
                break;
            case "cardpayment":
                CardPaymentExample.showCardPayment();
                break;
            default:
                throw new IllegalArgumentException("unknown example '" + example + "': see README.md");
        }
    }

    /** The Compose payment UI's theme, card number field, test cards, M-Pesa screens and dialog body (launcher/PaymentUiExample.kt). */
    private static void paymentUi() {
        PaymentUiExample.show();
    }

    /** The file picker's pop-up and one item, inflated in an activity under the app's MaterialComponents theme. */
    private static void filePicker() {
        // setupActivity takes the activity through create, start and resume, so it has a window
        // and theme before anything is inflated.
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        // Inflating from the activity's LayoutInflater gives the views the activity's theme. The
        // toolbar title is set before the root becomes the content view.
        ActivityPopUpBinding popUp = ActivityPopUpBinding.inflate(LayoutInflater.from(activity));
        popUp.tbToolbar.setTitle("Choose an option");
        activity.setContentView(popUp.getRoot());
        // The item is inflated alone and never attached to the list, so it is printed without any
        // adapter.
        ItemPopUpBinding item = ItemPopUpBinding.inflate(LayoutInflater.from(activity));
        item.mtvText.setText("Camera");
        System.out.println("pop-up: " + popUp.getRoot().getClass().getSimpleName()
                + " with toolbar \"" + popUp.tbToolbar.getTitle() + "\" and list " + popUp.rvItems.getClass().getSimpleName());
        System.out.println("item: " + item.getRoot().getClass().getSimpleName() + " with text \"" + item.mtvText.getText()
                + "\" and logo " + item.sivLogo.getClass().getSimpleName());
    }

    /** An AdRequestSignals holding an AdSignals with items and flags, serialized and parsed back. */
    private static void adSignals() throws Exception {
        // The list gets two entries: one built with an explicit format and one default instance.
        // The flags are a nested message, and the enum constants are used as they are named.
        AdSignals signals = AdSignals.newBuilder()
                .addItem(AdFormatSpec.newBuilder().setFormat(zzbcb$zzd$zza.AD_FORMAT_TYPE_UNSPECIFIED).build())
                .addItem(AdFormatSpec.getDefaultInstance())
                .setFlags(FlagValue.newBuilder().setMode(zzbcb$zzq.ENUM_UNKNOWN).build())
                .setLatencyMode(zzbcb$zzq.ENUM_FALSE)
                .build();
        AdRequestSignals request = AdRequestSignals.newBuilder()
                .setAppInfo(signals).setSignalValue("example").setVersion(2).addLongValue(42L)
                .build();
        // This is a round trip through the serialized bytes. Generated messages compare field by
        // field, so equal=true shows that parsing restored every field that was set.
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
        // The analytics server stays open until the loop at the end has drained the events it
        // received.
        try (AnalyticsServer analytics = analyticsStandIn()) {
            // The key and transaction id set here are the same values given to the PayUConfig
            // singleton just below.
            PaymentParams params = new PaymentParams();
            params.setKey("demoKey");
            params.setTxnId("txn-demo-1");
            params.setAmount("499.00");
            // The BIN is the first six digits of the card number passed to initialiseDeviceDetails
            // below.
            params.setCardBin("512345");
            PayUConfig.INSTANCE.setMerchantKey("demoKey");
            PayUConfig.INSTANCE.setTransactionId("txn-demo-1");
            ApiLayerStandIn api = new ApiLayerStandIn(params);
            // The API layer and the callback are installed statically before the view model is
            // created.
            SdkUiInitializer.setApiLayer(api);
            SdkUiInitializer.setCallback(new PayU3DS2PaymentCallback() {
                @Override public void onPaymentSuccess(Object response) { System.out.println("  callback onPaymentSuccess " + response); }
                @Override public void onPaymentFailure(Object response) { System.out.println("  callback onPaymentFailure " + response); }
                @Override public void onPaymentCancel(boolean isTxnInitiated) { System.out.println("  callback onPaymentCancel " + isTxnInitiated); }
                @Override public void onError(int errorCode, String errorMessage) { System.out.println("  callback onError " + errorCode + " " + errorMessage); }
                // Hashes by appending a pipe and a fixed salt to the given string and taking
                // lowercase SHA-512 hex, which is returned under the same hashName key. For
                // example, hashString "a|b" is hashed as "a|b|demoSalt". The listener is called
                // before this method returns.
                @Override public void generateHash(HashMap<String, String> map, PayUHashGeneratedListener listener) {
                    System.out.println("  callback generateHash " + map.get("hashName") + " of \"" + map.get("hashString") + "\"");
                    HashMap<String, String> hash = new HashMap<>();
                    hash.put(map.get("hashName"), sha512(map.get("hashString") + "|demoSalt"));
                    listener.onHashGenerated(hash);
                }
            });
            Activity activity = Robolectric.setupActivity(Activity.class);
            // The view model takes the Application, which it gets from the activity set up just
            // above.
            PaymentViewModel viewModel = new PaymentViewModel(activity.getApplication());

            System.out.println("frictionless payment:");
            // Device details are gathered first. Every later step is preceded by
            // setCurrentCommand, which names that step before the api call is made.
            viewModel.initialiseDeviceDetails(activity, new CardData("5123450000000008", null));
            System.out.println("  deviceDetails " + viewModel.getDeviceDetails().getValue());
            viewModel.setCurrentCommand(APICommand.BinInfo);
            api.getBinInfo(viewModel);
            // The 3DS version is read from params only after the BinInfo step has run.
            System.out.println("  binInfo " + viewModel.getBinInfo().getValue() + ", 3DS version " + params.getThreeDSVersion());
            viewModel.setCurrentCommand(APICommand.InitiatePayment);
            api.initiatePayment(viewModel);

            System.out.println("challenge payment:");
            // In EMV 3-D Secure, a transStatus of C means a challenge is required, so the next
            // initiatePayment takes the challenge path instead of the frictionless one.
            api.setTransStatus("C");
            viewModel.setCurrentCommand(APICommand.InitiatePayment);
            api.initiatePayment(viewModel);
            System.out.println("  challengeResponse " + viewModel.getChallengeResponse().getValue());
            viewModel.setCurrentCommand(APICommand.ChallengeFlow);
            // The receiver gets the start time wrapped in an AtomicReference. The ACS-loaded event
            // followed by a completion with status Y plays out the challenge page loading and the
            // cardholder passing it.
            ChallengeStatusReceiver receiver = new ChallengeStatusReceiver(activity, new AtomicReference<>(System.currentTimeMillis()), viewModel);
            receiver.acsPageActionTaken(ACSPageEvents.THREEDS_ACS_LOADED);
            receiver.completed(new CompletionEvent("Y", null));
            System.out.println("  authenticationComplete " + viewModel.getAuthenticationComplete().getValue());
            // Authorization starts only after the challenge has completed and
            // authenticationComplete has been printed.
            viewModel.beginAuthorization(APICommand.AuthorizePayment);
            System.out.println("request bodies the core would post:");
            // Hex runs of 16 or more digits after "hash=" print as a placeholder. For example,
            // "hash=3fa9…c1" becomes "hash=<sha512>".
            for (String body : api.getRequests()) System.out.println("  " + body.replaceAll("hash=[0-9a-f]{16}[0-9a-f]*", "hash=<sha512>"));

            System.out.println("analytics events received:");
            // next(2000) waits up to 2 s for each request and returns null when none arrives,
            // which ends the loop. Only the first event of each batch is printed.
            for (AnalyticsServer.Request request; (request = analytics.next(2000)) != null; ) {
                JSONObject event = request.events.getJSONObject(0);
                // One event format uses event_key and event_value, the other evtName and evtData.
                // The fallbacks print whichever pair is present, and an empty value when evtData
                // is absent.
                System.out.println("  " + request.path + " " + event.optString("event_key", event.optString("evtName")) + ": "
                        + event.optString("event_value", event.optJSONObject("evtData") == null ? "" : event.getJSONObject("evtData").toString()));
            }
        }
    }

    /** The analytics stand-in, with PayU's event and device analytics and CleverTap's uploads pointed at it. */
    private static AnalyticsServer analyticsStandIn() throws Exception {
        // Both upload URLs are static, so they are set before any SDK code runs, and events from
        // either uploader arrive at this server under their own paths.
        AnalyticsServer analytics = new AnalyticsServer();
        AnalyticsConfig.setPayuAnalyticsUrl(analytics.url("/merchant/MobileAnalytics"));
        AnalyticsConfig.setClevertapUrl(analytics.url("/1/upload"));
        return analytics;
    }

    /**
     * Returns 128 lowercase hex characters. The checked exceptions for an unknown algorithm or
     * encoding are rethrown unchecked.
     */
    private static String sha512(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            // %02x keeps the leading zero, so byte 0x0a gives "0a" rather than "a".
            for (byte b : MessageDigest.getInstance("SHA-512").digest(text.getBytes("UTF-8"))) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A payment screen (-Dactivity=PayUProActivity...) started with the extras given as -DplanId=... (planPrice,
     * userPhone, redirectUrl, successUrl, userName, userEmail, couponCode, couponPercentage; the user's extras default
     * to the signed-in user's), a signed-in user (-Dsignin.id, .name, .email, .phone), the backend and gateway
     * stand-ins and the Constant URLs pointed at them.
     * -Dnumbers=a,b,c types each into the phone dialog; -Dupi=LINK hands a UPI link to the page (with a UPI app
     * installed, none with -Dupiapp=none); -Dleave=back|up
     * leaves (-Dconfirm=no stays); otherwise the gateway answers (-Dpaid=true pays) and the result page is shown.
     */
    private static void payment() throws Exception {
        // The class is looked up in com.brivavel.com. asSubclass throws if it isn't an Activity,
        // and page is null for a name missing from the map below.
        String name = System.getProperty("activity", "PayUProActivity");
        Class<? extends Activity> screen = Class.forName("com.brivavel.com." + name).asSubclass(Activity.class);
        String page = Map.of("PayUProActivity", "payu", "CashFreeActivity", "cashfree", "RazorPayActivity", "razorpay",
                "PhonePeWebview", "phonepe", "PaytmupiWebview", "paytm", "ZwitchWebview", "zwitch",
                "UpianzactWebview", "upianzact", "EasybuzzWebview", "easybuzz").get(name);
        // Both servers close when the example ends. The backend is given the app's API key and the
        // gateway the app's secret key.
        try (BackendServer backend = new BackendServer(API.API_KEY);
                 GatewayServer gateway = new GatewayServer(EncryptUtil.SECRET_KEY)) {
            // These Constant URLs are static fields. Reassigning them sends the screen's phone
            // update and transaction posts to the local backend.
            Constant.UPDATE_PHONE_NUMBER = backend.url("user_phone_update");
            Constant.TRANSACTION_URL = backend.url("transaction_add");
            Context app = RuntimeEnvironment.getApplication();
            String userName = System.getProperty("signin.name", "Asha Rao");
            String userEmail = System.getProperty("signin.email", "asha@example.com");
            String userPhone = System.getProperty("signin.phone", "9876543210");
            // commit writes synchronously, so the signed-in user is stored before the screen is
            // built.
            app.getSharedPreferences("user", Context.MODE_PRIVATE).edit()
                    .putString("user_id", System.getProperty("signin.id", "7")).putString("user_name", userName)
                    .putString("user_email", userEmail).putString("user_phone", userPhone).commit();
            Intent intent = new Intent(app, screen).putExtra("planId", "3").putExtra("planPrice", "499")
                    .putExtra("userName", userName).putExtra("userEmail", userEmail).putExtra("userPhone", userPhone)
                    .putExtra("redirectUrl", gateway.url(page)).putExtra("successUrl", "https://brivavel.example/payment/done");
            // Any extra given as a system property replaces the default. couponCode and
            // couponPercentage have no default, so they are set only this way.
            for (String extra : new String[] {"planId", "planPrice", "userPhone", "redirectUrl", "successUrl", "userName",
                    "userEmail", "couponCode", "couponPercentage"}) {
                if (System.getProperty(extra) != null) intent.putExtra(extra, System.getProperty(extra));
            }
            // setup runs create, start, resume and visible before the screen is returned.
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            System.out.println("title: " + activity.getTitle());
            // Shown compares against the latest dialog, so a dialog opened during setup is still
            // printed on the first idle.
            Shown shown = new Shown(activity);
            shown.idle(100);
            WebView webView = activity.findViewById(R.id.webView);
            String numbers = System.getProperty("numbers");
            // An alert showing at this point is treated as the question leading to the phone
            // dialog, and button1 is its positive button.
            if (numbers != null && question() != null) {
                question().<Button>findViewById(android.R.id.button1).performClick();
                shown.idle(100);
                Dialog dialog = ShadowDialog.getLatestDialog();
                // Splitting with limit -1 keeps trailing empty entries, so "a,," types a and then
                // two empty numbers. The loop stops once the dialog is no longer showing.
                for (String number : numbers.split(",", -1)) {
                    if (!dialog.isShowing()) break;
                    System.out.println("typed: \"" + number + "\"");
                    dialog.<EditText>findViewById(R.id.editText_number).setText(number);
                    dialog.<Button>findViewById(R.id.btnContinue).performClick();
                    // Each attempt gets 2 s of real and looper time, so a backend round trip and
                    // its toast or dialog can appear.
                    shown.idle(2000);
                }
            }
            // The shadow records the last URL passed to loadUrl, or null if none was passed.
            String loaded = shadowOf(webView).getLastLoadedUrl();
            System.out.println("loaded: " + (loaded == null ? "nothing" : loaded));
            WebViewClient client = shadowOf(webView).getWebViewClient();
            String leave = System.getProperty("leave");
            if (System.getProperty("upi") != null) {
                Uri link = Uri.parse(System.getProperty("upi"));
                // checkActivities(true) makes startActivity throw when no activity resolves the
                // intent. With upiapp=none, the screen therefore meets that failure.
                shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
                if (!"none".equals(System.getProperty("upiapp"))) {
                    // An activity with an ACTION_VIEW filter in the DEFAULT category for the upi
                    // scheme is registered, so a view intent for the link resolves to it.
                    ComponentName upiApp = new ComponentName("in.upi.app", "in.upi.app.PayActivity");
                    IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
                    filter.addCategory(Intent.CATEGORY_DEFAULT);
                    filter.addDataScheme("upi");
                    shadowOf(app.getPackageManager()).addActivityIfNotPresent(upiApp);
                    shadowOf(app.getPackageManager()).addIntentFilterForActivity(upiApp, filter);
                }
                // The request is built by hand as a main-frame GET with a gesture. The client
                // returns true when the screen takes the link itself instead of leaving it to the
                // page.
                boolean handled = client.shouldOverrideUrlLoading(webView, new WebResourceRequest() {
                    public Uri getUrl() { return link; }
                    public boolean isForMainFrame() { return true; }
                    public boolean isRedirect() { return false; }
                    public boolean hasGesture() { return true; }
                    public String getMethod() { return "GET"; }
                    public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
                });
                // getNextStartedActivity consumes the intent the screen started, or returns null
                // if it started none.
                Intent started = shadowOf(activity).getNextStartedActivity();
                System.out.println("UPI link " + (handled ? "handled by the screen" : "left to the page")
                        + (started == null ? "" : ", started " + started.getAction() + " " + started.getData()));
            } else if (leave != null) {
                // up clicks the home menu item, as the toolbar's up arrow would. Any other value
                // presses back.
                if (leave.equals("up")) shadowOf(activity).clickMenuItem(android.R.id.home); else activity.onBackPressed();
                shown.idle(100);
                if (question() != null) {
                    // Any confirm value except no answers Yes, and a missing property counts as
                    // Yes.
                    boolean yes = !"no".equals(System.getProperty("confirm"));
                    System.out.println("answered: " + (yes ? "Yes" : "No"));
                    Button button = question().findViewById(yes ? android.R.id.button1 : android.R.id.button2);
                    button.performClick();
                }
            } else if (loaded != null) {
                // Boolean.getBoolean is true only when the paid system property is "true".
                gateway.setPaid(Boolean.getBoolean("paid"));
                try {
                    // The loaded URL is fetched outside the WebView. The text the gateway returns
                    // is then handed to the client's page callbacks as the page it navigated to.
                    String result = GatewayServer.open(loaded);
                    System.out.println("gateway answered: " + result);
                    client.onPageStarted(webView, result, null);
                    client.onPageFinished(webView, result);
                    // Idles in 50 ms steps for up to 5 s, stopping early once the backend records
                    // a transaction or the screen starts finishing.
                    long end = System.currentTimeMillis() + 5000;
                    while (backend.transactions.isEmpty() && !activity.isFinishing() && System.currentTimeMillis() < end) shown.idle(50);
                } catch (java.io.IOException refused) {
                    System.out.println(refused.getMessage());
                }
            }
            // A last 1.5 s lets late toasts, dialogs and backend writes appear before the summary.
            shown.idle(1500);
            backend.phones.forEach((user, phone) -> System.out.println("phone saved by the backend: user " + user + " -> " + phone));
            backend.transactions.forEach(t -> System.out.println("purchase recorded: " + t));
            System.out.println(activity.isFinishing() ? "screen closed" : "screen still open");
        }
    }

    /** The dialog showing that asks the user (an alert of either kind, not a progress dialog), or null. */
    private static Dialog question() {
        // Both platform and AppCompat alerts count. ProgressDialog extends the platform
        // AlertDialog, so it is excluded by name.
        Dialog latest = ShadowDialog.getLatestDialog();
        boolean alert = latest instanceof android.app.AlertDialog || latest instanceof androidx.appcompat.app.AlertDialog;
        return alert && latest.isShowing() && !(latest instanceof ProgressDialog) ? latest : null;
    }

    /** Prints each toast and dialog as it appears and the screen's closing, while the main looper runs. */
    private static final class Shown {
        /**
         * toasts counts the toasts already printed, dialog holds the last dialog printed, and
         * closed records whether closing has been reported.
         */
        private final Activity activity;
        private int toasts;
        private Dialog dialog;
        private boolean closed;

        Shown(Activity activity) {
            this.activity = activity;
        }

        /**
         * Each 10 ms step sleeps in real time, so server threads can answer, and advances the main
         * looper by 10 ms, so posted work runs. For example, idle(100) makes ten steps. After each
         * step it prints new toasts, a newly showing latest dialog, and the screen closing once.
         */
        void idle(long millis) throws InterruptedException {
            for (long waited = 0; waited < millis; waited += 10) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                for (; toasts < ShadowToast.shownToastCount(); toasts++) {
                    android.widget.Toast toast = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().get(toasts);
                    // The toast's text is read from the shadow's private text field by reflection.
                    System.out.println("toast: " + org.robolectric.util.ReflectionHelpers.getField(shadowOf(toast), "text"));
                }
                Dialog latest = ShadowDialog.getLatestDialog();
                // The comparison is by identity, so each dialog prints when it first becomes the
                // latest showing dialog.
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

        /**
         * ProgressDialog is checked first because it is also a platform AlertDialog. AppCompat
         * alerts are read through their title and message views, the phone dialog by its field,
         * and anything else by class name.
         */
        private static String describe(Dialog dialog) {
            if (dialog instanceof ProgressDialog) return "progress \"" + shadowOf((ProgressDialog) dialog).getMessage() + "\"";
            if (dialog instanceof android.app.AlertDialog) {
                return "\"" + shadowOf((android.app.AlertDialog) dialog).getTitle() + "\": "
                        + shadowOf((android.app.AlertDialog) dialog).getMessage();
            }
            TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
            TextView message = dialog.findViewById(android.R.id.message);
            if (message != null && title != null) return "\"" + title.getText() + "\": " + message.getText();
            if (message != null) return "\"" + message.getText() + "\"";
            return dialog.findViewById(R.id.editText_number) != null ? "phone number entry" : dialog.getClass().getSimpleName();
        }
    }

    /**
     * PayU's checkout list over the stand-in API layer (stubs/payucore): -Dpayu.data=FILE (modes,
     * saved options and offers; default stubs/payucore/checkout.json), -Dpayu.offer=KEY applies that
     * offer, -Dpayu.vault=true logs into the global vault, -Dpayu.tap=N taps the N-th other option.
     */
    private static void checkout() throws Exception {
        // The analytics URLs are redirected before the checkout activity exists.
        try (AnalyticsServer analytics = analyticsStandIn()) {
            // The file supplies the payment modes, saved options and offers that the API layer
            // returns.
            payucore.StandInApiLayer api = payucore.StandInApiLayer.Companion.fromFile(
                    System.getProperty("payu.data", "stubs/payucore/checkout.json"));
            // The API layer is a static field, so it must be set before CheckoutActivity is
            // created.
            com.payu.ui.SdkUiInitializer.apiLayer = api;
            String offer = System.getProperty("payu.offer", "");
            // The matching offer is stored as the user's choice before the screen starts. If
            // several offers share the key, the last one wins.
            for (com.payu.base.models.OfferInfo info : api.getOffers()) {
                if (info.getOfferKey().equals(offer)) com.payu.base.models.InternalConfig.userSelectedOfferInfo = info;
            }
            // The vault token is saved under the phone number from the payment params.
            if (Boolean.getBoolean("payu.vault")) {
                com.payu.ui.model.utils.Utils.INSTANCE.storeGlobalVaultUserToken(
                        androidx.test.core.app.ApplicationProvider.getApplicationContext(), "gv-token", api.getPayUPaymentParams().getPhone());
            }
            com.payu.ui.view.activities.CheckoutActivity activity =
                    Robolectric.setupActivity(com.payu.ui.view.activities.CheckoutActivity.class);
            // Idling runs the work posted during creation, so the list is populated before it is
            // read.
            shadowOf(Looper.getMainLooper()).idle();
            androidx.recyclerview.widget.RecyclerView others = activity.findViewById(com.payu.ui.R.id.rv_other_options);
            // Measuring with no bound and laying out at the measured size binds the list's items,
            // so findViewHolderForAdapterPosition below can return a holder.
            others.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            others.layout(0, 0, others.getMeasuredWidth(), others.getMeasuredHeight());
            System.out.println("checkout: " + String.join(" | ", texts(activity.getWindow().getDecorView())));
            String tap = System.getProperty("payu.tap", "");
            int count = others.getAdapter() == null ? 0 : others.getAdapter().getItemCount();
            // Positions count from 0. For example, payu.tap=3 on a 3-item list prints the message
            // instead of clicking. A non-numeric value throws NumberFormatException.
            if (!tap.isEmpty() && Integer.parseInt(tap) >= count) {
                System.out.println("no other option " + tap + ": the list holds " + count + ", counted from 0");
            } else if (!tap.isEmpty()) {
                others.findViewHolderForAdapterPosition(Integer.parseInt(tap)).itemView.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                // Each fragment's child fragments are printed as sheets first. Then each
                // fragment's own view is printed, except for PaymentOptionFragment.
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
    }

    /**
     * Walks depth-first and collects the non-empty text of visible TextViews, buttons included. A
     * view that isn't VISIBLE is skipped along with everything under it.
     */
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

    /** The 3-D Secure OTP bottom sheet in an activity, fed an OTP with auto submit; prints what the callback receives. */
    private static void otpSheet() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        // Auto-read is enabled before the sheet is shown. The two true arguments are passed to
        // showBottomSheetDialog as given.
        ElvevioOTPBottomSheet sheet = new ElvevioOTPBottomSheet();
        sheet.setAutoReadEnabled(true);
        sheet.showBottomSheetDialog(activity, new UiCustomization(), true, true, new BottomSheetCallBack() {
            @Override public void setOTPValue(String otp) { System.out.println("callback: setOTPValue(" + otp + ")"); }
            @Override public void onOTPAutoRead() { System.out.println("callback: onOTPAutoRead()"); }
            @Override public void onOTPSubmit() { System.out.println("callback: onOTPSubmit()"); }
            @Override public void onSubmitClicked(String otp) { System.out.println("callback: onSubmitClicked(" + otp + ")"); }
            @Override public void onResendClicked() { System.out.println("callback: onResendClicked()"); }
        });
        // Idling lets the dialog finish showing before its title and timer views are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView title = dialog.findViewById(com.elvevio.threeds2.sdk.R.id.tvTitleText);
        TextView timer = dialog.findViewById(com.elvevio.threeds2.sdk.R.id.tvWaitingTimer);
        System.out.println("sheet shown: \"" + title.getText() + "\", " + timer.getText());
        // The code is handed to the sheet through onOtpReceived, and the same title and waiting
        // views are then read again to show the change.
        sheet.onOtpReceived("482913");
        TextView waiting = dialog.findViewById(com.elvevio.threeds2.sdk.R.id.tvWaitingForOtp);
        System.out.println("OTP fed: \"" + title.getText() + "\", " + waiting.getText());
        // Advancing 6 s of looper time runs delayed tasks, so callbacks scheduled after the OTP
        // arrives print before the example ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
    }

    /** A challenge request encrypted under a 32-byte key, then decrypted with it (decryptCRes reads the same JWE form). */
    private static void challenge() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ConfigParameters config = new ConfigParameters();
        config.setTxnID("txn-1");
        // Thirty-two random bytes make an AES-256 key, so the ciphertext differs on each run.
        byte[] bytes = new byte[32];
        new SecureRandom().nextBytes(bytes);
        SecretKeySpec key = new SecretKeySpec(bytes, "AES");
        CReq cReq = new CReq();
        cReq.setAcsTransID("acs-tx-9");
        cReq.setThreeDSServerTransID("3ds-tx-1");
        cReq.setMessageVersion("2.2.0");
        cReq.setChallengeDataEntry("482913");
        // The result is a compact JWE. The header is parsed and printed, and decryptCRes reverses
        // the encryption with the same key and config.
        String jwe = CryptoUtil.encryptCReq(cReq, key, activity, config);
        System.out.println("CReq encrypted: " + JWEObject.parse(jwe).getHeader().toJSONObject() + ", " + jwe.length() + " chars");
        System.out.println("CReq decrypted: " + CryptoUtil.decryptCRes(jwe, key, activity, config));
    }
}
