// Stand-in for Firebase messaging's token store (obfuscated name b.e.c.u.m0): the registration
// token, made once and kept in the app's preferences.
package b.e.c.u;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class m0 {
    private final SharedPreferences mPrefs;

    public m0(Context context) {
        mPrefs = context.getSharedPreferences("messaging.store", Context.MODE_PRIVATE);
    }

    public synchronized String token() {
        String token = mPrefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "") + ":APA91b" + Long.toHexString(System.nanoTime());
            mPrefs.edit().putString("token", token).commit();
        }
        return token;
    }
}
