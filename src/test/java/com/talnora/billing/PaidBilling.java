package com.talnora.billing;

/**
 * Test code only: makes the billing stand-in pay, or refuse again.
 */
public final class PaidBilling {
    private PaidBilling() {
    }

    public static void setPaid(boolean paid) {
        EfunBilling.paid = paid;
    }
}
