/*
 * Wrapper that holds one TaxAndCurrencyData in tax_n_currency, which is null until set or
 * deserialized.
 */
package com.valbelor.waiter.models;

public class TaxAndCurrency {

    TaxAndCurrencyData tax_n_currency;

    public TaxAndCurrencyData getTax_n_currency() {
        return tax_n_currency;
    }

    public void setTax_n_currency(TaxAndCurrencyData tax_n_currency) {
        this.tax_n_currency = tax_n_currency;
    }
}
