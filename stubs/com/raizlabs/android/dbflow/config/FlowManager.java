// Stand-in for DBFlow's FlowManager: opens the app's databases and hands out their model adapters.
package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.f.h;
import com.raizlabs.android.dbflow.f.i;

public final class FlowManager {

    /** The class the app's build supplies, naming its databases and their adapters. */
    private static final String HOLDER_CLASS = "com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder";

    private static c_2 holder;

    private FlowManager() {
    }

    /** Init: loads the database holder and opens each database when the config asks for it. */
    public static synchronized void a(d config) {
        if (holder != null) {
            for (b_2 database : holder.databases) {
                database.close();
            }
        }
        try {
            holder = (c_2) Class.forName(HOLDER_CLASS).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No database holder " + HOLDER_CLASS, e);
        }
        for (b_2 database : holder.databases) {
            database.init(config.context);
            if (config.openOnInit) {
                database.c();
            }
        }
    }

    /** The model adapter of a table class. */
    @SuppressWarnings("unchecked")
    public static <T extends h> i<T> f(Class<T> modelClass) {
        for (b_2 database : checkedHolder().databases) {
            i<?> adapter = database.adapters.get(modelClass);
            if (adapter != null) {
                return (i<T>) adapter;
            }
        }
        throw new IllegalArgumentException("No table for " + modelClass.getName());
    }

    /** The database defined for a database class. */
    public static b_2 c(Class<?> databaseClass) {
        for (b_2 database : checkedHolder().databases) {
            if (database.getAssociatedDatabaseClassFile() == databaseClass) {
                return database;
            }
        }
        throw new IllegalArgumentException("No database for " + databaseClass.getName());
    }

    private static synchronized c_2 checkedHolder() {
        if (holder == null) {
            throw new IllegalStateException("FlowManager is not initialised");
        }
        return holder;
    }
}
