/*
 * Stores menu items through an ORMLite DAO and adds three operations to BaseManager: wiping all
 * rows, wiping one category's rows and listing one category's rows. Both category operations
 * filter the category_id column by the id taken from a CategoryData.
 */
package com.valbelor.waiter.datamanger;

import com.valbelor.waiter.models.CategoryData;
import com.valbelor.waiter.models.MenuData;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class MenuDataManager extends BaseManager<MenuData> {

    public MenuDataManager(Dao<MenuData, Long> dao) {
        super(dao, MenuDataManager.class.getSimpleName());
    }

    public void deleteAllData() {
        DeleteBuilder<MenuData, Long> deleteBuilder = dao.deleteBuilder();
        try {
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * The parameter is a whole CategoryData, and only its getCategory_id value is used in the
     * filter.
     */
    public void deleteAllData(CategoryData category_id) {
        DeleteBuilder<MenuData, Long> deleteBuilder = dao.deleteBuilder();
        try {
            deleteBuilder.where().eq("category_id", category_id.getCategory_id());
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public List<MenuData> getMenuDataByCategory(CategoryData categoryData) {
        // Starts as an empty list, so a failed query returns an empty list rather than null.
        List<MenuData> menuDataList = new ArrayList<>();

        QueryBuilder<MenuData, Long> builder = dao.queryBuilder();
        try {
            builder.where().eq("category_id", categoryData.getCategory_id());
            menuDataList = builder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return menuDataList;
    }
}
