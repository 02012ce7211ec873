package com.norbedor.android.ui;

import androidx.annotation.ArrayRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.FontRes;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;

public final class R {
  private R() {}

  public static final class array {
    @ArrayRes
    public static final int pstk_lipa_steps = 2130903053;

    private array() {}
  }

  public static final class drawable {
    @DrawableRes
    public static final int pstk_amex = 2131232226;

    @DrawableRes
    public static final int pstk_countdown_otp_bubble_34dp = 2131232227;

    @DrawableRes
    public static final int pstk_diners = 2131232228;

    @DrawableRes
    public static final int pstk_discover = 2131232229;

    @DrawableRes
    public static final int pstk_dob_auth_logo = 2131232230;

    @DrawableRes
    public static final int pstk_ic_channel_card = 2131232231;

    @DrawableRes
    public static final int pstk_ic_channel_mpesa = 2131232232;

    @DrawableRes
    public static final int pstk_ic_close = 2131232233;

    @DrawableRes
    public static final int pstk_ic_copy = 2131232234;

    @DrawableRes
    public static final int pstk_ic_flag_ke_24dp = 2131232235;

    @DrawableRes
    public static final int pstk_ic_otp = 2131232236;

    @DrawableRes
    public static final int pstk_ic_payment_3ds = 2131232237;

    @DrawableRes
    public static final int pstk_ic_phone_number = 2131232238;

    @DrawableRes
    public static final int pstk_ic_success = 2131232239;

    @DrawableRes
    public static final int pstk_ic_warning = 2131232240;

    @DrawableRes
    public static final int pstk_jcb = 2131232241;

    @DrawableRes
    public static final int pstk_maestro = 2131232242;

    @DrawableRes
    public static final int pstk_mastercard = 2131232243;

    @DrawableRes
    public static final int pstk_secured_by_paystack = 2131232244;

    @DrawableRes
    public static final int pstk_unknown = 2131232245;

    @DrawableRes
    public static final int pstk_verve = 2131232246;

    @DrawableRes
    public static final int pstk_visa = 2131232247;

    private drawable() {}
  }

  public static final class font {
    @FontRes
    public static final int boing_semi_bold = 2131296256;

    @FontRes
    public static final int graphik_medium = 2131296259;

    @FontRes
    public static final int graphik_regular = 2131296260;

    @FontRes
    public static final int graphik_semibold = 2131296261;

    private font() {}
  }

  public static final class string {
    @StringRes
    public static final int pstk_action_pay_with_channel = 2131953234;

    @StringRes
    public static final int pstk_bank_authentication = 2131953235;

    @StringRes
    public static final int pstk_card = 2131953236;

    @StringRes
    public static final int pstk_card_payment_3ds_auth_loading_title = 2131953237;

    @StringRes
    public static final int pstk_card_payment_3ds_auth_start_title = 2131953238;

    @StringRes
    public static final int pstk_card_payment_3ds_btn_authenticate = 2131953239;

    @StringRes
    public static final int pstk_card_payment_3ds_checking_status = 2131953240;

    @StringRes
    public static final int pstk_card_payment_3ds_content_description = 2131953241;

    @StringRes
    public static final int pstk_card_payment_address_city_label = 2131953242;

    @StringRes
    public static final int pstk_card_payment_address_city_placeholder = 2131953243;

    @StringRes
    public static final int pstk_card_payment_address_postal_code_label = 2131953244;

    @StringRes
    public static final int pstk_card_payment_address_state_label = 2131953245;

    @StringRes
    public static final int pstk_card_payment_address_street_label = 2131953246;

    @StringRes
    public static final int pstk_card_payment_address_street_placeholder = 2131953247;

    @StringRes
    public static final int pstk_card_payment_address_title = 2131953248;

    @StringRes
    public static final int pstk_card_payment_address_town_city_label = 2131953249;

    @StringRes
    public static final int pstk_card_payment_address_zipcode_label = 2131953250;

    @StringRes
    public static final int pstk_card_payment_address_zipcode_placeholder = 2131953251;

    @StringRes
    public static final int pstk_card_payment_authorize_payment = 2131953252;

    @StringRes
    public static final int pstk_card_payment_cancel_transaction = 2131953253;

