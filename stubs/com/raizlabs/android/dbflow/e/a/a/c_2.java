// Stand-in for DBFlow's IProperty: something a SELECT can list.
package com.raizlabs.android.dbflow.e.a.a;

import com.raizlabs.android.dbflow.e.b;

public interface c_2 extends b {
}
