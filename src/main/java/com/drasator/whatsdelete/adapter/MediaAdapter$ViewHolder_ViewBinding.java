/*
 * Wires a MediaAdapter.ViewHolder to the views of one inflated row. The constructor looks up each
 * view by id, stores it in the holder's fields, and attaches click listeners that forward to the
 * holder's onMediaClick, onDocClick and onVoiceClick. The three clicked views are also kept here
 * so that unbind can detach their listeners. unbind undoes the constructor and works once per
 * binding.
 */
package com.drasator.whatsdelete.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasator.whatsdelete.R;

public class MediaAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private MediaAdapter.ViewHolder target;

  /**
   * This field and the next two keep the clicked views only so unbind can remove their listeners.
   */
  private View ivMediaView;

  private View llWatermarkDocView;

  private View llWatermarkVoiceView;

  @UiThread
  public MediaAdapter$ViewHolder_ViewBinding(final MediaAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    // Each findRequired lookup throws, naming the field, if the row layout lacks that id, so the
    // layout and the holder's fields must stay in step.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.mParent, "field 'rootView'", FrameLayout.class);
    // Fetched as a plain View first because the same view both fills a field and gets a listener;
    // castView then checks its type.
    view = Utils.findRequiredView(source, R.id.ivMedia, "field 'mediaView' and method 'onMediaClick'");
    target.mediaView = Utils.castView(view, R.id.ivMedia, "field 'mediaView'", ImageView.class);
    ivMediaView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMediaClick(p0);
      }
    });
    target.layoutSelected = Utils.findRequiredViewAsType(source, R.id.layout_Selected, "field 'layoutSelected'", LinearLayout.class);
    target.mediaName = Utils.findRequiredViewAsType(source, R.id.tv_MediaName, "field 'mediaName'", TextView.class);
    target.waterMarkVideo = Utils.findRequiredViewAsType(source, R.id.ll_watermark_video, "field 'waterMarkVideo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_watermark_doc, "field 'waterMarkDoc' and method 'onDocClick'");
    target.waterMarkDoc = Utils.castView(view, R.id.ll_watermark_doc, "field 'waterMarkDoc'", LinearLayout.class);
    llWatermarkDocView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDocClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_watermark_voice, "field 'watermarkVoice' and method 'onVoiceClick'");
    target.watermarkVoice = Utils.castView(view, R.id.ll_watermark_voice, "field 'watermarkVoice'", LinearLayout.class);
    llWatermarkVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVoiceClick(p0);
      }
    });
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.ads_layout = Utils.findRequiredViewAsType(source, R.id.ads_layout, "field 'ads_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.mediaView = null;
    target.layoutSelected = null;
    target.mediaName = null;
    target.waterMarkVideo = null;
    target.waterMarkDoc = null;
    target.watermarkVoice = null;
    target.rl = null;
    target.ads_layout = null;

    // Clearing the listeners stops the anonymous classes, which capture the holder, from keeping
    // it reachable through the views.
    ivMediaView.setOnClickListener(null);
    ivMediaView = null;
    llWatermarkDocView.setOnClickListener(null);
    llWatermarkDocView = null;
    llWatermarkVoiceView.setOnClickListener(null);
    llWatermarkVoiceView = null;
  }
}
