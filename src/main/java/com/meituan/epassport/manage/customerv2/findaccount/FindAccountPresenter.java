package com.meituan.epassport.manage.customerv2.findaccount;

public interface FindAccountPresenter {

    void findAccount(int customerType, String customerCode, String customerName);

    void findAccountByName(int customerType, String customerName);

    void loadCategory(String accountId);
}
