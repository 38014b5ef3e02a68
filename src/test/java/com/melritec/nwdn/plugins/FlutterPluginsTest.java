/*
 * Calls the app's three Flutter plugins through FlutterHost, which binds them to one messenger and
 * a Robolectric activity and hands each call a Reply that is filled once the main looper has run.
 * Each test writes fresh images and files into a temporary directory, sends the method calls the
 * Dart side would send, and checks the values or error codes that come back. PhotoLibrary supplies
 * the media rows the live-photo plugin lists. Permission results are delivered by calling the
 * activity binding's callback by hand, after granting the permission through the shadow
 * application.
 */
package com.melritec.nwdn.plugins;

import static com.melritec.nwdn.plugins.FlutterHost.args;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;


import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Each Flutter plugin's methods, called on its channel through the host, as the Dart side calls them. */
@RunWith(RobolectricTestRunner.class)
public class FlutterPluginsTest {
    private Activity activity;
    private FlutterHost host;
    private File dir;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // attach has to come before any host.call, since it registers each plugin's channel on the
        // host's messenger and gives the activity to the plugins that want it.
        host = new FlutterHost().attach(activity);
        // A new temporary directory for each test, holding the written inputs and serving as the
        // destination for split parts and thumbnails.
        dir = Files.createTempDirectory("plugins").toFile();
    }

    @Test
    public void compressImageAnswersASmallerPngWhoseShorterSideIsTheSampleSize() {
        // A 600×400 gradient PNG; with sampleSize 200 the shorter side, 400, becomes 200 and the
        // longer side scales by the same factor, 600 × 200 / 400 = 300.
        byte[] png = encode(image(600, 400), Bitmap.CompressFormat.PNG);
        FlutterHost.Reply reply = host.call("flutter_client_image_process", "compressImage", args("fileData", png, "sampleSize", 200));
        byte[] out = (byte[]) reply.value;
        Bitmap small = BitmapFactory.decodeByteArray(out, 0, out.length);
        assertEquals(300, small.getWidth());
        assertEquals(200, small.getHeight());
        // With half the width and half the height the output has a quarter of the pixels, and it
        // must come out smaller than the input bytes.
        assertTrue(out.length < png.length);
        // without a sample size the call fails before decoding, and the Dart side gets an error
        assertEquals("error", host.call("flutter_client_image_process", "compressImage", args("fileData", png)).errorCode);
    }

    @Test
    public void everyPluginAnswersThePlatformVersion() {
        // Each channel answers with the platform's release string after "Android "; the channel
        // name is the assertion message, so a failure names the plugin.
        for (String channel : new String[]{"flutter_client_image_process", "live_photo", "flyverify_noui"}) {
            assertEquals(channel, "Android " + android.os.Build.VERSION.RELEASE, host.call(channel, "getPlatformVersion", null).value);
        }
    }

    @Test
    public void composedLivePhotoSplitsBackIntoItsImageAndVideo() throws Exception {
        // The JPEG bytes are kept so the image the split writes back can be compared with them
        // byte for byte.
        byte[] jpeg = encode(image(600, 400), Bitmap.CompressFormat.JPEG);
        File image = write("still.jpg", jpeg);
        File video = write("clip.mp4", mp4());
        // The answer is the composed file's path; decoding it to a 600-wide bitmap shows the file
        // still reads as the original still image.
        String photo = (String) host.call("live_photo", "composeLivePhoto", args("imagePath", image.getPath(), "videoPath", video.getPath())).value;
        assertEquals(600, BitmapFactory.decodeFile(photo).getWidth());

        JSONObject parts = new JSONObject((String) host.call("live_photo", "splitLivePhoto",
                args("identifier", photo, "destinationDirectory", dir.getPath())).value);
        // Both parts come back unchanged: exactly the MP4 bytes and exactly the JPEG bytes written
        // before composing.
        assertArrayEquals(mp4(), Files.readAllBytes(new File(parts.getString("videoPath")).toPath()));
        assertArrayEquals(jpeg, Files.readAllBytes(new File(parts.getString("imagePath")).toPath()));
        // the split image is a plain photo again: it holds no video to split
        assertEquals("SPLIT", host.call("live_photo", "splitLivePhoto", args("identifier", parts.getString("imagePath"))).errorCode);
    }

    @Test
    public void thumbnailFitsTheAskedSize() throws Exception {
        File image = write("still.jpg", encode(image(600, 400), Bitmap.CompressFormat.JPEG));
        // maxWidth arrives as the double 100.7 and ends up as 100; a 600×400 image in a 100×100
        // box is 100 wide and 400 × 100 / 600 ≈ 66.7 high, which comes out as 67.
        String thumb = (String) host.call("live_photo", "getLivePhotoThumbnail",
                args("identifier", image.getPath(), "maxWidth", 100.7, "maxHeight", 100, "destinationDirectory", dir.getPath())).value;
        Bitmap bitmap = BitmapFactory.decodeFile(thumb);
        assertEquals(100, bitmap.getWidth());
        assertEquals(67, bitmap.getHeight());
    }

    @Test
    public void listedLivePhotosAreTheLibrarysMotionPhotos() throws Exception {
        // The plain still and the live photo composed from it both go into the library; only the
        // composed one should be listed.
        File still = write("still.jpg", encode(image(60, 40), Bitmap.CompressFormat.JPEG));
        String live = (String) host.call("live_photo", "composeLivePhoto", args("imagePath", still.getPath(), "videoPath", write("clip.mp4", mp4()).getPath())).value;
        Robolectric.buildContentProvider(PhotoLibrary.class).create("media");
        PhotoLibrary.add(still);
        // Added in this order, the still gets row 1 and the live photo row 2, so the one listed id
        // ends in 2.
        PhotoLibrary.add(new File(live));

        List<?> listed = (List<?>) host.call("live_photo", "listLivePhotos", args("page", 1, "size", 10)).value;
        assertEquals(1, listed.size());
        assertEquals("content://media/external/images/media/2", ((Map<?, ?>) listed.get(0)).get("id"));
    }

    @Test
    public void photoPermissionIsAskedForAndAnsweredOnceTheUserGrantsIt() {
        // No permission is granted yet, so the plugin reports denied.
        assertEquals("denied", ((Map<?, ?>) host.call("live_photo", "getPhotoPermission", null).value).get("status"));
        FlutterHost.Reply reply = host.call("live_photo", "requestPhotoPermission", null);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES, asked.requestedPermissions[0]);
        // The request has gone out through the activity, and the reply waits until a permission
        // result arrives.
        assertTrue(!reply.answered);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // The application is granted the permission and the result carries 0,
        // PackageManager.PERMISSION_GRANTED, as the system would deliver after the user allows it;
        // the pending reply is then answered with authorized.
        host.activityBinding.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0});
        assertEquals("authorized", ((Map<?, ?>) reply.value).get("status"));
    }

    @Test
    public void aSecondPhotoPermissionRequestLeavesTheFirstOneAnswered() {
        // Two requests in a row before any result: the first reply must still be answered by the
        // one result delivered for the last request.
        FlutterHost.Reply first = host.call("live_photo", "requestPhotoPermission", null);
        host.call("live_photo", "requestPhotoPermission", null);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        host.activityBinding.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0});
        assertTrue(first.answered);
        assertEquals("authorized", ((Map<?, ?>) first.value).get("status"));
    }

    @Test
    public void flyVerifyCallsReachTheSdkAndAreRefused() {
        // The policy grant is sent first, as the Dart side does before verifying; the later calls
        // still come back with SDK error -1, and the login message says it is not available.
        host.call("flyverify_noui", "submitPolicyGrantResult", args("isGranted", true));
        FlutterHost.Reply pre = host.call("flyverify_noui", "preVerify", null);
        FlutterHost.Reply login = host.call("flyverify_noui", "mobLogin", null);
        assertEquals("-1", pre.errorCode);
        assertEquals("-1", login.errorCode);
        assertTrue(login.errorMessage.contains("not available"));
    }

    /** The photo library as MediaStore serves it: every photo a row, its file behind its URI. */
    public static class PhotoLibrary extends ContentProvider {
        /**
         * Static, so the provider instance Robolectric creates and the test's add calls share one
         * list; a photo's 1-based position in it is its id.
         */
        static final List<File> photos = new ArrayList<>();

        static void add(File photo) {
            photos.add(photo);
            // The URI ends in the new list size, the same number query returns as that photo's
            // _ID.
            Uri uri = Uri.parse("content://media/external/images/media/" + photos.size());
            // The shadow resolver serves the file's bytes whenever the plugin opens this URI; a
            // missing file fails the test with an AssertionError.
            shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(uri, () -> {
                try {
                    return new FileInputStream(photo);
                } catch (FileNotFoundException e) {
                    throw new AssertionError(e);
                }
            });
        }

        @Override
        public boolean onCreate() {
            // Empties the static list kept from an earlier test, so ids start again from 1.
            photos.clear();
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // _ID, DISPLAY_NAME, WIDTH, HEIGHT, DATE_TAKEN, SIZE, as the plugin asks for them
            MatrixCursor rows = new MatrixCursor(projection);
            for (int i = 0; i < photos.size(); i++) {
                // DATE_TAKEN falls by one per row (1000, 999, …), so a newest-first sort keeps
                // insertion order; every row reports 1440×1080 whatever the file's real size.
                rows.addRow(new Object[]{i + 1, photos.get(i).getName(), 1440, 1080, 1000L - i, photos.get(i).length()});
            }
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The listing only reads, so insert, delete and update change nothing and report no
            // rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /**
     * Red follows x and green follows y, each modulo 256, so neighbouring pixels differ across the
     * whole image.
     */
    private static Bitmap image(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                bitmap.setPixel(x, y, Color.rgb(x % 256, y % 256, 128));
            }
        }
        return bitmap;
    }

    /**
     * Quality 90 applies to JPEG; PNG is lossless and ignores the quality value.
     */
    private static byte[] encode(Bitmap bitmap, Bitmap.CompressFormat format) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format, 90, out);
        return out.toByteArray();
    }

    /** The smallest MP4: its "ftyp" box, then a "mdat" box of made-up frame data. */
    private static byte[] mp4() {
        // Gives the same bytes on every call, so a split video can be compared with a fresh mp4().
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{0, 0, 0, 16, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0}, 0, 16);
        out.write(new byte[]{0, 0, 0, 40, 'm', 'd', 'a', 't'}, 0, 8);
        for (int i = 0; i < 32; i++) {
            out.write(i * 7);
        }
        return out.toByteArray();
    }

    /**
     * Writes into the per-test directory; writing the same name again replaces the earlier file.
     */
    private File write(String name, byte[] data) throws Exception {
        File file = new File(dir, name);
        Files.write(file.toPath(), data);
        return file;
    }
}
