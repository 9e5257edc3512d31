/*
 * A generic holder that pairs a list of values with two integer sizes, a feature size and a value
 * size, which callers set separately from filling the list. Both constructors and toString first
 * ask PatchProxy whether a replacement is registered on changeQuickRedirect and, if one is,
 * dispatch to it and return early.
 */
package com.meituan.android.common.aidata.ai.mlmodel.predictor.bean;

import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class AiReshapeData<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    public List<T> mValues;
    public int mFeatureSize;
    public int mValueSize;

    public AiReshapeData() {
        // Delegating first means mValues already holds an empty list before this constructor's own
        // dispatch check runs.
        this(0);
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1990196)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1990196);
            return;
        }
    }

    public AiReshapeData(int capacity) {
        if (PatchProxy.isSupport(new Object[]{capacity}, this, changeQuickRedirect, 14591608)) {
            PatchProxy.accessDispatch(new Object[]{capacity}, this, changeQuickRedirect, 14591608);
            return;
        }
        // Capacity only presizes the list and its size stays zero; a negative capacity makes
        // ArrayList throw IllegalArgumentException.
        mValues = new ArrayList<>(capacity);
    }

    @NonNull
    public List<T> getValues() {
        // Returns the stored list itself, so values added through it are held by this object.
        return mValues;
    }

    public int getFeatureSize() {
        return mFeatureSize;
    }

    public int getValueSize() {
        return mValueSize;
    }

    public void setFeatureSize(int featureSize) {
        this.mFeatureSize = featureSize;
    }

    public void setValueSize(int valueSize) {
        this.mValueSize = valueSize;
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10766593)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10766593);
        }
        return "values: " + this.mValues + ", "
                + "featureSize: " + this.mFeatureSize + ", "
                + "valueSize: " + this.mValueSize;
    }
 }
