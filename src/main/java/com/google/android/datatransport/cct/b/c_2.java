/*
 * Writes a d_2 into a Firebase encoder context under fixed field names, leaving out any value that
 * is unset, so the output holds only present fields.
 */
package com.google.android.datatransport.cct.b;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

public final class c_2 implements ObjectEncoder<d_2> {

  @Override
  public void encode(d_2 clientInfo, ObjectEncoderContext dataEncoderContext)
      throws EncodingException, IOException {
    // Integer.MIN_VALUE marks an unset SDK version
    if (clientInfo.i() != Integer.MIN_VALUE) {
      dataEncoderContext.add("sdkVersion", clientInfo.i());
    }

    // Each string is written only when non-null: a null model with a set manufacturer gives a
    // manufacturer entry and no model key at all.
    if (clientInfo.f() != null) {
      dataEncoderContext.add("model", clientInfo.f());
    }

    if (clientInfo.d() != null) {
      dataEncoderContext.add("hardware", clientInfo.d());
    }

    if (clientInfo.b() != null) {
      dataEncoderContext.add("device", clientInfo.b());
    }

    if (clientInfo.h() != null) {
      dataEncoderContext.add("product", clientInfo.h());
    }

    if (clientInfo.g() != null) {
      dataEncoderContext.add("osBuild", clientInfo.g());
    }

    if (clientInfo.e() != null) {
      dataEncoderContext.add("manufacturer", clientInfo.e());
    }

    if (clientInfo.c() != null) {
      dataEncoderContext.add("fingerprint", clientInfo.c());
    }
  }
}
