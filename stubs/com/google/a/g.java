// Stands in for Gson's GsonBuilder: the settings a Gson is made from (defaults as Gson has them).
package com.google.a;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.FieldNamingStrategy;
import com.google.gson.InstanceCreator;
import com.google.gson.LongSerializationPolicy;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class g {

    /** Extra exclusion strategy, or null. */
    public ExclusionStrategy a;
    public LongSerializationPolicy b = LongSerializationPolicy.DEFAULT;
    public FieldNamingStrategy c = FieldNamingPolicy.IDENTITY;
    public final Map<Type, InstanceCreator<?>> d_3 = new HashMap<>();
    /** Type adapter factories. */
    public final List<u> e = new ArrayList<>();
    /** Type hierarchy adapter factories. */
    public final List<u> f = new ArrayList<>();
    /** Serialize nulls. */
    public boolean g;
    /** Date pattern. */
    public String h;
    /** Date style and time style; 2 = the default. */
    public int i = 2;
    public int j = 2;
    /** Complex map key serialization. */
    public boolean k;
    /** Serialize special floating point values. */
    public boolean l;
    /** Escape HTML characters. */
    public boolean m = true;
    /** Pretty printing. */
    public boolean n;
    /** Non-executable JSON prefix. */
    public boolean o;
    /** Lenient. */
    public boolean p;
}
