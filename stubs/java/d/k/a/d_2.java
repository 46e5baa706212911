// Stand-in for the androidx fragment activity (obfuscated name d.k.a.d_2): an Activity that
// owns a fragment manager.
package d.k.a;

import android.app.Activity;

public class d_2 extends Activity {
    private j mFragments;

    public j getSupportFragmentManager() {
        if (mFragments == null)
            mFragments = new j(this);
        return mFragments;
    }
}
