/*
 * Immutable holder of a single list, which the constructor rejects when null, with toString,
 * equals and hashCode all taken from that list.
 */
package com.google.android.datatransport.cct.b;

import java.util.List;

final class e_2 extends k {

  private final List<r> a;

  e_2(List<r> logRequests) {
    if (logRequests == null) {
      throw new NullPointerException("Null logRequests");
    }
    this.a = logRequests;
  }

  public List<r> b() {
    return a;
  }

  @Override
  public String toString() {
    return "BatchedLogRequest{"
        + "logRequests=" + a
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof k) {
      k that = (k) o;
      return this.a.equals(((e_2) that).a);
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    // Starting from 1 times 1000003, the result is simply 1000003 XOR the list's hash.
    h *= 1000003;
    h ^= a.hashCode();
    return h;
  }

}
