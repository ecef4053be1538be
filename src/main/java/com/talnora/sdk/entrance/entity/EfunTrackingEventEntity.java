/*
 * Builds tracking events with a fluent builder. Each setter puts one or two string pairs into an
 * ordered map and returns the builder so calls can be chained. build() passes the builder's event
 * name and the same map object to the private constructor.
 */
package com.talnora.sdk.entrance.entity;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A tracking event: its name and the values that go with it (user, role, server, channel).
 */
public class EfunTrackingEventEntity {
    private final String event;
    /**
     * This is the builder's own map, not a copy. A setter called on the builder after build()
     * therefore changes this event's values too.
     */
    private final Map<String, String> values;

    private EfunTrackingEventEntity(TrackingEventBuilder builder) {
        this.event = builder.event;
        this.values = builder.values;
    }

    public String getEvent() {
        return event;
    }

    public Map<String, String> getValues() {
        return values;
    }

    public static class TrackingEventBuilder {
        private final String event;
        /**
         * LinkedHashMap keeps keys in the order of their first set. Calling a setter again
         * replaces the value but keeps the key's position.
         */
        private final Map<String, String> values = new LinkedHashMap<String, String>();

        public TrackingEventBuilder(String event) {
            this.event = event;
        }

        public TrackingEventBuilder setUserId(String userId) {
            values.put("userId", userId);
            return this;
        }

        public TrackingEventBuilder setRoleInfo(String roleId, String roleName) {
            values.put("roleId", roleId);
            values.put("roleName", roleName);
            return this;
        }

        public TrackingEventBuilder setServerInfo(String serverId, String serverName) {
            values.put("serverId", serverId);
            values.put("serverName", serverName);
            return this;
        }

        /**
         * The channel is stored as a decimal string, for example 3 becomes "3".
         */
        public TrackingEventBuilder setTrackingChannel(int channel) {
            values.put("channel", String.valueOf(channel));
            return this;
        }

        public EfunTrackingEventEntity build() {
            return new EfunTrackingEventEntity(this);
        }
    }
}
