// Stand-in for androidx.fragment.app.FragmentManager: keeps an activity's fragments, runs their transactions and moves each to the activity's state (view created into its container, started, resumed and back down).
package androidx.fragment.app;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {
    final FragmentActivity host;
    final ArrayList<Fragment> added = new ArrayList<>();
    final ArrayList<FragmentTransaction> pending = new ArrayList<>();
    final Handler handler = new Handler(Looper.getMainLooper());
    int state = Fragment.INITIALIZING;
    boolean destroyed;
    boolean executing;
    final Runnable execPending = new Runnable() {
        @Override
        public void run() {
            executePendingTransactions();
        }
    };

    FragmentManager(FragmentActivity host) {
        this.host = host;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    public Fragment findFragmentById(int id) {
        for (int i = added.size() - 1; i >= 0; i--) {
            Fragment fragment = added.get(i);
            if (fragment.containerId == id) {
                return fragment;
            }
        }
        return null;
    }

    public Fragment findFragmentByTag(String tag) {
        if (tag == null) {
            return null;
        }
        for (int i = added.size() - 1; i >= 0; i--) {
            Fragment fragment = added.get(i);
            if (tag.equals(fragment.tag)) {
                return fragment;
            }
        }
        return null;
    }

    public List<Fragment> getFragments() {
        return new ArrayList<>(added);
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public boolean executePendingTransactions() {
        handler.removeCallbacks(execPending);
        boolean any = false;
        while (!pending.isEmpty()) {
            run(pending.remove(0));
            any = true;
        }
        return any;
    }

    void enqueue(FragmentTransaction transaction) {
        pending.add(transaction);
        handler.removeCallbacks(execPending);
        handler.post(execPending);
    }

    void run(FragmentTransaction transaction) {
        for (FragmentTransaction.Op op : transaction.ops) {
            Fragment fragment = op.fragment;
            switch (op.command) {
                case FragmentTransaction.ADD:
                    addFragment(fragment, op.containerId, op.tag);
                    break;
                case FragmentTransaction.REPLACE:
                    for (Fragment old : new ArrayList<>(added)) {
                        if (old != fragment && old.containerId == op.containerId) {
                            removeFragment(old);
                        }
                    }
                    if (!added.contains(fragment)) {
                        addFragment(fragment, op.containerId, op.tag);
                    }
                    break;
                case FragmentTransaction.REMOVE:
                    removeFragment(fragment);
                    break;
                case FragmentTransaction.HIDE:
                    fragment.hidden = true;
                    if (fragment.view != null) {
                        fragment.view.setVisibility(View.GONE);
                    }
                    break;
                case FragmentTransaction.SHOW:
                    fragment.hidden = false;
                    if (fragment.view != null) {
                        fragment.view.setVisibility(View.VISIBLE);
                    }
                    break;
                case FragmentTransaction.DETACH:
                    if (fragment.state > Fragment.CREATED) {
                        moveToState(fragment, Fragment.CREATED);
                    }
                    fragment.added = false;
                    break;
                case FragmentTransaction.ATTACH:
                    fragment.added = true;
                    moveToState(fragment, state);
                    break;
                default:
                    break;
            }
        }
    }

    void addFragment(Fragment fragment, int containerId, String tag) {
        if (added.contains(fragment)) {
            throw new IllegalStateException("Fragment already added: " + fragment);
        }
        if (containerId != 0) {
            fragment.containerId = containerId;
        }
        if (tag != null) {
            fragment.tag = tag;
        }
        fragment.fragmentManager = this;
        fragment.added = true;
        added.add(fragment);
        moveToState(fragment, state);
    }

    void removeFragment(Fragment fragment) {
        added.remove(fragment);
        moveToState(fragment, Fragment.INITIALIZING);
        fragment.added = false;
        fragment.fragmentManager = null;
    }

    void moveToState(Fragment fragment, int newState) {
        while (fragment.state < newState) {
            switch (fragment.state) {
                case Fragment.INITIALIZING:
                    fragment.host = host;
                    fragment.onAttach((android.content.Context) host);
                    fragment.onAttach((android.app.Activity) host);
                    fragment.onCreate(null);
                    break;
                case Fragment.CREATED:
                    createView(fragment);
                    break;
                case Fragment.ACTIVITY_CREATED:
                    fragment.onStart();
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
                case Fragment.RESUMED:
                    fragment.onPause();
                    break;
                case Fragment.STARTED:
                    fragment.onStop();
                    break;
                case Fragment.ACTIVITY_CREATED:
                    fragment.onDestroyView();
                    if (fragment.view != null && fragment.view.getParent() instanceof ViewGroup) {
                        ((ViewGroup) fragment.view.getParent()).removeView(fragment.view);
                    }
                    fragment.view = null;
                    fragment.container = null;
                    break;
                case Fragment.CREATED:
                    fragment.onDestroy();
                    fragment.onDetach();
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
        fragment.container = container;
        LayoutInflater inflater = host.getLayoutInflater();
        View view = fragment.onCreateView(inflater, container, null);
        fragment.view = view;
        if (view != null) {
            if (fragment.hidden) {
                view.setVisibility(View.GONE);
            }
            if (container != null) {
                container.addView(view);
            }
            fragment.onViewCreated(view, null);
        }
        fragment.onActivityCreated(null);
    }

    void dispatchState(int newState) {
        state = newState;
        for (Fragment fragment : new ArrayList<>(added)) {
            if (fragment.added) {
                moveToState(fragment, newState);
            }
        }
    }

    void dispatchDestroy() {
        destroyed = true;
        handler.removeCallbacks(execPending);
        dispatchState(Fragment.INITIALIZING);
    }
}
