/*
 * A play-record holder made only of public fields, with no logic.
 */
package com.welbelio.zhuoban.mine.bean;

public class PlayRecordBean {
    public int PlayCharge;
    public String LogTime;
    public String PlaySummary;
    public String PlayMacName;
    public String PlayTime;
    public String PlayLogId;
    public int LogType;
}
