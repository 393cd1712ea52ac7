/*
 * Shows saved images and videos from a fixed folder on external storage in two tabbed lists, and
 * lets the user delete them or play a video. onCreate binds views and listeners through
 * initialize, then runs initializeLogic at once if storage permissions are held, or later when the
 * permission result arrives. initializeLogic applies the stored language and loads the images tab.
 * Each load lists the folder, keeps .jpg or .mp4 paths as maps under the key "item" in images or
 * videos, and hands that list to a fresh adapter. Delete dialogs reload the matching list
 * afterwards, and back navigation always returns to MainActivity.
 */
package com.zaltavan.wsv;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

/**
 * The two lists are never shown together: each tab handler and loader hides both, then shows one
 * list or the noitem text.
 */
public class SaveditemsActivity extends AppCompatActivity {
	
	private Toolbar _toolbar;
	
	/**
	 * fileCount is a scratch count shared by every loader. It is reset from the freshly listed
	 * folder before each filter loop, so no value carries over between tabs.
	 */
	private double fileCount = 0;
	/**
	 * testlang holds the raw preference read by _setlanguages. yes, no, delImg, delVid and deleted
	 * stay empty until that method recognises "1" or "2".
	 */
	private String testlang = "";
	private String lang = "";
	private String yes = "";
	private String no = "";
	private String delImg = "";
	private String delVid = "";
	private String deleted = "";
	
	/**
	 * imageslist and videoslist are scratch buffers for the raw directory listing. The filter
	 * loops drain them, so they are empty between loads.
	 */
	private ArrayList<String> imageslist = new ArrayList<>();
	/**
	 * Each map holds one full file path under "item". images and videos back the adapters, and the
	 * click handlers index them by list position.
	 */
	private ArrayList<HashMap<String, Object>> images = new ArrayList<>();
	private ArrayList<String> videoslist = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> videos = new ArrayList<>();
	
	private SharedPreferences wsvlang;
	private Intent intent = new Intent();
	private AlertDialog.Builder deleteDialog;
	
	private LinearLayout bg;
	private LinearLayout header;
	private AdView adview1;
	private ProgressBar loader;
	private TextView noitem;
	private ListView imglistview1;
	private ListView vidlistview2;
	private LinearLayout linear2;
	private LinearLayout linear3;
	private TextView imagestab;
	private ImageView imagestaborangeline;
	private TextView videotab;
	private ImageView videotaborangeline;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		// setContentView must come before initialize, which looks up every view by id in this
		// layout.
		setContentView(R.layout.saveditems);
		initialize(_savedInstanceState);
		
