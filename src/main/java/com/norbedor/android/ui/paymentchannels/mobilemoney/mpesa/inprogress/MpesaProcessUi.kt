/*
 * Renders the M-Pesa waiting screen: an icon, the phone number and the instruction text centred in
 * a padded column, followed by a countdown section. The caller passes the remaining and total
 * milliseconds on every recomposition. The countdown turns their ratio into an animated circular
 * ring around a bubble icon and shows the remaining time as text below it. Apart from the
 * animation, nothing here holds state, so the ring only moves when the caller supplies a new
 * timeLeftMs.
 */
package com.norbedor.android.ui.paymentchannels.mobilemoney.mpesa.inprogress

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewLightDark
import com.norbedor.android.ui.R
import com.norbedor.android.ui.components.views.text.CountdownText
import com.norbedor.android.ui.theme.PaystackTheme
import com.norbedor.android.ui.theme.countdownProgressTrackColor

/**
 * Each new progress target is approached linearly over this many milliseconds, so when timeLeftMs
 * drops in steps the ring glides between values instead of jumping.
 */
private const val CountdownProgressAnimDurationMs = 1_100

@Composable
internal fun MpesaProgressUi(
    phoneNumber: String,
    instruction: String,
    timeLeftMs: Int,
    timeAllowedMs: Int,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .padding(PaystackTheme.dimensions.spacing.double),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(R.drawable.pstk_ic_otp),
            contentDescription = null
        )
        Spacer(
            modifier = Modifier.height(PaystackTheme.dimensions.spacing.double)
        )
        Text(
            text = phoneNumber,
            modifier = Modifier
                .fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = PaystackTheme.typography.body.body16M
        )
        Spacer(modifier = Modifier.height(PaystackTheme.dimensions.spacing.single))
        Text(
            text = instruction,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = PaystackTheme.dimensions.spacing.triple),
            textAlign = TextAlign.Center,
            style = PaystackTheme.typography.body.body14R
        )

        Spacer(Modifier.height(PaystackTheme.dimensions.spacing.quad))

        // The total comes first and the remaining time second, matching OtpCountdownTimer's
        // parameter order, which is the reverse of this function's.
        OtpCountdownTimer(timeAllowedMs, timeLeftMs)
    }
}

@Composable
private fun OtpCountdownTimer(timeAllowedMs: Int, timeLeftMs: Int) {
    // Target is the fraction of time still left; for example, 80_000 / 100_000 gives 0.8, so four
    // fifths of the ring stays filled and shrinks as timeLeftMs falls.
    val progress by animateFloatAsState(
        targetValue = timeLeftMs.toFloat() / timeAllowedMs,
        animationSpec = tween(
            durationMillis = CountdownProgressAnimDurationMs,
            easing = LinearEasing
        ),
        label = "CountdownProgressAnim"
    )

    Box(contentAlignment = Alignment.Center) {
        // matchParentSize makes the ring take the Box's size, which the icon determines, so the
        // ring encircles the bubble rather than setting its own size.
        CircularProgressIndicator(
            progress = progress,
            modifier = Modifier.matchParentSize(),
            trackColor = PaystackTheme.colors.countdownProgressTrackColor,
            color = PaystackTheme.colors.secondaryColors.stackGreen
        )

        // Color.Unspecified keeps the drawable's own colours instead of applying a tint.
        Icon(
            modifier = Modifier
                .wrapContentSize(),
            painter = painterResource(
                R.drawable.pstk_countdown_otp_bubble_34dp
            ),
            tint = Color.Unspecified,
            contentDescription = null
        )
    }

    Spacer(Modifier.height(PaystackTheme.dimensions.spacing.double))

    // Makes body14R the ambient text style only for the content inside this block.
    CompositionLocalProvider(
        LocalTextStyle provides PaystackTheme.typography.body.body14R
    ) {
        // Receives the raw remaining milliseconds together with the localised prefix label.
        CountdownText(
            timeLeftMs = timeLeftMs,
            label = stringResource(id = R.string.pstk_mpesa_countdown_prefix),
        )
    }
}

@PreviewLightDark
@Composable
private fun MpesaProgressUiPreview() {
    PaystackTheme {
        // With 80 s left of 100 s, the preview shows the ring at 0.8.
        MpesaProgressUi(
            phoneNumber = "+2340000000000",
            instruction = "Enter the OTP sent to your mobile horizontalAlignment. Expires in:",
            timeLeftMs = 80_000,
            timeAllowedMs = 100_000
        )
    }
}
