/*
 * A checked exception for billing failures that carries an optional detail message and no other
 * state.
 */
package com.prilevel.billing;

public class BillingException extends Exception {

	private static final long serialVersionUID = 1L;
	
	public BillingException(){
		
	}
	public BillingException(String detailMessage){
		super(detailMessage);
	}

}
