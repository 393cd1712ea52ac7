// Stand-in for the Google Mobile Ads request (not served on Maven Central): built for AdView.loadAd,
// it carries nothing and reaches no ad server.
package com.google.android.gms.ads;

public class AdRequest {
	
	public static class Builder {
		
		public Builder addTestDevice(String deviceId) {
			return this;
		}
		
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
