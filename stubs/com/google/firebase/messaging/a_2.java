// Stand-in for Firebase messaging's topic subscriptions; the push service is not rebuilt: topics are kept in memory.
package com.google.firebase.messaging;

import com.google.firebase.iid.FirebaseInstanceId;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class a_2 {

    private static a_2 instance;

    private final Set<String> topics = Collections.synchronizedSet(new LinkedHashSet<String>());

    private a_2() {
    }

    public static synchronized a_2 a() {
        if (instance == null) {
            FirebaseInstanceId.a();
            instance = new a_2();
        }
        return instance;
    }

    /** Subscribes to a topic. */
    public void a(String topic) {
        topics.add(topic);
    }

    /** Unsubscribes from a topic. */
    public void b(String topic) {
        topics.remove(topic);
    }

    /** The topics subscribed to. */
    public Set<String> getTopics() {
        return topics;
    }
}
