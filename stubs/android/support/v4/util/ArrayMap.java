// Stands in for the support library's ArrayMap: a plain hash map.
package android.support.v4.util;

import java.util.HashMap;

/**
 * Backed by a hash table, unlike the support library's compact array-backed map.
 */
public class ArrayMap<K, V> extends HashMap<K, V> {
}
