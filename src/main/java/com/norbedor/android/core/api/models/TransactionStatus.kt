package com.norbedor.android.core.api.models

/** Where a transaction stands once the customer has left for the bank's authentication (3-D Secure). */
enum class TransactionStatus {
    Success,
    Failed,
    Pending
}
