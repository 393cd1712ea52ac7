/*
 * Drives the app through Robolectric the way a user would. Each test lays out files, presses a
 * language button on MainActivity and builds SaveditemsActivity from the intent that click
 * records. It then checks lists, dialogs, toasts and the next started activity. Helpers read each
 * list adapter as rows of maps whose "item" value is a file path.
 */
package com.zaltavan.wsv;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import java.io.File;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Each job of the app, run from its start (MainActivity) on a real /sdcard/Whatsapp Status Viewer/. */
@RunWith(RobolectricTestRunner.class)
public class SaveditemsActivityTest {
	
	/**
	 * Both storage permissions are granted or denied together; the same array goes to
	 * onRequestPermissionsResult so its length matches the two results.
	 */
	private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
	private final File sdcard = new File("/sdcard");
	private final File folder = new File(sdcard, "Whatsapp Status Viewer");
	/**
	 * True when /sdcard was absent at setup, so tearDown removes only what the tests created.
	 */
	private boolean madeSdcard;
	
	@Before
	public void setUp() {
		madeSdcard = !sdcard.exists();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
	}
	
	@After
	public void tearDown() {
		File[] files = folder.listFiles();
		// listFiles gives null when the folder was never made, which the loop condition checks
		// before indexing; files go first because File.delete fails on a non-empty folder.
		for (int i = 0; files != null && i < files.length; i++) files[i].delete();
		folder.delete();
		if (madeSdcard) sdcard.delete();
	}
	
	/**
	 * Makes the folder and its parents first; createNewFile is false for an existing name, so a
	 * name given twice fails the test.
	 */
	private void files(String... names) throws Exception {
		folder.mkdirs();
		for (String name : names) assertTrue(new File(folder, name).createNewFile());
	}
	
	/** Starts the app and chooses a language with the given button of MainActivity. */
	private SaveditemsActivity start(int languageButton) {
		// setupActivity runs the whole create, start and resume cycle, so the buttons' listeners
		// are attached before the click.
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(languageButton).performClick();
		// The click only records the started intent; the test builds the next screen from it, so
		// that screen sees the language just stored.
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(SaveditemsActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(SaveditemsActivity.class, next).setup().get();
	}
	
	private ListView list(SaveditemsActivity activity, int id) {
		return activity.findViewById(id);
	}
	
	private int rows(ListView list) {
		// A hidden list or one with no adapter counts as empty, matching screens that hide a list
		// instead of clearing it.
		return list.getVisibility() == View.VISIBLE && list.getAdapter() != null ? list.getAdapter().getCount() : 0;
	}
	
	private String path(ListView list, int row) {
		return ((HashMap<?, ?>) list.getAdapter().getItem(row)).get("item").toString();
	}
	
	private String text(SaveditemsActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
	
	/** Answers the open delete dialog with the given button, after checking its texts. */
	private void answer(String message, String yes, String no, int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(message, shadowOf(dialog).getMessage().toString());
		assertEquals(yes, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		assertEquals(no, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		dialog.getButton(button).performClick();
		// Idling lays the screen out again, as Android does after the list changes.
		shadowOf(Looper.getMainLooper()).idle();
	}
	
	@Test
	public void startStoresTheChosenLanguageForSavedItems() {
		// A second start with Arabic in the same test shows that the stored choice is read again
		// on each start.
		SaveditemsActivity english = start(R.id.english);
		assertEquals("Saved items", english.getSupportActionBar().getTitle().toString());
		assertEquals("Images", text(english, R.id.imagestab));
		assertEquals("There are no items..", text(english, R.id.noitem));
		SaveditemsActivity arabic = start(R.id.arabic);
		assertEquals("عناصر محفوظة", arabic.getSupportActionBar().getTitle().toString());
		assertEquals("فيديو", text(arabic, R.id.videotab));
	}
	
	@Test
	public void openingAsksForStorageAndThenListsTheImages() throws Exception {
		// b.txt shows that only .jpg files become image rows: three files give two rows.
		files("a.jpg", "b.txt", "c.jpg");
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(STORAGE);
		SaveditemsActivity activity = start(R.id.english);
		// 1000 is the request code used when asking for storage; with access denied, no list is
		// filled yet.
		assertEquals(1000, shadowOf(activity).getLastRequestedPermission().requestCode);
		assertEquals(0, rows(list(activity, R.id.imglistview1)));
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
		// The shadow is granted before the callback so that any access check inside it passes; 0
		// in both results is PERMISSION_GRANTED.
		activity.onRequestPermissionsResult(1000, STORAGE, new int[] {0, 0});
		ListView images = list(activity, R.id.imglistview1);
		assertEquals(2, rows(images));
		assertTrue(path(images, 0).startsWith("/sdcard/Whatsapp Status Viewer/") && path(images, 1).endsWith(".jpg"));
		assertEquals(View.GONE, activity.findViewById(R.id.noitem).getVisibility());
	}
	
	@Test
	public void noItemsShowsForAMissingFolderOrOneWithoutImages() throws Exception {
		// There is no files() call here, so the folder doesn't exist; the same noitem view then
		// covers a folder holding only a video and a text file.
		SaveditemsActivity missing = start(R.id.english);
		assertEquals(View.VISIBLE, missing.findViewById(R.id.noitem).getVisibility());
		assertEquals(0, rows(list(missing, R.id.imglistview1)));
		files("x.mp4", "b.txt");
		SaveditemsActivity empty = start(R.id.english);
		assertEquals(View.VISIBLE, empty.findViewById(R.id.noitem).getVisibility());
		assertEquals(0, rows(list(empty, R.id.imglistview1)));
	}
	
	@Test
	public void tabsListVideosWithThumbnailsAndImagesAgain() throws Exception {
		files("x.mp4", "y.mp4", "a.jpg", "c.jpg");
		SaveditemsActivity activity = start(R.id.english);
		activity.findViewById(R.id.videotab).performClick();
		ListView videos = list(activity, R.id.vidlistview2);
		assertEquals(2, rows(videos));
		assertEquals(View.GONE, activity.findViewById(R.id.imglistview1).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.videotaborangeline).getVisibility());
		for (int row = 0; row < 2; row++) {
			// getView with no recycled view inflates each row, which must contain the thumbnail
			// view for its video.
			assertNotNull(videos.getAdapter().getView(row, null, videos).findViewById(R.id.imagevideoview1));
		}
		activity.findViewById(R.id.imagestab).performClick();
		assertEquals(2, rows(list(activity, R.id.imglistview1)));
		assertEquals(View.GONE, activity.findViewById(R.id.vidlistview2).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.videotaborangeline).getVisibility());
	}
	
	@Test
	public void deletingImagesAsksThenDeletesUntilNoneAreLeft() throws Exception {
		files("a.jpg", "c.jpg");
		SaveditemsActivity activity = start(R.id.english);
		ListView images = list(activity, R.id.imglistview1);
		File first = new File(path(images, 0));
		// A tap and a long press both open the same question; No keeps the file, while Yes deletes
		// it and shows a toast.
		images.performItemClick(null, 0, 0);
		answer("Do you want to delete the image !?", "Yes", "No", DialogInterface.BUTTON_NEGATIVE);
		assertTrue(first.exists());
		images.performItemClick(null, 0, 0);
		answer("Do you want to delete the image !?", "Yes", "No", DialogInterface.BUTTON_POSITIVE);
		assertFalse(first.exists());
		assertEquals("Delete done..", ShadowToast.getTextOfLatestToast());
		assertEquals(1, rows(images));
		images.getOnItemLongClickListener().onItemLongClick(images, null, 0, 0);
		answer("Do you want to delete the image !?", "Yes", "No", DialogInterface.BUTTON_POSITIVE);
		// After the last delete the folder is empty, noitem shows and the list itself is hidden,
		// which rows() counts as zero.
		assertEquals(0, folder.list().length);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.noitem).getVisibility());
		assertEquals(View.GONE, images.getVisibility());
	}
	
