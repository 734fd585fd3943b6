// Stand-in for DBFlow's ConditionGroup: conditions joined with AND.
package com.raizlabs.android.dbflow.e.a;

import java.util.ArrayList;
import java.util.List;

public class e {

    private final List<j> conditions = new ArrayList<>();

    /** A new, empty clause. */
    public static e h() {
        return new e();
    }

    /** AND condition */
    public e a(j condition) {
        conditions.add(condition);
        return this;
    }

    final void addAll(e group) {
        conditions.addAll(group.conditions);
    }

    final boolean isEmpty() {
        return conditions.isEmpty();
    }

    public final String getQuery() {
        StringBuilder query = new StringBuilder();
        for (j condition : conditions) {
            if (query.length() > 0) {
                query.append(" AND ");
            }
            query.append(condition.getQuery());
        }
        return query.toString();
    }

    public final void addArguments(List<Object> arguments) {
        for (j condition : conditions) {
            condition.addArguments(arguments);
        }
    }
}
