// Stand-in for the Batch SDK's Offer (com.batch.android): built from a test's spec such as
// "COINS 50, GEMS 3, REMOVEADS" (a name with a number is a resource, any other item a feature).
package com.batch.android;

import java.util.ArrayList;
import java.util.List;

public class Offer {
	private final String reference;
	private final List<Feature> features = new ArrayList<>();
	private final List<Resource> resources = new ArrayList<>();

	Offer(String reference, String spec) {
		this.reference = reference;
		for (String item : spec.split(",")) {
			String[] parts = item.trim().split("\\s+", 2);
			if (parts.length == 2 && parts[1].matches("\\d+"))
				resources.add(new Resource(parts[0], Integer.parseInt(parts[1])));
			else if (!parts[0].isEmpty())
				features.add(new Feature(parts[0], parts.length == 2 ? parts[1] : ""));
		}
	}

	public String getOfferReference() {
		return reference;
	}

	public List<Feature> getFeatures() {
		return features;
	}

	public List<Resource> getResources() {
		return resources;
	}
}
