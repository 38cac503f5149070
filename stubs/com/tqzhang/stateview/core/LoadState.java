// Stand-in for tqzhang stateview's LoadState (com.tqzhang.stateview.core.LoadState): the app-wide
// set of page states, one per class, and the state a page starts in.
package com.tqzhang.stateview.core;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class LoadState {
    private static LoadState instance;

    private final Map<Class<? extends BaseState>, BaseState> states;
    private final Class<? extends BaseState> defaultState;

    private LoadState(Builder builder) {
        states = Collections.unmodifiableMap(new LinkedHashMap<>(builder.states));
        defaultState = builder.defaultState;
    }

    public static class Builder {
        private final Map<Class<? extends BaseState>, BaseState> states = new LinkedHashMap<>();
        private Class<? extends BaseState> defaultState;

        public Builder register(BaseState state) {
            states.put(state.getClass(), state);
            return this;
        }

        public Builder setDefaultCallback(Class<? extends BaseState> state) {
            defaultState = state;
            return this;
        }

        /** Makes this set the app-wide one. */
        public LoadState build() {
            instance = new LoadState(this);
            return instance;
        }
    }
}
