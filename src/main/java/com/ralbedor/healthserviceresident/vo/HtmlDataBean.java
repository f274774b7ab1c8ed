/*
 * Carries an HTML content string together with the ids of the sign record and the institution it
 * belongs to. Values are stored and returned exactly as given, with no escaping or checking.
 */
package com.ralbedor.healthserviceresident.vo;

public class HtmlDataBean {

	private String Id;
	private String SignInfoId;
	private String InstitutionId;
	private String Content;

	public String getId() {
		return Id;
	}

	public void setId(String Id) {
		this.Id = Id;
	}

	public String getSignInfoId() {
		return SignInfoId;
	}

	public void setSignInfoId(String SignInfoId) {
		this.SignInfoId = SignInfoId;
	}

	public String getInstitutionId() {
		return InstitutionId;
	}

	public void setInstitutionId(String InstitutionId) {
		this.InstitutionId = InstitutionId;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String Content) {
		this.Content = Content;
	}
}
