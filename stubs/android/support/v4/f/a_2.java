// Stands in for the support library's ArrayMap (v4.f.a_2): a plain hash map.
package android.support.v4.f;

import java.util.HashMap;

public class a_2<K, V> extends HashMap<K, V> {
}
