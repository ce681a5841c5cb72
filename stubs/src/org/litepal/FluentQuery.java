// Stand-in for LitePal's org.litepal.FluentQuery (LitePal is not served here): the result of
// LitePal.where(...).
package org.litepal;

import org.litepal.crud.ModelStore;

import java.util.List;

public class FluentQuery {
    private final String[] conditions;

    FluentQuery(String[] conditions) {
        this.conditions = conditions;
    }

    /**
     * Rows of modelClass matching the where conditions, in the order they were saved.
     */
    public <T> List<T> find(Class<T> modelClass) {
        return ModelStore.find(modelClass, LitePal.clause(conditions), LitePal.args(conditions));
    }
}
