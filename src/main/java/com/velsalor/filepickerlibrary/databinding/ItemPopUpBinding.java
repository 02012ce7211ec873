/*
 * Binds the item_pop_up layout: a MaterialCardView root holding a MaterialTextView and a
 * ShapeableImageView. inflate, with or without a parent, always inflates the layout unattached and
 * passes it to bind. bind finds mtvText and then sivLogo by id and returns the binding, or throws
 * NullPointerException naming the first view that is absent.
 */
package com.velsalor.filepickerlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.velsalor.filepickerlibrary.R;

public final class ItemPopUpBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialTextView mtvText;

  @NonNull
  public final ShapeableImageView sivLogo;

  private ItemPopUpBinding(@NonNull MaterialCardView rootView, @NonNull MaterialTextView mtvText,
      @NonNull ShapeableImageView sivLogo) {
    this.rootView = rootView;
    this.mtvText = mtvText;
    this.sivLogo = sivLogo;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPopUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPopUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the layout parameters come from parent while still returning
    // the item view itself. Adding it afterwards needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_pop_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPopUpBinding bind(@NonNull View rootView) {
    // Any missing child view ends up at the exception below with its id.
    int id;
    // The lookup order decides the error message. If both views are missing, the message names
    // mtvText, because id still holds that value at the break.
    missingId: {
      id = R.id.mtvText;
      MaterialTextView mtvText = ViewBindings.findChildViewById(rootView, id);
      if (mtvText == null) {
        break missingId;
      }

      id = R.id.sivLogo;
      ShapeableImageView sivLogo = ViewBindings.findChildViewById(rootView, id);
      if (sivLogo == null) {
        break missingId;
      }

      return new ItemPopUpBinding((MaterialCardView) rootView, mtvText, sivLogo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
