/*
 * Loads a remote image into an ImageView from two caches. The first is a process-wide synchronized
 * map from URL to Bitmap, shared by every loader. The second is files in the cache folder named
 * "img" plus the URL's hash code. DisplayImage answers from the map at once when it can; otherwise
 * it shows the stub and fetches on a new thread. That thread downloads only when no cached file
 * exists, then decodes the file.
 */
package com.renmetra.trainingvideo.imageloader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Shows an image from a URL in an ImageView: the stub image at once, then the fetched image once
 * it has arrived off the UI thread, if the view's tag still names that URL. What it fetched is
 * kept in memory and in the cache folder.
 */
public class ImageLoader {

	private static final Map<String, Bitmap> memory = Collections.synchronizedMap(new HashMap<String, Bitmap>());
	private final File cacheDir;

	public ImageLoader(Context context) {
		cacheDir = context.getCacheDir();
	}

	public void DisplayImage(final String url, final Activity activity, final ImageView imageView, int stubId) {
		Bitmap kept = url == null ? null : memory.get(url);
		if (kept != null) {
			imageView.setImageBitmap(kept);
			return;
		}
		imageView.setImageResource(stubId);
		if (url == null) {
			return;
		}
		new Thread() {
			public void run() {
				final Bitmap bitmap = fetch(url);
				if (bitmap == null) {
					return;
				}
				memory.put(url, bitmap);
				activity.runOnUiThread(new Runnable() {
					public void run() {
						// Callers must tag the view with the URL beforehand. A recycled view now
						// tagged with another URL keeps its own image, and an untagged view is
						// never updated.
						if (url.equals(imageView.getTag())) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		}.start();
	}

	private Bitmap fetch(String url) {
		File file = new File(cacheDir, "img" + url.hashCode());
		try {
			if (!file.exists()) {
				InputStream in = new URL(url).openStream();
				OutputStream out = new FileOutputStream(file);
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) > 0;) {
					out.write(buffer, 0, n);
				}
				out.close();
				in.close();
			}
			return BitmapFactory.decodeFile(file.getPath());
		} catch (Exception e) {
			Log.v("ImageLoader", "Image not loaded: " + url + " " + e);
			// A partly written file is deleted so the next attempt downloads again instead of
			// decoding it. A null from decodeFile is returned without being put in memory.
			file.delete();
			return null;
		}
	}
}
