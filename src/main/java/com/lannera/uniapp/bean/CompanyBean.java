/*
 * Company entry whose name and licenseNo have no setters in this class; checked is the only field
 * that can be changed here.
 */
package com.lannera.uniapp.bean;

/**
 * 手机号已关联的公司，name、licenseNo 来自接口返回，checked 只在本地选择时使用
 */
public class CompanyBean {

    private String name;
    private String licenseNo;
    private boolean checked;

    public String getName() {
        return name;
    }

    public String getLicenseNo() {
        return licenseNo;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
