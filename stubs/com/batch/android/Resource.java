// Stand-in for the Batch SDK's Resource (com.batch.android): a quantity of a resource in an offer.
package com.batch.android;

public class Resource {
	private final String reference;
	private final int quantity;

	Resource(String reference, int quantity) {
		this.reference = reference;
		this.quantity = quantity;
	}

	public String getReference() {
		return reference;
	}

	public int getQuantity() {
		return quantity;
	}
}
