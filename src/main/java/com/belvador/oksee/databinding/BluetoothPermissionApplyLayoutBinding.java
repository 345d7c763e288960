/*
 * Binds the views of the bluetooth_permission_apply_layout resource to typed final fields, so
 * callers reach each child without their own findViewById calls. Both inflate overloads end in
 * bind, which can also be called directly on a hierarchy inflated elsewhere. bind looks up
 * twenty-two child IDs one after another and constructs the binding only when every lookup
 * succeeds. The first absent ID aborts the whole call with a NullPointerException naming that ID.
 * A finished binding holds the views and exposes the top ConstraintLayout through getRoot.
 */
package com.belvador.oksee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvador.oksee.R;

public final class BluetoothPermissionApplyLayoutBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot. bind casts the supplied root to ConstraintLayout, so
   * a layout whose top element is another class fails with ClassCastException, and only after all
   * child lookups have already succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field is assigned once in the constructor and is non-null in any existing
   * binding, because bind never constructs one while a lookup has returned null.
   */
  @NonNull
  public final AppCompatTextView addNearbyBluetoothTv;

  @NonNull
  public final AppCompatImageView bluetoothIcon;

  @NonNull
  public final RelativeLayout bluetoothLayout;

  @NonNull
  public final AppCompatImageView bluetoothLinkIcon;

  @NonNull
  public final RelativeLayout bluetoothLinkPermissionLayout;

  @NonNull
  public final AppCompatButton bluetoothLinkPermissionSwitch;

  @NonNull
  public final AppCompatImageView bluetoothSearchIcon;

  @NonNull
  public final RelativeLayout bluetoothSearchPermissionLayout;

  @NonNull
  public final AppCompatButton bluetoothSearchPermissionSwitch;

  @NonNull
  public final AppCompatButton bluetoothSwitch;

  @NonNull
  public final AppCompatImageView closeDialog;

  @NonNull
  public final AppCompatTextView enableFollowingPermissionsTv;

  /**
   * Declared as plain View, so any view class carrying R.id.line satisfies the lookup.
   */
  @NonNull
  public final View line;

  @NonNull
  public final AppCompatImageView locationPermissionIcon;

  @NonNull
  public final RelativeLayout locationPermissionLayout;

  @NonNull
  public final AppCompatButton locationPermissionSwitch;

  @NonNull
  public final AppCompatButton systemPositionSwitch;

  @NonNull
  public final RelativeLayout systemPositioning;

  @NonNull
  public final AppCompatImageView systemPositioningIcon;

  @NonNull
  public final AppCompatImageView systemWifiIcon;

  @NonNull
  public final RelativeLayout systemWifiLayout;

  @NonNull
  public final AppCompatButton systemWifiSwitch;

  /**
   * Private, so instances come only from bind, which has already checked every argument; the
   * parameters follow the same order as the fields and as the lookups in bind.
   */
  private BluetoothPermissionApplyLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView addNearbyBluetoothTv, @NonNull AppCompatImageView bluetoothIcon,
      @NonNull RelativeLayout bluetoothLayout, @NonNull AppCompatImageView bluetoothLinkIcon,
      @NonNull RelativeLayout bluetoothLinkPermissionLayout,
      @NonNull AppCompatButton bluetoothLinkPermissionSwitch,
      @NonNull AppCompatImageView bluetoothSearchIcon,
      @NonNull RelativeLayout bluetoothSearchPermissionLayout,
      @NonNull AppCompatButton bluetoothSearchPermissionSwitch,
      @NonNull AppCompatButton bluetoothSwitch, @NonNull AppCompatImageView closeDialog,
      @NonNull AppCompatTextView enableFollowingPermissionsTv, @NonNull View line,
      @NonNull AppCompatImageView locationPermissionIcon,
      @NonNull RelativeLayout locationPermissionLayout,
      @NonNull AppCompatButton locationPermissionSwitch,
      @NonNull AppCompatButton systemPositionSwitch, @NonNull RelativeLayout systemPositioning,
      @NonNull AppCompatImageView systemPositioningIcon,
      @NonNull AppCompatImageView systemWifiIcon, @NonNull RelativeLayout systemWifiLayout,
      @NonNull AppCompatButton systemWifiSwitch) {
    this.rootView = rootView;
    this.addNearbyBluetoothTv = addNearbyBluetoothTv;
    this.bluetoothIcon = bluetoothIcon;
    this.bluetoothLayout = bluetoothLayout;
    this.bluetoothLinkIcon = bluetoothLinkIcon;
    this.bluetoothLinkPermissionLayout = bluetoothLinkPermissionLayout;
    this.bluetoothLinkPermissionSwitch = bluetoothLinkPermissionSwitch;
    this.bluetoothSearchIcon = bluetoothSearchIcon;
    this.bluetoothSearchPermissionLayout = bluetoothSearchPermissionLayout;
    this.bluetoothSearchPermissionSwitch = bluetoothSearchPermissionSwitch;
    this.bluetoothSwitch = bluetoothSwitch;
    this.closeDialog = closeDialog;
    this.enableFollowingPermissionsTv = enableFollowingPermissionsTv;
    this.line = line;
    this.locationPermissionIcon = locationPermissionIcon;
    this.locationPermissionLayout = locationPermissionLayout;
    this.locationPermissionSwitch = locationPermissionSwitch;
    this.systemPositionSwitch = systemPositionSwitch;
    this.systemPositioning = systemPositioning;
    this.systemPositioningIcon = systemPositioningIcon;
    this.systemWifiIcon = systemWifiIcon;
    this.systemWifiLayout = systemWifiLayout;
    this.systemWifiSwitch = systemWifiSwitch;
  }

  /**
   * Returns the same view that was passed to bind, narrowed from the ViewBinding return type so
   * callers get the ConstraintLayout without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root receives no LayoutParams from a parent
   * and the caller must add it to a container itself.
   */
  @NonNull
  public static BluetoothPermissionApplyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attachToRoot false, so the inflater returns the layout root
   * rather than the parent; a non-null parent still supplies the root's LayoutParams. Attaching
   * happens by hand afterwards, so attachToParent true requires a non-null parent, otherwise
   * addView is invoked on null.
   */
  @NonNull
  public static BluetoothPermissionApplyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bluetooth_permission_apply_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BluetoothPermissionApplyLayoutBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the ID whose lookup
    // failed, which the code after the block turns into the error message.
    int id;
    // Each step sets id, searches, and breaks out on null, so only the first missing ID is
    // reported. For example, if bluetooth_icon and close_dialog are both absent, the sequence
    // stops at bluetooth_icon and close_dialog is never searched; reordering these steps changes
    // which ID appears in the exception.
    missingId: {
      id = R.id.add_nearby_bluetooth_tv;
      // findChildViewById searches the children of rootView, not rootView itself, and returns null
      // instead of throwing when nothing carries the ID.
      AppCompatTextView addNearbyBluetoothTv = ViewBindings.findChildViewById(rootView, id);
      if (addNearbyBluetoothTv == null) {
        break missingId;
      }

      id = R.id.bluetooth_icon;
      // The found view is cast to the variable's type through the method's generic return, so a
      // view with this ID but an incompatible class throws ClassCastException here instead of
      // being reported as missing.
      AppCompatImageView bluetoothIcon = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothIcon == null) {
        break missingId;
      }

      id = R.id.bluetooth_layout;
      RelativeLayout bluetoothLayout = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothLayout == null) {
        break missingId;
      }

      id = R.id.bluetooth_link_icon;
      AppCompatImageView bluetoothLinkIcon = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothLinkIcon == null) {
        break missingId;
      }

      id = R.id.bluetooth_link_permission_layout;
      RelativeLayout bluetoothLinkPermissionLayout = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothLinkPermissionLayout == null) {
        break missingId;
      }

      id = R.id.bluetooth_link_permission_switch;
      AppCompatButton bluetoothLinkPermissionSwitch = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothLinkPermissionSwitch == null) {
        break missingId;
      }

      id = R.id.bluetooth_search_icon;
      AppCompatImageView bluetoothSearchIcon = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothSearchIcon == null) {
        break missingId;
      }

      id = R.id.bluetooth_search_permission_layout;
      RelativeLayout bluetoothSearchPermissionLayout = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothSearchPermissionLayout == null) {
        break missingId;
      }

      id = R.id.bluetooth_search_permission_switch;
      AppCompatButton bluetoothSearchPermissionSwitch = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothSearchPermissionSwitch == null) {
        break missingId;
      }

      id = R.id.bluetooth_switch;
      AppCompatButton bluetoothSwitch = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothSwitch == null) {
        break missingId;
      }

      id = R.id.close_dialog;
      AppCompatImageView closeDialog = ViewBindings.findChildViewById(rootView, id);
      if (closeDialog == null) {
        break missingId;
      }

      id = R.id.enable_following_permissions_tv;
      AppCompatTextView enableFollowingPermissionsTv = ViewBindings.findChildViewById(rootView, id);
      if (enableFollowingPermissionsTv == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.location_permission_icon;
      AppCompatImageView locationPermissionIcon = ViewBindings.findChildViewById(rootView, id);
      if (locationPermissionIcon == null) {
        break missingId;
      }

      id = R.id.location_permission_layout;
      RelativeLayout locationPermissionLayout = ViewBindings.findChildViewById(rootView, id);
      if (locationPermissionLayout == null) {
        break missingId;
      }

      id = R.id.location_permission_switch;
      AppCompatButton locationPermissionSwitch = ViewBindings.findChildViewById(rootView, id);
      if (locationPermissionSwitch == null) {
        break missingId;
      }

      id = R.id.system_position_switch;
      AppCompatButton systemPositionSwitch = ViewBindings.findChildViewById(rootView, id);
      if (systemPositionSwitch == null) {
        break missingId;
      }

      id = R.id.system_positioning;
      RelativeLayout systemPositioning = ViewBindings.findChildViewById(rootView, id);
      if (systemPositioning == null) {
        break missingId;
      }

      id = R.id.system_positioning_icon;
      AppCompatImageView systemPositioningIcon = ViewBindings.findChildViewById(rootView, id);
      if (systemPositioningIcon == null) {
        break missingId;
      }

      id = R.id.system_wifi_icon;
      AppCompatImageView systemWifiIcon = ViewBindings.findChildViewById(rootView, id);
      if (systemWifiIcon == null) {
        break missingId;
      }

      id = R.id.system_wifi_layout;
      RelativeLayout systemWifiLayout = ViewBindings.findChildViewById(rootView, id);
      if (systemWifiLayout == null) {
        break missingId;
      }

      id = R.id.system_wifi_switch;
      AppCompatButton systemWifiSwitch = ViewBindings.findChildViewById(rootView, id);
      if (systemWifiSwitch == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups returned non-null views; the root cast here is
      // the last check made before the binding exists.
      return new BluetoothPermissionApplyLayoutBinding((ConstraintLayout) rootView,
          addNearbyBluetoothTv, bluetoothIcon, bluetoothLayout, bluetoothLinkIcon,
          bluetoothLinkPermissionLayout, bluetoothLinkPermissionSwitch, bluetoothSearchIcon,
          bluetoothSearchPermissionLayout, bluetoothSearchPermissionSwitch, bluetoothSwitch,
          closeDialog, enableFollowingPermissionsTv, line, locationPermissionIcon,
          locationPermissionLayout, locationPermissionSwitch, systemPositionSwitch,
          systemPositioning, systemPositioningIcon, systemWifiIcon, systemWifiLayout,
          systemWifiSwitch);
    }
    // getResourceName yields the full package:type/entry name, so the message identifies the
    // missing view by its resource name rather than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers never receive a partly bound object;
    // there is no fallback path.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
