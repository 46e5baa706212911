// Stand-in for androidx's Fragment: arguments, its activity and view, and the lifecycle
// callbacks that the fragment manager stand-in (d.k.a.j) drives.
package androidx.fragment.app;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import d.k.a.d_2;

/**
 * The lifecycle callbacks here are empty and record nothing, so unlike androidx a subclass that
 * skips the super call raises no SuperNotCalledException.
 */
public class Fragment {
    private d_2 mActivity;
    private Bundle mArguments;
    private View mView;

    public void attach(d_2 activity) {
        mActivity = activity;
    }

    public void setView(View view) {
        mView = view;
    }

    public d_2 getActivity() {
        return mActivity;
    }

    public Context getContext() {
        return mActivity;
    }

    public Bundle getArguments() {
        return mArguments;
    }

    public void setArguments(Bundle args) {
        mArguments = args;
    }

    public View getView() {
        return mView;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onViewStateRestored(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroyView() {
    }
}
