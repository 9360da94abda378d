package com.prirovio.core.exception;

/**
 * Thrown when a workspace project cannot be taken as an app project.
 */
public class ConvertProjectException extends Exception {

	private static final long serialVersionUID = 1L;

	public ConvertProjectException(String message) {
		super(message);
	}

	public ConvertProjectException(String message, Throwable cause) {
		super(message, cause);
	}
}
