/*
 * Never matches a view itself; it remembers the first React root view seen while matching and
 * builds scene info from that view's scene name. If a different root view turns up later, the
 * stored root is cleared while hasRootView stays true, so getSceneInfo returns null from then on.
 */
package com.meituan.android.common.weaver.impl.mrn;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.facebook.react.MRNRootView;
import com.meituan.android.common.weaver.impl.ViewFilter;
import com.meituan.android.common.weaver.impl.natives.matchers.ViewMatcher;
import com.meituan.android.mrn.container.MRNScene;

public class MrnSceneMatcher extends ViewMatcher implements ViewFilter {
    private MRNRootView rootView;

    private boolean hasRootView;

    public MrnSceneMatcher() {
        super();
        hasRootView = false;
    }

    @Override
    public boolean matches(View view) {
        if (view instanceof MRNRootView) {
            // The first root view is stored; seeing that same view again keeps it.
            if (!hasRootView || rootView == view) {
                if (!hasRootView) {
                    rootView = (MRNRootView) view;
                    hasRootView = true;
                }
            } else {
                rootView = null;
            }
        }
        // Always false, because this matcher only collects the root view.
        return false;
    }

    @Nullable
    @Override
    public String[] getSceneInfo() {
        if (rootView == null) {
            return null;
        }
        MRNScene mscene = rootView.getMRNScene();
        if (mscene == null) {
            return null;
        }
        String[] scene = new String[3];
        // The extra is filled before the name checks and is discarded if any check returns null.
        scene[2] = mscene.getSceneExtra();
        String sceneName = mscene.getSceneName();
        if (TextUtils.isEmpty(sceneName)) {
            return null;
        }
        // For example, "mrn_shop_detail" splits into three parts and gives {"shop", "detail",
        // extra}; a name with any other number of underscore parts gives null.
        String sceneSplits[] = sceneName.split("_");
        if (sceneSplits.length != 3) {
            return null;
        }
        // this page is excluded from reporting
        if ("flashbuy-shopcart-page".equals(sceneSplits[2])) {
            return null;
        }
        scene[0] = sceneSplits[1];
        scene[1] = sceneSplits[2];
        return scene;
    }
}
