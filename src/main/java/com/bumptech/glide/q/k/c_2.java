package com.bumptech.glide.q.k;

import java.util.List;

/** Clears a list before the pool of lists in a_2.b() takes it back. */
final class c_2<T> implements a_2.e_2<List<T>> {
  @Override
  public void a(List<T> object) {
    object.clear();
  }
}
