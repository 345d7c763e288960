/*
 * A shared instance builds camera objects: always a new Camera2Session, plus a backend picked by
 * the running SDK level.
 */
package com.obmeren.cameraz;

import android.os.Build;
import androidx.annotation.NonNull;

public final class CameraFactory {

  public static final CameraFactory instance = new CameraFactory();

  @NonNull
  public final CameraSession createSession() {
    return new Camera2Session();
  }

  // Android 11 (API 30) and newer get the other backend
  @NonNull
  public final CameraBackend createCameraBackend() {
    // On SDK 29 the check fails and LegacyCameraBackend is returned; on 30 or higher it is
    // Camera2Backend.
    return Build.VERSION.SDK_INT >= 30?
        new Camera2Backend() : new LegacyCameraBackend();
  }
}
