/*
 * A serializable holder for one mutable PaymentState, read and replaced through its getter and
 * setter.
 */
package com.payu.base.models;

import java.io.Serializable;

public class PaymentFlowState implements Serializable {
    private PaymentState paymentState;

    public PaymentState getPaymentState() {
        return paymentState;
    }

    public void setPaymentState(PaymentState paymentState) {
        this.paymentState = paymentState;
    }
}
