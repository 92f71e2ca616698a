package com.bumptech.glide.q.k;

/** Holds whether a pooled object is in the pool (true) or in use (false). */
public final class d_2 {
  volatile boolean pooled;

  public void b(boolean pooled) {
    this.pooled = pooled;
  }
}
