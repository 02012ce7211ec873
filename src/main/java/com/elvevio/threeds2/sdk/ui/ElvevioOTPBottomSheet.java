/*
 * Runs a bottom-sheet dialog that collects a one-time password, either read automatically and
 * optionally auto-submitted, or typed by the user. showBottomSheetDialog builds or reuses the
 * dialog, looks up its views, styles them from UiCustomization, starts a ten-second wait
 * countdown, wires the click listeners and shows the sheet. onOtpReceived is called later when a
 * code arrives and moves the sheet into a five-second auto-submit animation or into the manual
 * entry panel. All results go back through BottomSheetCallBack: field values through setOTPValue,
 * and submit, resend and auto-read events through their own methods. enableNoDetailUI and
 * IsOtpReceived are read inside showBottomSheetDialog, so they must be set before it runs;
 * isAutoReadEnabled is read in onOtpReceived.
 */
package com.elvevio.threeds2.sdk.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.elvevio.threeds2.sdk.BottomSheetCallBack;
import com.elvevio.threeds2.sdk.R;
import com.elvevio.threeds2.sdk.cfg.BottomSheetButtonCustomization;
import com.elvevio.threeds2.sdk.cfg.BottomSheetLabelCustomization;
import com.elvevio.threeds2.sdk.cfg.FontFamilyCustomization;
import com.elvevio.threeds2.sdk.cfg.TextBoxCustomization;
import com.elvevio.threeds2.sdk.cfg.UiCustomization;

import java.lang.ref.WeakReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds one sheet at a time. Its views are fields filled by showBottomSheetDialog and then used by
 * onOtpReceived, the resend color helper and the listeners, so these depend on a show having
 * happened first. enableResendBtn and setOTP check that the dialog is showing before they touch
 * views.
 */
public class ElvevioOTPBottomSheet {
    private static final String TAG = ElvevioOTPBottomSheet.class.getSimpleName();

    /**
     * Copied into the OTP box each time showBottomSheetDialog runs. It is private and never
     * reassigned, so every show starts with an empty box.
     */
    private String bottomSheetOtp = "";
    /**
     * Set true by the dismiss listeners when the current dialog closes, and reset to false on each
     * show. onOtpReceived skips the auto-submit UI once it is true.
     */
    private boolean isBottomSheetDismiss = false;

    BottomSheetDialog bottomSheetDialog;
    private boolean IsOtpReceived;
    EditText etEnterOtpEditTextSubmitOtp;
    RelativeLayout rlOtpSubmission;
    RelativeLayout tapAnimationRelative;
    TextView tvWaitingForOtp;
    BottomSheetBehavior sheetBehavior;
    LinearLayout llProgressScreen;
    ProgressBar progress_bar;
    RelativeLayout rlManualOtpSubmit;
    FrameLayout otpTapPauseFrameLayout;
    TextView tvWaitingTimer;
    TextView resentOtpTv;
    TextView tvTitleText;
    RelativeLayout waitingForOtpTimer;
    private String resendInformationLabel;
    RelativeLayout rlmerchanntDetailsLayout;
    String textFontFamily = "";
    String progressBarColor = "";
    String progressBarTextColor = "";
    String bsResendTextColor = "";
    TextView tvClose;
    LinearLayout bottom_sheet_layout;

    /**
     * Set by showBottomSheetDialog and enableResendBtn. The tap-to-pause handler reads it later to
     * decide whether the resend link reappears.
     */
    private boolean isResendEnabled;
    private boolean isAutoSubmitEnable;
    private boolean isAutoReadEnabled;

    private UiCustomization uiCustomisation;
    BottomSheetCallBack bottomSheetCallBack;

    private WeakReference<Activity> activity;
    boolean submitBtnClicked = false;
    /**
     * Lower bound checked by the submit button. With the default 4, "123" is rejected with an
     * invalid-OTP toast, while "1234" is passed on to onSubmitClicked.
     */
    private int minOtpLength = 4;

    /**
     * Length of the wait countdown in milliseconds. With a one-second tick, the label counts down
     * about ten steps before onFinish opens manual entry.
     */
    long millisInFuture = 10000;
    /**
     * Seconds left, updated on each tick as millisUntilFinished / 1000, so 9400 ms left gives 9.
     * onOtpReceived compares it with 0.
     */
    Long countDown = 10L;
    CountDownTimer countDownTimer;
    /**
     * When false, showBottomSheetDialog skips the wait state and opens the manual entry panel
     * directly. The resend handler sets it back to true.
     */
    boolean allScreenVisibility = true;
    /**
     * Set true once a touch outside the expanded sheet collapses it. While it is true,
     * onOtpReceived ignores incoming codes; only setShowBottomSheetOneTimeFlag clears it.
     */
    private boolean showBottomSheetOneTimeFlag;
    private boolean enableNoDetailUI = true;
    TextView txnTimeOutTimerTvBottomSheet;

