/*
 * Lists three ACS actions: submit, resend and cancel.
 */
package com.payu.threedsbase.enums

enum class ACSActionType { SUBMIT, RESEND, CANCEL }
