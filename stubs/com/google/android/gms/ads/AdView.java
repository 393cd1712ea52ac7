// Stand-in for the Google Mobile Ads banner view (not served on Maven Central): a plain view that
// the layout inflates where the banner goes; loadAd asks no ad server and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void loadAd(AdRequest request) {
	}
}
