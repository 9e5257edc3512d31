/*
 * Groups the CandidateBean entries that LoginInfo carries, together with a hinted string; the list
 * stays null until assigned.
 */
package com.ellenia.aggregator.net.bean;

import com.meituan.banma.base.common.model.BaseBean;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class UserCandidateHubBean extends BaseBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    public List<CandidateBean> candidates;

    public String hinted;

}
