// Stand-in for the androidx fragment manager (obfuscated name d.k.a.j): adds a fragment's view to
// a container of its activity and drives the fragment's callbacks, and takes them down again; the
// activity's own lifecycle steps reach the fragments it holds.
package d.k.a;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class j {
    final d_2 mActivity;
    private final List<Fragment> mAdded = new ArrayList<>();

    public j(d_2 activity) {
        mActivity = activity;
    }

    void add(int containerId, Fragment fragment) {
        ViewGroup container = mActivity.findViewById(containerId);
        fragment.attach(mActivity);
        View view = fragment.onCreateView(LayoutInflater.from(mActivity), container, null);
        fragment.setView(view);
        if (view != null && container != null)
            container.addView(view);
        if (view != null)
            fragment.onViewCreated(view, null);
        fragment.onViewStateRestored(null);
        fragment.onStart();
        fragment.onResume();
        mAdded.add(fragment);
    }

    /** Passes one of the activity's lifecycle steps on to each fragment held. */
    void dispatch(Consumer<Fragment> step) {
        for (Fragment fragment : new ArrayList<>(mAdded))
            step.accept(fragment);
    }

    void remove(Fragment fragment) {
        if (fragment.getActivity() == null)
            return;
        mAdded.remove(fragment);
        fragment.onPause();
        fragment.onStop();
        View view = fragment.getView();
        if (view != null && view.getParent() instanceof ViewGroup)
            ((ViewGroup) view.getParent()).removeView(view);
        fragment.onDestroyView();
        fragment.setView(null);
        fragment.attach(null);
    }
}
