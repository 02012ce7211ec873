/*
 * Posts a JSON payload to a Sentry endpoint over HTTPS and returns the parsed reply. Building the
 * connection and uploading the body form one guarded step. The connection is kept only if that
 * step finishes, and a second guarded step reads the status and body from it. Exceptions are
 * logged rather than thrown; when setup fails or the reply can't be read or parsed, an empty
 * JSONObject comes back.
 */
package com.payu.crashlogger.network

import com.payu.crashlogger.LogUtils
import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.URL
import javax.net.ssl.HttpsURLConnection
import org.json.JSONObject

internal object SentryHttpClient {

    fun sendRequest(url: String?, body: JSONObject?, timeout: Int, sentryKey: String?): JSONObject {
        var serverResponse = JSONObject()
        var data: String? = null
        var urlConnection: HttpsURLConnection? = null
        try {
            data = body?.toString()
            val sentryUrl = URL(url)
            val connection = sentryUrl.openConnection() as HttpsURLConnection
            connection.doOutput = true
            connection.requestMethod = "POST"
            // -1 keeps the connection's default connect timeout; any other value is taken as
            // milliseconds.
            if (timeout != -1) {
                connection.connectTimeout = timeout
            }
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            // Sends sentryKey in the X-Sentry-Auth header, together with the protocol version and
            // client name.
            connection.setRequestProperty(
                "X-Sentry-Auth",
                "Sentry sentry_version=7,sentry_client=com.payu.crashlogger/1.1.4,sentry_key=$sentryKey"
            )
            if (data != null) {
                connection.setRequestProperty("Content-Length", data.toByteArray().size.toString())
            }
            if (data != null) {
                val os = connection.outputStream
                os.write(data.toByteArray())
                os.close()
            }
            // Only a fully prepared connection is used below.
            urlConnection = connection
        } catch (e: Exception) {
            LogUtils.log("Ex ${e.message}")
        }

        // The status and the answer are read over the network too: a dropped connection is caught as above.
        try {
            urlConnection?.let { httpsURLConnection ->
                LogUtils.log("Http Call to Server")
                if (httpsURLConnection.responseCode != 200) {
                    LogUtils.log("Error ")
                    // Any status other than 200 returns the request body in place of a reply; the
                    // finally block still disconnects.
                    return body!!
                } else {

                    val input = BufferedInputStream(httpsURLConnection.inputStream)
                    val result = StringBuilder()
                    // Lines are joined without separators before parsing, which JSON text
                    // tolerates.
                    BufferedReader(InputStreamReader(input)).forEachLine { result.append(it) }
                    val str = result.toString()
                    serverResponse = JSONObject(str)
                    LogUtils.log("Data $str")
                    LogUtils.log("response $serverResponse")
                    LogUtils.log("Http Response ${httpsURLConnection.responseCode}")
                }
            } ?: run {
                LogUtils.log("Http null")
            }
        } catch (e: Exception) {
            LogUtils.log("Ex ${e.message}")
        } finally {
            urlConnection?.disconnect()
        }
        return serverResponse
    }
}
