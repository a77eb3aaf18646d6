/*
 * Plain bean of seven string fields, each with a getter and setter and no other logic; none is
 * initialised, so every getter returns null until its setter runs.
 */
package com.lannera.uniapp.bean;

public class PublicResultDataBean {
    private String STATUS;
    /**
     * Accessor names follow each field's own casing, for example getSTATUS for STATUS but getType
     * for type.
     */
    private String type;
    private String DIR;
    private String STATE;
    private String FLAG;
    private String MSG;
    private String objId;

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public String getDIR() {
        return DIR;
    }

    public void setDIR(String DIR) {
        this.DIR = DIR;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSTATE() {
        return STATE;
    }

    public void setSTATE(String STATE) {
        this.STATE = STATE;
    }

    public String getFLAG() {
        return FLAG;
    }

    public void setFLAG(String FLAG) {
        this.FLAG = FLAG;
    }

    public String getMSG() {
        return MSG;
    }

    public void setMSG(String MSG) {
        this.MSG = MSG;
    }

    public String getObjId() {
        return objId;
    }

    public void setObjId(String objId) {
        this.objId = objId;
    }
}
