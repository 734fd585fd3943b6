// Stand-in for Firebase messaging's topic subscriptions; the push service is not rebuilt: topics are kept in memory.
package com.google.firebase.messaging;

import com.google.firebase.iid.FirebaseInstanceId;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {

    private static FirebaseMessaging instance;

    private final Set<String> topics = Collections.synchronizedSet(new LinkedHashSet<String>());

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            FirebaseInstanceId.getInstance();
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    /** Subscribes to a topic. */
    public void subscribeToTopic(String topic) {
        // Any name is kept here, whereas the real method throws IllegalArgumentException for topic
        // names outside its allowed pattern.
        topics.add(topic);
    }

    /** Unsubscribes from a topic. */
    public void unsubscribeFromTopic(String topic) {
        topics.remove(topic);
    }

    /** The topics subscribed to. */
    public Set<String> getTopics() {
        return topics;
    }
}
