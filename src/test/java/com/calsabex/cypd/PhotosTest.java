/*
 * Robolectric tests for a merchant's photos. Tapping a photo in the detail strip opens the gallery
 * at that photo. Photos taken with the camera or picked from device albums join the strip up to a
 * limit. `DevicePhotos` answers MediaStore queries with seven PNG files that the second test
 * writes to the app's files directory. Helpers run the main looper, open the header's "more" sheet
 * and tap one of its buttons, and tick a photo's checkbox in the album grid.
 */
package com.calsabex.cypd;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.calsabex.cypd.activity.MerchantDetailActivity;
import com.calsabex.cypd.gallery.GalleryActivity;
import com.calsabex.cypd.storage.StoragePaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import lib.local.photo.AlbumActivity;
import lib.local.photo.LocalGalleryActivity;

import static com.calsabex.cypd.MerchantDetailTest.openDetail;
import static com.calsabex.cypd.Host.text;
import static com.calsabex.cypd.Host.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Tests for the merchant photo strip, the photo gallery and the device album picker.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotosTest {

    /** The device's photos as MediaStore answers: four in Camera, three in Screenshots. */
    public static class DevicePhotos extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor takes the caller's projection; `add` by column name drops values for
            // columns the projection lacks.
            MatrixCursor photos = new MatrixCursor(projection);
            // `p0`–`p3` are in Camera and `p4`–`p6` in Screenshots.
            for (int i = 0; i < 7; i++) {
                photos.newRow().add(MediaStore.Images.Media.DATA, photo(i).getPath())
                        .add(MediaStore.Images.Media.DISPLAY_NAME, "p" + i + ".png")
                        .add(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, i < 4 ? "Camera" : "Screenshots");
            }
            return photos;
        }

        /**
         * Returns true so the provider is usable; the write methods change nothing.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }

    static File photo(int i) {
        // The same path is used both by the test that writes the files and by the provider that
        // reports them.
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), "p" + i + ".png");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static Dialog more(Activity screen, int button) {
        // Opens the header's "more" sheet and taps one of its buttons; the sheet is returned so
        // the caller can check whether it closed.
        screen.findViewById(R.id.common_header_more).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(button).performClick();
        return sheet;
    }

    private static void check(GridView grid, int position) {
        // Child index equals grid position only while every cell is laid out, which holds for the
        // 7 photos here.
        grid.getChildAt(position).findViewById(R.id.item_grid_checkbox).performClick();
    }

    @Test
    public void tappedPhotoOpensTheGalleryThere() {
        MerchantDetailActivity d = openDetail();
        AdapterView<?> strip = d.findViewById(R.id.hl_merchantdetail_photo_container);
        // The strip fills asynchronously; the test waits until a second photo exists.
        assertTrue(Host.waitFor(() -> strip.getChildCount() > 1));
        int[] at = new int[2];
        strip.getChildAt(1).getLocationOnScreen(at);
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart, 5 px inside the second photo, make a tap rather than a
        // drag.
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at[0] + 5, at[1] + 5, 0));
        idle();
        Intent intent = shadowOf(d).getNextStartedActivity();
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
        assertEquals("Golden Dragon Restaurant 金龙酒家", text(gallery, R.id.act_preview_msg));
        ViewPager pager = gallery.findViewById(R.id.act_preview_pager);
        assertEquals(3, pager.getAdapter().getCount());
        // The gallery opens on the tapped photo, index 1 of 3.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("http://images.directory.example/yellowpage/large/m101-2.jpg",
                intent.getStringArrayListExtra("urls").get(1));
        pager.setCurrentItem(2);
        idle();
        assertEquals(2, pager.getCurrentItem());
        // A `ViewPager` keeps only the current page and its neighbours, so at the last page 2
        // views remain.
        assertEquals(2, pager.getChildCount());
    }

    @Test
    public void photosFromCameraAndAlbumsJoinTheStrip() throws IOException {
        for (int i = 0; i < 7; i++) {
            try (FileOutputStream out = new FileOutputStream(photo(i))) {
                // Each photo is a valid 8×8 PNG, so the album can decode it.
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        // Registers `DevicePhotos` under MediaStore's authority, so the album's queries reach it.
        Robolectric.setupContentProvider(DevicePhotos.class, MediaStore.AUTHORITY);
        MerchantDetailActivity d = openDetail();
        AdapterView<?> strip = d.findViewById(R.id.hl_merchantdetail_photo_container);
        // The cancel button closes the sheet.
        assertFalse(more(d, R.id.cancel_photo_textview).isShowing());

        more(d, R.id.take_photo_textview);
        Intent camera = shadowOf(d).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera is told to save into the app's photo directory.
        assertTrue(output.getPath().startsWith(StoragePaths.photoDir));
        shadowOf(d).receiveResult(camera, Activity.RESULT_OK, null);
        // A result of OK with no data adds the captured photo: 3 photos become 4.
        assertEquals(4, strip.getAdapter().getCount());

        more(d, R.id.choose_photo_textview);
        Intent pick = shadowOf(d).getNextStartedActivityForResult().intent;
        // The pick allows 10 − 4 = 6 more photos.
        assertEquals(6, pick.getIntExtra("max", 0));
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, pick).setup().get();
        idle();
        GridView grid = album.findViewById(R.id.act_album_grid);
        assertEquals(7, grid.getAdapter().getCount());
        for (int i = 0; i < 7; i++) {
            // The seventh tap is refused with a toast, leaving 6 selected.
            check(grid, i);
        }
        assertEquals("最多可选6张图片", toast());
        assertEquals("完成(6/6)", text(album, R.id.act_album_send));
        assertEquals("预览(6)", text(album, R.id.act_album_preview));

        album.findViewById(R.id.act_album_preview).performClick();
        LocalGalleryActivity preview = Robolectric.buildActivity(LocalGalleryActivity.class,
                shadowOf(album).getNextStartedActivity()).setup().get();
        // The preview shows just the 6 selected photos.
        assertEquals(6, ((ViewPager) preview.findViewById(R.id.act_preview_pager)).getAdapter().getCount());

        album.findViewById(R.id.act_album_albums).performClick();
        Dialog albums = ShadowDialog.getLatestDialog();
        // The album list is the second child of the dialog's content root.
        AdapterView<?> list = (AdapterView<?>) ((ViewGroup) ((ViewGroup) albums.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        idle();
        assertEquals(2, list.getChildCount());
        TextView count = list.getChildAt(1).findViewById(R.id.item_photopicker_album_count);
        // The second album, Screenshots, counts 3 photos.
        assertEquals("3张", count.getText().toString());
        list.performItemClick(null, 1, 1);
        assertFalse(albums.isShowing());
        // Picking an album closes the dialog and narrows the grid to its 3 photos.
        assertEquals(3, grid.getAdapter().getCount());

        album.findViewById(R.id.act_album_send).performClick();
        shadowOf(d).receiveResult(pick, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        // The 6 photos picked earlier join the strip's 4, reaching the limit of 10.
        assertEquals(10, strip.getAdapter().getCount());
        more(d, R.id.choose_photo_textview);
        // At 10 photos, asking to pick again is refused with a toast.
        assertEquals("最多可添加10张照片", toast());
    }
}
