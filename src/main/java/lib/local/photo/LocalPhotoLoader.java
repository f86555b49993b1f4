package lib.local.photo;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's images from MediaStore and groups them into albums by folder.
 */
public class LocalPhotoLoader {

	/**
	 * Created on the first getInstance call and kept for the process.
	 */
	private static LocalPhotoLoader instance;

	private Context context;

	/** 上次加载的相册 */
	private List<Album> albums;

	private LocalPhotoLoader() {
	}

	public static LocalPhotoLoader getInstance() {
		if (instance == null) {
			instance = new LocalPhotoLoader();
		}
		return instance;
	}

	/**
	 * Takes the application context, so the loader never holds on to an activity.
	 */
	public void init(Context context) {
		this.context = context;
	}

	/**
	 * Returns the albums newest photo first; without refresh the albums of the last load are
	 * returned again while they are held. Only folders holding at least one image become albums,
	 * so every album has a cover.
	 */
	public List<Album> loadAlbums(boolean refresh) {
		// Without refresh the same list object is returned until release drops it.
		if (!refresh && albums != null) {
			return albums;
		}
		String[] projection = { MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATE_TAKEN };
		// Insertion order keeps the folder of the newest photo first.
		Map<String, Album> folders = new LinkedHashMap<String, Album>();
		// init must have run since the last release, or context is null here.
		Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
		// The resolver returns null when no media provider answers.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				Photo photo = new Photo();
				photo.setPath(cursor.getString(0));
				photo.setName(cursor.getString(1));
				photo.setFolder(cursor.getString(2));
				photo.setDate(cursor.getString(3));

				// Albums are keyed by the bucket's display name, so two folders with the same name
				// become one album.
				Album album = folders.get(cursor.getString(2));
				if (album == null) {
					album = new Album();
					album.name = cursor.getString(2);
					album.photos = new ArrayList<Photo>();
					folders.put(album.name, album);
				}
				album.photos.add(photo);
				album.count++;
			}
			cursor.close();
		}
		// No images, or no cursor, gives an empty list, never null.
		albums = new ArrayList<Album>(folders.values());
		return albums;
	}

	/**
	 * Drops the loaded albums and the context; init must run again before the next load.
	 */
	public void release() {
		albums = null;
		// A following load without init has no context to query.
		context = null;
	}
}
