// Stand-in for androidx.fragment.app.FragmentTransaction: a batch of add/replace/detach/attach run by the FragmentManager.
package androidx.fragment.app;

import java.util.ArrayList;

public class FragmentTransaction {
    static final int ADD = 1;
    static final int REPLACE = 2;
    static final int DETACH = 3;
    static final int ATTACH = 4;

    static final class Op {
        final int command;
        final Fragment fragment;
        final int containerId;

        Op(int command, Fragment fragment, int containerId) {
            this.command = command;
            this.fragment = fragment;
            this.containerId = containerId;
        }
    }

    final FragmentManager manager;
    final ArrayList<Op> ops = new ArrayList<>();

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        ops.add(new Op(ADD, fragment, containerViewId));
        return this;
    }

    /**
     * A zero container id is accepted here, while AndroidX's replace throws
     * IllegalArgumentException for it.
     */
    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        ops.add(new Op(REPLACE, fragment, containerViewId));
        return this;
    }

    public FragmentTransaction detach(Fragment fragment) {
        ops.add(new Op(DETACH, fragment, 0));
        return this;
    }

    public FragmentTransaction attach(Fragment fragment) {
        ops.add(new Op(ATTACH, fragment, 0));
        return this;
    }

    /**
     * Runs at once with no check for saved state, while AndroidX's commitNow throws after it.
     */
    public void commitNow() {
        manager.run(this);
    }

    public void commitNowAllowingStateLoss() {
        commitNow();
    }
}
