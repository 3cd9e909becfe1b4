// Stand-in for the house-ad service's ad: a promoted game, named by its package.
package com.app.ads;

public class Ad {
	public final String packageName;

	public Ad(String packageName) {
		this.packageName = packageName;
	}
}
