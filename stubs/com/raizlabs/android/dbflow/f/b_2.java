// Stand-in for DBFlow's BaseModel: save, delete and exists through the class's model adapter.
package com.raizlabs.android.dbflow.f;

import com.raizlabs.android.dbflow.config.FlowManager;

public abstract class b_2 implements h {

    @SuppressWarnings("unchecked")
    private i<h> adapter() {
        return (i<h>) (i<?>) FlowManager.f(getClass());
    }

    @Override
    public void save() {
        adapter().save(this);
    }

    public void delete() {
        adapter().delete(this);
    }

    public boolean exists() {
        i<h> adapter = adapter();
        return adapter.exists(this, adapter.getDatabase().c());
    }
}
