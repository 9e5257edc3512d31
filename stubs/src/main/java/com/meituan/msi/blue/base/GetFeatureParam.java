// Stand-in for the MSI blue adaptor's getFeature request: the feature configs (featureName,
// needRealTimeProduce) and the page's parameters for the features.
package com.meituan.msi.blue.base;

import java.util.List;

public class GetFeatureParam {
    public List<Object> configList;
    public Object jsFeatureParam;
}
