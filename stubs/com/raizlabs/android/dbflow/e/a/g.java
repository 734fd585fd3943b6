// Stand-in for DBFlow's From/Where: a SELECT or DELETE on one table, run against its database.
package com.raizlabs.android.dbflow.e.a;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.e.a.a.c_2;
import com.raizlabs.android.dbflow.e.b;
import com.raizlabs.android.dbflow.f.b.a_2;
import com.raizlabs.android.dbflow.f.h;
import com.raizlabs.android.dbflow.f.i;

import java.util.ArrayList;
import java.util.List;

public class g<T extends h> {

    private final b statement;

    private final Class<T> table;

    private final e where = e.h();

    private final List<c_2> orderBy = new ArrayList<>();

    public g(b statement, Class<T> table) {
        this.statement = statement;
        this.table = table;
    }

    /** WHERE ... AND condition */
    public g<T> a(j condition) {
        where.a(condition);
        return this;
    }

    /** WHERE ... AND the group's conditions */
    public g<T> a(e group) {
        where.addAll(group);
        return this;
    }

    /** WHERE with no condition. */
    public g<T> f() {
        return this;
    }

    /** ORDER BY column ASC */
    public g<T> a(c_2 column) {
        orderBy.add(column);
        return this;
    }

    /** Runs the count query on the given database. */
    public long a(a_2 wrapper) {
        return wrapper.count(getQuery(), arguments());
    }

    /** All rows as models. */
    public List<T> b() {
        i<T> adapter = FlowManager.f(table);
        List<T> models = new ArrayList<>();
        Cursor cursor = database().query(getQuery(), arguments());
        try {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                models.add(model);
            }
        } finally {
            cursor.close();
        }
        return models;
    }

    /** The first row as a model, or null. */
    public T c() {
        i<T> adapter = FlowManager.f(table);
        Cursor cursor = database().query(getQuery() + " LIMIT 1", arguments());
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            T model = adapter.newInstance();
            adapter.loadFromCursor(cursor, model);
            return model;
        } finally {
            cursor.close();
        }
    }

    /** Runs the statement: a SELECT gives its cursor, a DELETE deletes and gives null. */
    public Cursor e() {
        if (statement instanceof f) {
            database().executeUpdateDelete(getQuery(), arguments());
            return null;
        }
        return database().query(getQuery(), arguments());
    }

    private a_2 database() {
        return FlowManager.f(table).getDatabase().c();
    }

    private String getQuery() {
        StringBuilder query = new StringBuilder(statement.getQuery())
                .append(" FROM ").append(FlowManager.f(table).getTableName());
        if (!where.isEmpty()) {
            query.append(" WHERE ").append(where.getQuery());
        }
        for (int index = 0; index < orderBy.size(); index++) {
            query.append(index == 0 ? " ORDER BY " : ",").append(orderBy.get(index).getQuery()).append(" ASC");
        }
        return query.toString();
    }

    private List<Object> arguments() {
        List<Object> arguments = new ArrayList<>();
        where.addArguments(arguments);
        return arguments;
    }
}
