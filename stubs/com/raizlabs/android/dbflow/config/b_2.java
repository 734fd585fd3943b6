// Stand-in for DBFlow's DatabaseDefinition: one SQLite database and its tables' adapters.
package com.raizlabs.android.dbflow.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.f.b.a_2;
import com.raizlabs.android.dbflow.f.i;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class b_2 {

    final Map<Class<?>, i<?>> adapters = new LinkedHashMap<>();

    private SQLiteOpenHelper openHelper;

    private a_2 wrapper;

    public abstract String getDatabaseName();

    public abstract int getDatabaseVersion();

    /** The class that declares this database. */
    public abstract Class<?> getAssociatedDatabaseClassFile();

    /** Registers a table's model adapter. */
    protected final void a(i<?> adapter) {
        adapters.put(adapter.getModelClass(), adapter);
    }

    final synchronized void init(Context context) {
        openHelper = new SQLiteOpenHelper(context, getDatabaseName() + ".db", null, getDatabaseVersion()) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (i<?> adapter : adapters.values()) {
                    db.execSQL(adapter.getCreationQuery());
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                onCreate(db);
            }
        };
    }

    /** Closes the database; FlowManager's next init opens it again. */
    final synchronized void close() {
        if (openHelper != null) {
            openHelper.close();
        }
        openHelper = null;
        wrapper = null;
    }

    /** The open database, opened on first use. */
    public final synchronized a_2 c() {
        if (openHelper == null) {
            throw new IllegalStateException("FlowManager is not initialised");
        }
        if (wrapper == null) {
            wrapper = new a_2(openHelper.getWritableDatabase());
        }
        return wrapper;
    }

    /** Executes a transaction, all or nothing. */
    public final void b(com.raizlabs.android.dbflow.f.b.a.c_2<?> transaction) {
        SQLiteDatabase database = c().getWritableDatabase();
        database.beginTransaction();
        try {
            transaction.a();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
