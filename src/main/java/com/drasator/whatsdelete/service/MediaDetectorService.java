package com.drasator.whatsdelete.service;

import android.app.Service;
import android.content.Intent;
import android.os.FileObserver;
import android.os.IBinder;

import com.drasator.whatsdelete.R;
import com.drasator.whatsdelete.utils.Constants;
import com.drasator.whatsdelete.whatsappstatus.helper.MediaPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * While it runs, copies each file that appears in a WhatsApp media folder to MEDIA_BACKUP_PATH and,
 * when the file is deleted there, moves its copy to MEDIA_DELETED and tells of it.
 */
public class MediaDetectorService extends Service {
    private static final String[] WATCHED_FOLDERS = {Constants.WHATSAPP_MEDIA_PATH_IMAGES,
            Constants.WHATSAPP_MEDIA_PATH_VIDEOS, Constants.WHATSAPP_MEDIA_PATH_DOCUMENTS,
            Constants.WHATSAPP_MEDIA_PATH_VOICE, Constants.WHATSAPP_MEDIA_PATH_GIF,
            Constants.WHATSAPP_MEDIA_PATH_AUDIO};
    private static final int EVENTS = FileObserver.CREATE | FileObserver.CLOSE_WRITE
            | FileObserver.MOVED_TO | FileObserver.DELETE | FileObserver.MOVED_FROM;
    private final List<FileObserver> observers = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        for (String folder : WATCHED_FOLDERS) {
            // A folder that WhatsApp has not made yet is made here, or it could not be watched.
            new File(folder).mkdirs();
            FileObserver observer = new FileObserver(folder, EVENTS) {
                @Override
                public void onEvent(int event, String path) {
                    if (path != null) {
                        onMediaEvent(event, new File(folder, path));
                    }
                }
            };
            observer.startWatching();
            observers.add(observer);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        for (FileObserver observer : observers) {
            observer.stopWatching();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * A file written or moved into a watched folder is copied to the backup; one deleted or moved
     * out has its copy moved to the deleted media.
     */
    public void onMediaEvent(int event, File file) {
        File backup = new File(Constants.MEDIA_BACKUP_PATH, file.getName());
        switch (event & FileObserver.ALL_EVENTS) {
            case FileObserver.CREATE:
            case FileObserver.CLOSE_WRITE:
            case FileObserver.MOVED_TO:
                if (file.isFile()) {
                    copy(file, backup);
                }
                break;
            case FileObserver.DELETE:
            case FileObserver.MOVED_FROM:
                File deleted = new File(Constants.MEDIA_DELETED, file.getName());
                deleted.getParentFile().mkdirs();
                if (backup.renameTo(deleted) && new MediaPreferences(this).isNotifyOnMediaDelete()) {
                    Constants.showDeleteMessageNotification(this, getString(R.string.media_deleted),
                            file.getName(), Constants.DEFAULT_USER);
                }
                break;
        }
    }

    private static void copy(File from, File to) {
        to.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
