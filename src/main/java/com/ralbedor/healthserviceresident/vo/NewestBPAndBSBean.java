/*
 * Pairs a list of BSData with a list of BPData. The setters keep the list reference passed in and
 * the getters return that same reference; both are null until set.
 */
package com.ralbedor.healthserviceresident.vo;

import com.ralbedor.healthserviceresident.vo.healthdata.BPData;
import com.ralbedor.healthserviceresident.vo.healthdata.BSData;

import java.util.List;

public class NewestBPAndBSBean {
	private List<BSData> BSList;
	private List<BPData> BPList;

	public List<BSData> getBSList() {
		return BSList;
	}

	public void setBSList(List<BSData> BSList) {
		this.BSList = BSList;
	}

	public List<BPData> getBPList() {
		return BPList;
	}

	public void setBPList(List<BPData> BPList) {
		this.BPList = BPList;
	}
}