    /**
     * Accepts only "#" followed by exactly six hex digits. "#A1B2C3" passes, but "#FFF" or an
     * eight-digit ARGB value fails, and the caller then keeps its default color. The pattern is
     * compiled again on every call.
     */
    private boolean isColorCodeValid(String hexColor) {
        String pattern = "^#([A-Fa-f0-9]{6})$";
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(hexColor);

        return m.matches();
    }

    /**
     * Guarded, so a call on a dialog that was never built or is already closed does nothing.
     * Closing fires the current dismiss listener, which sets isBottomSheetDismiss.
     */
    public void dismissBottomDialog() {
        if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
            bottomSheetDialog.dismiss();
        }
    }


    /**
     * Takes a touch event in raw screen coordinates. While the sheet is expanded, a touch outside
     * the sheet layout's visible rectangle stops the wait countdown and collapses the sheet. The
     * return value is the flag itself, which stays true after the first such touch.
     */
    public boolean dispatchTouchEvent(MotionEvent event) {

        if (sheetBehavior != null && sheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            // getGlobalVisibleRect gives screen coordinates, which match getRawX and getRawY
            // rather than the view-local getX and getY.
            Rect outRect = new Rect();
            bottom_sheet_layout.getGlobalVisibleRect(outRect);

            if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                if (countDownTimer != null)
                    countDownTimer.cancel();
                sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                showBottomSheetOneTimeFlag = true;
            }
        }
        return showBottomSheetOneTimeFlag;
    }

    /**
     * Stores the flag even when the dialog is hidden, so a later tap-to-pause can use it. The view
     * is changed only while the dialog is showing.
     */
    public void enableResendBtn(boolean enableResend) {
        isResendEnabled = enableResend;
        if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
            resentOtpTv.setEnabled(enableResend);
        }
    }

    public int getMinOtpLength() {
        return minOtpLength;
    }

    public boolean isEnableNoDetailUI() {
        return enableNoDetailUI;
    }

    public boolean isShowBottomSheetOneTimeFlag() {
        return showBottomSheetOneTimeFlag;
    }


    /**
     * Dismisses first, then cancels the countdown, so a pending tick or onFinish cannot update
     * views of a closed sheet.
     */
    public void onDestroy() {
        dismissBottomDialog();
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    /**
     * Handles a code delivered by auto-read. Nothing happens unless auto-read is on and no outside
     * touch has collapsed the sheet. With auto-submit on and the sheet still open, it either fills
     * the manual box (when manual entry is already visible and has text) or shows a progress bar
     * with the code that submits when it completes. With auto-submit off, it stops the countdown,
     * opens manual entry and fills the box only if it is empty. It uses the views and
     * countDownTimer that showBottomSheetDialog creates.
     */
    public void onOtpReceived(String otp) {

        if (isAutoReadEnabled && isAutoSubmitEnable && showBottomSheetOneTimeFlag == false) {
            if (isBottomSheetDismiss == false) {

                // Stops the wait countdown so its onFinish cannot switch the sheet to manual entry
                // while this code is being handled.
                countDownTimer.cancel();
                String otpVal = otp;

                // Manual entry is already open and the user has typed something. The typed text is
                // replaced with the received code, and no auto-submit animation runs.
                if (rlManualOtpSubmit.getVisibility() == View.VISIBLE
                        && etEnterOtpEditTextSubmitOtp.getText().toString().trim().length() != 0) {
                    // setText also fires the text watcher, which forwards the code to setOTPValue
                    // before the explicit call below.
                    etEnterOtpEditTextSubmitOtp.setText(otpVal);
                    tvTitleText.setText("Submit OTP");
                    resentOtpTv.setEnabled(true);
                    setBottomSheetResendButtonColor(activity.get());
                    bottomSheetCallBack.setOTPValue(otpVal);
                    bottomSheetCallBack.onOTPAutoRead();
                } else {
                    // Auto-submit view: only the merchant area and the progress bar remain, and
                    // the bar's label shows the code with a tap-to-pause hint.
                    tvTitleText.setText("Auto - Reading OTP");
                    rlManualOtpSubmit.setVisibility(View.GONE);
                    llProgressScreen.setVisibility(View.GONE);
                    resentOtpTv.setVisibility(View.GONE);
                    waitingForOtpTimer.setVisibility(View.GONE);
                    rlmerchanntDetailsLayout.setVisibility(View.VISIBLE);
                    tapAnimationRelative.setVisibility(View.VISIBLE);
                    tvWaitingForOtp.setVisibility(View.VISIBLE);
                    tvWaitingForOtp.setText("OTP " + otpVal + " - TAP TO PAUSE");
                    // An empty value means no valid custom button text color was given, so the
                    // layout's own color stays.
                    if (!progressBarTextColor.isEmpty()) {
                        tvWaitingForOtp.setTextColor(Color.parseColor(progressBarTextColor));
                    }
                    if (!progressBarColor.isEmpty()) {
                        GradientDrawable gd = new GradientDrawable(); // This is your background
                        gd.setShape(GradientDrawable.RECTANGLE);
                        // Inserting "80" after the hash turns a six-digit color into an
                        // eight-digit ARGB one with alpha 0x80, about half opacity: "#336699"
                        // becomes "#80336699". The track uses this faded color and the fill uses
                        // the full color.
                        gd.setColor(Color.parseColor(progressBarColor.replace("#", "#80")));
                        gd.setGradientCenter(0F, 0.75F);
                        gd.setCornerRadius(UiHelper.dpToPx(activity.get(), 8));
                        GradientDrawable color = new GradientDrawable();
                        color.setColor(Color.parseColor(progressBarColor));
                        color.setGradientCenter(0F, 0.75F);
                        color.setCornerRadius(UiHelper.dpToPx(activity.get(), 8));
                        // The ClipDrawable clips the solid layer horizontally from the start edge,
                        // and ProgressBar sets its level from the progress. The filled part
                        // therefore grows left to right over the faded track.
                        Drawable[] layers = {gd, new ClipDrawable(color, Gravity.START, ClipDrawable.HORIZONTAL)};
                        LayerDrawable layerDrawable = new LayerDrawable(layers);
                        progress_bar.setProgressDrawable(layerDrawable);
                    }

                    // Animates from the current progress to 100 over five seconds. Progress is 0
                    // after a resend because the resend handler resets it.
                    final ObjectAnimator animation = ObjectAnimator.ofInt(progress_bar, "progress", progress_bar.getProgress(), 100);
                    animation.setDuration(5000);
                    animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(final ValueAnimator animation) {
                            final int animProgress = (Integer) animation.getAnimatedValue();
                            progress_bar.setProgress(animProgress);
                        }
                    });
                    animation.start();

                    // countDown is 0 when the last tick saw under one second left; for example,
                    // 800 ms gives 0. In that case the tap-to-pause and wait panels are forced
                    // back on and manual entry is hidden.
                    if (countDown == 0) {
                        tapAnimationRelative.setVisibility(View.VISIBLE);
                        waitingForOtpTimer.setVisibility(View.VISIBLE);
                        tvWaitingForOtp.setVisibility(View.VISIBLE);
                        rlManualOtpSubmit.setVisibility(View.GONE);
                        tvWaitingTimer.setVisibility(View.GONE);
                    }
                    animation.addListener(new AnimatorListenerAdapter() {
                                              @Override
                                              public void onAnimationEnd(Animator animation) {
                                                  super.onAnimationEnd(animation);

                                                  // onAnimationEnd also runs after cancel(). Checking
                                                  // progress == 100 separates a finished animation
                                                  // from a tap-to-pause or dismissal that stopped it
                                                  // early.
                                                  if (progress_bar.getProgress() == 100) {

                                                      bottomSheetCallBack.setOTPValue(otpVal);
                                                      etEnterOtpEditTextSubmitOtp.setText(otpVal);

                                                      // When offline, nothing is submitted. The sheet
                                                      // falls back to manual entry with the code already
                                                      // in the box, so the user can submit it with the
                                                      // button.
                                                      if (UiHelper.isNetworkAvailable(activity.get())) {
                                                          bottomSheetCallBack.onOTPSubmit();
                                                      } else {
                                                          tapAnimationRelative.setVisibility(View.GONE);
                                                          rlManualOtpSubmit.setVisibility(View.VISIBLE);
                                                          waitingForOtpTimer.setVisibility(View.GONE);
                                                          tvTitleText.setText("Submit OTP");
                                                          Toast.makeText(activity.get().getApplicationContext(), activity.get().getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                                                      }
                                                  }
                                              }
                                          }
                    );

                    // A tap before progress reaches 100 stops the animation and hands the code to
                    // the manual box. After completion the tap does nothing.
                    otpTapPauseFrameLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (progress_bar.getProgress() < 100) {
                                animation.cancel();
                                tapAnimationRelative.setVisibility(View.GONE);
                                etEnterOtpEditTextSubmitOtp.setText(otpVal);
                                rlManualOtpSubmit.setVisibility(View.VISIBLE);
                                waitingForOtpTimer.setVisibility(View.GONE);
                                tvTitleText.setText("Submit OTP");
                                if (!isResendEnabled) {
                                    resentOtpTv.setVisibility(View.GONE);
                                } else {
                                    resentOtpTv.setVisibility(View.VISIBLE);
                                    resentOtpTv.setEnabled(true);
                                    setBottomSheetResendButtonColor(activity.get());
                                }
                            }
                        }
                    });

                    // Replaces the listener set in showBottomSheetDialog. It repeats the
                    // isBottomSheetDismiss update and also stops an unfinished animation, so no
                    // auto-submit follows once the sheet has closed.
                    bottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (dialog == bottomSheetDialog) isBottomSheetDismiss = true;
                            if (progress_bar.getProgress() < 100) {
                                animation.cancel();
                                tapAnimationRelative.setVisibility(View.GONE);
                                rlManualOtpSubmit.setVisibility(View.VISIBLE);
                                waitingForOtpTimer.setVisibility(View.GONE);
                                tvTitleText.setText("Submit OTP");
                            }
                        }
                    });
                    // Reported as soon as the animation starts, before any submit happens.
                    bottomSheetCallBack.onOTPAutoRead();
                }
            }
            // Runs whether the sheet is open or already dismissed. If the box is still empty, as
            // it is during the animation, the raw code is forwarded now so the callback holds it.
            if (etEnterOtpEditTextSubmitOtp.getText().toString().trim().length() == 0) {
                bottomSheetCallBack.setOTPValue(otp);
            }

        } else if (isAutoReadEnabled && !isAutoSubmitEnable && showBottomSheetOneTimeFlag == false) {
            // Auto Read OTP without submit
            String otpVal = otp;
            countDownTimer.cancel();
            tvTitleText.setText("Submit OTP");
            llProgressScreen.setVisibility(View.GONE);
            rlmerchanntDetailsLayout.setVisibility(View.VISIBLE);
            rlManualOtpSubmit.setVisibility(View.VISIBLE);
            tapAnimationRelative.setVisibility(View.GONE);
            waitingForOtpTimer.setVisibility(View.GONE);
            tvWaitingForOtp.setVisibility(View.GONE);
            resentOtpTv.setEnabled(true);
            setBottomSheetResendButtonColor(activity.get());

            // A code the user has already typed is kept. Only an empty box is filled and reported
            // through setOTPValue and onOTPAutoRead.
            if (etEnterOtpEditTextSubmitOtp.getText().toString().trim().length() == 0) {
                etEnterOtpEditTextSubmitOtp.setText(otpVal);
                bottomSheetCallBack.setOTPValue(otpVal);
                bottomSheetCallBack.onOTPAutoRead();
            }
        }
    }


    public void setAutoReadEnabled(boolean autoReadEnabled) {
        isAutoReadEnabled = autoReadEnabled;
    }


    /**
     * Uses the custom resend color when one passed validation in showBottomSheetDialog, and
     * otherwise the primary color resource. It is called each time resend becomes enabled,
     * replacing the disabled color set at show time.
     */
    public void setBottomSheetResendButtonColor(Activity activity) {
        if (!bsResendTextColor.isEmpty()) {
            resentOtpTv.setTextColor(Color.parseColor(bsResendTextColor));
        } else {
            resentOtpTv.setTextColor(activity.getResources().getColor(R.color.otp_assist_primary_color));
        }
    }


    /**
     * Read only when showBottomSheetDialog builds a new dialog, where it chooses between the two
     * layouts.
     */
    public void setEnableNoDetailUI(boolean enableNoDetailUI) {
        this.enableNoDetailUI = enableNoDetailUI;
    }

    public void setMinOtpLength(int minOtpLength) {
        this.minOtpLength = minOtpLength;
    }

    /**
     * setText triggers the text watcher, so the value also reaches setOTPValue. The call is
     * ignored while no dialog is showing.
     */
    public void setOTP(String otp) {
        if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
            etEnterOtpEditTextSubmitOtp.setText(otp);
        }
    }

    /**
     * Read by showBottomSheetDialog. When it is true there, the countdown is not started and the
     * sheet opens straight into manual entry.
     */
    public void setOtpReceived(boolean otpReceived) {
        IsOtpReceived = otpReceived;
    }

    public void setResendInformationLabel(String resendInformationLabel) {
        this.resendInformationLabel = resendInformationLabel;
    }

    public void setShowBottomSheetOneTimeFlag(boolean showBottomSheetOneTimeFlag) {
        this.showBottomSheetOneTimeFlag = showBottomSheetOneTimeFlag;
    }

    /**
     * Set by the resend handler. While it is true, showBottomSheetDialog keeps the existing dialog
     * and its content instead of dismissing and rebuilding it, so a dialog must already exist.
     * Nothing in this class sets it back to false.
     */
    boolean bsResendButtonClicked = false;

    /**
     * Builds the sheet, or reuses it after a resend. It looks up the views, applies fonts, sizes
     * and colors from uiCustomisation, and wires the back, close, submit, wait-timer and resend
     * handlers. It starts the countdown unless a code was already received, then shows the dialog.
     * The field keeps the activity only as a weak reference, but the listeners created here
     * capture the parameter directly.
     */
    public void showBottomSheetDialog(final Activity activity, final UiCustomization uiCustomisation, boolean isResendEnabled,
                                      boolean isAutoSubmitEnable, BottomSheetCallBack bottomSheetCallBack) {

        this.activity = new WeakReference<>(activity);
        this.bottomSheetCallBack = bottomSheetCallBack;
        this.uiCustomisation = uiCustomisation;
        this.isAutoSubmitEnable = isAutoSubmitEnable;
        this.isResendEnabled = isResendEnabled;

        // Building a new dialog first closes any previous one, so only one sheet is on screen. The
        // layout chosen here decides which view ids are found below.
        if (!bsResendButtonClicked) {
            dismissBottomDialog();
            bottomSheetDialog = new BottomSheetDialog(activity, R.style.trans_bg_dialog);
            if (enableNoDetailUI) {
                bottomSheetDialog.setContentView(R.layout.bottom_sheet_otp_assist_payu_ui);
            } else {
                bottomSheetDialog.setContentView(R.layout.bottom_sheet_otp_assist);
            }
        }

        // Because the dialog is not cancelable, a back press would not close it on its own. This
        // listener closes it on key release and returns false, leaving the event to normal
        // handling.
        bottomSheetDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    dismissBottomDialog();
                }
                return false;
            }
        });

        bottom_sheet_layout = bottomSheetDialog.findViewById(R.id.bottom_sheet_layout);
        Button btnSubmitOtpManual = bottomSheetDialog.findViewById(R.id.btnSubmitOtpManual);
        etEnterOtpEditTextSubmitOtp = bottomSheetDialog.findViewById(R.id.etEnterOtpEditTextSubmitOtp);
        rlOtpSubmission = bottomSheetDialog.findViewById(R.id.rlOtpSubmission);
        tapAnimationRelative = bottomSheetDialog.findViewById(R.id.tapAnimationRelative);
        tvWaitingForOtp = bottomSheetDialog.findViewById(R.id.tvWaitingForOtp);
        llProgressScreen = bottomSheetDialog.findViewById(R.id.llProgressScreen);
        progress_bar = bottomSheetDialog.findViewById(R.id.progress_bar);
        rlManualOtpSubmit = bottomSheetDialog.findViewById(R.id.rlManualOtpSubmit);
        otpTapPauseFrameLayout = bottomSheetDialog.findViewById(R.id.otpTapPauseFrameLayout);
        tvWaitingTimer = bottomSheetDialog.findViewById(R.id.tvWaitingTimer);
        resentOtpTv = bottomSheetDialog.findViewById(R.id.resentOtpTv);
        tvTitleText = bottomSheetDialog.findViewById(R.id.tvTitleText);
        waitingForOtpTimer = bottomSheetDialog.findViewById(R.id.waitingForOtpTimer);
        rlmerchanntDetailsLayout = bottomSheetDialog.findViewById(R.id.rlmerchanntDetailsLayout);
        RelativeLayout rlCloseLayout = bottomSheetDialog.findViewById(R.id.rlClose);
        txnTimeOutTimerTvBottomSheet = bottomSheetDialog.findViewById(R.id.txnTimeOutTimerTv);
        LinearLayout bottomTimerLL = bottomSheetDialog.findViewById(R.id.bottomTimerLL);
        tvClose = bottomSheetDialog.findViewById(R.id.tvClose);

        bottomTimerLL.setVisibility(View.GONE);
        // Not cancelable, so back and outside taps do not dismiss the dialog by default. The close
        // button, the key listener and dismissBottomDialog are what close it.
        bottomSheetDialog.setCancelable(false);

        rlCloseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissBottomDialog();
            }
        });
        // Both layouts must contain these views. A missing one fails at once with AssertionError
        // instead of a later NullPointerException.
        if (llProgressScreen != null) {
            llProgressScreen.setVisibility(View.GONE);
        } else throw new AssertionError();

        if (rlManualOtpSubmit != null) {
            rlManualOtpSubmit.setVisibility(View.GONE);
        } else throw new AssertionError();

        if (tapAnimationRelative != null) {
            tapAnimationRelative.setVisibility(View.GONE);
        } else throw new AssertionError();

        // Resend starts disabled, with its disabled text color. The countdown's end, a wait-timer
        // tap or a received code enables it again.
        resentOtpTv.setEnabled(false);
        resentOtpTv.setTextColor(activity.getResources().getColor(R.color.color_resend_button_text));
        if (rlmerchanntDetailsLayout != null) {
            rlmerchanntDetailsLayout.setVisibility(View.GONE);
        } else throw new AssertionError();

        etEnterOtpEditTextSubmitOtp.setText(bottomSheetOtp);
        // Expanded and not hideable, so the sheet cannot be swiped away. Only dispatchTouchEvent
        // collapses it.
        sheetBehavior = BottomSheetBehavior.from(bottom_sheet_layout);
        sheetBehavior.setHideable(false);
        sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        // Reset for this show. The listener below sets it again only when this dialog instance
        // closes, not an older one.
        isBottomSheetDismiss = false;
        bottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dialog == bottomSheetDialog) isBottomSheetDismiss = true;
            }
        });

        if (!isResendEnabled) {
            resentOtpTv.setVisibility(View.GONE);
        } else {
            resentOtpTv.setVisibility(View.VISIBLE);
        }

        // Defaults come from integer resources. A customization value of -1 means unset and keeps
        // the default.
        int titleTextSize = activity.getResources().getInteger(R.integer.headerTextSize);
        int resendTextSize = activity.getResources().getInteger(R.integer.infoTextSize);

        UiCustomization labelUiCustomization = this.uiCustomisation;
        if (labelUiCustomization != null && labelUiCustomization.getBottomSheetLabelCustomization() != null) {
            BottomSheetLabelCustomization labelCustomization = labelUiCustomization.getBottomSheetLabelCustomization();

            // Heading sizes are capped at 25 by headerFontSize, and other label sizes at 20 by
            // fontSize.
            if (labelCustomization.getHeadingTextFontSize() != -1) {
                titleTextSize = headerFontSize(labelCustomization.getHeadingTextFontSize());
            }

            if (labelCustomization.getTextFontSize() != -1) {
                resendTextSize = fontSize(labelCustomization.getTextFontSize());
            }
        }

        tvTitleText.setTextSize(titleTextSize);
        resentOtpTv.setTextSize(resendTextSize);

        UiCustomization fontFamilyUICustomisation = this.uiCustomisation;
        if (fontFamilyUICustomisation != null && fontFamilyUICustomisation.getFontFamilyCustomization() != null) {
            FontFamilyCustomization fontFamilyCustomisation = fontFamilyUICustomisation.getFontFamilyCustomization();
            if (fontFamilyCustomisation.getTextFontFamilyPath() != null) {
                textFontFamily = fontFamilyCustomisation.getTextFontFamilyPath();
            }
        }

        // textFontFamily stays empty unless a font-family path is configured. The title typeface
        // set here is replaced a few lines below by one built from the label font name.
        tvTitleText.setTypeface(UiHelper.createTypeface(activity, textFontFamily, Typeface.BOLD));
        tvWaitingForOtp.setTypeface(UiHelper.createTypeface(activity, textFontFamily, Typeface.NORMAL));
        tvWaitingTimer.setTypeface(UiHelper.createTypeface(activity, textFontFamily, Typeface.NORMAL));
        btnSubmitOtpManual.setTypeface(UiHelper.createTypeface(activity, textFontFamily, Typeface.NORMAL));
        resentOtpTv.setTypeface(UiHelper.createTypeface(activity, textFontFamily, Typeface.NORMAL));
        tvClose.setTypeface(UiHelper.createTypeface(activity, textFontFamily, Typeface.NORMAL));


        // Both names start from the same default string resource and are overridden separately:
        // the label font for the title, the text-box font for the OTP field.
        String defaultTextFontName = activity.getString(R.string.avenirNextFontName);

        String labelFontName = activity.getString(R.string.avenirNextFontName);

        if (this.uiCustomisation != null && this.uiCustomisation.getLabelCustomization() != null) {
            if (this.uiCustomisation.getLabelCustomization().getTextFontName() != null) {
                labelFontName = this.uiCustomisation.getLabelCustomization().getTextFontName();
            }
        }

        if (this.uiCustomisation != null && this.uiCustomisation.getTextBoxCustomization() != null) {
            if (this.uiCustomisation.getTextBoxCustomization().getTextFontName() != null) {
                defaultTextFontName = this.uiCustomisation.getTextBoxCustomization().getTextFontName();
            }
        }
        etEnterOtpEditTextSubmitOtp.setTypeface(UiHelper.createTypeface(activity, defaultTextFontName, Typeface.NORMAL, textFontFamily));
        tvTitleText.setTypeface(UiHelper.createTypeface(activity, labelFontName, Typeface.BOLD, textFontFamily));


        // Button defaults are read from resources, and the customization can override each one.
        // Valid background and text colors are also stored for the progress bar that onOtpReceived
        // styles.
        String buttonBackgroundColor = activity.getString(R.color.color_button_bg);
        String buttonTextColor = activity.getString(R.color.color_button_text);
        int buttonCornerRadius = 4;
        int buttonTextSize = activity.getResources().getInteger(R.integer.infoTextSize);
        String btnTextFontTypeFace = activity.getString(R.string.avenirNextFontName);
        String textTransform = UiCustomization.ButtonTextTransformType.UPPER_CASE.name();

        UiCustomization textBoxUICust = this.uiCustomisation;
        if (textBoxUICust != null && textBoxUICust.getTextBoxCustomization() != null) {

            TextBoxCustomization textBoxCustomization = textBoxUICust.getTextBoxCustomization();
            // Text box defaults; the no-detail layout uses a different gray. These values and the
            // border below are applied only when a text box customization exists.
            String textColor = "#8E8E8E";

            if (enableNoDetailUI)
                textColor = "#717D7B";

            int textSize = 16;
            if (textBoxCustomization.getTextFontSize() != -1) {
                textSize = fontSize(textBoxCustomization.getTextFontSize());
            }

            if (textBoxCustomization.getTextColor() != null) {
                if (isColorCodeValid(textBoxCustomization.getTextColor())) {
                    textColor = textBoxCustomization.getTextColor();
                }
            }

            int textBoxCornerRadius = -1;
            if (textBoxCustomization.getCornerRadius() != -1) {
                textBoxCornerRadius = textBoxCustomization.getCornerRadius();
            }

            int textBoxBorderWidth = -1;
            if (textBoxCustomization.getBorderWidth() != -1) {
                textBoxBorderWidth = textBoxCustomization.getBorderWidth();
            }

            String textBoxBorderColor = "#cccccc";
            if (textBoxCustomization.getBorderColor() != null) {
                if (isColorCodeValid(textBoxCustomization.getBorderColor())) {
                    textBoxBorderColor = textBoxCustomization.getBorderColor();
                }
            }

            // The border is drawn only when a width is configured, and the corner radius is
            // applied only when it is positive. Both are passed to GradientDrawable as raw pixels,
            // while the button radius goes through UiHelper.dpToPx.
            GradientDrawable shape = new GradientDrawable();
            if (textBoxBorderWidth != -1) {
                if (textBoxCornerRadius > 0)
                    shape.setCornerRadius(textBoxCornerRadius);

                shape.setStroke(textBoxBorderWidth, Color.parseColor(textBoxBorderColor));
                etEnterOtpEditTextSubmitOtp.setBackground(shape);
            }

            etEnterOtpEditTextSubmitOtp.setTextColor(Color.parseColor(textColor));
            etEnterOtpEditTextSubmitOtp.setTextSize(textSize);

        }

        UiCustomization buttonUICust = this.uiCustomisation;
        if (buttonUICust != null && buttonUICust.getBottomSheetButtonCustomization() != null) {
            BottomSheetButtonCustomization bottomSheetButtonCustomization = buttonUICust.getBottomSheetButtonCustomization();
            if (bottomSheetButtonCustomization.getBackgroundColor() != null) {
                if (isColorCodeValid(bottomSheetButtonCustomization.getBackgroundColor())) {
                    buttonBackgroundColor = bottomSheetButtonCustomization.getBackgroundColor();
                    // Reused by onOtpReceived for the auto-submit progress bar, so the bar matches
                    // the button.
                    progressBarColor = buttonBackgroundColor;
                }
            }

            if (bottomSheetButtonCustomization.getTextColor() != null) {
                if (isColorCodeValid(bottomSheetButtonCustomization.getTextColor())) {
                    buttonTextColor = bottomSheetButtonCustomization.getTextColor();
                    progressBarTextColor = buttonTextColor;
                }
            }
            if (bottomSheetButtonCustomization.getResendTextColor() != null) {
                if (isColorCodeValid(bottomSheetButtonCustomization.getResendTextColor())) {
                    bsResendTextColor = bottomSheetButtonCustomization.getResendTextColor();
                }
            }
            if (bottomSheetButtonCustomization.getCornerRadius() != -1) {
                buttonCornerRadius = bottomSheetButtonCustomization.getCornerRadius();
            }

            if (bottomSheetButtonCustomization.getTextFontSize() != -1) {
                buttonTextSize = fontSize(bottomSheetButtonCustomization.getTextFontSize());
            }

            if (bottomSheetButtonCustomization.getTextFontName() != null) {
                btnTextFontTypeFace = bottomSheetButtonCustomization.getTextFontName();
            }

            if (bottomSheetButtonCustomization.getTextTransform() != null) {
                textTransform = bottomSheetButtonCustomization.getTextTransform();
            }
        }

        // The button radius, either the default 4 or a custom value, is passed through
        // UiHelper.dpToPx before it is set on the shape.
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(UiHelper.dpToPx(activity, buttonCornerRadius));
        shape.setColor(Color.parseColor(buttonBackgroundColor));

        btnSubmitOtpManual.setBackground(shape);

        // The transform applies only to non-empty layout text, so an empty label stays empty.
        if (btnSubmitOtpManual.getText() != null) {
            String text = btnSubmitOtpManual.getText().toString();
            if (!text.isEmpty()) {
                String transformText = UiHelper.transformText(textTransform, text);
                btnSubmitOtpManual.setText(transformText);
            }
        }

        btnSubmitOtpManual.setTextColor(Color.parseColor(buttonTextColor));
        btnSubmitOtpManual.setTextSize(buttonTextSize);

        // Checks run in this order: network, empty box, then length below getMinOtpLength(). Only
        // after all pass is the keyboard hidden and the text passed to onSubmitClicked.
        // submitBtnClicked is set once the network check passes, even if validation then fails.
        btnSubmitOtpManual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UiHelper.isNetworkAvailable(activity)) {
                    Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                } else {
                    submitBtnClicked = true;
                    if (etEnterOtpEditTextSubmitOtp.getText().toString().isEmpty()) {
                        Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.otp_not_empty), Toast.LENGTH_SHORT).show();

                    } else if (etEnterOtpEditTextSubmitOtp.getText().toString().length() < getMinOtpLength()) {
                        Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.invalid_otp), Toast.LENGTH_SHORT).show();
                    } else {
                        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.hideSoftInputFromWindow(etEnterOtpEditTextSubmitOtp.getWindowToken(), 0);
                        }
                        bottomSheetCallBack.onSubmitClicked(etEnterOtpEditTextSubmitOtp.getText().toString());
                    }
                }
            }
        });

        // Ten one-second ticks. Each tick rewrites the title and the waiting label, and onFinish
        // switches to manual entry with resend enabled. A new timer is created on every show and
        // replaces the field.
        countDownTimer = new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvTitleText.setText("Auto - Reading OTP");
                // For example, 9400 ms left gives 9, shown as "Waiting(9S) - Tap to enter otp".
                countDown = millisUntilFinished / 1000;
                tvWaitingTimer.setText("Waiting(" + countDown + "S) - Tap to enter otp");
            }

            @Override
            public void onFinish() {
                resentOtpTv.setEnabled(true);
                setBottomSheetResendButtonColor(activity);
                tvTitleText.setText("Submit OTP");
                rlManualOtpSubmit.setVisibility(View.VISIBLE);
                waitingForOtpTimer.setVisibility(View.GONE);
                tvWaitingForOtp.setVisibility(View.GONE);
            }
        };

        // Tapping the waiting label skips the rest of the wait: it stops the timer, enables resend
        // and opens manual entry.
        tvWaitingTimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (countDownTimer != null)
                    countDownTimer.cancel();
                resentOtpTv.setEnabled(true);
                setBottomSheetResendButtonColor(activity);
                tapAnimationRelative.setVisibility(View.GONE);
                rlManualOtpSubmit.setVisibility(View.VISIBLE);
                waitingForOtpTimer.setVisibility(View.GONE);
                tvTitleText.setText("Submit OTP");
            }
        });

        final Handler handler = new Handler();

        llProgressScreen.setVisibility(View.GONE);
        waitingForOtpTimer.setVisibility(View.VISIBLE);
        tvWaitingTimer.setVisibility(View.VISIBLE);
        rlmerchanntDetailsLayout.setVisibility(View.VISIBLE);

        // A code already flagged as received skips the wait entirely and opens manual entry with
        // resend enabled.
        if (countDownTimer != null && !IsOtpReceived) {
            countDownTimer.start();
        } else {
            if (countDownTimer != null)
                countDownTimer.cancel();
            resentOtpTv.setEnabled(true);
            setBottomSheetResendButtonColor(activity);
            tapAnimationRelative.setVisibility(View.GONE);
            rlManualOtpSubmit.setVisibility(View.VISIBLE);
            waitingForOtpTimer.setVisibility(View.GONE);
            tvTitleText.setText("Submit OTP");
        }

        // When offline, only a toast is shown. Otherwise the handler disables resend, marks the
        // click so the next showBottomSheetDialog reuses this dialog, and zeroes progress so a
        // later auto-submit animation runs its full five seconds. The resend itself is left to
        // onResendClicked.
        resentOtpTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UiHelper.isNetworkAvailable(activity)) {
                    Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                } else {
                    if (resentOtpTv != null) {
                        resentOtpTv.setEnabled(false);
                    }
                    allScreenVisibility = true;
                    bsResendButtonClicked = true;
                    if (progress_bar != null)
                        progress_bar.setProgress(0);

                    bottomSheetCallBack.onResendClicked();
                }
            }
        });

        // When allScreenVisibility has been cleared, this forces the manual-entry state and
        // overrides the countdown just started.
        if (!allScreenVisibility) {
            handler.removeCallbacksAndMessages(null);
            if (countDownTimer != null)
                countDownTimer.cancel();
            resentOtpTv.setEnabled(true);
            setBottomSheetResendButtonColor(activity);
            tvTitleText.setText("Submit OTP");
            llProgressScreen.setVisibility(View.GONE);
            rlmerchanntDetailsLayout.setVisibility(View.VISIBLE);
            rlManualOtpSubmit.setVisibility(View.VISIBLE);
            tapAnimationRelative.setVisibility(View.GONE);
            waitingForOtpTimer.setVisibility(View.GONE);
            tvWaitingForOtp.setVisibility(View.GONE);
        }

        // Every change to the box, whether typed or set by setOTP or onOtpReceived, is pushed to
        // setOTPValue, so the callback's value tracks the field.
        etEnterOtpEditTextSubmitOtp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (bottomSheetCallBack != null && s != null) {
                    bottomSheetCallBack.setOTPValue(s.toString());
                }
            }
        });

        // Shown last, after every view and listener is set, so the sheet appears already styled
        // and in its starting state.
        bottomSheetDialog.show();

    }

    /**
     * Caps body text sizes at 20: 24 gives 20, and 14 stays 14. Any value at or below 20 passes
     * through unchanged.
     */
    public int fontSize(int size) {
        if (size > 20) {
            return 20;
        } else {
            return size;
        }
    }

    /**
     * Caps heading sizes at 25: 30 gives 25, and 22 stays 22.
     */
    public int headerFontSize(int size) {
        if (size > 25) {
            return 25;
        } else {
            return size;
        }
    }
}
