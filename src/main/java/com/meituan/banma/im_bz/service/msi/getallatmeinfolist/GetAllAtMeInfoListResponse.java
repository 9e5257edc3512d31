/*
 * Bridge response model: one entry per mention, with ids held as strings and the sender role as an
 * int.
 */
package com.meituan.banma.im_bz.service.msi.getallatmeinfolist;

import com.meituan.banma.base.common.model.BaseBean;
import com.meituan.msi.annotations.MsiSupport;

import java.util.List;

@MsiSupport
public class GetAllAtMeInfoListResponse extends BaseBean {


    public List<AtMeInfo> atMeInfo;

    public static class AtMeInfo extends BaseBean {

        /**
         * Group id as a decimal string, converted from the long.
         */
        public String gid;

        public String fromUid;

        public String fromName;

        public int fromRole;
    }
}
