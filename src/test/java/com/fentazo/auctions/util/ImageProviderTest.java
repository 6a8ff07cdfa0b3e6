/*
 * Exercises ImageProvider inside AuctionInfoActivity: its request offers an image pick plus a
 * camera capture that writes to a new file shared through FileProvider, and each result is
 * resolved to a File handed to the listener. Cases cover a camera capture, a gallery pick resolved
 * through the "_data" column, a cancelled result that deletes the pending file, and Downloads
 * documents resolved from "raw:" ids or copied into the document cache. setUp gives each test a
 * new activity and provider.
 */
package com.fentazo.auctions.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.fentazo.auctions.AuctionInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImageProviderTest {

    /**
     * Authority of the Downloads documents provider; document URIs built with it go down the
     * Downloads path.
     */
    private static final String DOWNLOADS = "com.android.providers.downloads.documents";

    private Activity mActivity;
    private ImageProvider mImageProvider;
    private final List<File> mProvidedFiles = new ArrayList<>();

    @Before
    public void setUp() {
        // FileProvider keeps each authority's roots for the process, and each test has other folders
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        mActivity = Robolectric.buildActivity(AuctionInfoActivity.class).setup().get();
        mImageProvider = new ImageProvider(mActivity);
        // The listener records each handed-over File in order, so tests read results by index.
        mImageProvider.setImageProviderListener(mProvidedFiles::add);
    }

    /**
     * A resolver for ACTION_IMAGE_CAPTURE makes a camera available, so the request carries a
     * capture intent among its initial intents.
     */
    private void installCamera() {
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        shadowOf(mActivity.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
    }

    /** @return the file the camera is to write, as the capture intent of the request names it */
    private File requestImage() {
        // Each request creates a new pending file and names it in the capture intent's
        // EXTRA_OUTPUT; the file sits in the external Pictures folder under the URI's last
        // segment.
        Intent capture = (Intent) mImageProvider.createImageIntentRequest().getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        return new File(mActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment());
    }

    @Test
    public void aCaptureAndAPickReachTheListener() throws Exception {
        installCamera();
        Intent chooser = mImageProvider.createImageIntentRequest();
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        Intent capture = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.fentazo.auctions.thechicagowinecompany.provider", output.getAuthority());
        // Name pattern: JPEG_, eight digits, an underscore, six digits, an underscore, one or more
        // digits, then .jpg.
        assertTrue(output.getLastPathSegment().matches("JPEG_\\d{8}_\\d{6}_\\d+\\.jpg"));
        // Read and write grants let the camera app write through the content URI.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION, capture.getFlags());
        File photo = new File(mActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment());
        // The pending file exists as soon as the request is built, before any capture.
        assertTrue(photo.exists());

        // RESULT_OK with null data counts as a capture, so the pending file itself is handed over.
        mImageProvider.handleImageIntentResult(Activity.RESULT_OK, null);
        assertEquals(photo.getAbsolutePath(), mProvidedFiles.get(0).getAbsolutePath());

        // A second request makes a new pending file; a pick result hands over the path from the
        // cursor's "_data" column and deletes the unused pending file.
        File pending = requestImage();
        Uri picked = Uri.parse("content://com.example.gallery/images/7");
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(Collections.singletonList("_data"));
        cursor.setResults(new Object[][]{{"/sdcard/DCIM/cellar.jpg"}});
        shadowOf(mActivity.getContentResolver()).setCursor(picked, cursor);
        mImageProvider.handleImageIntentResult(Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(new File("/sdcard/DCIM/cellar.jpg"), mProvidedFiles.get(1));
        assertFalse(pending.exists());
    }

    @Test
    public void aCancelledResultDeletesThePendingFileAndHandsNothingOver() {
        installCamera();
        File pending = requestImage();
        assertTrue(pending.exists());

        // A cancel deletes the pending file and never calls the listener.
        mImageProvider.handleImageIntentResult(Activity.RESULT_CANCELED, null);
        assertFalse(pending.exists());
        assertTrue(mProvidedFiles.isEmpty());
    }

    // ---- downloads documents

    @Test
    public void aRawDownloadsDocumentGivesTheFileAfterThePrefix() {
        // For a "raw:" document id the path after the prefix is used as the file directly.
        Uri document = DocumentsContract.buildDocumentUri(DOWNLOADS, "raw:/storage/emulated/0/Download/lot12.jpg");
        mImageProvider.handleImageIntentResult(Activity.RESULT_OK, new Intent().setData(document));

        assertEquals(new File("/storage/emulated/0/Download/lot12.jpg"), mProvidedFiles.get(0));
    }

    @Test
    public void aDownloadsDocumentWithNoPathIsCopiedToTheDocumentCache() throws Exception {
        // A numeric id with no cursor yields no path, so the registered stream is copied into the
        // document cache folder and the copy holds the same bytes.
        Uri document = DocumentsContract.buildDocumentUri(DOWNLOADS, "42");
        shadowOf(mActivity.getContentResolver()).registerInputStream(document, new ByteArrayInputStream("label".getBytes()));
        mImageProvider.handleImageIntentResult(Activity.RESULT_OK, new Intent().setData(document));

        File copy = mProvidedFiles.get(0);
        assertEquals(FileUtils.getDocumentCacheDir(mActivity), copy.getParentFile());
        assertEquals("label", new String(Files.readAllBytes(copy.toPath())));
    }

    @Test
    public void aDownloadsDocumentWithANonNumericIdIsCopiedToTheDocumentCache() throws Exception {
        // A non-numeric id such as "msf:42" takes the same copy route.
        Uri document = DocumentsContract.buildDocumentUri(DOWNLOADS, "msf:42");
        shadowOf(mActivity.getContentResolver()).registerInputStream(document, new ByteArrayInputStream("label".getBytes()));
        mImageProvider.handleImageIntentResult(Activity.RESULT_OK, new Intent().setData(document));

        assertEquals("label", new String(Files.readAllBytes(mProvidedFiles.get(0).toPath())));
    }

    @Test
    public void aPickWithNoPathThatIsNoDocumentHandsNothingOver() {
        // A plain content URI with no cursor that is not a document yields no file, so nothing
        // reaches the listener.
        mImageProvider.handleImageIntentResult(Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.example.gallery/images/8")));

        assertTrue(mProvidedFiles.isEmpty());
    }
}
