/*
 * A generic Manager over one ORMLite Dao keyed by Long. Every call goes straight to the dao, so
 * each write is its own statement. The batch methods loop over single calls with no transaction,
 * so a failed item is printed and the rest still run.
 */
package com.valbelor.waiter.datamanger;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Manager over one ORMLite dao. An SQLException is printed and swallowed, as in the managers; a
 * failed read returns null, an empty list or false.
 */
public class BaseManager<T> implements Manager<T> {

    /**
     * Subclasses reach the same dao for their own queries.
     */
    protected Dao<T, Long> dao;
    protected String tag;

    public BaseManager(Dao<T, Long> dao, String tag) {
        this.dao = dao;
        this.tag = tag;
    }

    @Override
    public void delete(T item) {
        try {
            dao.delete(item);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void deleteById(long id) {
        try {
            dao.deleteById(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void update(T item) {
        // Single-argument forms pass true to the two-argument forms, so overriding the
        // two-argument form covers both.
        update(item, true);
    }

    // No listeners are registered anywhere, so the flag changes nothing.
    @Override
    public void update(T item, boolean notifyListeners) {
        try {
            dao.update(item);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void create(T item) {
        try {
            dao.create(item);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void createOrUpdate(T item) {
        createOrUpdate(item, true);
    }

    @Override
    public void createOrUpdate(T item, boolean notifyListeners) {
        try {
            dao.createOrUpdate(item);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateAll(Collection<T> items) {
        // Each item is updated separately; a failure does not undo the items already written.
        for (T item : items) {
            update(item);
        }
    }

    @Override
    public void createOrUpdateAll(Collection<T> items) {
        for (T item : items) {
            // ORMLite inserts an item whose id has no row and updates one whose id exists.
            createOrUpdate(item);
        }
    }

    @Override
    public T get(long id) {
        try {
            // ORMLite also returns null when no row has the id, so callers cannot tell a miss from
            // a failure.
            return dao.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public List<T> getAll() {
        try {
            return dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    @Override
    public List<T> getAllSorted(String column, boolean asc) {
        try {
            // The column name goes to the query unchecked; an unknown column fails as an
            // SQLException and gives an empty list.
            return dao.queryBuilder().orderBy(column, asc).query();
        } catch (SQLException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    @Override
    public boolean exists(long id) {
        try {
            // False covers both a missing row and a failed query.
            return dao.idExists(id);
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }
}
