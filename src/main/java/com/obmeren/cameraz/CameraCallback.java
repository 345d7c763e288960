/*
 * onOpened hands over a CameraController; onError passes its error as an untyped Object.
 */
package com.obmeren.cameraz;

public interface CameraCallback {

  void onOpened(CameraController cameraController);

  void onDisconnected();

  void onClosed();

  void onError(Object error);
}
