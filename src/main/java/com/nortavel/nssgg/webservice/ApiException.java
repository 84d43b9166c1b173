/*
 * Carries a service error message, an optional detail text and a numeric error code. Because it
 * extends Throwable directly, it is a checked type that must be declared or caught.
 */
package com.nortavel.nssgg.webservice;

public final class ApiException extends Throwable {
	private int errorCode = 0;
	private String message;
	private String detail;

	/**
	 * With this constructor detail stays null and the error code stays 0.
	 */
	public ApiException(final String errormsg) {
		super(errormsg);
		message = errormsg;
	}

	public ApiException(final String errormsg, final String detail,
			final int errorcode) {
		super(errormsg);
		this.detail = detail;
		errorCode = errorcode;
		message = errormsg;
	}

	public final int getErrorCode() {
		return errorCode;
	}

	public final String getDetail() {
		return detail;
	}

	@Override
	public final String getMessage() {
		return message;
	}
}
