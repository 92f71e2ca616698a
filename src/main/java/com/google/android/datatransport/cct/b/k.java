package com.google.android.datatransport.cct.b;

/** A batch of log requests; e_2 is its value class. */
public abstract class k {
}
