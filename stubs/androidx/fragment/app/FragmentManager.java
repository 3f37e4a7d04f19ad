// Stand-in for androidx.fragment.app.FragmentManager: keeps an activity's fragments, runs their transactions and moves each to the activity's state (view created into its container, started, resumed and back down).
package androidx.fragment.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class FragmentManager {
    final FragmentActivity host;
    final ArrayList<Fragment> added = new ArrayList<>();
    int state = Fragment.INITIALIZING;

    FragmentManager(FragmentActivity host) {
        this.host = host;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    void run(FragmentTransaction transaction) {
        for (FragmentTransaction.Op op : transaction.ops) {
            Fragment fragment = op.fragment;
            switch (op.command) {
                // ADD and ATTACH add the fragment even when it is already added, while AndroidX
                // throws on a second add and ignores attach for a fragment that is not detached.
                case FragmentTransaction.ADD:
                case FragmentTransaction.ATTACH:
                    addFragment(fragment, op.containerId);
                    break;
                case FragmentTransaction.DETACH:
                    added.remove(fragment);
                    moveToState(fragment, Fragment.CREATED);
                    break;
                case FragmentTransaction.REPLACE:
                    for (Fragment old : new ArrayList<>(added)) {
                        if (old != fragment && old.containerId == op.containerId) {
                            removeFragment(old);
                        }
                    }
                    if (!added.contains(fragment)) {
                        addFragment(fragment, op.containerId);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    void addFragment(Fragment fragment, int containerId) {
        if (containerId != 0) {
            fragment.containerId = containerId;
        }
        added.add(fragment);
        moveToState(fragment, state);
    }

    void removeFragment(Fragment fragment) {
        added.remove(fragment);
        moveToState(fragment, Fragment.INITIALIZING);
    }

    void moveToState(Fragment fragment, int newState) {
        while (fragment.state < newState) {
            // Going up calls only onCreate, view creation and onResume, and going down calls
            // nothing, while AndroidX also calls onAttach, onViewCreated, onStart, onPause,
            // onStop, onDestroyView and onDestroy.
            switch (fragment.state) {
                case Fragment.INITIALIZING:
                    fragment.host = host;
                    fragment.onCreate(null);
                    break;
                case Fragment.CREATED:
                    createView(fragment);
                    break;
                case Fragment.STARTED:
                    fragment.onResume();
                    break;
                default:
                    break;
            }
            fragment.state++;
        }
        while (fragment.state > newState) {
            switch (fragment.state) {
                case Fragment.ACTIVITY_CREATED:
                    if (fragment.view != null && fragment.view.getParent() instanceof ViewGroup) {
                        ((ViewGroup) fragment.view.getParent()).removeView(fragment.view);
                    }
                    fragment.view = null;
                    break;
                case Fragment.CREATED:
                    fragment.host = null;
                    break;
                default:
                    break;
            }
            fragment.state--;
        }
    }

    void createView(Fragment fragment) {
        ViewGroup container = null;
        if (fragment.containerId != 0) {
            View found = host.findViewById(fragment.containerId);
            if (!(found instanceof ViewGroup)) {
                throw new IllegalArgumentException("No view found for id 0x" + Integer.toHexString(fragment.containerId)
                        + " for fragment " + fragment);
            }
            container = (ViewGroup) found;
        }
        LayoutInflater inflater = host.getLayoutInflater();
        View view = fragment.onCreateView(inflater, container, null);
        fragment.view = view;
        if (view != null && container != null) {
            container.addView(view);
        }
    }

    void dispatchState(int newState) {
        state = newState;
        for (Fragment fragment : new ArrayList<>(added)) {
            moveToState(fragment, newState);
        }
    }

    void dispatchDestroy() {
        dispatchState(Fragment.INITIALIZING);
    }
}
