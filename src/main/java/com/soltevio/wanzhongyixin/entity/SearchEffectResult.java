/*
 * Splits effect search results into two lists of MethodEffectEntity, in-case and not-in-case; each
 * accessor stores or returns its list reference, which is null until set.
 */
package com.soltevio.wanzhongyixin.entity;

import java.util.List;

public class SearchEffectResult {
	private List<MethodEffectEntity> inCaseList;
	private List<MethodEffectEntity> notInCaseList;

	public List<MethodEffectEntity> getInCaseList() {
		return inCaseList;
	}

	public void setInCaseList(List<MethodEffectEntity> inCaseList) {
		this.inCaseList = inCaseList;
	}

	public List<MethodEffectEntity> getNotInCaseList() {
		return notInCaseList;
	}

	public void setNotInCaseList(List<MethodEffectEntity> notInCaseList) {
		this.notInCaseList = notInCaseList;
	}
}
