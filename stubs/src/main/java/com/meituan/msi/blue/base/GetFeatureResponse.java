// Stand-in for the MSI blue adaptor's getFeature answer: the features' values by name.
package com.meituan.msi.blue.base;

import com.google.gson.JsonObject;

public class GetFeatureResponse {
    public JsonObject featureResult;
}
