package com.payu.base.models

// The eligibility check a payment flow still needs before it can go on
enum class PaymentState {
    VPAEligibility,
    MobileEligibility,
    VpaAndMobileEligibility,
    CardTenureEligibility,
    CardnumTenureEligibility,
    CardnumMobileTenureEligibility,
    CardMobileTenureEligibility,
    MobilePanTenureEligibility
}
