/*
 * Binds the activity_bus_tickets layout to typed view references: eight final fields hold the back
 * button, two spinners, date row, toolbar container, search button and date text. The class is
 * abstract; instances come only from the static inflate and bind methods. These pass the layout id
 * to ViewDataBinding, which creates the concrete binding. The overloads without a component use
 * DataBindingUtil's default component, and the deprecated overloads take one explicitly.
 */
package com.selriren.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selriren.R;
import com.jaredrummler.materialspinner.MaterialSpinner;

public abstract class ActivityBusTicketsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final LinearLayout destinatioLy;

  @NonNull
  public final MaterialSpinner destinatioSv;

  @NonNull
  public final RelativeLayout lyDateOfJourney;

  @NonNull
  public final RelativeLayout mainTool;

  @NonNull
  public final MaterialSpinner originSv;

  @NonNull
  public final TextView searchBusBtn;

  @NonNull
  public final TextView tvDateOfJourney;

  /**
   * Stores the views handed in by the concrete binding; _bindingComponent and _localFieldCount go
   * straight to ViewDataBinding.
   */
  protected ActivityBusTicketsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backBtn, LinearLayout destinatioLy, MaterialSpinner destinatioSv,
      RelativeLayout lyDateOfJourney, RelativeLayout mainTool, MaterialSpinner originSv,
      TextView searchBusBtn, TextView tvDateOfJourney) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.destinatioLy = destinatioLy;
    this.destinatioSv = destinatioSv;
    this.lyDateOfJourney = lyDateOfJourney;
    this.mainTool = mainTool;
    this.originSv = originSv;
    this.searchBusBtn = searchBusBtn;
    this.tvDateOfJourney = tvDateOfJourney;
  }

  @NonNull
  public static ActivityBusTicketsBinding inflate(@NonNull LayoutInflater inflater) {
    // The simplest form: it goes through the two-argument overload, which inflates with no parent
    // and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBusTicketsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root means the new view is returned detached, and its root layout params are not
    // resolved against any parent.
    return ViewDataBinding.<ActivityBusTicketsBinding>inflateInternal(inflater, R.layout.activity_bus_tickets, null, false, component);
  }

  @NonNull
  public static ActivityBusTicketsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Use this form with a parent so layout params resolve; attachToRoot decides whether the view
    // is also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBusTicketsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityBusTicketsBinding>inflateInternal(inflater, R.layout.activity_bus_tickets, root, attachToRoot, component);
  }

  /**
   * For a view that is already inflated; it must be the root of activity_bus_tickets.
   */
  public static ActivityBusTicketsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBusTicketsBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets ViewDataBinding find or create the matching binding, which is then cast
    // to this type.
    return (ActivityBusTicketsBinding)bind(component, view, R.layout.activity_bus_tickets);
  }
}
