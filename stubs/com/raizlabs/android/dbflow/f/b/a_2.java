// Stand-in for DBFlow's DatabaseWrapper: runs SQL with bound values on an open SQLite database.
package com.raizlabs.android.dbflow.f.b;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteProgram;
import android.database.sqlite.SQLiteQuery;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

public final class a_2 {

    private final SQLiteDatabase database;

    public a_2(SQLiteDatabase database) {
        this.database = database;
    }

    public SQLiteDatabase getWritableDatabase() {
        return database;
    }

    public b_2 compileStatement(String sql) {
        return new b_2(database.compileStatement(sql));
    }

    public Cursor query(String sql, final List<Object> arguments) {
        return database.rawQueryWithFactory(new SQLiteDatabase.CursorFactory() {
            @Override
            public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
                bind(query, arguments);
                return new SQLiteCursor(driver, editTable, query);
            }
        }, sql, null, null);
    }

    public long count(String sql, List<Object> arguments) {
        SQLiteStatement statement = database.compileStatement(sql);
        try {
            bind(statement, arguments);
            return statement.simpleQueryForLong();
        } finally {
            statement.close();
        }
    }

    public int executeUpdateDelete(String sql, List<Object> arguments) {
        SQLiteStatement statement = database.compileStatement(sql);
        try {
            bind(statement, arguments);
            return statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }

    private static void bind(SQLiteProgram program, List<Object> arguments) {
        for (int index = 1; index <= arguments.size(); index++) {
            Object value = arguments.get(index - 1);
            if (value == null) {
                program.bindNull(index);
            } else if (value instanceof Double || value instanceof Float) {
                program.bindDouble(index, ((Number) value).doubleValue());
            } else if (value instanceof Number) {
                program.bindLong(index, ((Number) value).longValue());
            } else {
                program.bindString(index, value.toString());
            }
        }
    }
}
