/*
 * Carries a code type, a code item, or both between the screens and the service, plus optional
 * lists of type and item rows for combined replies. Its two static helpers turn a type- or
 * item-prefixed property name into the bare lower-case name.
 */
package com.ixderio.ads.fw.sc.syscode.web.form;

import com.ixderio.ads.fw.common.form.BaseForm;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("serial")
public class SysCodeForm extends BaseForm implements Serializable {
	private static final long serialVersionUID = 1L;
	public static final String typePrefix = "type";
	public static final String itemPrefix = "item";

	/**
	 * Removes every occurrence of "item", then lower-cases: "itemSortno" gives "sortno" and
	 * "itemCode" gives "code". Because replace is case-sensitive, only the lower-case prefix is
	 * removed. Null or blank input gives an empty string.
	 */
	public static String convertToItemPropertyName(String sysCodeFormPropertyName) {
		if (sysCodeFormPropertyName != null && sysCodeFormPropertyName.trim().length() > 0) {
			return sysCodeFormPropertyName.replace(itemPrefix, "").toLowerCase();
		}
		return "";
	}

	/**
	 * Same for "type": "typeGrade" gives "grade", while a name without the prefix is only
	 * lower-cased, so "itemCode" gives "itemcode".
	 */
	public static String convertToTypePropertyName(String sysCodeFormPropertyName) {
		if (sysCodeFormPropertyName != null && sysCodeFormPropertyName.trim().length() > 0) {
			return sysCodeFormPropertyName.replace(typePrefix, "").toLowerCase();
		}
		return "";
	}		
	// fields
	//类别
	private Long typeId;
	private String typeCode;
	private String typeName;
	private String typeGrade;
	private String typeMemo;
	//代码
	private Long itemId;
	private String itemCode;
	private String itemName;
	private Integer itemStatus;
	private Integer itemSortno;
	private String itemMemo;
	/**
	 * Type rows for combined replies; the type-with-items listing also passes this list to the
	 * item search as its filter.
	 */
	private List<SysCodeForm> sysCodeTypeFormList;
	/**
	 * Items matched to those types, filled in the combined type-and-item reply.
	 */
	private List<SysCodeForm> sysCodeItemFormList;
	//constructors
	public SysCodeForm(){}	

	public Long getTypeId() {
		return typeId;
	}

	public void setTypeId(Long typeId) {
		this.typeId = typeId;
	}

	public String getTypeCode() {
		return typeCode;
	}

	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getTypeGrade() {
		return typeGrade;
	}

	public void setTypeGrade(String typeGrade) {
		this.typeGrade = typeGrade;
	}

	public String getTypeMemo() {
		return typeMemo;
	}

	public void setTypeMemo(String typeMemo) {
		this.typeMemo = typeMemo;
	}

	public Long getItemId() {
		return itemId;
	}

	public void setItemId(Long itemId) {
		this.itemId = itemId;
	}

	public String getItemCode() {
		return itemCode;
	}

	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public Integer getItemStatus() {
		return itemStatus;
	}

	public void setItemStatus(Integer itemStatus) {
		this.itemStatus = itemStatus;
	}

	public Integer getItemSortno() {
		return itemSortno;
	}

	public void setItemSortno(Integer itemSortno) {
		this.itemSortno = itemSortno;
	}

	public String getItemMemo() {
		return itemMemo;
	}

	public void setItemMemo(String itemMemo) {
		this.itemMemo = itemMemo;
	}

	public List<SysCodeForm> getSysCodeTypeFormList() {
		return sysCodeTypeFormList;
	}

	public void setSysCodeTypeFormList(List<SysCodeForm> sysCodeTypFormList) {
		this.sysCodeTypeFormList = sysCodeTypFormList;
	}

	public List<SysCodeForm> getSysCodeItemFormList() {
		return sysCodeItemFormList;
	}

	public void setSysCodeItemFormList(List<SysCodeForm> sysCodeItemFormList) {
		this.sysCodeItemFormList = sysCodeItemFormList;
	}
}
