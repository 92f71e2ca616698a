/*
 * Immutable pair of an m.b_2 value and an a_2, either of which may be null, created through the
 * nested builder whose two setters store a field each and whose c() builds the pair.
 */
package com.google.android.datatransport.cct.b;

final class f_2 extends m {

  private final m.b_2 a;

  private final com.google.android.datatransport.cct.b.a_2 b_4;

  f_2(m.b_2 clientType, com.google.android.datatransport.cct.b.a_2 androidClientInfo) {
    this.a = clientType;
    this.b_4 = androidClientInfo;
  }

  public com.google.android.datatransport.cct.b.a_2 b() {
    return b_4;
  }

  public m.b_2 c() {
    return a;
  }

  @Override
  public String toString() {
    return "ClientInfo{"
        + "clientType=" + a
        + ", androidClientInfo=" + b_4
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof m) {
      // Null-safe comparison of each field: two nulls match, while null against a set value does
      // not.
      return ((this.a == null) ? (((f_2) o).a == null) : this.a.equals(((f_2) o).a))
          && ((this.b_4 == null) ? (((f_2) o).b_4 == null) : this.b_4.equals(((f_2) o).b_4));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field is mixed in by multiplying by 1000003 and then XOR with its hash, using 0 for
    // null, with int overflow simply wrapping.
    int h = 1;
    h *= 1000003;
    h ^= (a == null) ? 0 : this.a.hashCode();
    h *= 1000003;
    h ^= (b_4 == null) ? 0 : this.b_4.hashCode();
    return h;
  }

  /**
   * c() can run with either field never set, passing null straight to the constructor.
   */
  static final class a_2 extends m.a_2 {
    private m.b_2 a;
    private com.google.android.datatransport.cct.b.a_2 b;
    @Override
    public m.a_2 a(com.google.android.datatransport.cct.b.a_2 androidClientInfo) {
      this.b = androidClientInfo;
      return this;
    }

    @Override
    public m.a_2 b(m.b_2 clientType) {
      this.a = clientType;
      return this;
    }

    @Override
    public m c() {
      return new f_2(a, b);
    }

  }

}
