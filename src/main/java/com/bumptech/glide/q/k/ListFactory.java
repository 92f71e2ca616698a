package com.bumptech.glide.q.k;

import java.util.ArrayList;
import java.util.List;

/** Makes a new empty list for the pool of lists in FactoryPools.simpleList(). */
final class ListFactory<T> implements FactoryPools.Factory<List<T>> {
  @Override
  public List<T> create() {
    // Only called when the pool has no idle list, so each call yields a new, unshared list.
    return new ArrayList<>();
  }
}