	@Test
	public void deletingVideosAsksInArabicThenDeletesUntilNoneAreLeft() throws Exception {
		files("x.mp4", "y.mp4");
		SaveditemsActivity activity = start(R.id.arabic);
		activity.findViewById(R.id.videotab).performClick();
		ListView videos = list(activity, R.id.vidlistview2);
		File first = new File(path(videos, 0));
		videos.getOnItemLongClickListener().onItemLongClick(videos, null, 0, 0);
		answer("هل تريد حذف الفيديو !؟", "نعم", "لا", DialogInterface.BUTTON_POSITIVE);
		assertFalse(first.exists());
		assertEquals("تم الحذف..", ShadowToast.getTextOfLatestToast());
		assertEquals(1, rows(videos));
		videos.getOnItemLongClickListener().onItemLongClick(videos, null, 0, 0);
		answer("هل تريد حذف الفيديو !؟", "نعم", "لا", DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, folder.list().length);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.noitem).getVisibility());
		assertEquals(View.GONE, videos.getVisibility());
	}
	
	@Test
	public void tappingAVideoPlaysItsFile() throws Exception {
		files("x.mp4");
		SaveditemsActivity activity = start(R.id.english);
		activity.findViewById(R.id.videotab).performClick();
		list(activity, R.id.vidlistview2).performItemClick(null, 0, 0);
		Intent play = shadowOf(activity).getNextStartedActivity();
		assertEquals(VplayerActivity.class.getName(), play.getComponent().getClassName());
		// File.getPath keeps the folder's path as given, so the extra must be exactly
		// /sdcard/Whatsapp Status Viewer/x.mp4.
		assertEquals(new File(folder, "x.mp4").getPath(), play.getStringExtra("vpath"));
		VplayerActivity player = Robolectric.buildActivity(VplayerActivity.class, play).setup().get();
		VideoView video = player.findViewById(R.id.videoview1);
		assertEquals(play.getStringExtra("vpath"), shadowOf(video).getVideoPath());
		// The player is built from the recorded intent, so this checks that the path reaches the
		// VideoView and that playback started on create.
		assertTrue(video.isPlaying());
	}
	
	@Test
	public void backAndTheToolbarArrowReturnToTheStart() {
		SaveditemsActivity activity = start(R.id.english);
		// Back does not just close the screen: it starts MainActivity again and finishes,
		// returning the user to the language choice.
		activity.onBackPressed();
		assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
		SaveditemsActivity other = start(R.id.english);
		android.support.v7.widget.Toolbar toolbar = other.findViewById(R.id._toolbar);
		// The navigation arrow is reached by clicking each ImageButton child of the toolbar, and
		// must lead back to MainActivity like the back key.
		for (int i = 0; i < toolbar.getChildCount(); i++) {
			if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
		}
		assertEquals(MainActivity.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
		assertTrue(other.isFinishing());
	}
}
