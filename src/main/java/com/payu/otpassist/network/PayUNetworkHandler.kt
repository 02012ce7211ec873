/*
 * Each executeApi call builds the request, records the call in the shared calls list and enqueues
 * it on OkHttp's threads. When the answer or failure arrives, answer takes the call off the list
 * and posts delivery to the main looper. cancel cancels and forgets every call still listed, so a
 * screen that goes away gets no late answers. A request that cannot even be built fails before it
 * is recorded and is reported at once with code 0.
 */
package com.payu.otpassist.network

import android.os.Handler
import android.os.Looper
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/**
 * Sends [PayUNetworkData] off the main thread and answers its listener on the main looper with the
 * body, headers and status code; code 0 (and the error's message) when the request could not be made.
 * Cancelled requests are not answered.
 */
class PayUNetworkHandler {
    private val calls = mutableListOf<Call>()
    private val mainHandler = Handler(Looper.getMainLooper())

    fun executeApi(data: PayUNetworkData, listener: PayUAsyncTaskResponse) {
        // The type is read once here, so the answer is routed by the name the request had when it
        // was sent.
        val type = data.type ?: ""
        val call: Call
        try {
            // A new client is built for each request so it can carry this request's timeout in
            // seconds: timeOut 10 allows 10 s to connect and 10 s for each read.
            val client = OkHttpClient.Builder()
                .connectTimeout(data.timeOut.toLong(), TimeUnit.SECONDS)
                .readTimeout(data.timeOut.toLong(), TimeUnit.SECONDS)
                .build()
            val builder = Request.Builder().url(data.url ?: "")
            data.headers?.forEach { (name, value) -> builder.header(name, value) }
            if (!data.cookiesList.isNullOrEmpty()) builder.header("Cookie", data.cookiesList)
            val method = data.requestType ?: "POST"
            // OkHttp rejects a body on GET, so GET sends null. Every other method sends the
            // request text, or an empty body when it is null. A content type that does not parse
            // gives a body with no media type.
            val body = if (method == "GET") null else (data.request ?: "").toRequestBody(data.contentType?.toMediaTypeOrNull())
            call = client.newCall(builder.method(method, body).build())
        } catch (e: IllegalArgumentException) {
            mainHandler.post { listener.onPayUAsyncTaskResponse(type, e.message ?: "", null, 0) }
            return
        }
        // The call is recorded before it is enqueued, so a cancel() that comes at any later point
        // reaches it. The list is locked because the callbacks remove entries from OkHttp's
        // threads.
        synchronized(calls) { calls.add(call) }
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                answer(call) { listener.onPayUAsyncTaskResponse(type, e.message ?: "", null, 0) }
            }

            override fun onResponse(call: Call, response: Response) {
                val text = try {
                    // use closes the response once the body is read. The read can still fail
                    // partway, and that is reported like a failed request.
                    response.use { it.body?.string() ?: "" }
                } catch (e: IOException) {
                    answer(call) { listener.onPayUAsyncTaskResponse(type, e.message ?: "", null, 0) }
                    return
                }
                answer(call) { listener.onPayUAsyncTaskResponse(type, text, response.headers, response.code) }
            }
        })
    }

    private fun answer(call: Call, deliver: () -> Unit) {
        // The call leaves the list as soon as its answer arrives, so cancel() only reaches calls
        // still in flight.
        synchronized(calls) { calls.remove(call) }
        // Cancellation is checked again on the main thread, because cancel() may run after the
        // answer arrived but before this post runs; a cancelled call's answer is dropped.
        mainHandler.post { if (!call.isCanceled()) deliver() }
    }

    /** Cancels the requests still waiting for an answer. */
    fun cancel() {
        synchronized(calls) {
            calls.forEach { it.cancel() }
            calls.clear()
        }
    }
}
