/*
 * Carries an HTML content string with its own id, institution id and type text, plus a used flag.
 * Every value is stored as given, without checks.
 */
package com.ralbedor.healthserviceresident.vo;

public class HtmlProtolBean {

	private String Id;
	private String InstitutionId;
	private String Type;
	/**
	 * An unset flag reads false, and isUsed returns the raw field.
	 */
	private boolean Used;
	private String Content;

	public String getId() {
		return Id;
	}

	public void setId(String Id) {
		this.Id = Id;
	}

	public String getInstitutionId() {
		return InstitutionId;
	}

	public void setInstitutionId(String InstitutionId) {
		this.InstitutionId = InstitutionId;
	}

	public String getType() {
		return Type;
	}

	public void setType(String Type) {
		this.Type = Type;
	}

	public boolean isUsed() {
		return Used;
	}

	public void setUsed(boolean Used) {
		this.Used = Used;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String Content) {
		this.Content = Content;
	}
}
