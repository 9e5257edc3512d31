/*
 * Holds one candidate account, with its account number, nickname and numeric user id;
 * UserCandidateHubBean keeps a list of these.
 */
package com.ellenia.aggregator.net.bean;

import com.meituan.banma.base.common.model.BaseBean;
import com.meituan.robust.ChangeQuickRedirect;

public class CandidateBean extends BaseBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String accountNo;

    public String nickname;

    public long userId;

}
