package com.google.android.datatransport.cct.b;

import java.io.IOException;

public final class c_2 implements b.b.c.g.c_2<d_2> {

  /**
   * Writes only the fields that are set: the SDK version unless it is Integer.MIN_VALUE, and each
   * string unless it is null. Unset fields are left out of the output.
   */
  @Override
  public void a(Object value, Object context)
      throws b.b.c.g.b_2, IOException {
    // Both casts throw ClassCastException if given any other type.
    d_2 clientInfo = (d_2) value;
    b.b.c.g.d_2 dataEncoderContext = (b.b.c.g.d_2) context;

    // Integer.MIN_VALUE marks an unset SDK version
    if (clientInfo.i() != Integer.MIN_VALUE) {
      dataEncoderContext.b("sdkVersion", clientInfo.i());
    }

    if (clientInfo.f() != null) {
      dataEncoderContext.e("model", clientInfo.f());
    }

    if (clientInfo.d() != null) {
      dataEncoderContext.e("hardware", clientInfo.d());
    }

    if (clientInfo.b() != null) {
      dataEncoderContext.e("device", clientInfo.b());
    }

    if (clientInfo.h() != null) {
      dataEncoderContext.e("product", clientInfo.h());
    }

    if (clientInfo.g() != null) {
      dataEncoderContext.e("osBuild", clientInfo.g());
    }

    if (clientInfo.e() != null) {
      dataEncoderContext.e("manufacturer", clientInfo.e());
    }

    if (clientInfo.c() != null) {
      dataEncoderContext.e("fingerprint", clientInfo.c());
    }
  }
}
