/*
 * Passes each source to a StateRxBuilder, and on bind registers one listener with it that sets the
 * target view's enabled flag from the state it reports. The many add, observe and bind method
 * names are aliases that run the same watch and bind.
 */
package com.meituan.epassport.base.staterx;

import android.view.View;

/**
 * Enables a button only while every watched source (text filled in, box checked) is ENABLED.
 */
public class StateRxBinder {
    public final StateRxBuilder builder = new StateRxBuilder();

    public static StateRxBinder create() {
        return new StateRxBinder();
    }

    /**
     * Like every other factory alias, this returns a new binder on each call, not a shared one.
     * Sources added to one result are therefore not seen by another.
     */
    public static StateRxBinder instance() {
        return create();
    }

    public static StateRxBinder getInstance() {
        return create();
    }

    public static StateRxBinder newInstance() {
        return create();
    }

    public StateRxBinder addInput(Object source) {
        return watch(source);
    }

    public StateRxBinder addSource(Object source) {
        return watch(source);
    }

    public StateRxBinder observe(Object source) {
        return watch(source);
    }

    public StateRxBinder bindInput(Object source) {
        return watch(source);
    }

    public void bindButton(View target) {
        bind(target);
    }

    public void bindTarget(View target) {
        bind(target);
    }

    public void bindTo(View target) {
        bind(target);
    }

    public void bindView(View target) {
        bind(target);
    }

    /**
     * Sources are typed Object; which kinds are accepted is up to the builder.
     */
    public StateRxBinder watch(Object source) {
        builder.add(source);
        return this;
    }

    public void bind(final View target) {
        builder.observe(new StateListener() {
            @Override
            public void onStateChanged(ButtonState state) {
                // Any state other than ENABLED, null included, disables the target.
                target.setEnabled(state == ButtonState.ENABLED);
            }
        });
    }
}
