// Stand-in for androidx.lifecycle.LifecycleRegistry (lifecycle-runtime): holds a state and brings each observer through the events up or down to it.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class LifecycleRegistry extends Lifecycle {
    final LifecycleOwner owner;
    final LinkedHashMap<LifecycleObserver, ObserverWithState> observers = new LinkedHashMap<>();
    State state = State.INITIALIZED;

    static final class ObserverWithState {
        State state;
        final LifecycleEventObserver observer;

        ObserverWithState(LifecycleObserver observer, State initial) {
            this.observer = Lifecycling.lifecycleEventObserver(observer);
            this.state = initial;
        }

        void dispatch(LifecycleOwner owner, Event event) {
            State next = event.getTargetState();
            observer.onStateChanged(owner, event);
            state = next;
        }
    }

    public LifecycleRegistry(LifecycleOwner owner) {
        this.owner = owner;
    }

    @Override
    public void addObserver(LifecycleObserver observer) {
        if (observers.containsKey(observer)) {
            return;
        }
        ObserverWithState entry = new ObserverWithState(observer, state == State.DESTROYED ? State.DESTROYED : State.INITIALIZED);
        observers.put(observer, entry);
        while (entry.state.compareTo(state) < 0 && observers.containsKey(observer)) {
            entry.dispatch(owner, Event.upFrom(entry.state));
        }
    }

    @Override
    public void removeObserver(LifecycleObserver observer) {
        observers.remove(observer);
    }

    @Override
    public State getCurrentState() {
        return state;
    }

    public void handleLifecycleEvent(Event event) {
        moveTo(event.getTargetState());
    }

    void moveTo(State next) {
        if (state == next) {
            return;
        }
        state = next;
        // Observers are walked in the order they were added in both directions, while AndroidX
        // walks them newest first going down and also checks the main thread and reentrant events.
        for (Map.Entry<LifecycleObserver, ObserverWithState> item : new ArrayList<>(observers.entrySet())) {
            ObserverWithState entry = item.getValue();
            while (entry.state.compareTo(state) < 0 && observers.containsKey(item.getKey())) {
                entry.dispatch(owner, Event.upFrom(entry.state));
            }
            while (entry.state.compareTo(state) > 0 && observers.containsKey(item.getKey())) {
                entry.dispatch(owner, Event.downFrom(entry.state));
            }
        }
    }
}
