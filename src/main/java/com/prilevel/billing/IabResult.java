/*
 * Pairs an in-app billing response code with a readable message built from IabHelper's description
 * of that code. Success means the code equals IabHelper's OK constant.
 */
package com.prilevel.billing;

/**
 * Represents the result of an in-app billing operation.
 * A result is composed of a response code (an integer) and possibly a
 * message (String). You can get those by calling
 * {@link #getResponse} and {@link #getMessage()}, respectively. You
 * can also inquire whether a result is a success or a failure by
 * calling {@link #isSuccess()} and {@link #isFailure()}.
 */
public class IabResult {
	
	String mMessage;
	int mResponse;

	public IabResult(int response, String message) {
		mResponse = response;
		// A null or whitespace-only message falls back to the plain description of the code.
		if (message == null || message.trim().length() == 0) {
			mMessage = IabHelper.getResponseDesc(response);
		}
		else {
			// Otherwise the caller's text is kept and the description is appended in parentheses
			// after it.
			mMessage = message + " (response: " + IabHelper.getResponseDesc(response) + ")";
		} 
	}
	
	public int getResponse() {
		return mResponse;
	}
	
	public String getMessage() {
		return mMessage;
	}
	
	public boolean isSuccess() {
		return mResponse == IabHelper.BILLING_RESPONSE_RESULT_OK;
	}
	
	public boolean isFailure() {
		return !isSuccess();
	}
	
	public String toString() {
		return "IabResult: " + getMessage();
	}

}
