package com.payu.otpassist.network

import okhttp3.Headers

/** Gets a request's answer on the main thread: responseCode 0 when no answer came (I/O failure). */
interface PayUAsyncTaskResponse {
    fun onPayUAsyncTaskResponse(requestType: String, response: String, headers: Headers?, responseCode: Int)
}
