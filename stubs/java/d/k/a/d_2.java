// Stand-in for the androidx fragment activity (obfuscated name d.k.a.d_2): an Activity that
// owns a fragment manager and passes its start, resume, pause, stop and save-state steps on to the
// fragments it holds.
package d.k.a;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class d_2 extends Activity {
    private j mFragments;

    public j getSupportFragmentManager() {
        if (mFragments == null)
            mFragments = new j(this);
        return mFragments;
    }

    @Override
    protected void onStart() {
        super.onStart();
        getSupportFragmentManager().dispatch(Fragment::onStart);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getSupportFragmentManager().dispatch(Fragment::onResume);
    }

    @Override
    protected void onPause() {
        getSupportFragmentManager().dispatch(Fragment::onPause);
        super.onPause();
    }

    @Override
    protected void onStop() {
        getSupportFragmentManager().dispatch(Fragment::onStop);
        super.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getSupportFragmentManager().dispatch(fragment -> fragment.onSaveInstanceState(outState));
    }
}
