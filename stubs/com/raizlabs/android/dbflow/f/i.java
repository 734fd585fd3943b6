// Stand-in for DBFlow's ModelAdapter: what the generated *_Adapter classes fill in, and save/delete on top.
package com.raizlabs.android.dbflow.f;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.e.a.a.a_2;
import com.raizlabs.android.dbflow.e.a.a.c_2;
import com.raizlabs.android.dbflow.e.a.e;
import com.raizlabs.android.dbflow.e.a.g;

import java.util.ArrayList;
import java.util.List;

public abstract class i<T extends h> {

    private final com.raizlabs.android.dbflow.config.b_2 database;

    public i(com.raizlabs.android.dbflow.config.b_2 database) {
        this.database = database;
    }

    public final com.raizlabs.android.dbflow.config.b_2 getDatabase() {
        return database;
    }

    public abstract Class<T> getModelClass();

    public abstract String getTableName();

    public abstract String getCreationQuery();

    public abstract void bindToInsertStatement(com.raizlabs.android.dbflow.f.b.b_2 statement, T model, int start);

    public abstract void bindToContentValues(ContentValues contentValues, T model);

    public abstract boolean exists(T model, com.raizlabs.android.dbflow.f.b.a_2 wrapper);

    public abstract e getPrimaryConditionClause(T model);

    public abstract String getCompiledStatementQuery();

    public abstract String getInsertStatementQuery();

    public abstract void loadFromCursor(Cursor cursor, T model);

    public abstract T newInstance();

    public abstract c_2[] getAllColumnProperties();

    public abstract a_2 getProperty(String columnName);

    /** Updates the row the primary clause matches, else inserts one. */
    public void save(T model) {
        com.raizlabs.android.dbflow.f.b.a_2 wrapper = database.c();
        if (exists(model, wrapper)) {
            ContentValues values = new ContentValues();
            bindToContentValues(values, model);
            StringBuilder query = new StringBuilder("UPDATE ").append(getTableName()).append(" SET ");
            List<Object> arguments = new ArrayList<>();
            for (String column : values.keySet()) {
                query.append(arguments.isEmpty() ? "" : ",").append(column).append("=?");
                arguments.add(values.get(column));
            }
            e clause = getPrimaryConditionClause(model);
            query.append(" WHERE ").append(clause.getQuery());
            clause.addArguments(arguments);
            wrapper.executeUpdateDelete(query.toString(), arguments);
        } else {
            com.raizlabs.android.dbflow.f.b.b_2 statement = wrapper.compileStatement(getInsertStatementQuery());
            try {
                bindToInsertStatement(statement, model, 0);
                // The row id that executeInsert returns is dropped here, whereas DBFlow's saver
                // passes it to the adapter's updateAutoIncrement and notifies model-change
                // listeners.
                statement.executeInsert();
            } finally {
                statement.close();
            }
        }
    }

    /** Deletes the row the primary clause matches. */
    public void delete(T model) {
        new g<>(new com.raizlabs.android.dbflow.e.a.f(), getModelClass()).a(getPrimaryConditionClause(model)).e();
    }
}
