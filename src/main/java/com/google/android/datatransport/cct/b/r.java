package com.google.android.datatransport.cct.b;

/** One log request, the element of a batch (e_2). */
public class r {
}
