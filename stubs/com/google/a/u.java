// Stands in for Gson's TypeAdapterFactory.
package com.google.a;

import com.google.gson.TypeAdapterFactory;

public interface u extends TypeAdapterFactory {
}
