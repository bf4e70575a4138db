/*
 * Extends PackageInfoVO with a flat list of ItemVO entries and a map from string keys to ItemVO
 * lists. Both stay null until their setters run, and the getters return the stored objects
 * themselves.
 */
package com.fennofen.mioott.model;

import java.util.List;
import java.util.Map;

public class PackageGenreVO extends PackageInfoVO {
	private List<ItemVO> channelVOList;
	private Map<String, List<ItemVO>> itemByGenreList;

	public List<ItemVO> getChannelVOList() {
		return channelVOList;
	}

	public Map<String, List<ItemVO>> getItemByGenreList() {
		return itemByGenreList;
	}
	
	public void setChannelVOList(List<ItemVO> channelVOList) {
		this.channelVOList = channelVOList;
	}
	public void setItemByGenreList(Map<String, List<ItemVO>> itemByGenreList) {
		this.itemByGenreList = itemByGenreList;
	}
}
