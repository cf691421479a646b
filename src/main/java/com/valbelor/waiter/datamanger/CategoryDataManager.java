/*
 * Adds to BaseManager a way to wipe every stored category row. The delete has no where clause, and
 * an SQLException is only printed, so callers cannot tell that it failed.
 */
package com.valbelor.waiter.datamanger;

import com.valbelor.waiter.models.CategoryData;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;

public class CategoryDataManager extends BaseManager<CategoryData> {

    public CategoryDataManager(Dao<CategoryData, Long> dao) {
        super(dao, CategoryDataManager.class.getSimpleName());
    }

    public void deleteAllData() {
        DeleteBuilder<CategoryData, Long> deleteBuilder = dao.deleteBuilder();
        try {
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
