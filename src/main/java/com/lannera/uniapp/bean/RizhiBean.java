/*
 * Holder for request-log fields: start and end times, a creation-time string, the URL and several
 * user and organization identifiers. Only setters are defined, so no field is read anywhere in
 * this class.
 */
package com.lannera.uniapp.bean;

/**
 * 网络请求日志
 */
public class RizhiBean {

    /**
     * Stored exactly as given; this class does no arithmetic or validation on either time.
     */
    private long startTime;
    private long endTime;
    private String createTime;
    private String requestUrl;
    private String loginName;
    private String orgLongNumber;
    private String dataCenter;
    private String persionId;

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setOrgLongNumber(String orgLongNumber) {
        this.orgLongNumber = orgLongNumber;
    }

    public void setDataCenter(String dataCenter) {
        this.dataCenter = dataCenter;
    }

    public void setPersionId(String persionId) {
        this.persionId = persionId;
    }
}
