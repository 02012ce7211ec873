/*
 * Drives SecureTxnPollTask, the polling tick for a payment shown in the secure WebView, by calling
 * run directly after cancelling its timer. A tick posts a signed status check and fetches a new
 * hash at 23 elapsed seconds. It times out at 90 and gives up after five ticks without a hash. It
 * reports a missing key, txnid or ACS template.
 */
package com.payu.otpassist.apis

import android.app.Activity
import android.os.Looper
import com.payu.otpassist.OtpAssistTestBase
import com.payu.otpassist.models.PaymentResponse
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import payuotpassist.OtpAssistServer

@RunWith(RobolectricTestRunner::class)
class SecureTxnPollTaskTest : OtpAssistTestBase() {
    private val task = SecureTxnPollTask()

    @Before
    fun startSecurePayment() {
        // SecureTxnApi keeps its counters and hash as shared state that outlives a test, so each
        // test starts from zero and no hash.
        SecureTxnApi.apply { elapsedSeconds = 0; retryCount = 0; hash = null }
        config.shouldShowSecureWebView = true
    }

    /** Starts the payment in the secure WebView and stops the 10-second timer: the test ticks itself. */
    private fun startPolling() {
        vm.startPayment(postData)
        await { vm.acsVisible.value == true }
        SecureTxnApi.pollTimer!!.cancel()
    }

    @Test
    fun pollingSignsEachCheckAndDeliversTheFinalStatus() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        vm.activity = activity
        startPolling()
        assertTrue(server.requests[0].body.contains("additional_param="))
        await { SecureTxnApi.hash != null }
        task.run()
        await { server.requests.last().path == "/info/v3/transaction" }
        val check = server.requests.last()
        assertEquals("{\"txnId\":[\"txn1\"]}", check.body)
        // The signature is SHA-512 over the body, the request's date header and the salt, joined
        // by |, with the merchant key as the username.
        val signature = OtpAssistServer.sha512(check.body + "|" + check.date + "|salt1")
        assertEquals("hmac username=\"mKey\", algorithm=\"sha512\", headers=\"date\", signature=\"$signature\"", check.authorization)

        server.setSecureStatus("success")
        // A success status ends the polling. The result reaches the activity as a response extra,
        // the timer is cleared and the elapsed count is reset.
        task.run()
        await { shadowOf(activity).peekNextStartedActivity() != null }
        assertTrue(shadowOf(activity).nextStartedActivity.getStringExtra("response")!!.contains("\"status\":\"success\""))
        assertNull(SecureTxnApi.pollTimer)
        assertEquals(0, SecureTxnApi.elapsedSeconds)
    }

    @Test
    fun pollingReinitiatesEvery23TicksAndTimesOutAfter90() {
        startPolling()
        await { SecureTxnApi.hash != null }
        // At 23 elapsed seconds the tick fetches a new hash, so the hash requests reach two.
        SecureTxnApi.elapsedSeconds = 23
        task.run()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        await { server.requests.count { it.path == "/info/v3/transaction/hash" } == 2 && SecureTxnApi.hash != null }
        assertEquals(2, server.requests.count { it.path == "/info/v3/transaction/hash" })

        SecureTxnApi.elapsedSeconds = 90
        task.run()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("error 1005 Api is timed-out", calls.last())
        assertNull(SecureTxnApi.pollTimer)
    }

    @Test
    fun pollingWithoutHashGivesUpAfterFiveTicks() {
        // The server gives no hash, so the two requests awaited are the payment post and the hash
        // fetch.
        server.setSigning(false)
        startPolling()
        await { server.requests.size == 2 }
        repeat(5) { task.run() }
        assertEquals(listOf("initiate"), calls)
        // The sixth tick runs on another thread. The error still reaches onError, whose
        // main-thread check shows it is delivered on the main looper.
        Thread(task).apply { start(); join() }
        await { calls.size > 1 }
        assertEquals("error 1001 Hash is null or empty, please verify.", calls.last())
    }

    @Test
    fun pollingNeedsTheKeyAndTxnIdOfThePostData() {
        SecureTxnApi.hash = "h"
        config.postData = "txnid=txn1"
        task.run()
        SecureTxnApi.hash = "h"
        config.postData = "key=mKey"
        task.run()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(
            listOf("error 1002 Merchant key is null or empty, please verify.", "error 1003 TxnId is null or empty, please verify."),
            calls
        )
    }

    @Test
    fun pollingNeedsAnAcsUrl() {
        vm.startSecureTxnPolling(PaymentResponse().apply { issuer = PaymentResponse.Issuer().apply { acsTemplate = "" } })
        assertEquals(listOf("error 1004 Acs Template url is null or empty, please verify."), calls)
    }
}
