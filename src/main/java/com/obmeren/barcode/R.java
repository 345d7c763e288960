package com.obmeren.barcode;

public final class R {

  private R() {
  }
}
