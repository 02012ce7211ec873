package com.norbedor.android.core;

public final class R {
  private R() {}
}
