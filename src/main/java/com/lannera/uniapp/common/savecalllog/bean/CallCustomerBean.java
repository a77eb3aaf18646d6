/*
 * Holds one call-log record plus the context needed to report it. GetCallLogInfoOne fills in the
 * row id, number, cached name, start, end and duration from the device call log. CallSystemUtil
 * reads those values back, together with the listing fields dateType, ownersId and
 * choosePhoneType, to build the upload payload. The object is plain mutable state with no
 * validation.
 */
package com.lannera.uniapp.common.savecalllog.bean;

public class CallCustomerBean {
    /**
     * These fields start as empty strings rather than null, so calls such as
     * getDateType().equals("listing") in CallSystemUtil work on a bean that never had them set.
     * callDate, startTime and endTime have no default and stay null until set. GetCallLogInfoOne
     * writes the same "yyyy-MM-dd HH:mm:ss" text into both callDate and startTime.
     */
    private String ownersId="",dateType = "",choosePhoneType="",callDate, startTime, endTime,customerName="",customerPhone="",display="";
    /**
     * Exposed as isUpLoad() and setUpLoad(), the bean-style names for a boolean; it defaults to
     * false.
     */
    private boolean isUpLoad;
    /**
     * _id is separate from callLogId, which holds the call-log row id as text; GetCallLogInfoOne
     * sets only callLogId.
     */
    private int _id, recLen;
    /**
     * Call length in seconds, as read from the call log's DURATION column;
     * CallSystemUtil.getCallDuration turns it into text, so 42 becomes "42".
     */
    private long duration;
    /**
     * Also empty by default, unlike the identifier fields on the next lines, which start as null
     * and would read as "null" if concatenated while unset.
     */
    private String projectId = "";
    private String callLogId, soundUrl, personId, personName, orgId, orgName, cuName,orgLongNumber;
    private String cuId, comboId, configId, memebrId, cityId, callBillId, instanceId;
    /**
     * The payload builders in CallSystemUtil take the caller from their callerPhone argument and
     * the callee from their phone argument, not from these fields.
     */
    private String caller, callee;

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getOwnersId() {
        return ownersId;
    }

    public void setOwnersId(String ownersId) {
        this.ownersId = ownersId;
    }

    public String getDateType() {
        return dateType;
    }

    public void setDateType(String dateType) {
        this.dateType = dateType;
    }

    public String getChoosePhoneType() {
        return choosePhoneType;
    }

    public void setChoosePhoneType(String choosePhoneType) {
        this.choosePhoneType = choosePhoneType;
    }

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public String getCallDate() {
        return callDate;
    }

    public void setCallDate(String callDate) {
        this.callDate = callDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getSoundUrl() {
        return soundUrl;
    }

    public void setSoundUrl(String soundUrl) {
        this.soundUrl = soundUrl;
    }

    public String getCaller() {
        return caller;
    }

    public void setCaller(String caller) {
        this.caller = caller;
    }

    public String getCallee() {
        return callee;
    }

    public void setCallee(String callee) {
        this.callee = callee;
    }

    public int getRecLen() {
        return recLen;
    }

    public void setRecLen(int recLen) {
        this.recLen = recLen;
    }

    public String getCallLogId() {
        return callLogId;
    }

    public void setCallLogId(String callLogId) {
        this.callLogId = callLogId;
    }

    public boolean isUpLoad() {
        return isUpLoad;
    }

    public void setUpLoad(boolean upLoad) {
        isUpLoad = upLoad;
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getCuName() {
        return cuName;
    }

    public void setCuName(String cuName) {
        this.cuName = cuName;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgLongNumber() {
        return orgLongNumber;
    }

    public void setOrgLongNumber(String orgLongNumber) {
        this.orgLongNumber = orgLongNumber;
    }

    public String getCuId() {
        return cuId;
    }

    public void setCuId(String cuId) {
        this.cuId = cuId;
    }

    public String getComboId() {
        return comboId;
    }

    public void setComboId(String comboId) {
        this.comboId = comboId;
    }

    public String getConfigId() {
        return configId;
    }

    public void setConfigId(String configId) {
        this.configId = configId;
    }

    public String getCallBillId() {
        return callBillId;
    }

    public void setCallBillId(String callBillId) {
        this.callBillId = callBillId;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public String getMemebrId() {
        return memebrId;
    }

    public void setMemebrId(String memebrId) {
        this.memebrId = memebrId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    @Override
    public String toString() {
        // Builds a multi-line debug string: a heading line, then callDate, startTime, recLen,
        // soundUrl, caller and callee, each on its own line; unset string fields print as "null".
        return "手机型号: " + '\n' +
                "callDate='" + callDate + '\'' + '\n' +
                "开始时间='" + startTime + '\'' + '\n' +
                "记录时长=" + recLen + '\n' +
                "录音地址='" + soundUrl + '\'' + '\n' +
                "主叫号码='" + caller + '\'' + '\n' +
                "被叫号码='" + callee + '\'' ;
    }
}
