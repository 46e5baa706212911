// Stand-in for the analytics client's super properties: kept per token and persisted in the
// app's preferences.
package b.g.a.c;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class SuperPropertiesStore {
    public final Object lock = new Object();
    private final SharedPreferences mPrefs;
    private JSONObject mProperties;

    SuperPropertiesStore(Context context, String token) {
        mPrefs = context.getSharedPreferences("analytics.superprops." + token, Context.MODE_PRIVATE);
        try {
            mProperties = new JSONObject(mPrefs.getString("props", "{}"));
        } catch (JSONException ex) {
            mProperties = new JSONObject();
        }
    }

    /** The live properties; change them under lock, then persist. */
    public JSONObject getSuperProperties() {
        return mProperties;
    }

    public void persist() {
        synchronized (lock) {
            mPrefs.edit().putString("props", mProperties.toString()).commit();
        }
    }

    public void clear() {
        synchronized (lock) {
            mProperties = new JSONObject();
            persist();
        }
    }

    /** Copies every property into the given object. */
    public void addSuperPropertiesInto(JSONObject into) {
        synchronized (lock) {
            for (Iterator<String> keys = mProperties.keys(); keys.hasNext(); ) {
                String key = keys.next();
                try {
                    into.put(key, mProperties.get(key));
                } catch (JSONException ex) {
                    // Keys come from a valid object.
                }
            }
        }
    }

    void register(JSONObject properties) {
        synchronized (lock) {
            for (Iterator<String> keys = properties.keys(); keys.hasNext(); ) {
                String key = keys.next();
                try {
                    mProperties.put(key, properties.get(key));
                } catch (JSONException ex) {
                    // Keys come from a valid object.
                }
            }
            persist();
        }
    }

    void update(SuperPropertyUpdate update) {
        synchronized (lock) {
            mProperties = update.update(mProperties);
            persist();
        }
    }
}
