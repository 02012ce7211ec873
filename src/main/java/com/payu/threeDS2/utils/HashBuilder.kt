/*
 * Builds the request parameter string for two hash commands from PaymentParams and an already
 * computed hash. Each key/value pair comes from ThreeDS2Mapper's buildParam (imported as
 * PostDataUtils), and the pieces are appended in order. stripTrailingAmpersand then tidies the end
 * of the string. Any command other than BinInfoHash or AuthorizePaymentHash yields null.
 */
package com.payu.threeDS2.utils

import com.payu.paymentparamhelper.HashCommand
import com.payu.paymentparamhelper.PaymentParams
import com.payu.threeDS2.utils.ThreeDS2Mapper as PostDataUtils

object HashBuilder {

    /**
     * Returns a parameter string, not a hash: the hash argument is only embedded as the "hash"
     * field.
     */
    fun buildHash(command: String, hash: String, params: PaymentParams): String? {
        val createParams = StringBuilder()

        if (command == HashCommand.BinInfoHash.hashName) {
            createParams.append(PostDataUtils.buildParam("key", params.getKey()))
            createParams.append(PostDataUtils.buildParam("hash", hash))
            createParams.append(PostDataUtils.buildParam("command", command))
            createParams.append(PostDataUtils.buildParam("var1", "1"))
            // var2 carries the card bin, falling back to the card token when the bin is null or
            // empty.
            if (params.getCardBin().isNullOrEmpty()) {
                createParams.append(PostDataUtils.buildParam("var2", params.getCardToken()))
            } else {
                createParams.append(PostDataUtils.buildParam("var2", params.getCardBin()))
            }
            createParams.append(PostDataUtils.buildParam("var7", "2.2.0"))
            // var5 is added only when SI params are set; otherwise the field is absent, not "0".
            if (params.getSiParams() != null) {
                createParams.append(PostDataUtils.buildParam("var5", "1"))
            }
            return PostDataUtils.stripTrailingAmpersand(createParams.toString())

        }
        // Authorization sends key, txnid, amount and hash, with authentication_info fixed to an
        // empty JSON array.
        if (command == HashCommand.AuthorizePaymentHash.hashName) {
            params.let {
                createParams.append(PostDataUtils.buildParam("key", params.getKey()))
                createParams.append(PostDataUtils.buildParam("txnid", params.getTxnId()))
                createParams.append(PostDataUtils.buildParam("amount", params.getAmount()))
                createParams.append(PostDataUtils.buildParam("hash", hash))
                createParams.append(PostDataUtils.buildParam("authentication_info", "[]"))
            }
            return PostDataUtils.stripTrailingAmpersand(createParams.toString())
        }
        // Returned for any unrecognised command, so callers must handle null.
        return null
    }
}
