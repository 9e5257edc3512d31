/*
 * Screen contract that receives a category lookup's result or its failure, beside ActivityHost's
 * members.
 */
package com.meituan.epassport.manage.customerv2.verification;

import com.meituan.epassport.base.ui.ActivityHost;
import com.meituan.epassport.manage.customerv2.model.CategoryInfo;

public interface CategoryView extends ActivityHost {
    void showCategory(CategoryInfo category);
    void showError(Throwable error);
}
