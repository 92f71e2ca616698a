package com.google.android.datatransport.cct.b;

/** Client info: the client type and its Android client info (a_2); f_2 is its value class. */
public abstract class m {

  /** The kind of client that sends the logs. */
  public enum b_2 {
    /**
     * Declaration order sets the ordinals: UNKNOWN 0, ANDROID 1.
     */
    UNKNOWN,
    ANDROID
  }

  /** Builder of m: a sets the Android client info, b the client type, c builds. */
  public abstract static class a_2 {
    public abstract a_2 a(com.google.android.datatransport.cct.b.a_2 androidClientInfo);

    public abstract a_2 b(b_2 clientType);

    public abstract m c();
  }
}
