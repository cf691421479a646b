/*
 * ORMLite row for a category, keyed by category_id; the Column names are used both by the
 * annotations and by code that queries this table.
 */
package com.valbelor.waiter.models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = CategoryData.Column.TABLE_NAME)
public class CategoryData implements Serializable {

    public interface Column {
        String TABLE_NAME = "category";
        String CATEGORY_ID = "category_id";
        String CATEGORY_NAME = "category_name";
        String CATEGORY_IMAGE = "category_image";
    }

    /**
     * As the id column, category_id lets createOrUpdate replace the row with that id instead of
     * adding a second one.
     */
    @DatabaseField(columnName = Column.CATEGORY_ID, id = true, unique = true)
    long category_id;

    @DatabaseField(columnName = Column.CATEGORY_NAME)
    String category_name;

    @DatabaseField(columnName = Column.CATEGORY_IMAGE)
    String category_image;

    public long getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }
}
