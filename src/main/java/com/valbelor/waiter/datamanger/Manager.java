/*
 * Contract for persisting one entity type T keyed by a long id: single and bulk create or update,
 * delete, lookup, existence checks and column-sorted listing. Some writes take a notifyListeners
 * flag.
 */
package com.valbelor.waiter.datamanger;

import java.util.Collection;
import java.util.List;

public interface Manager<T> {

    void delete(T item);

    void deleteById(long id);

    void update(T item);

    void update(T item, boolean notifyListeners);

    void create(T item);

    void createOrUpdate(T item);

    void createOrUpdate(T item, boolean notifyListeners);

    void updateAll(Collection<T> items);

    void createOrUpdateAll(Collection<T> items);

    T get(long id);

    List<T> getAll();

    List<T> getAllSorted(String column, boolean asc);

    boolean exists(long id);
}
