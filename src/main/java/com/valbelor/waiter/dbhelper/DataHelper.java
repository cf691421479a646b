/*
 * An ORMLite open helper for the local database that stores the categories, menus, featured menus,
 * slides and tax and currency data. TABLES drives both table creation and clearing, so a new model
 * class must be listed there to be created or wiped. getDaoByClass gives managers a Long-keyed dao
 * for a listed class.
 */
package com.valbelor.waiter.dbhelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.valbelor.waiter.models.CategoryData;
import com.valbelor.waiter.models.FeaturedMenuData;
import com.valbelor.waiter.models.MenuData;
import com.valbelor.waiter.models.SliderResponse;
import com.valbelor.waiter.models.TaxAndCurrencyData;

import java.sql.SQLException;

/**
 * The ORMLite database holding what the admin panel serves.
 */
public class DataHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "foodkiwi.db";
    private static final int DATABASE_VERSION = 1;
    /**
     * A model left out of this array gets no table from onCreate, and clearTables leaves its rows
     * alone.
     */
    private static final Class<?>[] TABLES = {CategoryData.class, MenuData.class,
            TaxAndCurrencyData.class, SliderResponse.class, FeaturedMenuData.class};

    public DataHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            for (Class<?> table : TABLES) {
                // onCreate runs only when the database file is first made, so tables added later
                // need an upgrade step.
                TableUtils.createTableIfNotExists(connectionSource, table);
            }
        } catch (SQLException e) {
            // onCreate cannot throw a checked exception, so failing to create the tables stops the
            // app instead of leaving a database without them.
            throw new RuntimeException(e);
        }
    }

    // There is only one version of the database so far.
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }

    public <T> Dao<T, Long> getDaoByClass(Class<T> clazz) {
        try {
            return getDao(clazz);
        } catch (SQLException e) {
            // A dao that cannot be built is treated as fatal rather than handed back as null.
            throw new RuntimeException(e);
        }
    }

    public void clearTables() {
        try {
            for (Class<?> table : TABLES) {
                // Rows are deleted but the tables stay. If one table fails, the loop stops, and
                // the tables before it are already empty.
                TableUtils.clearTable(getConnectionSource(), table);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
