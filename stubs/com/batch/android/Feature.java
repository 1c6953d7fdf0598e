// Stand-in for the Batch SDK's Feature (com.batch.android): an unlocked feature of an offer.
package com.batch.android;

public class Feature {
	private final String reference;
	private final String value;

	Feature(String reference, String value) {
		this.reference = reference;
		this.value = value;
	}

	public String getReference() {
		return reference;
	}

	public String getValue() {
		return value;
	}
}
