/*
 * Mutable holder for one column's format settings, shared between the editor lists and the
 * exporters. The editor listeners and fragments change the title, flags, order numbers, lengths
 * and format through the setters. The int accessors getIndex, getLength and getWidth unbox the
 * Integer fields.
 */
package com.jalnevel.hy.export.model;

/**
 * One FILE_FORMAT column row as the import and export code use it. getEnabled, getIndex and
 * getLength are the import side; getWidth is the export length (0 means 20); type is "Y" for a
 * number and "D" for a date.
 */
public class ColumnConfig {
	private Integer seqNo;
	private String fieldName;
	private String displayName;
	private String title;
	/**
	 * Flags hold the strings "Y" or "N"; the editor writes them and the export query compares
	 * against "Y".
	 */
	private String importFlag;
	private Integer importNo;
	private Integer importLen;
	private String exportFlag;
	private Integer exportNo;
	private Integer exportLen;
	private String formatStr;
	/**
	 * Set only by the constructor; there is no setter.
	 */
	private String type;

	public ColumnConfig(Integer seqNo, String fieldName, String displayName, String title,
			String importFlag, Integer importNo, Integer importLen, String exportFlag, Integer exportNo, Integer exportLen, String formatStr, String type) {
		this.seqNo = seqNo;
		this.fieldName = fieldName;
		this.displayName = displayName;
		this.title = title;
		this.importFlag = importFlag;
		this.importNo = importNo;
		this.importLen = importLen;
		this.exportFlag = exportFlag;
		this.exportNo = exportNo;
		this.exportLen = exportLen;
		this.formatStr = formatStr;
		this.type = type;
	}

	public Integer getSeqNo() {
		return seqNo;
	}

	public String getFieldName() {
		return fieldName;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImportFlag() {
		return importFlag;
	}

	public void setImportFlag(String importFlag) {
		this.importFlag = importFlag;
	}

	public Integer getImportNo() {
		return importNo;
	}

	public void setImportNo(Integer importNo) {
		this.importNo = importNo;
	}

	public Integer getImportLen() {
		return importLen;
	}

	public void setImportLen(Integer importLen) {
		this.importLen = importLen;
	}

	public String getExportFlag() {
		return exportFlag;
	}

	public void setExportFlag(String exportFlag) {
		this.exportFlag = exportFlag;
	}

	public Integer getExportNo() {
		return exportNo;
	}

	public void setExportNo(Integer exportNo) {
		this.exportNo = exportNo;
	}

	public Integer getExportLen() {
		return exportLen;
	}

	public void setExportLen(Integer exportLen) {
		this.exportLen = exportLen;
	}

	public String getFormatStr() {
		return formatStr;
	}

	public void setFormatStr(String formatStr) {
		this.formatStr = formatStr;
	}

	public String getType() {
		return type;
	}

	/**
	 * Same field as getImportFlag, under another name.
	 */
	public String getEnabled() {
		return importFlag;
	}

	/**
	 * Unboxes importNo, so a row whose order is null throws NullPointerException here;
	 * ColumnMapping.getInt does return null for a SQL NULL.
	 */
	public int getIndex() {
		return importNo;
	}

	/**
	 * Unboxes importLen, with the same null rule as getIndex.
	 */
	public int getLength() {
		return importLen;
	}

	/**
	 * Unboxes exportLen; unlike getEnabled, getIndex and getLength, this accessor reads the export
	 * side.
	 */
	public int getWidth() {
		return exportLen;
	}

	/**
	 * Same field as getFormatStr.
	 */
	public String getFormat() {
		return formatStr;
	}
}
