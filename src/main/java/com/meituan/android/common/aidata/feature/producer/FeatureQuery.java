/*
 * Holds one feature request in public fields. ProducerManager uses key to pick the
 * FeatureProducer, the producer receives the whole query, and the optional FeatureBean supplies
 * the sub-table name. Equality depends on key and param only.
 */
package com.meituan.android.common.aidata.feature.producer;

import android.support.annotation.Nullable;

import com.meituan.android.common.aidata.resources.bean.FeatureBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FeatureQuery {
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean forceRefresh;
    public String key;
    public String label;
    public Object param;
    public FeatureBean bean;

    public FeatureQuery(String str, String str2, Object obj, boolean z, FeatureBean featureBean) {
        Object[] objArr = {str, str2, obj, new Byte(z ? (byte) 1 : 0), featureBean};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy dispatches this id, the field assignments below are skipped.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10679382)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10679382);
            return;
        }
        this.forceRefresh = false;
        this.key = str;
        this.label = str2;
        this.param = obj;
        this.forceRefresh = z;
        this.bean = featureBean;
    }

    public FeatureQuery(String str, String str2, Object obj, FeatureBean featureBean) {
        // Delegates with forceRefresh set to false, so the patch check below runs only after the
        // full constructor has already set every field.
        this(str, str2, obj, false, featureBean);
        Object[] objArr = {str, str2, obj, featureBean};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5325472)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5325472);
        }
    }

    public String getKey() {
        return this.key;
    }

    public Object getParam() {
        return this.param;
    }

    @Nullable
    public String getSubTableName() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4069962)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4069962);
        }
        // Returns null when there is no bean or the bean has no sub-table config, so callers must
        // handle a missing name.
        FeatureBean featureBean = this.bean;
        if (featureBean == null || featureBean.subTableConfigBean == null) {
            return null;
        }
        return this.bean.subTableConfigBean.getSubTableName();
    }

    @Override
    public boolean equals(Object obj) {
        Object[] objArr = {obj};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1656693)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1656693)).booleanValue();
        } else if (this == obj) {
            return true;
        } else {
            if (obj == null) {
                return false;
            }
            // If this query's key is null, it is unequal to everything except itself.
            if ((obj instanceof FeatureQuery) && this.key != null) {
                FeatureQuery featureQuery = (FeatureQuery) obj;
                // Only key and param are compared, and label, forceRefresh and bean are ignored.
                // For example, key "a" with param 1 equals another query with key "a" and param 1
                // even if their labels differ. Two queries whose param is null never match unless
                // they are the same object.
                if (this.key.equals(featureQuery.getKey()) && this.param != null && this.param.equals(featureQuery.getParam())) {
                    return true;
                }
            }
            return false;
        }
    }
}
