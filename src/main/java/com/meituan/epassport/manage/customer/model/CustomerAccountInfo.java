/*
 * Response model for the customer account search, whose data carries the list of matched accounts
 * and a request code. Each AccountInfo describes one account the user can pick. Its select flag is
 * the only field with a setter, so selection state in the list is stored on the item itself.
 */
package com.meituan.epassport.manage.customer.model;

import android.support.annotation.Keep;

import com.meituan.epassport.base.network.model.DataBaseModel;

import java.io.Serializable;
import java.util.List;

@Keep
public class CustomerAccountInfo extends DataBaseModel {

    /**
     * May be null or empty when nothing matched; the search presenter treats both cases as no
     * result and shows a toast.
     */
    public List<AccountInfo> customerAcctInfos;

    public String requestCode;

    public List<AccountInfo> getCustomerAcctInfos() {
        return customerAcctInfos;
    }

    public void setCustomerAcctInfos(List<AccountInfo> customerAcctInfos) {
        this.customerAcctInfos = customerAcctInfos;
    }

    public String getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(String requestCode) {
        this.requestCode = requestCode;
    }

    @Keep
    public class AccountInfo implements Serializable {
        public String acctId;

        public String customerId;

        public String customerName;

        public String bizLine;

        public String customerType;

        public String login;

        public String phone;

        /**
         * Mutable selection state that starts false and is changed through setSelect.
         */
        public boolean select;

        public boolean submit;

        public String getAcctId() {
            return acctId;
        }

        public String getPhone() {
            return phone;
        }

        public String getLogin() {
            return login;
        }

        public String getCustomerId() {
            return customerId;
        }

        public String getCustomerName() {
            return customerName;
        }

        public boolean isSubmit() {
            return submit;
        }

        public String getBizLine() {
            return bizLine;
        }

        public String getCustomerType() {
            return customerType;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
