/*
 * Plays one video: its file path comes from the "vpath" string extra of the starting intent, and
 * playback starts as soon as the screen is created.
 */
package com.zaltavan.wsv;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.VideoView;

public class VplayerActivity extends AppCompatActivity {
	
	private VideoView videoview1;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.vplayer);
		videoview1 = findViewById(R.id.videoview1);
		videoview1.setVideoPath(getIntent().getStringExtra("vpath"));
		videoview1.start();
	}
}
