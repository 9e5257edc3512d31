// Stand-in for the share library's constants; a_2 holds the reasons a share fails.
package com.sankuai.android.share.constant;

public class a {
    public enum a_2 {
        Unknown, Data, Uninstalled, NotSupportApi, Cancelled, FailedAwakeApp, FailedShared, FailedApplyPermission,
        FailedApplyPrvicyAPI, ErrorFailedSystem, ErrorFailedSavePoster, ErrorFailedDisabledChannel
    }
}
