/*
 * Stand-in for org.litepal.crud.ClusterQuery of the LitePal ORM library, which no Maven
 * repository serves: the query that DataSupport.where(...) starts, with an optional order, read
 * by find through the DataSupport stand-in.
 */
package org.litepal.crud;

import java.util.List;

public class ClusterQuery {

    private final String[] conditions;
    private String orderBy;

    ClusterQuery(String[] conditions) {
        this.conditions = conditions;
    }

    /**
     * SQL ORDER BY text, e.g. "date asc".
     */
    public ClusterQuery order(String column) {
        orderBy = column;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return DataSupport.find(modelClass, conditions, orderBy);
    }
}
