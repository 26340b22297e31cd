/*
 * Feeds a RecyclerView with media files, one row per MediaData, and mixes native ad rows into the
 * list when the user has not purchased and the network is up. refreshList sets the list and the ad
 * flag, and getItemViewType repeats the same position rule so ad rows and file rows line up.
 * onBindViewHolder then picks a thumbnail, a video, voice or document marker, and a modified-time
 * caption by the path's extension. The nested ViewHolder reacts to taps by logging an analytics
 * event and opening an image preview, a video player or an outside viewer for the file.
 */
package com.drasator.whatsdelete.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adshandler.AHandler;
import app.server.v2.Slave;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;
import com.drasator.whatsdelete.R;
import com.drasator.whatsdelete.activity.HomeActivity;
import com.drasator.whatsdelete.activity.ImagePreview;
import com.drasator.whatsdelete.activity.MediaActivity;
import com.drasator.whatsdelete.pojo.MediaData;
import com.drasator.whatsdelete.whatsappstatus.AppUtils;
import com.drasator.whatsdelete.whatsappstatus.helper.VideoRequestHandler;
import com.drasator.whatsdelete.whatsappstatus.video.VideoActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.ViewHolder> {
    /**
     * Host activity; the click handlers cast it to MediaActivity or HomeActivity, so it must be
     * the matching type for each path taken.
     */
    Activity mActivity;
    private List<MediaData> mList;
    private Picasso picassoInstance;
    /**
     * Names, not paths, of selected items; a row shows its selection overlay when its name is in
     * here.
     */
    private List<String> mSelectedList = new ArrayList<>();
    private int TYPE_FILE = 1;
    private int TYPE_ADS = 2;
    /**
     * Set only in refreshList(List); decides whether any position can be an ad row.
     */
    private boolean showAds;
    /**
     * Shared by every Picasso instance built in onCreateViewHolder so that video paths can be
     * turned into thumbnails.
     */
    private VideoRequestHandler videoRequestHandler = new VideoRequestHandler();

    public MediaAdapter(Activity activity) {
        mActivity = activity;
    }

    /**
     * Placeholder inserted at ad positions; onBindViewHolder reads none of its fields for ad rows.
     */
    public MediaData getDummyApp() {
        MediaData data = new MediaData();
        data.setName("demo");
        data.setKey(0);
        data.setDate("demo");
        data.setPath("demo");
        return data;
    }

    /**
     * Keeps the caller's list object and inserts placeholders into it directly, so the caller's
     * list grows too.
     */
    public void refreshList(List<MediaData> arrayList) {
        this.mList = arrayList;
        showAds = !Slave.hasPurchased(mActivity) && AppUtils.isNetworkConnected(mActivity);
        if (showAds) {
            // The size is re-read on each pass, so inserted items are walked over as well. For 30
            // files, a placeholder goes in at 1 (size 31), then i reaches 18 and 27, giving 33
            // items with ads at 1, 18 and 27. Index 9 is skipped because the rule needs an index
            // above 9.
            for (int i = 0; i < mList.size(); i++) {
                if (i == 1 || (i % 9 == 0 && i > 9)) {
                    mList.add(i, getDummyApp());
                }
            }
        }
        notifyDataSetChanged();
    }

    public void refreshList() {
        notifyDataSetChanged();
    }

    /**
     * Replaces the selection by reference and redraws every row.
     */
    public void refreshSelectedList(List<String> arrayList) {
        mSelectedList = arrayList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Uses the state from when the list was filled, so the rows keep their types when the
        // network or purchase changes later.
        if (showAds) {
            if (position == 1 || (position % 9 == 0 && position > 9))
                return TYPE_ADS;
            else
                return TYPE_FILE;
        } else
            return TYPE_FILE;
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        // A new Picasso with the video handler is built on every holder creation and replaces the
        // previous one; later video rows load through the latest instance.
        picassoInstance = new Picasso.Builder(parent.getContext())
                .addRequestHandler(videoRequestHandler).build();
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.media_item, parent, false), this);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // File rows choose their look by extension: .jpg shows the image, .mp4 a video frame with
        // a video marker, .mp3 a voice marker, and anything else a document marker. Each branch
        // sets all four views, so a recycled row carries none of them over.
        if (getItemViewType(position) == TYPE_FILE) {
            final String path = mList.get(position).getPath();
            String name = mList.get(position).getName();
            // Matching is by name, so two files with the same name in different folders share
            // their selected state.
            if (mSelectedList.contains(name))
                holder.layoutSelected.setVisibility(View.VISIBLE);
            else
                holder.layoutSelected.setVisibility(View.GONE);
            final File file = new File(path);
            if (path.endsWith(".jpg")) {
                holder.mediaView.setVisibility(View.VISIBLE);
                Picasso.get()
                        .load(new File(mList.get(position).getPath()))
                        .into(holder.mediaView);
                holder.waterMarkDoc.setVisibility(View.GONE);
                holder.waterMarkVideo.setVisibility(View.GONE);
                holder.watermarkVoice.setVisibility(View.GONE);
                holder.mediaName.setText(getFileModifiedDate(file.lastModified()));
            } else if (path.endsWith(".mp4")) {
                holder.mediaView.setVisibility(View.VISIBLE);
                // The SCHEME_VIDEO prefix routes this request to VideoRequestHandler rather than
                // to Picasso's own file loading.
                picassoInstance.load(VideoRequestHandler.SCHEME_VIDEO + ":" + path).into(holder.mediaView);
                holder.waterMarkDoc.setVisibility(View.GONE);
                holder.waterMarkVideo.setVisibility(View.VISIBLE);
                holder.watermarkVoice.setVisibility(View.GONE);
                holder.mediaName.setText(getFileModifiedDate(file.lastModified()));
            } else if (path.endsWith(".mp3")) {
                holder.mediaView.setVisibility(View.GONE);
                holder.watermarkVoice.setVisibility(View.VISIBLE);
                holder.waterMarkDoc.setVisibility(View.GONE);
                holder.waterMarkVideo.setVisibility(View.GONE);
                holder.mediaName.setText(getFileModifiedDate(file.lastModified()));
            } else {
                holder.mediaView.setVisibility(View.GONE);
                holder.waterMarkDoc.setVisibility(View.VISIBLE);
                holder.waterMarkVideo.setVisibility(View.GONE);
                holder.watermarkVoice.setVisibility(View.GONE);
                holder.mediaName.setText(getFileModifiedDate(file.lastModified()));
            }
        } else {
            // Ad rows hide the file content and replace any earlier ad with a fresh native ad
            // view.
            holder.rl.setVisibility(View.GONE);
            holder.ads_layout.setVisibility(View.VISIBLE);
            holder.ads_layout.removeAllViews();
            holder.ads_layout.addView(AHandler.getInstance().getNativeLarge(mActivity));
        }
    }

    /**
     * @param time of file in milliseconds
     * @return time in human readable form
     */
    private String getFileModifiedDate(long time) {
        // A new formatter on each call, in the device locale and time zone, giving 24-hour time
        // followed by month/day/year.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm MM/dd/yyyy", Locale.getDefault());
        return sdf.format(time);
    }

    @Override
    public int getItemCount() {
        // Zero until refreshList(List) has set a list.
        return mList != null ? mList.size() : 0;
    }

    public MediaData getItem(int position) {
        return mList.get(position);
    }

    public List<MediaData> getItems() {
        return mList;
    }

    /**
     * Fields are filled by MediaAdapter$ViewHolder_ViewBinding through ButterKnife.bind in the
     * constructor.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.mParent)
        FrameLayout rootView;
        @BindView(R.id.ivMedia)
        ImageView mediaView;
        @BindView(R.id.layout_Selected)
        LinearLayout layoutSelected;
        @BindView(R.id.tv_MediaName)
        TextView mediaName;
        @BindView(R.id.ll_watermark_video)
        LinearLayout waterMarkVideo;
        @BindView(R.id.ll_watermark_doc)
        LinearLayout waterMarkDoc;
        @BindView(R.id.ll_watermark_voice)
        LinearLayout watermarkVoice;
        @BindView(R.id.rl)
        RelativeLayout rl;
        @BindView(R.id.ads_layout)
        LinearLayout ads_layout;

        /**
         * Event name of the last tap on this holder, shared by all three click handlers.
         */
        private String btnName;
        private MediaAdapter mAdapter;
        private FirebaseAnalytics mFirebaseAnalytics;

        ViewHolder(View view, MediaAdapter adapter) {
            super(view);
            ButterKnife.bind(this, view);
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(view.getContext());
            this.mAdapter = adapter;
        }

        @OnClick(R.id.ivMedia)
        void onMediaClick(View view) {
            // The item is read at tap time through getAdapterPosition, so it follows the row's
            // current position rather than the one it was bound at.
            final String path = mAdapter.mList.get(getAdapterPosition()).getPath();
            Bundle bundle = new Bundle();
            bundle.putInt("MediaClick", view.getId());
            // Only .jpg and .mp4 open a screen, the same extensions for which onBindViewHolder
            // shows the image view; a full-screen ad is requested before the preview or player
            // starts.
            if (path.endsWith(".jpg")) {
                ((MediaActivity) mAdapter.mActivity).ads_showFullAds();
                ImagePreview.start(mAdapter.mActivity, path);
                btnName = "ImageClick";
            } else if (path.endsWith(".mp4")) {
                ((MediaActivity) mAdapter.mActivity).ads_showFullAds();
                // The player receives the file's last-modified time as a millisecond string.
                VideoActivity.start(mAdapter.mActivity, path, Long.toString(new File(path).lastModified()), true);
                btnName = "VideoClick";
            }
            mFirebaseAnalytics.logEvent(btnName, bundle);
        }



        @OnClick(R.id.ll_watermark_doc)
        void onDocClick(View view) {
            Bundle bundle = new Bundle();
            bundle.putInt("DocClick", view.getId());
            btnName = "DocClick";
            mFirebaseAnalytics.logEvent(btnName, bundle);

            MimeTypeMap myMime = MimeTypeMap.getSingleton();
            Intent newIntent = new Intent(Intent.ACTION_VIEW);
            // The MIME type comes from fileExt; an unknown extension gives a null type, and the
            // choice of app is left to the system.
            String mimeType = myMime.getMimeTypeFromExtension(fileExt(mAdapter.mList.get(getAdapterPosition()).getPath()));
            newIntent.setDataAndType(Uri.fromFile(new File(mAdapter.mList.get(getAdapterPosition()).getPath())), mimeType);
            // NEW_TASK starts the viewer in its own task.
            newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // With no app for the type the user sees a toast instead of a crash; this path needs
            // the host to be a HomeActivity.
            try {
                mAdapter.mActivity.startActivity(newIntent);
            } catch (ActivityNotFoundException e) {
                ((HomeActivity) mAdapter.mActivity).showToast("No handler for this type of file.");
            } catch (Exception e) {
                ((HomeActivity) mAdapter.mActivity).showToast("Something went wrong.");
            }
        }

        @OnClick(R.id.ll_watermark_voice)
        void onVoiceClick(View view) {
            Bundle bundle = new Bundle();
            bundle.putInt("VoiceClick", view.getId());
            btnName = "VoiceClick";
            mFirebaseAnalytics.logEvent(btnName, bundle);

            System.out.println("ViewHolder.onVoiceClick");
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                File file = new File(mAdapter.mList.get(getAdapterPosition()).getPath());
                // Unlike onDocClick, the extension is taken from the file URI string with the
                // platform helper.
                String ext = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
                String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
                intent.setDataAndType(Uri.fromFile(file), mimeType);
                mAdapter.mActivity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                ((HomeActivity) mAdapter.mActivity).showToast("No handler for this type of file.");
            } catch (Exception e) {
                e.printStackTrace();
                ((HomeActivity) mAdapter.mActivity).showToast("Something went wrong.");
            }

        }

        /**
         * Returns the lowercase text after the last dot, cut at any ?, % or /. It gives null when
         * there is no dot and an empty string if anything throws. Example: "a/b.PDF?x=1" becomes
         * "a/b.PDF", then "PDF", then "pdf"; "dir.v/file" yields "v" because the last dot is in
         * the folder name.
         */
        private String fileExt(String url) {
            try {
                if (url.indexOf("?") > -1) {
                    url = url.substring(0, url.indexOf("?"));
                }
                if (url.lastIndexOf(".") == -1) {
                    return null;
                } else {
                    String ext = url.substring(url.lastIndexOf(".") + 1);
                    if (ext.indexOf("%") > -1) {
                        ext = ext.substring(0, ext.indexOf("%"));
                    }
                    if (ext.indexOf("/") > -1) {
                        ext = ext.substring(0, ext.indexOf("/"));
                    }
                    return ext.toLowerCase();
                }
            } catch (Exception e) {
                return "";
            }
        }

    }

}
