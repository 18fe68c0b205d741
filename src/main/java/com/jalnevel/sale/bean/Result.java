/*
 * Holds the outcome of one background step as a plain mutable bean: any mix of a message, a JDBC
 * connection, several result lists and integer counters can be filled in. Every getter returns
 * exactly the reference or value its setter last stored, with no copying, checks or defaults
 * beyond Java's own. A field that no setter touched reads as null or 0, so readers must know which
 * fields the posting step fills.
 */
package com.jalnevel.sale.bean;

import java.sql.Connection;
import java.util.List;

/**
 * Outcome of a background task, posted on the EventBus. code names the task step; the other
 * fields carry what that step produced.
 */
public class Result {
    private String code;
    private String msg;
    private String tag;
    /**
     * Stored by reference only; this holder never opens or closes the connection, so whoever set
     * it still owns its lifecycle.
     */
    private Connection conn;
    private List<String> dbName;
    /**
     * The list objects are shared, not copied, so a later change to a list passed in is seen by
     * every reader of this Result.
     */
    private List<Goods> goodses;
    private List<String> idList;
    private List<ScanInfo> scanInfo;
    private List<Supcust> supcustList;
    /**
     * The int fields default to 0, so a value of 0 cannot be told apart from a field that was
     * never set.
     */
    private int status;
    private int type;
    private int totalsize;
    private int transferredBytes;
    /**
     * Boxed, so it has three states: null when unset, true and false; getSuccess exposes the null,
     * isSuccess does not.
     */
    private Boolean success;

    public Result() {
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public Connection getConn() {
        return conn;
    }

    public void setConn(Connection conn) {
        this.conn = conn;
    }

    public List<String> getDbName() {
        return dbName;
    }

    public void setDbName(List<String> dbName) {
        this.dbName = dbName;
    }

    public List<Goods> getGoodses() {
        return goodses;
    }

    public void setGoodses(List<Goods> goodses) {
        this.goodses = goodses;
    }

    public List<String> getIdList() {
        return idList;
    }

    public void setIdList(List<String> idList) {
        this.idList = idList;
    }

    public List<ScanInfo> getScanInfo() {
        return scanInfo;
    }

    public void setScanInfo(List<ScanInfo> scanInfo) {
        this.scanInfo = scanInfo;
    }

    public List<Supcust> getSupcustList() {
        return supcustList;
    }

    public void setSupcustList(List<Supcust> supcustList) {
        this.supcustList = supcustList;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTotalsize() {
        return totalsize;
    }

    public void setTotalsize(int totalsize) {
        this.totalsize = totalsize;
    }

    public int getTransferredBytes() {
        return transferredBytes;
    }

    public void setTransferredBytes(int transferredBytes) {
        this.transferredBytes = transferredBytes;
    }

    public Boolean getSuccess() {
        return success;
    }

    /**
     * An unset success reads as false.
     */
    public boolean isSuccess() {
        // The null test must come first, because unboxing a null Boolean throws
        // NullPointerException; for example, null gives false and TRUE gives true.
        return success != null && success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }
}
