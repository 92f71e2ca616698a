package com.bumptech.glide.q.k;

import java.util.List;

/** Clears a list before the pool of lists in FactoryPools.simpleList() takes it back. */
final class ListResetter<T> implements FactoryPools.Resetter<List<T>> {
  @Override
  public void reset(List<T> object) {
    // An ArrayList keeps its capacity after clear, so a reused list need not grow again.
    object.clear();
  }
}
