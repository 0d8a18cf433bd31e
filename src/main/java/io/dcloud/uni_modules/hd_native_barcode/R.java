package io.dcloud.uni_modules.hd_native_barcode;

public final class R {
  private R() {}
}
