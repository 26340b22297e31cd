/*
 * Robolectric tests for media recovery and the home list. Files are written with chosen
 * modification times into the WhatsApp and MEDIA_DELETED folders. MediaDetectorService events are
 * passed by hand to onMediaEvent. HomeActivity is built, laid out at a fixed size and clicked, so
 * its rows and the intents it starts can be checked. setUp empties MEDIA_DELETED before each test.
 */
package com.drasator.whatsdelete;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.FileObserver;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasator.whatsdelete.activity.HomeActivity;
import com.drasator.whatsdelete.activity.ImagePreview;
import com.drasator.whatsdelete.activity.SplashActivity;
import com.drasator.whatsdelete.adapter.MediaAdapter;
import com.drasator.whatsdelete.pojo.MediaData;
import com.drasator.whatsdelete.service.MediaDetectorService;
import com.drasator.whatsdelete.utils.Constants;
import com.drasator.whatsdelete.whatsappstatus.helper.MediaPreferences;
import com.drasator.whatsdelete.whatsappstatus.video.VideoActivity;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import app.server.v2.Slave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MediaTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // ImagePreview loads through Picasso.get(), which needs this provider to have given
        // Picasso its context under Robolectric.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Files left from an earlier test would change the home list's counts and order.
        Constants.deleteRecursive(new File(Constants.MEDIA_DELETED));
    }

    private static File write(String folder, String name, long modified) throws IOException {
        File file = new File(folder, name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Each file's content is its own name, so a recovered copy can be checked byte for
            // byte.
            out.write(name.getBytes());
        }
        // The modification time decides the file's place in the newest-first home list and its
        // date label.
        file.setLastModified(modified);
        return file;
    }

    private Notification lastNotification() {
        List<Notification> all = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // Null when nothing was posted, which the notify-off test asserts.
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    /** The service with its watchers stopped, so that only the test's own events reach it. */
    private static MediaDetectorService service() {
        return Robolectric.buildService(MediaDetectorService.class).create().destroy().get();
    }

    @Test
    public void deletedWhatsAppFileIsRecoveredAndItsNotificationOpensHome() throws IOException {
        MediaDetectorService service = service();
        File photo = write(Constants.WHATSAPP_MEDIA_PATH_IMAGES, "IMG-1.jpg", 1000);
        // CLOSE_WRITE copies the photo to MEDIA_BACKUP_PATH; the DELETE after the real delete then
        // moves that copy to MEDIA_DELETED and posts the notice.
        service.onMediaEvent(FileObserver.CLOSE_WRITE, photo);
        assertTrue(photo.delete());
        service.onMediaEvent(FileObserver.DELETE, photo);

        assertEquals("IMG-1.jpg", new String(java.nio.file.Files.readAllBytes(new File(Constants.MEDIA_DELETED, "IMG-1.jpg").toPath())));
        Intent tap = shadowOf(lastNotification().contentIntent).getSavedIntent();
        // Media notices carry Constants.DEFAULT_USER as the user name, and the tap below leads
        // SplashActivity to Home rather than to a conversation.
        assertEquals(Constants.DEFAULT_USER, tap.getStringExtra(Constants.KEY_USER_NAME));

        Robolectric.buildActivity(SplashActivity.class, tap).setup();
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deletionOfAnUnknownFileOrWithNotifyOffPostsNothing() throws IOException {
        MediaDetectorService service = service();
        // A file never backed up has no copy, so renameTo fails and no notice is posted.
        service.onMediaEvent(FileObserver.DELETE, new File(Constants.WHATSAPP_MEDIA_PATH_IMAGES, "never-seen.jpg"));
        // With notify off, the moved-out video below is still recovered, only silently.
        new MediaPreferences(app).allowNotificationOnMediaDelete(false);
        File video = write(Constants.WHATSAPP_MEDIA_PATH_VIDEOS, "VID-1.mp4", 1000);
        service.onMediaEvent(FileObserver.MOVED_TO, video);
        service.onMediaEvent(FileObserver.MOVED_FROM, video);

        assertNull(lastNotification());
        assertTrue(new File(Constants.MEDIA_DELETED, "VID-1.mp4").exists());
    }

    private RecyclerView home() throws IOException {
        // Times from 4,000,000,000,000 down to 1,000,000,000,000 ms fix the order a, b, c, d, with
        // one image, video, document and voice note.
        write(Constants.MEDIA_DELETED, "a.jpg", 4_000_000_000_000L);
        write(Constants.MEDIA_DELETED, "b.mp4", 3_000_000_000_000L);
        write(Constants.MEDIA_DELETED, "c.pdf", 2_000_000_000_000L);
        write(Constants.MEDIA_DELETED, "d.mp3", 1_000_000_000_000L);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView list = home.findViewById(R.id.rv_media);
        // Lets anything posted to the main looper during setup run before the list is measured.
        shadowOf(Looper.getMainLooper()).idle();
        layout(list);
        return list;
    }

    private static void layout(RecyclerView list) {
        // A fixed 480 by 20000 layout leaves room for all five rows, so row() finds a bound holder
        // at each position used.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
    }

    /** Clicks, then lets the main looper run what the click posted (the debouncing reset). */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void homeListsNewestFirstWithDateLabelsWatermarksAndAnAdRow() throws IOException {
        RecyclerView list = home();
        MediaAdapter adapter = (MediaAdapter) list.getAdapter();
        // Four files plus one ad row make five items.
        assertEquals(5, adapter.getItemCount());
        assertEquals("a.jpg", adapter.getItem(0).getName());
        // The ad row, named "demo", sits at position 1, after the newest file.
        assertEquals(Arrays.asList("a.jpg", "demo", "b.mp4", "c.pdf", "d.mp3"), names(adapter.getItems()));

        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.ads_layout).getVisibility());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.rl).getVisibility());
        assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.ll_watermark_video).getVisibility());
        assertEquals(View.VISIBLE, row(list, 3).findViewById(R.id.ll_watermark_doc).getVisibility());
        assertEquals(View.VISIBLE, row(list, 4).findViewById(R.id.ll_watermark_voice).getVisibility());
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.ll_watermark_doc).getVisibility());
        // The label is the modification time in HH:mm MM/dd/yyyy in the test's default time zone,
        // so it is computed here rather than written out.
        String label = new java.text.SimpleDateFormat("HH:mm MM/dd/yyyy").format(4_000_000_000_000L);
        assertEquals(label, ((TextView) row(list, 0).findViewById(R.id.tv_MediaName)).getText().toString());

        // Marking a.jpg as selected shows its overlay once the list is laid out again.
        adapter.refreshSelectedList(Arrays.asList("a.jpg"));
        layout(list);
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.layout_Selected).getVisibility());
    }

    @Test
    public void noAdRowForAPaidUserOrOffline() throws Exception {
        // Sets Slave's static purchased flag by reflection to act as a paid user; the finally
        // block restores it so later steps see a free user.
        java.lang.reflect.Field purchased = Slave.class.getDeclaredField("purchased");
        purchased.setAccessible(true);
        purchased.setBoolean(null, true);
        try {
            // A paid user gets only the four files, with no ad row.
            assertEquals(4, home().getAdapter().getItemCount());
        } finally {
            purchased.setBoolean(null, false);
        }
        // A list filled online keeps its ad row when the network drops before the next refresh.
        RecyclerView online = home();
        // From here on there is no active network: the list already filled keeps its ad row
        // through refreshList(), while a Home built afterwards has four items.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ((MediaAdapter) online.getAdapter()).refreshList();
        layout(online);
        assertEquals(View.VISIBLE, row(online, 1).findViewById(R.id.ads_layout).getVisibility());
        assertEquals(View.GONE, row(online, 1).findViewById(R.id.ll_watermark_doc).getVisibility());
        assertEquals(4, home().getAdapter().getItemCount());
    }

    @Test
    public void eachRowOpensItsFile() throws IOException {
        RecyclerView list = home();
        // The image row starts ImagePreview with the file's absolute path as its extra, and
        // building that screen runs its Picasso load.
        click(row(list, 0).findViewById(R.id.ivMedia));
        Intent image = shadowOf(app).getNextStartedActivity();
        assertEquals(ImagePreview.class.getName(), image.getComponent().getClassName());
        assertEquals(new File(Constants.MEDIA_DELETED, "a.jpg").getAbsolutePath(), image.getStringExtra("path"));
        Robolectric.buildActivity(ImagePreview.class, image).setup();

        // Position 2 is b.mp4, because the ad row shifts every file after the first down by one.
        click(row(list, 2).findViewById(R.id.ivMedia));
        Intent video = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        VideoActivity player = Robolectric.buildActivity(VideoActivity.class, video).setup().get();
        assertEquals(new File(Constants.MEDIA_DELETED, "b.mp4").getAbsolutePath(),
                shadowOf((android.widget.VideoView) player.findViewById(R.id.video_view)).getVideoPath());

        // Documents and voice notes open through ACTION_VIEW with a type taken from the extension:
        // pdf gives application/pdf, mp3 gives audio/mpeg.
        click(row(list, 3).findViewById(R.id.ll_watermark_doc));
        Intent doc = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, doc.getAction());
        assertEquals("application/pdf", doc.getType());

        click(row(list, 4).findViewById(R.id.ll_watermark_voice));
        Intent voice = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, voice.getAction());
        assertEquals("audio/mpeg", voice.getType());

        // Makes startActivity fail when no activity resolves the intent, so the adapter's toast
        // path runs.
        shadowOf(app).checkActivities(true);
        click(row(list, 3).findViewById(R.id.ll_watermark_doc));
        assertEquals("No handler for this type of file.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storeFiltersAndDeleteRecursive() throws IOException {
        String folder = Constants.MEDIA_DELETED + "filters/";
        // One file per extension, plus a subfolder, to show which fetcher takes which name.
        for (String name : new String[]{"a.jpg", "b.JPG", "c.mp4", "d.mp3", "e.gif", "f.m4a", "g.webp", "h.pdf"}) {
            write(folder, name, 1000);
        }
        new File(folder, "sub").mkdirs();
        write(folder + "sub/", "x.jpg", 1000);
        // Only a.jpg counts as an image. b.JPG, h.pdf and the subfolder sub fall to the documents
        // list. e.gif, f.m4a and g.webp appear in none of the lists checked.
        assertEquals(Arrays.asList("a.jpg"), names(Constants.fetchStoreImages(folder)));
        assertEquals(Arrays.asList("c.mp4"), names(Constants.fetchStoreVideo(folder)));
        assertEquals(Arrays.asList("d.mp3"), names(Constants.fetchStoreVoice(folder)));
        List<String> docs = names(Constants.fetchStoreDocs(folder));
        // Sorted so that the assertion does not depend on the order in which the folder lists its
        // entries.
        docs.sort(null);
        assertEquals(Arrays.asList("b.JPG", "h.pdf", "sub"), docs);
        // A missing folder gives an empty list rather than an error.
        assertTrue(Constants.fetchStoreImages(folder + "missing/").isEmpty());

        Constants.deleteRecursive(new File(folder));
        assertFalse(new File(folder).exists());
    }

    private static List<String> names(List<MediaData> list) {
        return list.stream().map(MediaData::getName).collect(Collectors.toList());
    }
}