    @StringRes
    public static final int pstk_card_payment_card_cvv_label = 2131953254;

    @StringRes
    public static final int pstk_card_payment_card_cvv_placeholder = 2131953255;

    @StringRes
    public static final int pstk_card_payment_card_expiry_error = 2131953256;

    @StringRes
    public static final int pstk_card_payment_card_expiry_label = 2131953257;

    @StringRes
    public static final int pstk_card_payment_card_expiry_placeholder = 2131953258;

    @StringRes
    public static final int pstk_card_payment_card_number_error = 2131953259;

    @StringRes
    public static final int pstk_card_payment_card_number_label = 2131953260;

    @StringRes
    public static final int pstk_card_payment_card_number_placeholder = 2131953261;

    @StringRes
    public static final int pstk_card_payment_enter_details_title = 2131953262;

    @StringRes
    public static final int pstk_card_payment_error_btn_try_another_card = 2131953263;

    @StringRes
    public static final int pstk_card_payment_pin_instruction = 2131953264;

    @StringRes
    public static final int pstk_card_payment_test_card_instruction = 2131953265;

    @StringRes
    public static final int pstk_card_scheme_amex = 2131953266;

    @StringRes
    public static final int pstk_card_scheme_diners = 2131953267;

    @StringRes
    public static final int pstk_card_scheme_discover = 2131953268;

    @StringRes
    public static final int pstk_card_scheme_jcb = 2131953269;

    @StringRes
    public static final int pstk_card_scheme_maestro = 2131953270;

    @StringRes
    public static final int pstk_card_scheme_mastercard = 2131953271;

    @StringRes
    public static final int pstk_card_scheme_verve = 2131953272;

    @StringRes
    public static final int pstk_card_scheme_visa = 2131953273;

    @StringRes
    public static final int pstk_checking_transaction_status = 2131953274;

    @StringRes
    public static final int pstk_choose_payment_method_title = 2131953275;

    @StringRes
    public static final int pstk_clipboard_copy_message = 2131953276;

    @StringRes
    public static final int pstk_close_icon = 2131953277;

    @StringRes
    public static final int pstk_component_content_description_payment_secured = 2131953278;

    @StringRes
    public static final int pstk_component_pay_button_complete_payment = 2131953279;

    @StringRes
    public static final int pstk_component_pay_button_pay_amount = 2131953280;

    @StringRes
    public static final int pstk_component_paystack_text = 2131953281;

    @StringRes
    public static final int pstk_could_not_start_transaction = 2131953282;

    @StringRes
    public static final int pstk_date_of_birth_auth_logo = 2131953283;

    @StringRes
    public static final int pstk_date_of_birth_day_label = 2131953284;

    @StringRes
    public static final int pstk_date_of_birth_day_placeholder = 2131953285;

    @StringRes
    public static final int pstk_date_of_birth_month_label = 2131953286;

    @StringRes
    public static final int pstk_date_of_birth_title = 2131953287;

    @StringRes
    public static final int pstk_date_of_birth_year_label = 2131953288;

    @StringRes
    public static final int pstk_date_of_birth_year_placeholder = 2131953289;

    @StringRes
    public static final int pstk_declined = 2131953290;

    @StringRes
    public static final int pstk_empty_state_charge_types = 2131953291;

    @StringRes
    public static final int pstk_error = 2131953292;

    @StringRes
    public static final int pstk_from_lipa_steps_back_to_payment = 2131953293;

    @StringRes
    public static final int pstk_generic_error_msg = 2131953294;

    @StringRes
    public static final int pstk_how_to_lipa_steps = 2131953295;

    @StringRes
    public static final int pstk_icon_copy = 2131953296;

    @StringRes
    public static final int pstk_kenyan_flag_description = 2131953297;

    @StringRes
    public static final int pstk_mpesa_countdown_prefix = 2131953298;

    @StringRes
    public static final int pstk_mpesa_offline_amount_label = 2131953299;

    @StringRes
    public static final int pstk_mpesa_offline_completed_payment_button_text = 2131953300;

    @StringRes
    public static final int pstk_mpesa_offline_instruction = 2131953301;

    @StringRes
    public static final int pstk_mpesa_offline_requery_error_message = 2131953302;

