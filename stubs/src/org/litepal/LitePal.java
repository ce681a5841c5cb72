// Stand-in for LitePal's org.litepal.LitePal (LitePal is not served here), written from the app's
// calls: a small ORM over Android's SQLite. The database and its tables come from
// assets/litepal.xml (<dbname value>, <version value>, <list><mapping class/></list>); see
// crud/ModelStore.
package org.litepal;

import android.content.Context;

import org.litepal.crud.LitePalSupport;
import org.litepal.crud.ModelStore;

import java.util.Collection;
import java.util.List;

public class LitePal {

    /**
     * Must run before any other call (APP.onCreate). The database opens on first use.
     */
    public static void initialize(Context context) {
        ModelStore.init(context);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return ModelStore.find(modelClass, null, null);
    }

    /**
     * conditions[0] is an SQL where clause with ? placeholders, the rest are its values, e.g.
     * where("languageid=?", "3").
     */
    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    /**
     * Deletes the rows of modelClass matching the conditions (as for where), or all rows when none
     * are given. Returns the number deleted.
     */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return ModelStore.delete(modelClass, clause(conditions), args(conditions));
    }

    /**
     * Saves every object in one transaction.
     */
    public static <T extends LitePalSupport> void saveAll(Collection<T> collection) {
        ModelStore.saveAll(collection);
    }

    static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    static String[] args(String[] conditions) {
        if (conditions == null || conditions.length < 2) {
            return null;
        }
        String[] args = new String[conditions.length - 1];
        System.arraycopy(conditions, 1, args, 0, args.length);
        return args;
    }
}
