import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;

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
      case "paymentui":
        paymentUi();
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
}
