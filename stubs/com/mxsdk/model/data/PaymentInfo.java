// Stand-in for the channel SDK com.mxsdk, a sign-in and billing service not in this project: plain, no UI.
package com.mxsdk.model.data;

public class PaymentInfo {
    private int appid;
    private String appKey;
    private String agent;
    private String billno;
    private String amount;
    private String subject;
    private String extrainfo;
    private String uid;
    private String istest;
    private String roleid;
    private String rolename;
    private String rolelevel;
    private String serverid;

    public void setAppid(int appid) {
        this.appid = appid;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    public String getBillno() {
        return billno;
    }

    public void setBillno(String billno) {
        this.billno = billno;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getExtrainfo() {
        return extrainfo;
    }

    public void setExtrainfo(String extrainfo) {
        this.extrainfo = extrainfo;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setIstest(String istest) {
        this.istest = istest;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public void setRolelevel(String rolelevel) {
        this.rolelevel = rolelevel;
    }

    public void setServerid(String serverid) {
        this.serverid = serverid;
    }
}
