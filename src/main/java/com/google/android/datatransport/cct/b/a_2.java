/*
 * Abstract value type built through the nested builder a_3, whose setters return the builder and
 * whose c() yields the result; a() starts from d_2.a_2 with the int field preset to
 * Integer.MIN_VALUE.
 */
package com.google.android.datatransport.cct.b;

public abstract class a_2 {

  public static a_3 a() {
    // Integer.MIN_VALUE marks the SDK version as unset
    d_2.a_2 builder = new d_2.a_2();
    builder.a(Integer.MIN_VALUE);
    return builder;
  }

  public abstract static class a_3 {
    public abstract a_3 a(int value);

    public abstract a_3 b(String value);

    public abstract a_2 c();

    public abstract a_3 d(String value);

    public abstract a_3 e(String value);

    public abstract a_3 f(String value);

    public abstract a_3 g(String value);

    public abstract a_3 h(String value);

    public abstract a_3 i(String value);
  }
}
