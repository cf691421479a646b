/*
 * Adds to BaseManager a way to wipe every stored featured menu row. The delete has no where
 * clause, and an SQLException is only printed, so callers cannot tell that the delete failed.
 */
package com.valbelor.waiter.datamanger;

import com.valbelor.waiter.models.FeaturedMenuData;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;

public class FeaturedMenuDataManager extends BaseManager<FeaturedMenuData> {

    public FeaturedMenuDataManager(Dao<FeaturedMenuData, Long> dao) {
        super(dao, FeaturedMenuDataManager.class.getSimpleName());
    }

    public void deleteAllData() {
        DeleteBuilder<FeaturedMenuData, Long> deleteBuilder = dao.deleteBuilder();
        try {
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
