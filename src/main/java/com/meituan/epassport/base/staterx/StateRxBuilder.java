/*
 * Combines several StateObservables into one: the combined state is ENABLED only when every member
 * is ENABLED. Members are added directly or wrapped from a CheckBox, TextView or View, and they
 * must be added before observe, because later additions are not subscribed. observe subscribes one
 * shared ChangeNotifier to every member. After that, any member change makes the builder recompute
 * the whole state and pass it to the outer listener's onStateChanged. The outer listener receives
 * onStateInit first. The notified flag holds back forwarding during observe itself, since members
 * push their state as soon as they are observed, before stateListener is assigned.
 */
package com.meituan.epassport.base.staterx;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.meituan.epassport.base.EPassportSdkManager;

import java.util.ArrayList;
import java.util.List;

public class StateRxBuilder implements StateObservable {

    public List<StateObservable> observables;
    public StateListener stateListener;
    public boolean notified;

    public StateRxBuilder() {
        this(3);
    }

    public StateRxBuilder(int capacity) {
        observables = new ArrayList<>(capacity);
    }

    /**
     * StateObservable is tested first so that ready-made adapters are not wrapped again. CheckBox
     * is tested before TextView because a CheckBox is also a TextView. Unsupported objects throw
     * in debug builds and are silently skipped otherwise.
     */
    public StateRxBuilder add(Object obj) {
        if (obj instanceof StateObservable) {
            observables.add((StateObservable) obj);
        } else if (obj instanceof CheckBox) {
            observables.add(new CheckBoxState((CheckBox) obj));
        } else if (obj instanceof TextView) {
            observables.add(new TextViewState((TextView) obj));
        } else {
            if (EPassportSdkManager.isDebug()) {
                throw new IllegalArgumentException("only instance of IStateObservable, CheckBox or TextView are supported here, current instance is " + obj.getClass());
            }
        }
        return this;
    }

    /**
     * Always wraps as a TextView, even for a CheckBox, so a CheckBox added here is judged by its
     * text, not by its checked state.
     */
    public StateRxBuilder addTextView(TextView textView) {
        observables.add(new TextViewState(textView));
        return this;
    }

    public void addView(View view) {
        add(new ViewState(view));
    }

    @Override
    public ButtonState getState() {

        // In release builds an empty list skips the loop and yields ENABLED.
        if (observables.size() == 0 && EPassportSdkManager.isDebug()) {
            throw new IllegalStateException("no observables are registered");
        }

        // For example, a checked box plus an empty text field returns DISABLED at the text field.
        for (StateObservable observable : observables) {
            if (observable.getState() == ButtonState.DISABLED) {
                return ButtonState.DISABLED;
            }
        }

        return ButtonState.ENABLED;
    }

    @Override
    public void observe(StateListener listener) {
        if (observables.size() == 0 && EPassportSdkManager.isDebug()) {
            throw new IllegalStateException("no observables are registered");
        }

        StateListener notifier = new ChangeNotifier();
        for (StateObservable observable : observables) {
            observable.observe(notifier);
        }

        this.stateListener = listener;
        // The outer listener gets onStateInit here, not onStateChanged, so it can tell the initial
        // state from later changes.
        this.stateListener.onStateInit(getState());

        this.notified = true;
    }

    private void notifyStateChanged() {
        if (notified) { // only notify once observe() has finished
            stateListener.onStateChanged(getState());
        }
    }

    /**
     * Ignores the state a member reports and recomputes across all members, because one member's
     * change alone cannot decide the combined state.
     */
    public class ChangeNotifier implements StateListener {
        private ChangeNotifier() {
        }

        /**
         * Left empty because members report through onStateChanged, even when they are first
         * observed.
         */
        @Override
        public void onStateInit(ButtonState state) {

        }

        @Override
        public void onStateChanged(ButtonState state) {
            StateRxBuilder.this.notifyStateChanged();
        }
    }
}