    @StringRes
    public static final int pstk_mpesa_offline_retry_payment_text = 2131953303;

    @StringRes
    public static final int pstk_mpesa_offline_switch_text = 2131953304;

    @StringRes
    public static final int pstk_mpesa_offline_with_lipa_instruction = 2131953305;

    @StringRes
    public static final int pstk_mpesa_payment_generic_error_message = 2131953306;

    @StringRes
    public static final int pstk_mpesa_phone_number_instruction = 2131953307;

    @StringRes
    public static final int pstk_mpesa_retry_offline = 2131953308;

    @StringRes
    public static final int pstk_mpesa_unreachable_error = 2131953309;

    @StringRes
    public static final int pstk_no_supported_payment_channels = 2131953310;

    @StringRes
    public static final int pstk_otp = 2131953311;

    @StringRes
    public static final int pstk_otp_input_placeholder = 2131953312;

    @StringRes
    public static final int pstk_otp_instruction = 2131953313;

    @StringRes
    public static final int pstk_otp_resend_countdown_prefix = 2131953314;

    @StringRes
    public static final int pstk_paybill_account_number = 2131953315;

    @StringRes
    public static final int pstk_paybill_business_number = 2131953316;

    @StringRes
    public static final int pstk_payment_action_cancel_text = 2131953317;

    @StringRes
    public static final int pstk_payment_cancel_abort = 2131953318;

    @StringRes
    public static final int pstk_payment_cancel_no = 2131953319;

    @StringRes
    public static final int pstk_payment_cancel_title = 2131953320;

    @StringRes
    public static final int pstk_phone_number_auth_form_instruction = 2131953321;

    @StringRes
    public static final int pstk_phone_number_input_placeholder = 2131953322;

    @StringRes
    public static final int pstk_phone_number_label = 2131953323;

    @StringRes
    public static final int pstk_phone_number_placeholder_ke = 2131953324;

    @StringRes
    public static final int pstk_resend_otp = 2131953325;

    @StringRes
    public static final int pstk_resend_otp_disabled_message = 2131953326;

    @StringRes
    public static final int pstk_result_screen_success_subtitle = 2131953327;

    @StringRes
    public static final int pstk_result_screen_success_title = 2131953328;

    @StringRes
    public static final int pstk_retry_mpesa_payment_with_same_number = 2131953329;

    @StringRes
    public static final int pstk_retry_with_test_details = 2131953330;

    @StringRes
    public static final int pstk_sample_charge_type_address = 2131953331;

    @StringRes
    public static final int pstk_sample_charge_type_birthday = 2131953332;

    @StringRes
    public static final int pstk_sample_charge_type_otp = 2131953333;

    @StringRes
    public static final int pstk_sample_charge_type_phone = 2131953334;

    @StringRes
    public static final int pstk_sample_charge_type_pin = 2131953335;

    @StringRes
    public static final int pstk_sample_holder_payment_type = 2131953336;

    @StringRes
    public static final int pstk_sample_selected_payment_channel = 2131953337;

    @StringRes
    public static final int pstk_send_otp = 2131953338;

    @StringRes
    public static final int pstk_success = 2131953339;

    @StringRes
    public static final int pstk_supported_charge_types = 2131953340;

    @StringRes
    public static final int pstk_switch_to_mpesa_express = 2131953341;

    @StringRes
    public static final int pstk_switch_to_mpesa_pay_bill = 2131953342;

    @StringRes
    public static final int pstk_test = 2131953343;

    @StringRes
    public static final int pstk_transaction_timed_out = 2131953344;

    @StringRes
    public static final int pstk_try_mpesa_payment_with_another_number = 2131953345;

    @StringRes
    public static final int pstk_unknown = 2131953346;

    @StringRes
    public static final int pstk_unsupported_payment_channel = 2131953347;

    @StringRes
    public static final int pstk_use_a_test_card = 2131953348;

    @StringRes
    public static final int pstk_use_another_card = 2131953349;

    private string() {}
  }

  public static final class style {
    @StyleRes
    public static final int Theme_BaseSdkTheme = 2132018054;

    @StyleRes
    public static final int Theme_PaystackSdk = 2132018149;

    @StyleRes
    public static final int Theme_PaystackSdkAndroid = 2132018150;

    private style() {}
  }
}
