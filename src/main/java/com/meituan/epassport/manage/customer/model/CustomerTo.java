package com.meituan.epassport.manage.customer.model;

/**
 * The enterprise details entered with a qualification: name, legal person and licence number.
 */
public class CustomerTo {

    public String name;
    public String legalPersonName;
    public String licenseNo;

    public CustomerTo(String name, String legalPersonName, String licenseNo) {
        this.name = name;
        this.legalPersonName = legalPersonName;
        this.licenseNo = licenseNo;
    }

    public String getName() {
        return name;
    }

    public String getLegalPersonName() {
        return legalPersonName;
    }

    public String getLicenseNo() {
        return licenseNo;
    }
}
