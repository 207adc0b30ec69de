// Stand-in for Firebase's push message: a sender and a data map, with no notification part.
package com.google.firebase.messaging;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final String from;
    private final Map<String, String> data;

    public RemoteMessage(String from, Map<String, String> data) {
        this.from = from;
        this.data = new HashMap<>(data);
    }

    public String getFrom() {
        return from;
    }

    public Map<String, String> getData() {
        return data;
    }

    /** Data messages carry no notification part, so this is null. */
    public Notification getNotification() {
        return null;
    }

    public static class Notification {
    }
}
