/*
 * Stores tax and currency setting rows and adds two operations to BaseManager: deleting every row
 * and fetching the row whose variable column holds Currency.
 */
package com.valbelor.waiter.datamanger;

import com.valbelor.waiter.models.TaxAndCurrencyData;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;

public class TaxAndCurrencyDataManager extends BaseManager<TaxAndCurrencyData> {

    public TaxAndCurrencyDataManager(Dao<TaxAndCurrencyData, Long> dao) {
        super(dao, TaxAndCurrencyDataManager.class.getSimpleName());
    }

    public void deleteAllData() {
        DeleteBuilder<TaxAndCurrencyData, Long> deleteBuilder = dao.deleteBuilder();
        try {
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public TaxAndCurrencyData getCurrencyData() {
        TaxAndCurrencyData taxAndCurrencyData = null;

        QueryBuilder<TaxAndCurrencyData, Long> builder = dao.queryBuilder();
        try {
            // Matches the literal Currency with the database's equality comparison, unlike
            // SongAdapter's case-insensitive check. queryForFirst yields the first match or null,
            // and an SQLException also leaves the result null.
            builder.where().eq("variable", "Currency");
            taxAndCurrencyData = builder.queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return taxAndCurrencyData;
    }

}
