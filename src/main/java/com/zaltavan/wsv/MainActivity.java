/*
 * Shows the first screen, where the user picks English or Arabic. Either button stores the choice
 * in the private "languages" preferences and hands over to SaveditemsActivity, finishing this
 * screen.
 */
package com.zaltavan.wsv;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

public class MainActivity extends AppCompatActivity {
	
	private SharedPreferences wsvlang;
	/**
	 * One Intent is reused for every launch; _open only sets its target class, so it carries no
	 * extras.
	 */
	private Intent intent = new Intent();
	
	private Button english;
	private Button arabic;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.main);
		english = findViewById(R.id.english);
		arabic = findViewById(R.id.arabic);
		wsvlang = getSharedPreferences("languages", Activity.MODE_PRIVATE);
		
		english.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_open("1");
			}
		});
		
		arabic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_open("2");
			}
		});
	}
	
	/** Stores the chosen language ("1" English, "2" Arabic) where SaveditemsActivity reads it, then opens it. */
	private void _open(final String _lang) {
		// commit writes synchronously, so the value is already stored when the next screen starts.
		wsvlang.edit().putString("lang", _lang).commit();
		intent.setClass(getApplicationContext(), SaveditemsActivity.class);
		startActivity(intent);
		finish();
	}
}
