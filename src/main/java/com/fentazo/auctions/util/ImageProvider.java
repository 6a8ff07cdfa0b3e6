/*
 * Builds intents that let the user choose an image (or, through the document picker, an image or
 * PDF) or take a new photo, then turns the activity result into a File for a listener. Each
 * intent-building call creates a fresh temporary file for the camera to write into when a camera
 * app exists, and records its path in shared state. handleImageIntentResult must then be called on
 * the same instance: a returned Uri is resolved to a file, otherwise the recorded camera file is
 * used. Unused or cancelled camera files are deleted.
 */
package com.fentazo.auctions.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.fentazo.auctions.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ImageProvider {

    private final Context mContext;

    /**
     * Absolute path of the latest camera target file. Each intent-building call that finds a
     * camera overwrites it, so older pending files stop being tracked. It is cleared only when
     * deletion succeeds.
     */
    private String mPendingImageFilePath;

    private ImageProviderListener mImageProviderListener;

    public ImageProvider(final Context context) {
        mContext = context;
    }

    public void setImageProviderListener(final ImageProviderListener listener) {
        mImageProviderListener = listener;
    }

    /**
     * Offers gallery picking of images, with the camera capture intent added as an extra chooser
     * option when one could be built.
     */
    public Intent createImageIntentRequest() {
        Intent pickIntent = new Intent();
        pickIntent.setType("image/*");
        pickIntent.setAction(Intent.ACTION_PICK);

        final String chooserTitle = mContext.getString(R.string.pick_image);
        Intent chooserIntent = Intent.createChooser(pickIntent, chooserTitle);
        Intent cameraIntent = createCaptureImageIntent();

        if (cameraIntent != null) {
            final Intent[] intentArray = {
                    cameraIntent
            };
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
        }
        return chooserIntent;
    }

    public Intent getFileChooserIntent() {

        String[] mimetypes = {"image/*", "application/pdf"};

        Intent pickIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        pickIntent.addCategory(Intent.CATEGORY_OPENABLE);
        pickIntent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        // The broad type lets EXTRA_MIME_TYPES narrow the accepted types to images and PDFs.
        pickIntent.setType("*/*");

        pickIntent.putExtra(Intent.EXTRA_MIME_TYPES, mimetypes);

        final String chooserTitle = mContext.getString(R.string.pick_image);
        Intent chooserIntent = Intent.createChooser(pickIntent, chooserTitle);
        Intent cameraIntent = createCaptureImageIntent();

        if (cameraIntent != null) {
            final Intent[] intentArray = {
                    cameraIntent
            };
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
        }
        return chooserIntent;
    }

    /**
     * Only a RESULT_OK with a listener set delivers anything. A Uri in the result means the user
     * picked an existing item, so the unused camera file is removed. No Uri means the camera wrote
     * to the pending file. The listener is not called when resolution yields null.
     */
    public void handleImageIntentResult(final int resultCode, final Intent data) {
        File imageFile = null;
        final boolean isResultOk = Activity.RESULT_OK == resultCode;

        if (isResultOk && mImageProviderListener != null) {
            if (data != null && data.getData() != null) {
                imageFile = getGalleryImageFile(data.getData());
                deletePendingImageFile();
            } else {
                if (mPendingImageFilePath != null) {
                    imageFile = new File(mPendingImageFilePath);
                }
            }

            if (imageFile != null) {
                mImageProviderListener.onImageFileProvided(imageFile);
            }

        } else {
            // Cancelled results, or results with no listener, discard the camera file.
            deletePendingImageFile();
        }
    }

    /**
     * Returns null when no activity handles image capture or the target file cannot be created. In
     * that case the chooser shows no camera option.
     */
    private Intent createCaptureImageIntent() {
        final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        final ComponentName componentName = captureIntent.resolveActivity(
                mContext.getPackageManager()
        );

        if (componentName == null) {
            return null;
        }

        try {
            File pendingImageFile = createPendingImageFile();

            // The authority must match a FileProvider declared by the app. Otherwise this call
            // throws instead of returning a content Uri.
            Uri photoUri = FileProvider.getUriForFile(
                    mContext,
                    "com.fentazo.auctions.thechicagowinecompany.provider",
                    pendingImageFile
            );

            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            final String packageName = componentName.getPackageName();
            // Grants the resolved camera package access directly, besides the flags carried by the
            // intent.
            mContext.grantUriPermission(packageName, photoUri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            return captureIntent;

        } catch (IOException ex) {
            // No pending file could be created, so no camera option is offered.
        }

        return null;
    }

    private File getGalleryImageFile(Uri imageUri) {
        try {
            return new File(FileUtils.getPath(mContext, imageUri));
        } catch (Exception e) {
            // Reached only when FileUtils.getPath throws. Uris that are not downloads documents
            // return null.
            if (FileUtils.isDownloadsDocument(imageUri)) {
                String id = DocumentsContract.getDocumentId(imageUri);
                final String rawPrefix = "raw:";
                if (id != null && id.startsWith(rawPrefix)) {
                    return new File(id.substring(rawPrefix.length()));
                } else {
                    String[] contentUriPrefixesToTry = new String[]{
                            "content://downloads/public_downloads",
                            "content://downloads/my_downloads"
                    };
                    for (String contentUriPrefix : contentUriPrefixesToTry) {
                        try {
                            // A non-numeric id throws here and is caught, so the next prefix is tried.
                            Uri contentUri = ContentUris.withAppendedId(Uri.parse(contentUriPrefix), Long.valueOf(id));
                            String path = FileUtils.getDataColumn(mContext, contentUri, null, null);
                            if (path != null) {
                                return new File(path);
                            }
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                    // Copy fallback: the file name is taken from the Uri, and the copy goes into
                    // the document cache directory.
                    final File file = FileUtils.generateFileName(FileUtils.getFileName(mContext, imageUri), FileUtils.getDocumentCacheDir(mContext));
                    if (file != null) {
                        String imagePath = file.getAbsolutePath();
                        //All options failed, save file to dir.
                        FileUtils.saveFileFromUri(mContext, imageUri, imagePath);
                        return new File(imagePath);
                    }
                }
            }
        }
        return null;

    }

    /**
     * Produces a name such as "JPEG_" + timestamp + "_" + a random part from createTempFile +
     * ".jpg" in the app's external Pictures directory. If getExternalFilesDir returns null,
     * createTempFile uses the default temporary directory. An IOException propagates so the caller
     * can drop the camera option.
     */
    private File createPendingImageFile() throws IOException {
        final String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
                .format(new Date());
        final String imageFileName = "JPEG_" + timeStamp + "_";
        final String imageExtension = ".jpg";
        final String directoryName = Environment.DIRECTORY_PICTURES;
        final File directory = mContext.getExternalFilesDir(directoryName);

        File imageFile = File.createTempFile(
                imageFileName,
                imageExtension,
                directory
        );

        mPendingImageFilePath = imageFile.getAbsolutePath();
        return imageFile;
    }

    private void deletePendingImageFile() {
        if (mPendingImageFilePath == null) {
            return;
        }

        File file = new File(mPendingImageFilePath);
        // On a failed delete the path stays recorded, so a later call can retry.
        if (file.delete()) {
            mPendingImageFilePath = null;
        }
    }

    private File saveBitmapToFile(Bitmap bmp) {
        File imageFile;
        try {
            imageFile = new File("temp.jpg");
            FileOutputStream fos = new FileOutputStream(imageFile);

            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
            return imageFile;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    protected static final String CONTENT_PHOTOS_URI_PREFIX = "content://com.google.android.apps.photos.contentprovider";

    /**
     * Receives the resolved file once for each successful, resolvable result.
     */
    public interface ImageProviderListener {

        void onImageFileProvided(File file);
    }
}
