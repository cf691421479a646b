/*
 * Body type of getTaxAndCurrencyData: a list of TaxAndCurrency wrappers, which is null when
 * absent.
 */
package com.valbelor.waiter.models;

import java.util.ArrayList;

public class TaxAndCurrencyResponse {

    ArrayList<TaxAndCurrency> data;

    public ArrayList<TaxAndCurrency> getData() {
        return data;
    }

    public void setData(ArrayList<TaxAndCurrency> data) {
        this.data = data;
    }
}
