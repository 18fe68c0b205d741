/*
 * Plain bean with a no-argument constructor and a getter/setter pair per field, so a JSON binder
 * can create it and fill it by property name.
 */
package com.jalnevel.sale.bean;

/**
 * One entry of the remote file list, filled by fastjson: firstName and secondName are the two
 * tree levels, DLF the file to download and DLF2 its kind.
 */
public class FileBean {
    private String name;
    private String firstName;
    private String secondName;
    /**
     * The binder reaches these fields through getDLF/setDLF and getDLF2/setDLF2, so renaming an
     * accessor can change the key it expects.
     */
    private String DLF;
    private String DLF2;
    /**
     * Every field is a String and stays null when the source omits it.
     */
    private String remark;

    public FileBean() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getSecondName() {
        return secondName;
    }

    public void setSecondName(String secondName) {
        this.secondName = secondName;
    }

    public String getDLF() {
        return DLF;
    }

    public void setDLF(String DLF) {
        this.DLF = DLF;
    }

    public String getDLF2() {
        return DLF2;
    }

    public void setDLF2(String DLF2) {
        this.DLF2 = DLF2;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
