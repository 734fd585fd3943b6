// Stands in for the support library's LruCache (v4.f.g): the platform LruCache, telling c(key) of each key that leaves.
package android.support.v4.f;

import android.util.LruCache;

public class g<K, V> extends LruCache<K, V> {

    public g(int maxSize) {
        super(maxSize);
    }

    /** Get. */
    public final V a(K key) {
        return get(key);
    }

    /** Put; returns the previous value. */
    public final V a(K key, V value) {
        return put(key, value);
    }

    /** Remove. */
    public final V b(K key) {
        return remove(key);
    }

    /** Called for each key that leaves the cache (evicted or removed). */
    protected void c(K key) {
    }

    @Override
    protected void entryRemoved(boolean evicted, K key, V oldValue, V newValue) {
        if (newValue == null) {
            c(key);
        }
    }
}
