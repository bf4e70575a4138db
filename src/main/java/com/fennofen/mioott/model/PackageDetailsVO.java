/*
 * Extends the package fields of PackageInfoVO with two page-name strings and a list of ItemVO
 * entries. The list starts empty, so getItemVOList returns a non-null list until setItemVOList is
 * given null.
 */
package com.fennofen.mioott.model;

import java.util.ArrayList;
import java.util.List;

public class PackageDetailsVO extends PackageInfoVO {
	private String pageName;
	private String pageName2;
	private List<ItemVO> itemVOList = new ArrayList<ItemVO>();
	
	public List<ItemVO> getItemVOList() {
		return itemVOList;
	}

	public String getPageName() {
		return pageName;
	}
	
	public String getPageName2() {
		return pageName2;
	}
	
	public void setItemVOList(List<ItemVO> itemVOList) {
		this.itemVOList = itemVOList;
	}

	public void setPageName(String pageName) {
		this.pageName = pageName;
	}

	public void setPageName2(String pageName2) {
		this.pageName2 = pageName2;
	}
}
