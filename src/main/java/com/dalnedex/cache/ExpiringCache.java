/*
 * Pairs an LruStore capped at 36 entries with a map of expiry times in elapsedRealtime
 * milliseconds. A re-put resets the expiry, and all access is synchronized on the cache.
 */
package com.dalnedex.cache;

import android.os.SystemClock;
import android.support.v4.util.LruCache;

import java.util.HashMap;
import java.util.Map;

/**
 * LRU cache whose entries additionally expire 30 minutes after they were put.
 */
final class ExpiringCache<K, V>
{
	final Map<K, Long> timestamps = new HashMap<>(36);
	private final LruStore lruCache;

	ExpiringCache() {
		lruCache = new LruStore();
	}

	public final synchronized V get(K query) {
		V result = lruCache.get(query);
		if(result != null) {
			Long timestamp = timestamps.get(query);
			// An entry put at 1,000,000 expires at 2,800,000: a get at 2,799,999 returns it, one
			// at 2,800,000 removes it. A missing timestamp counts as 0, so that entry is dropped.
			if(SystemClock.elapsedRealtime() >= (timestamp == null ? 0 : timestamp))
			{
				lruCache.remove(query);
				result = null;
			}
		}
		return result;
	}

	public final synchronized V put(K query, V dataModel) {
		V result = lruCache.put(query, dataModel);
		timestamps.put(query, SystemClock.elapsedRealtime() + 30 * 60 * 1000);
		return result;
	}

	private final class LruStore extends LruCache<K, V>
	{
		LruStore() {
			super(36);
		}

		@Override
		protected final void entryRemoved(K key) {
			ExpiringCache.this.timestamps.remove(key);
		}
	}
}