		// Request storage permissions unless both are already granted
		if (ContextCompat.checkSelfPermission(this, 
		
		Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED
		|| ContextCompat.checkSelfPermission(this, 
		
		Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
			// Request code 1000 is the value onRequestPermissionsResult matches to continue
			// start-up.
			ActivityCompat.requestPermissions(this, new String[] {
			
			Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
			}, 1000);
		}
		else {
			initializeLogic();
		}
	}
	
	@Override
	public void onRequestPermissionsResult(int _requestCode, String[] _permissions, int[] _grantResults) {
		super.onRequestPermissionsResult(_requestCode, _permissions, _grantResults);
		// Only code 1000 is handled. It runs initializeLogic whatever the grant results are, then
		// falls through to the empty default.
		switch (_requestCode) {
			
			case 1000:
			initializeLogic();
			
			default:
			break;
		}
	}
	
	/**
	 * Binds views and registers listeners only. It loads no data, so the lists stay empty until
	 * initializeLogic or a tab tap fills them.
	 */
	private void initialize(Bundle _savedInstanceState) {
		_toolbar = findViewById(R.id._toolbar);
		setSupportActionBar(_toolbar);
		// Up navigation goes through onBackPressed, which opens MainActivity instead of popping
		// the back stack.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _v) {
				onBackPressed();
			}
		});
		
		bg = findViewById(R.id.bg);
		header = findViewById(R.id.header);
		adview1 = findViewById(R.id.adview1);
		loader = findViewById(R.id.loader);
		noitem = findViewById(R.id.noitem);
		imglistview1 = findViewById(R.id.imglistview1);
		vidlistview2 = findViewById(R.id.vidlistview2);
		linear2 = findViewById(R.id.linear2);
		linear3 = findViewById(R.id.linear3);
		imagestab = findViewById(R.id.imagestab);
		imagestaborangeline = findViewById(R.id.imagestaborangeline);
		videotab = findViewById(R.id.videotab);
		videotaborangeline = findViewById(R.id.videotaborangeline);
		deleteDialog = new AlertDialog.Builder(this);
		
		// The private preference file whose "lang" key _setlanguages reads.
		wsvlang = getSharedPreferences("languages", Activity.MODE_PRIVATE);
		
		// On the images list, a plain tap and a long press both open the same delete prompt.
		// Images cannot be opened from this screen.
		imglistview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> _parent, View _view, final int _position, long _id)
			{
				// deleteDialog is one shared builder. Every handler sets the title, message and both
				// buttons again before create(), so no listener from an earlier dialog survives.
				deleteDialog.setTitle("Whatsapp status viewer");
				deleteDialog.setMessage(delImg);
				deleteDialog.setPositiveButton(yes, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// _position indexes images as it was when the dialog opened. _load_img
						// rebuilds images right after the delete, so later taps see fresh positions.
						FileUtil.deleteFile(images.get(_position).get("item").toString());
						SketchwareUtil.showMessage(getApplicationContext(), deleted);
						_load_img();
					}
				});
				deleteDialog.setNegativeButton(no, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						
					}
				});
				// create() builds the dialog from the builder's current settings. The texts are
				// whatever _setlanguages left in delImg, yes and no at tap time.
				deleteDialog.create().show();
			}
		});
		
		// Returning true consumes the long press, so the plain click listener does not also fire
		// for it.
		imglistview1.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> _parent, View _view, final int _position, long _id)
			{
				deleteDialog.setTitle("Whatsapp status viewer");
				deleteDialog.setMessage(delImg);
				deleteDialog.setPositiveButton(yes, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						FileUtil.deleteFile(images.get(_position).get("item").toString());
						SketchwareUtil.showMessage(getApplicationContext(), deleted);
						_load_img();
					}
				});
				deleteDialog.setNegativeButton(no, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						
					}
				});
				deleteDialog.create().show();
				return true;
			}
		});
		
		// On the videos list, a tap plays the file in VplayerActivity with its path passed as
		// "vpath". Only a long press offers deletion.
		vidlistview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> _parent, View _view, final int _position, long _id) {
				intent.setClass(getApplicationContext(), VplayerActivity.class);
				// intent is a shared field, so extras put here stay on it. The same Intent is later
				// reused for MainActivity in _backToMain and still carries "vpath".
				intent.putExtra("vpath", videos.get(_position).get("item").toString());
				startActivity(intent);
			}
		});
		
		vidlistview2.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> _parent, View _view, final int _position, long _id)
			{
				deleteDialog.setTitle("Whatsapp status viewer");
				deleteDialog.setMessage(delVid);
				deleteDialog.setPositiveButton(yes, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Deletes by the position captured when the prompt opened. _load_vid then
						// rescans the folder so the list matches what remains on disk.
						FileUtil.deleteFile(videos.get(_position).get("item").toString());
						SketchwareUtil.showMessage(getApplicationContext(), deleted);
						_load_vid();
					}
				});
				deleteDialog.setNegativeButton(no, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						
					}
				});
				deleteDialog.create().show();
				return true;
			}
		});
		
		// Switching to images rescans the folder every time instead of reusing the last list, so
		// files added or removed elsewhere show up.
		imagestab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				imagestaborangeline.setVisibility(View.VISIBLE);
				videotaborangeline.setVisibility(View.GONE);
				noitem.setVisibility(View.GONE);
				vidlistview2.setVisibility(View.GONE);
				imglistview1.setVisibility(View.GONE);
				loader.setVisibility(View.VISIBLE);
				// The active tab gets the green 0xFF8bc34a background and the inactive one grey
				// 0xFF9e9e9e. Every loader repeats this pairing.
				imagestab.setBackgroundColor(0xFF8bc34a);
				videotab.setBackgroundColor(0xFF9e9e9e);
				imageslist.clear();
				images.clear();
				// A missing folder and a folder with no matching files both end with the loader
				// hidden and the noitem message shown.
				if (FileUtil.isExistFile("/sdcard/Whatsapp Status Viewer/")) {
					FileUtil.listDir("/sdcard/Whatsapp Status Viewer/", imageslist);
					fileCount = imageslist.size();
					// fileCount holds the size taken before the loop because every pass removes
					// element 0, so imageslist shrinks as it goes. Bounding the loop by
					// imageslist.size() instead would stop halfway. Example: ["a.jpg", "b.txt",
					// "c.jpg"] gives fileCount = 3, images gets a.jpg and c.jpg, and imageslist ends empty.
					for(int _repeat = 0; _repeat < (int)(fileCount); _repeat++) {
						// The match is a case-sensitive suffix test. For example, "a.JPG" and
						// "b.jpeg" are both skipped.
						if (imageslist.get(0).endsWith(".jpg")) {
							HashMap<String, Object> _item = new HashMap<>();
							_item.put("item", imageslist.get(0));
							images.add(_item);
							imageslist.remove(0);
						}
						else {
							imageslist.remove(0);
						}
					}
					if (images.size() == 0) {
						loader.setVisibility(View.GONE);
						noitem.setVisibility(View.VISIBLE);
					}
					else {
						loader.setVisibility(View.GONE);
						imglistview1.setVisibility(View.VISIBLE);
						// A new adapter is attached on each load. Its constructor stores the
						// images field itself rather than a copy.
						imglistview1.setAdapter(new Imglistview1Adapter(images));
						((BaseAdapter)imglistview1.getAdapter()).notifyDataSetChanged();
					}
				}
				else {
					loader.setVisibility(View.GONE);
					noitem.setVisibility(View.VISIBLE);
				}
			}
		});
		
		// Mirror of the images tab for .mp4 files, with the roles of the two lists, underlines and
		// tab colours swapped.
		videotab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				videotaborangeline.setVisibility(View.VISIBLE);
				imagestaborangeline.setVisibility(View.GONE);
				noitem.setVisibility(View.GONE);
				imglistview1.setVisibility(View.GONE);
				vidlistview2.setVisibility(View.GONE);
				loader.setVisibility(View.VISIBLE);
				videotab.setBackgroundColor(0xFF8bc34a);
				imagestab.setBackgroundColor(0xFF9e9e9e);
				videoslist.clear();
				videos.clear();
				if (FileUtil.isExistFile("/sdcard/Whatsapp Status Viewer/")) {
					FileUtil.listDir("/sdcard/Whatsapp Status Viewer/", videoslist);
					fileCount = videoslist.size();
					for(int _repeat = 0; _repeat < (int)(fileCount); _repeat++) {
						// Only the lower-case ".mp4" suffix counts. For example, "clip.MP4" and
						// "clip.3gp" never reach videos.
						if (videoslist.get(0).endsWith(".mp4")) {
							HashMap<String, Object> _item = new HashMap<>();
							_item.put("item", videoslist.get(0));
							videos.add(_item);
							videoslist.remove(0);
						}
						else {
							videoslist.remove(0);
						}
					}
					if (videos.size() == 0) {
						loader.setVisibility(View.GONE);
						noitem.setVisibility(View.VISIBLE);
					}
					else {
						loader.setVisibility(View.GONE);
						vidlistview2.setVisibility(View.VISIBLE);
						vidlistview2.setAdapter(new Vidlistview2Adapter(videos));
						((BaseAdapter)vidlistview2.getAdapter()).notifyDataSetChanged();
					}
				}
				else {
					loader.setVisibility(View.GONE);
					noitem.setVisibility(View.VISIBLE);
				}
			}
		});
	}
	
	/**
	 * Runs after the views are bound and storage access has been requested. The images tab is the
	 * default one shown.
	 */
	private void initializeLogic() {
		adview1.loadAd(new AdRequest.Builder().addTestDevice("84B64993E138968D512464D089E26859").build());
		imagestaborangeline.setVisibility(View.VISIBLE);
		videotaborangeline.setVisibility(View.GONE);
		// _setlanguages runs before any list appears, so the dialog labels and noitem text are set
		// before a user can tap.
		_setlanguages();
		noitem.setVisibility(View.GONE);
		vidlistview2.setVisibility(View.GONE);
		loader.setVisibility(View.VISIBLE);
		imagestab.setBackgroundColor(0xFF8bc34a);
		videotab.setBackgroundColor(0xFF9e9e9e);
		imageslist.clear();
		images.clear();
		if (FileUtil.isExistFile("/sdcard/Whatsapp Status Viewer/")) {
			FileUtil.listDir("/sdcard/Whatsapp Status Viewer/", imageslist);
			fileCount = imageslist.size();
			// Same drain-from-the-front filter as the images tab. fileCount is fixed first, and each
			// of the fileCount passes consumes imageslist's head, so imageslist is always empty
			// afterwards and images keeps listing order.
			for(int _repeat = 0; _repeat < (int)(fileCount); _repeat++) {
				if (imageslist.get(0).endsWith(".jpg")) {
					HashMap<String, Object> _item = new HashMap<>();
					_item.put("item", imageslist.get(0));
					images.add(_item);
					imageslist.remove(0);
				}
				else {
					imageslist.remove(0);
				}
			}
			if (images.size() == 0) {
				loader.setVisibility(View.GONE);
				noitem.setVisibility(View.VISIBLE);
			}
			else {
				loader.setVisibility(View.GONE);
				imglistview1.setVisibility(View.VISIBLE);
				imglistview1.setAdapter(new Imglistview1Adapter(images));
				((BaseAdapter)imglistview1.getAdapter()).notifyDataSetChanged();
			}
		}
		else {
			loader.setVisibility(View.GONE);
			noitem.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	protected void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		super.onActivityResult(_requestCode, _resultCode, _data);
	}
	
	@Override
	public void onBackPressed() {
		// Back never just pops this screen. _backToMain starts MainActivity and then finishes
		// here.
		_backToMain();
	}
	
	
	/**
	 * Puts a video frame into _image. "Mini" gives the larger MINI_KIND frame, stretched with
	 * FIT_XY and adjusted bounds. Any other kind gives a MICRO_KIND frame and keeps the view's
	 * current scale type. The work runs on the calling thread for each bound row.
	 */
	private void _thumbnail(final String _filepath, final String _kind, final ImageView _image) {
		FileUtil.writeFile("VIEW_FILE", "Permission");
		if (_kind.equals("Mini")) {
			_image.setScaleType(ImageView.ScaleType.FIT_XY);
		}
		if (_kind.equals("Mini")) {
			_image.setAdjustViewBounds(true);
			_image.setImageBitmap(createVideoMiniThumbNail(_filepath));
			_image.setAdjustViewBounds(true);
		}
		else {
			_image.setImageBitmap(createVideoMicroThumbNail(_filepath));
		}
		if (_kind.equals("Mini")) {
			_image.setScaleType(ImageView.ScaleType.FIT_XY);
		}
	}
	
	
	/**
	 * ThumbnailUtils.createVideoThumbnail returns null when the file can't be decoded.
	 * setImageBitmap(null) then leaves the row's image empty.
	 */
	public Bitmap createVideoMiniThumbNail(final String filePath) 
	{ 
		 return ThumbnailUtils.createVideoThumbnail(filePath, 
		 MediaStore.Images.Thumbnails.MINI_KIND); 
		} 
			 
		/**
		 * MICRO_KIND asks for the small square thumbnail rather than the larger MINI_KIND frame.
		 */
		public Bitmap createVideoMicroThumbNail(final String filePath) 
		{ 
		 return ThumbnailUtils.createVideoThumbnail(filePath, 
		 MediaStore.Images.Thumbnails.MICRO_KIND); 
	}
	
	
	private void _backToMain() {
		intent.setClass(getApplicationContext(), MainActivity.class);
		startActivity(intent);
		// finish() after startActivity removes this screen, so it is not left beneath
		// MainActivity.
		finish();
	}
	
	
	/**
	 * Rebuilds images from disk after a delete. It resets the tab colours but not the underlines,
	 * since image deletes come only from the images list while it is shown.
	 */
	private void _load_img() {
		noitem.setVisibility(View.GONE);
		vidlistview2.setVisibility(View.GONE);
		imglistview1.setVisibility(View.GONE);
		loader.setVisibility(View.VISIBLE);
		imagestab.setBackgroundColor(0xFF8bc34a);
		videotab.setBackgroundColor(0xFF9e9e9e);
		imageslist.clear();
		images.clear();
		if (FileUtil.isExistFile("/sdcard/Whatsapp Status Viewer/")) {
			FileUtil.listDir("/sdcard/Whatsapp Status Viewer/", imageslist);
			fileCount = imageslist.size();
			// Same drain-from-the-front filter. After a delete, this rebuilds images from disk, so
			// list positions again match the files that still exist.
			for(int _repeat = 0; _repeat < (int)(fileCount); _repeat++) {
				if (imageslist.get(0).endsWith(".jpg")) {
					HashMap<String, Object> _item = new HashMap<>();
					_item.put("item", imageslist.get(0));
					images.add(_item);
					imageslist.remove(0);
				}
				else {
					imageslist.remove(0);
				}
			}
			if (images.size() == 0) {
				loader.setVisibility(View.GONE);
				noitem.setVisibility(View.VISIBLE);
			}
			else {
				loader.setVisibility(View.GONE);
				imglistview1.setVisibility(View.VISIBLE);
				imglistview1.setAdapter(new Imglistview1Adapter(images));
				((BaseAdapter)imglistview1.getAdapter()).notifyDataSetChanged();
			}
		}
		else {
			noitem.setVisibility(View.VISIBLE);
		}
	}
	
	
	/**
	 * Rebuilds videos from disk after a video delete, with the same steps and empty-folder
	 * handling as _load_img.
	 */
	private void _load_vid() {
		noitem.setVisibility(View.GONE);
		imglistview1.setVisibility(View.GONE);
		vidlistview2.setVisibility(View.GONE);
		loader.setVisibility(View.VISIBLE);
		videotab.setBackgroundColor(0xFF8bc34a);
		imagestab.setBackgroundColor(0xFF9e9e9e);
		videoslist.clear();
		videos.clear();
		if (FileUtil.isExistFile("/sdcard/Whatsapp Status Viewer/")) {
			FileUtil.listDir("/sdcard/Whatsapp Status Viewer/", videoslist);
			fileCount = videoslist.size();
			for(int _repeat = 0; _repeat < (int)(fileCount); _repeat++) {
				if (videoslist.get(0).endsWith(".mp4")) {
					HashMap<String, Object> _item = new HashMap<>();
					_item.put("item", videoslist.get(0));
					videos.add(_item);
					videoslist.remove(0);
				}
				else {
					videoslist.remove(0);
				}
			}
			if (videos.size() == 0) {
				loader.setVisibility(View.GONE);
				noitem.setVisibility(View.VISIBLE);
			}
			else {
				loader.setVisibility(View.GONE);
				vidlistview2.setVisibility(View.VISIBLE);
				vidlistview2.setAdapter(new Vidlistview2Adapter(videos));
				((BaseAdapter)vidlistview2.getAdapter()).notifyDataSetChanged();
			}
		}
		else {
			noitem.setVisibility(View.VISIBLE);
		}
	}
	
	
	/**
	 * Reads the key "lang" with a default of "". "1" selects English strings and "2" Arabic. Any
	 * other value, including the default when nothing is stored, changes nothing, so the dialog
	 * texts stay empty and the views keep their current labels.
	 */
	private void _setlanguages() {
		testlang = wsvlang.getString("lang", "");
		if (testlang.equals("1")) {
			setTitle("Saved items");
			imagestab.setText("Images");
			videotab.setText("Videos");
			noitem.setText("There are no items..");
			delImg = "Do you want to delete the image !?";
			delVid = "Do you want to delete the video !?";
			yes = "Yes";
			no = "No";
			deleted = "Delete done..";
		}
		if (testlang.equals("2")) {
			setTitle("عناصر محفوظة");
			imagestab.setText("صور");
			videotab.setText("فيديو");
			noitem.setText("لايوجد عناصر..");
			delImg = "هل تريد حذف الصورة !؟";
			delVid = "هل تريد حذف الفيديو !؟";
			yes = "نعم";
			no = "لا";
			deleted = "تم الحذف..";
		}
	}
	@Deprecated
	public void showMessage(String _s) {
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	@Deprecated
	public int getLocationX(View _v) {
		// getLocationInWindow fills a two-element array. Index 0 is x relative to the window, not
		// the screen.
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[0];
	}
	
	@Deprecated
	public int getLocationY(View _v) {
		int _location[] = new int[2];
		// Index 1 of the same pair is y, also relative to the window.
		_v.getLocationInWindow(_location);
		return _location[1];
	}
	
	@Deprecated
	public int getRandom(int _min, int _max) {
		Random random = new Random();
		// nextInt(bound) returns 0 to bound-1, so adding _min makes both ends inclusive. For _min
		// 2 and _max 5, nextInt(4) gives 0..3, hence 2..5. If _max is below _min the bound is not
		// positive and nextInt throws.
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		// The array can keep entries whose value is false after an item is unchecked. Only true
		// keys are copied, as doubles, in key order.
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input) {
		// Converts dp to pixels using the display density. For example, 16 at density 2.0 gives
		// 32.0.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	@Deprecated
	public int getDisplayWidthPixels() {
		// The width reflects the current orientation, so it swaps with the height when the device
		// rotates.
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels() {
		return getResources().getDisplayMetrics().heightPixels;
	}
	
	/**
	 * Adapter over the images list. Each position doubles as its item id, and a row view is reused
	 * whenever the ListView offers one.
	 */
	public class Imglistview1Adapter extends BaseAdapter {
		
		ArrayList<HashMap<String, Object>> _data;
		
		public Imglistview1Adapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
		@Override
		public int getCount() {
			return _data.size();
		}
		
		@Override
		public HashMap<String, Object> getItem(int _index) {
			return _data.get(_index);
		}
		
		@Override
		public long getItemId(int _index) {
			return _index;
		}
		
		@Override
		public View getView(final int _position, View _v, ViewGroup _container) {
			LayoutInflater _inflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View _view = _v;
			if (_view == null) {
				// Inflating with a null parent means the row root's layout params from the XML are
				// not applied.
				_view = _inflater.inflate(R.layout.view1, null);
			}
			
			// A recycled row is reused as it is, but its image is set again below on every call,
			// so no stale picture stays.
			final ImageView imageview1 = _view.findViewById(R.id.imageview1);
			
			// This reads the activity's images rather than _data. Both name the same list because the
			// adapter is always built from images.
			imageview1.setImageBitmap(FileUtil.decodeSampleBitmapFromPath(images.get(_position).get("item").toString(), 1024, 1024));
			
			return _view;
		}
	}
	
	/**
	 * Adapter over the videos list. It is built like Imglistview1Adapter but inflates the
	 * videoview layout for each row.
	 */
	public class Vidlistview2Adapter extends BaseAdapter {
		
		ArrayList<HashMap<String, Object>> _data;
		
		public Vidlistview2Adapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
		@Override
		public int getCount() {
			return _data.size();
		}
		
		@Override
		public HashMap<String, Object> getItem(int _index) {
			return _data.get(_index);
		}
		
		@Override
		public long getItemId(int _index) {
			return _index;
		}
		
		@Override
		public View getView(final int _position, View _v, ViewGroup _container) {
			LayoutInflater _inflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View _view = _v;
			if (_view == null) {
				_view = _inflater.inflate(R.layout.videoview, null);
			}
			
			final ImageView imagevideoview1 = _view.findViewById(R.id.imagevideoview1);
			
			// Each bind extracts a fresh MINI_KIND frame from the video file through _thumbnail,
			// again without caching.
			_thumbnail(videos.get(_position).get("item").toString(), "Mini", imagevideoview1);
			
			return _view;
		}
	}
}
