/*
 * Fills the two view fields of a ThumbnailsAdapter row holder from the row's inflated layout, and
 * clears them again on unbind. The constructor looks up each view by id and checks its type,
 * failing if either is missing.
 */
package com.example.picsoframe.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mobzmania.picsoframe.R;

public class ThumbnailsAdapter$MyViewHolder_ViewBinding implements Unbinder {
  public ThumbnailsAdapter.MyViewHolder target;

  @UiThread
  public ThumbnailsAdapter$MyViewHolder_ViewBinding(ThumbnailsAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.thumbnail = Utils.findRequiredViewAsType(source, R.id.thumbnail, "field 'thumbnail'", ImageView.class);
    target.filterName = Utils.findRequiredViewAsType(source, R.id.filter_name, "field 'filterName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThumbnailsAdapter.MyViewHolder target = this.target;
    // Unbind works only once, because a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.thumbnail = null;
    target.filterName = null;
  }
}
