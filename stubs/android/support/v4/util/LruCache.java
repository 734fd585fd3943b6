// Stands in for the support library's LruCache: the platform LruCache, telling entryRemoved(key) of each key that leaves.
package android.support.v4.util;

public class LruCache<K, V> extends android.util.LruCache<K, V> {

    public LruCache(int maxSize) {
        super(maxSize);
    }

    /** Called for each key that leaves the cache (evicted or removed). */
    protected void entryRemoved(K key) {
    }

    @Override
    protected void entryRemoved(boolean evicted, K key, V oldValue, V newValue) {
        // Replacements by put carry a new value and so skip the one-argument hook, which the
        // support LruCache does not have.
        if (newValue == null) {
            entryRemoved(key);
        }
    }
}
