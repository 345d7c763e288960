/*
 * Each createDecoder call returns a new DefaultDecoder typed as BarcodeDecoder.
 */
package com.obmeren.barcode;

import androidx.annotation.NonNull;

public final class DecoderFactory {

  @NonNull
  public final BarcodeDecoder createDecoder() {
    return new DefaultDecoder();
  }
}
