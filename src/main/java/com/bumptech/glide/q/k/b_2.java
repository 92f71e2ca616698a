package com.bumptech.glide.q.k;

import java.util.ArrayList;
import java.util.List;

/** Makes a new empty list for the pool of lists in a_2.b(). */
final class b_2<T> implements a_2.b_2<List<T>> {
  @Override
  public List<T> a() {
    return new ArrayList<>();
  }
}
