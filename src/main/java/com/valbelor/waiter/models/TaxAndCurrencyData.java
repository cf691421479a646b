/*
 * ORMLite row holding one named setting as a variable and value string pair.
 */
package com.valbelor.waiter.models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = TaxAndCurrencyData.Column.TABLE_NAME)
public class TaxAndCurrencyData {

    public interface Column {
        String TABLE_NAME = "tax_and_currency";
        String ID = "id";
        String VARIABLE = "variable";
        String VALUE = "value";
    }

    /**
     * generatedId lets the database assign the id on create, so rows need no id from the reply;
     * FoodKiwiService clears the table before creating fresh rows.
     */
    @DatabaseField(columnName = Column.ID, generatedId = true)
    long id;

    @DatabaseField(columnName = Column.VARIABLE)
    String variable;

    @DatabaseField(columnName = Column.VALUE)
    String value;

    public String getVariable() {
        return variable;
    }

    public String getValue() {
        return value;
    }
}
