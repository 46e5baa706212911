// Stand-in for the analytics client. Its server is not rebuilt: events queue in pendingEvents,
// and flush() hands them to the server, here the sent list that keeps what would be sent. The
// distinct id, super properties and people records are kept per token.
package b.g.a.c;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class MixpanelClient {
    private static final Map<String, MixpanelClient> sInstances = new HashMap<>();
    private static final MessageWorker sWorker = new MessageWorker();

    /** What the session knows. */
    public static class SessionState {
        public String referrer;
        public int count;
    }

    /** The events waiting to be sent, saved with the client's preferences. */
    public static class PendingEvents {
        private final SharedPreferences mPrefs;
        /**
         * The list starts empty for each new client, even when save() stored events before, while
         * Mixpanel keeps unsent events in its database across restarts.
         */
        private JSONArray mEvents = new JSONArray();

        PendingEvents(SharedPreferences prefs) {
            mPrefs = prefs;
        }

        public synchronized void setAll(JSONArray events) {
            mEvents = events;
        }

        public synchronized void save() {
            mPrefs.edit().putString("pending", mEvents.toString()).commit();
        }

        synchronized void add(JSONObject event) {
            mEvents.put(event);
        }

        public synchronized JSONArray all() {
            return mEvents;
        }
    }

    /** People records, by distinct id. */
    public class PeopleApi {
        private String mDistinctId;
        public final Map<String, JSONObject> records = new HashMap<>();

        public void identify(String distinctId) {
            mDistinctId = distinctId;
        }

        private JSONObject record() {
            JSONObject record = records.get(mDistinctId);
            if (record == null) {
                record = new JSONObject();
                records.put(mDistinctId, record);
            }
            return record;
        }

        public void set(String name, Object value) {
            try {
                record().put(name, value);
            } catch (JSONException ex) {
                b.g.a.e.MPLogger.error("MixpanelAPI.API", "set", ex);
            }
        }

        /**
         * Replaces $android_devices with a list of just this id, where Mixpanel's people API
         * unions the id into that list so earlier ids stay.
         */
        public void setPushRegistrationId(String id) {
            set("$android_devices", new JSONArray().put(id));
        }

        /** Appends a value to a list property. */
        public void trackRaw(String name, JSONObject value) {
            try {
                JSONArray list = record().optJSONArray(name);
                if (list == null) {
                    list = new JSONArray();
                    record().put(name, list);
                }
                list.put(value);
            } catch (JSONException ex) {
                b.g.a.e.MPLogger.error("MixpanelAPI.API", "trackRaw", ex);
            }
        }
    }

    public final String token;
    public final SuperPropertiesStore superProperties;
    public final SessionState sessionState = new SessionState();
    public final PendingEvents pendingEvents;
    public final PeopleApi people = new PeopleApi();
    /** What flush handed to the server. */
    public final List<JSONObject> sent = new ArrayList<>();

    private final SharedPreferences mPrefs;
    private final Map<String, Long> mTimedEvents = new HashMap<>();
    private final Map<String, String> mAliases = new HashMap<>();
    /**
     * This is always false, so isOptedOut never reports an opt-out and track never skips, unlike
     * Mixpanel, which reads a saved opt-out state for the token.
     */
    private final boolean mOptedOut = false;

    private MixpanelClient(Context context, String token) {
        this.token = token;
        mPrefs = context.getSharedPreferences("analytics." + token, Context.MODE_PRIVATE);
        superProperties = new SuperPropertiesStore(context, token);
        pendingEvents = new PendingEvents(mPrefs);
        if (mPrefs.getString("distinct_id", null) == null)
            mPrefs.edit().putString("distinct_id", UUID.randomUUID().toString()).commit();
    }

    public static synchronized MixpanelClient getInstance(Context context, String token) {
        MixpanelClient client = sInstances.get(token);
        if (client == null) {
            client = new MixpanelClient(context.getApplicationContext(), token);
            sInstances.put(token, client);
        }
        return client;
    }

    static synchronized MixpanelClient forToken(String token) {
        return sInstances.get(token);
    }

    public MessageWorker getMessageWorker() {
        return sWorker;
    }

    public String getDistinctId() {
        return mPrefs.getString("distinct_id", null);
    }

    public void identify(String distinctId, boolean markAsUserId) {
        mPrefs.edit().putString("distinct_id", distinctId).putBoolean("user_id", markAsUserId).commit();
    }

    /**
     * Unlike Mixpanel, a null original is not swapped for the distinct id, an alias equal to its
     * original is still tracked, and no flush follows.
     */
    public void alias(String alias, String original) {
        mAliases.put(alias, original);
        try {
            track("$create_alias", new JSONObject().put("alias", alias).put("distinct_id", original), false);
        } catch (JSONException ex) {
            b.g.a.e.MPLogger.error("MixpanelAPI.API", "alias", ex);
        }
    }

    public boolean isOptedOut() {
        return mOptedOut;
    }

    public void registerSuperProperties(JSONObject properties) {
        superProperties.register(properties);
    }

    public void updateSuperProperties(SuperPropertyUpdate update) {
        superProperties.update(update);
    }

    public synchronized void timeEvent(String name) {
        mTimedEvents.put(name, System.currentTimeMillis());
    }

    public void track(String name) {
        track(name, null, false);
    }

    /** Queues an event with the super properties, the distinct id and, when timed, its duration. */
    public void track(String name, JSONObject properties, boolean isAutomatic) {
        if (mOptedOut)
            return;
        try {
            JSONObject all = new JSONObject();
            superProperties.addSuperPropertiesInto(all);
            all.put("token", token).put("distinct_id", getDistinctId()).put("time", System.currentTimeMillis());
            Long started;
            synchronized (this) {
                started = mTimedEvents.remove(name);
            }
            if (started != null)
                all.put("$duration", (System.currentTimeMillis() - started) / 1000.0);
            if (properties != null)
                for (java.util.Iterator<String> keys = properties.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    all.put(key, properties.get(key));
                }
            pendingEvents.add(new JSONObject().put("event", name).put("properties", all));
        } catch (JSONException ex) {
            b.g.a.e.MPLogger.error("MixpanelAPI.API", "track", ex);
        }
    }

    /** Hands the pending events to the server. */
    public void flush() {
        synchronized (pendingEvents) {
            JSONArray events = pendingEvents.all();
            for (int index = 0; index < events.length(); index++)
                sent.add(events.optJSONObject(index));
            pendingEvents.setAll(new JSONArray());
            pendingEvents.save();
        }
    }
}
