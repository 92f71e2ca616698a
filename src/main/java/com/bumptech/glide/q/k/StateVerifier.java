package com.bumptech.glide.q.k;

/** Holds whether a pooled object is in the pool (true) or in use (false). */
public final class StateVerifier {
  /**
   * Volatile, so a flag written on one thread is seen by another thread that reads it.
   */
  volatile boolean recycled;

  public void setRecycled(boolean recycled) {
    this.recycled = recycled;
  }
}
