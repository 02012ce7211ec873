/*
 * Checks EmiViewModel's static checks for card numbers and expiries against a fixed current month.
 * It then drives a TenureViewModel built from the EMI data given to standIn(), watching the
 * LiveData that enable the tenure field and Pay as the mobile number, card number and tenure
 * change.
 */
package com.payu.ui.viewmodel

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.payu.base.models.EMIOption
import com.payu.base.models.PaymentState
import com.payu.ui.CheckoutTestSupport.standIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.YearMonth

@RunWith(RobolectricTestRunner::class)
class TenureViewModelTest {

    @Test
    fun cardNumbersNeedTheirSchemesLengthAndLuhnDigitAndExpiriesAMonthNotPast() {
        // A number passing the Luhn check is accepted. Changing its last digit or dropping a digit
        // makes it fail. A valid 15-digit number passes while the same number with one more digit
        // fails, so the allowed length depends on the leading digits.
        assertTrue(EmiViewModel.isValidCardNumber("4111111111111111"))
        assertFalse(EmiViewModel.isValidCardNumber("4111111111111112"))
        assertFalse(EmiViewModel.isValidCardNumber("411111111111111"))
        assertTrue(EmiViewModel.isValidCardNumber("378282246310005"))
        assertFalse(EmiViewModel.isValidCardNumber("3782822463100050"))
        // Expiry is "MM/YY", compared with the YearMonth passed in. The current month still passes
        // and the month before fails, months 00 and 13 fail, and a string with no slash fails.
        val now = YearMonth.of(2027, 5)
        assertTrue(EmiViewModel.isValidExpiry("05/27", now))
        assertFalse(EmiViewModel.isValidExpiry("04/27", now))
        assertTrue(EmiViewModel.isValidExpiry("01/28", now))
        assertFalse(EmiViewModel.isValidExpiry("00/30", now))
        assertFalse(EmiViewModel.isValidExpiry("13/30", now))
        assertFalse(EmiViewModel.isValidExpiry("1230", now))
    }

    // Card number and mobile open the installment field; pay also waits for a tenure, not for an expiry
    @Test
    fun cardNumberWithMobileStateGatesTheFieldAndPay() {
        val api = standIn("stubs/payucore/emi.json")
        val tenures = api.paymentModes[2].optionDetail!!
        // Built from the application and a map holding the tenure list under "emiList" and the
        // flow under "paymentState".
        val viewModel = TenureViewModel(ApplicationProvider.getApplicationContext<Application>(),
            mapOf("emiList" to tenures, "paymentState" to PaymentState.CardnumMobileTenureEligibility))
        assertEquals("9876543210", viewModel.mobileNumber.value)
        viewModel.onMobileChanged("9876543210")
        assertEquals(true, viewModel.tenureDisabled.value)
        // Spaces between the digit groups are accepted. The field enables only once a valid mobile
        // number and a valid card number are both present.
        viewModel.onCardNumberChanged("5555 5555 5555 4444")
        assertEquals(false, viewModel.tenureDisabled.value)
        assertEquals(false, viewModel.hasValidMobileAndPan.value)
        // tenureSubText takes the last argument, and Pay is enabled only after a tenure is picked.
        viewModel.selectEmiOption(tenures[1] as EMIOption, "t", "total")
        assertEquals("total", viewModel.tenureSubText.value)
        assertEquals(true, viewModel.hasValidMobileAndPan.value)
        // A number starting with 5 is rejected, which disables both the tenure field and Pay
        // again. The save-card-holder layout stays hidden in this state.
        viewModel.onMobileChanged("5876543210")
        assertEquals(true, viewModel.tenureDisabled.value)
        assertEquals(false, viewModel.hasValidMobileAndPan.value)
        assertEquals(false, viewModel.showSaveCardHolderLayout.value)
    }
}
