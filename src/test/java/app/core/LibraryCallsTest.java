/*
 * Each test exercises one helper on its own: integer, hashing and range arithmetic, file copying
 * and inspection, a server request's callback routing, a broadcast-driven connectivity observer,
 * and a Picasso bitmap transformation. Android framework behavior comes from Robolectric. The
 * connectivity test drains the main looper so queued broadcasts reach their receiver. The bitmap
 * test switches to native graphics so bitmaps hold real pixels. No state passes between tests.
 */
package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import app.files.FileUtils;
import app.network.RequestType;
import app.network.ServerResponse;
import app.range.ProgressionUtils;
import app.request.RequestManager;
import app.request.ServerRequest;
import com.squareup.picasso.Picasso;
import java.io.File;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.NoSuchFileException;
import java.util.ArrayList;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The small public helpers that nothing in the app calls yet. */
@RunWith(RobolectricTestRunner.class)
public class LibraryCallsTest {

    /**
     * Gives the file tests a writable directory that JUnit recreates for each test, so copyTo
     * never finds a target left over from an earlier run.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void subtractOneRejectsZero() {
        // For 5 the result is 4, and an argument of 0 is expected to raise NullPointerException
        // rather than return a value.
        assertEquals(4, IntMath.subtractOne(5));
        assertThrows(NullPointerException.class, () -> IntMath.subtractOne(0));
    }

    @Test
    public void md5FileNamesAreStablePerUrl() {
        // The directory need not exist, because only File values are compared and nothing is
        // written to disk.
        File dir = new File("cache");
        // The same URL twice must give equal Files, a different URL a different one, and every
        // name sits directly inside the given directory.
        File a = Md5FileNames.md5CacheFile(dir, "https://covers.example/a.png");
        assertEquals(a, Md5FileNames.md5CacheFile(dir, "https://covers.example/a.png"));
        assertNotEquals(a, Md5FileNames.md5CacheFile(dir, "https://covers.example/b.png"));
        assertEquals(dir, a.getParentFile());
    }

    @Test
    public void lastElementOfSteppedRanges() {
        // Worked values: 1 up to 10 by 2 visits 1, 3, 5, 7, 9, so the last element is 9 even
        // though the bound is 10. Going from 10 down to 1 by -2 visits 10, 8, 6, 4, 2, giving 2.
        // The long form from 0 to 14 by 3 stops at 12.
        assertEquals(9, ProgressionUtils.lastElementInRange(1, 10, 2));
        assertEquals(2, ProgressionUtils.lastElementInRange(10, 1, -2));
        assertEquals(12L, ProgressionUtils.lastElementInRangeLong(0L, 14L, 3L));
    }

    @Test
    public void fileUtilsWriteReadAndCopy() throws Exception {
        // src sits at the temporary root, while dest points into a copies subfolder that nothing
        // creates, so a successful copy shows that copyTo makes missing parent directories.
        File src = new File(tmp.getRoot(), "issue.pdf");
        FileUtils.writeBytes(src, new byte[] {1, 2, 3});
        assertArrayEquals(new byte[] {1, 2, 3}, FileUtils.readBytes(src));

        File dest = new File(tmp.getRoot(), "copies/issue.pdf");
        // With the third argument false, an existing target is refused with
        // FileAlreadyExistsException. With true it is replaced, as the one-byte rewrite of src
        // then shows in dest. In both cases copyTo returns the target File.
        assertEquals(dest, FileUtils.copyTo(src, dest, false, 2, 0, null));
        assertArrayEquals(new byte[] {1, 2, 3}, FileUtils.readBytes(dest));
        assertThrows(FileAlreadyExistsException.class, () -> FileUtils.copyTo(src, dest, false, 2, 0, null));
        FileUtils.writeBytes(src, new byte[] {4});
        FileUtils.copyTo(src, dest, true, 8, 0, null);
        assertArrayEquals(new byte[] {4}, FileUtils.readBytes(dest));
        // A missing source fails with NoSuchFileException even when overwriting is allowed.
        assertThrows(NoSuchFileException.class, () -> FileUtils.copyTo(new File(tmp.getRoot(), "none"), dest, true, 8, 0, null));
    }

    @Test
    public void fileUtilsEmptyDirectoryAndExtension() throws Exception {
        // newFolder creates the directory on disk, so it starts out empty.
        File dir = tmp.newFolder("offline");
        assertTrue(FileUtils.isEmptyDirectory(dir));
        File file = new File(dir, "issue.tar.gz");
        // Even a zero-byte file makes the directory non-empty, and a regular file is not reported
        // as an empty directory.
        FileUtils.writeBytes(file, new byte[0]);
        assertFalse(FileUtils.isEmptyDirectory(dir));
        assertFalse(FileUtils.isEmptyDirectory(file));
        // Only the text after the last dot counts, so "issue.tar.gz" gives "gz", and a name with
        // no dot gives an empty string.
        assertEquals("gz", FileUtils.getFileExtension(file));
        assertEquals("", FileUtils.getFileExtension(dir));
    }

    @Test
    public void serverRequestHandsTheOutcomeToItsCallback() {
        // Both callback methods append to one list, so the order of entries shows which path each
        // call took.
        List<Object> outcomes = new ArrayList<>();
        // The callback passed last receives the outcome, and the trailing braces make an anonymous
        // subclass of ServerRequest.
        ServerRequest request = new ServerRequest(RequestType.QRCode, null, null, new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(ServerResponse response) {
                outcomes.add(response);
            }

            @Override
            public void onFailure(Exception e) {
                outcomes.add(e.getMessage());
            }
        }) { };
        ServerResponse response = new ServerResponse(200, null);
        // onSuccess passes the same response object through. onError builds an exception whose
        // message joins a fixed prefix, the status code and the text with no separator: 500 and
        // "Timeout" become "Failed server request: 500Timeout".
        request.onSuccess(response, null);
        request.onError(500, "Timeout");
        assertEquals(response, outcomes.get(0));
        assertEquals("Failed server request: 500Timeout", outcomes.get(1));
    }

    @Test
    public void connectivityMonitorTellsObserversWhenANetworkConnects() {
        Context context = RuntimeEnvironment.getApplication();
        // The test never registers a receiver, so the monitor must register its own on the context
        // it is given.
        ConnectivityMonitor monitor = new ConnectivityMonitor(context);
        List<Object> told = new ArrayList<>();
        // The observer records the Observable it is called with, which must be the monitor itself.
        monitor.addObserver((observable, arg) -> told.add(observable));

        // The two CONNECTED broadcasts, Wi-Fi then mobile, each notify the observer, and the
        // DISCONNECTED one does not, hence a count of 2.
        context.sendBroadcast(networkChange(NetworkInfo.State.CONNECTED, ConnectivityManager.TYPE_WIFI));
        context.sendBroadcast(networkChange(NetworkInfo.State.CONNECTED, ConnectivityManager.TYPE_MOBILE));
        context.sendBroadcast(networkChange(NetworkInfo.State.DISCONNECTED, ConnectivityManager.TYPE_WIFI));
        // Robolectric queues broadcast delivery on the main looper, so without idling it the
        // receiver would not have run and the list would still be empty.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, told.size());
        assertEquals(monitor, told.get(0));
    }

    private static Intent networkChange(NetworkInfo.State state, int type) {
        // The detailed state is chosen to agree with the coarse state, so each NetworkInfo reads
        // as consistently connected or disconnected.
        NetworkInfo.DetailedState detailed = state == NetworkInfo.State.CONNECTED
                ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED;
        // Builds the legacy connectivity-change broadcast, with the network info under the
        // "networkInfo" extra key.
        return new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra("networkInfo", ShadowNetworkInfo.newInstance(detailed, type, 0, true, state));
    }

    /**
     * NATIVE graphics mode is needed so getPixel returns actually drawn pixel values.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void grayscaleTransformationDesaturatesUnderTheTexture() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Picasso picasso = new Picasso.Builder(context).build();
        // The transformation is tied to one Picasso instance and one drawable resource, the
        // texture the grayscale image is combined with.
        GrayscaleTransformation transformation = new GrayscaleTransformation(picasso, android.R.drawable.star_big_on);
        Bitmap source = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888);
        // A solid red source gives every pixel the same gray value, so any texture pixel can be
        // checked against it.
        source.eraseColor(Color.RED);
        Bitmap[] result = new Bitmap[1];
        // Picasso loads the texture synchronously only off the main thread.
        Thread worker = new Thread(() -> result[0] = transformation.transform(source));
        worker.start();
        // join makes the worker's write to result[0] visible before the assertions read it.
        worker.join();
        assertEquals(100, result[0].getWidth());
        // The result is a new bitmap of the source's width, and the input is recycled, as Picasso
        // requires when a transform returns a different bitmap.
        assertTrue(source.isRecycled());
        Bitmap texture = BitmapFactory.decodeResource(context.getResources(), android.R.drawable.star_big_on);
        // The texture is decoded separately at its own size, and its centre pixel is compared with
        // the result at the same coordinates.
        int x = texture.getWidth() / 2, y = texture.getHeight() / 2;
        // Worked example: a texture red channel of 200 predicts 54 * 200 / 255 = 42 in integer
        // arithmetic. The tolerance of 2 absorbs rounding in the blend.
        int t = texture.getPixel(x, y), r = result[0].getPixel(x, y);
        // Red at saturation 0 is gray 54, multiplied channel by channel with the texture.
        assertEquals(54 * Color.red(t) / 255, Color.red(r), 2);
        assertEquals(54 * Color.green(t) / 255, Color.green(r), 2);
        assertEquals(54 * Color.blue(t) / 255, Color.blue(r), 2);
        // Each texture keeps its own cache entry.
        assertNotEquals(transformation.key(), new GrayscaleTransformation(picasso, android.R.drawable.star_big_off).key());
    }
}
