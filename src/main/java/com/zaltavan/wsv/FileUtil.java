package com.zaltavan.wsv;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

public class FileUtil {
	
	public static boolean isExistFile(String _path) {
		return new File(_path).exists();
	}
	
	/** Adds the full path of each entry of the folder to _list; a missing folder adds none. */
	public static void listDir(String _path, ArrayList<String> _list) {
		File[] _files = new File(_path).listFiles();
		if (_files == null) return;
		for (File _file : _files) {
			_list.add(_file.getAbsolutePath());
		}
	}
	
	public static void deleteFile(String _path) {
		new File(_path).delete();
	}
	
	/** Writes _str as the file's whole content; a file that can't be written is left as it is. */
	public static void writeFile(String _path, String _str) {
		try (FileWriter _writer = new FileWriter(_path)) {
			_writer.write(_str);
		} catch (IOException _e) {
			_e.printStackTrace();
		}
	}
	
	/** Decodes the image at _path, halving it while it stays at least _reqWidth by _reqHeight. */
	public static Bitmap decodeSampleBitmapFromPath(String _path, int _reqWidth, int _reqHeight) {
		BitmapFactory.Options _options = new BitmapFactory.Options();
		_options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(_path, _options);
		_options.inSampleSize = 1;
		while (_options.outWidth / (_options.inSampleSize * 2) >= _reqWidth && _options.outHeight / (_options.inSampleSize * 2) >= _reqHeight) {
			_options.inSampleSize *= 2;
		}
		_options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(_path, _options);
	}
}
