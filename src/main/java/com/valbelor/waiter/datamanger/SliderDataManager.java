/*
 * Adds to BaseManager a way to wipe every stored slider row. The delete has no where clause, and
 * an SQLException is only printed, so callers cannot tell that it failed.
 */
package com.valbelor.waiter.datamanger;

import com.valbelor.waiter.models.SliderResponse;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;

public class SliderDataManager extends BaseManager<SliderResponse> {

    public SliderDataManager(Dao<SliderResponse, Long> dao) {
        super(dao, SliderDataManager.class.getSimpleName());
    }

    public void deleteAllData() {
        DeleteBuilder<SliderResponse, Long> deleteBuilder = dao.deleteBuilder();
        try {
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
