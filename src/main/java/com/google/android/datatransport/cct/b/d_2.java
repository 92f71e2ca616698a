/*
 * Holds an immutable set of eight Android device fields, with one accessor for each. The nested
 * builder stores values through setters that each return the builder, and c() copies whatever it
 * holds into a new d_2. Fields never set stay 0 (sdkVersion) or null. equals and hashCode compare
 * all eight fields.
 */
package com.google.android.datatransport.cct.b;

import java.util.Objects;

/** The value class behind a_2: the Android client's device fields, built by d_2.a_2. */
final class d_2 extends com.google.android.datatransport.cct.b.a_2 {
  private final int sdkVersion;
  private final String model;
  private final String hardware;
  private final String device;
  private final String product;
  private final String osBuild;
  private final String manufacturer;
  private final String fingerprint;

  /**
   * Private, so instances are made only by the nested builder's c().
   */
  private d_2(int sdkVersion, String model, String hardware, String device, String product,
      String osBuild, String manufacturer, String fingerprint) {
    this.sdkVersion = sdkVersion;
    this.model = model;
    this.hardware = hardware;
    this.device = device;
    this.product = product;
    this.osBuild = osBuild;
    this.manufacturer = manufacturer;
    this.fingerprint = fingerprint;
  }

  /**
   * The accessor letters do not match the builder's: accessor i returns sdkVersion and accessor c
   * returns fingerprint, while builder a sets sdkVersion, builder i sets fingerprint and builder c
   * builds.
   */
  public int i() {
    return sdkVersion;
  }

  public String f() {
    return model;
  }

  public String d() {
    return hardware;
  }

  public String b() {
    return device;
  }

  public String h() {
    return product;
  }

  public String g() {
    return osBuild;
  }

  public String e() {
    return manufacturer;
  }

  public String c() {
    return fingerprint;
  }

  @Override
  public boolean equals(Object o) {
    // Also returns false for null.
    if (!(o instanceof d_2)) {
      return false;
    }
    d_2 that = (d_2) o;
    return sdkVersion == that.sdkVersion && Objects.equals(model, that.model)
        && Objects.equals(hardware, that.hardware) && Objects.equals(device, that.device)
        && Objects.equals(product, that.product) && Objects.equals(osBuild, that.osBuild)
        && Objects.equals(manufacturer, that.manufacturer)
        && Objects.equals(fingerprint, that.fingerprint);
  }

  @Override
  public int hashCode() {
    // Uses the same eight fields as equals, so equal values give equal hashes; sdkVersion is boxed
    // here.
    return Objects.hash(sdkVersion, model, hardware, device, product, osBuild, manufacturer,
        fingerprint);
  }

  /**
   * A mutable builder. After c() it can still be changed and built again, and each c() returns a
   * separate snapshot.
   */
  static final class a_2 extends com.google.android.datatransport.cct.b.a_2.a_3 {
    private int sdkVersion;
    private String model;
    private String hardware;
    private String device;
    private String product;
    private String osBuild;
    private String manufacturer;
    private String fingerprint;

    @Override
    public a_2 a(int value) {
      sdkVersion = value;
      return this;
    }

    @Override
    public a_2 b(String value) {
      device = value;
      return this;
    }

    /**
     * No field is required and nothing is checked; a builder with no setter calls gives sdkVersion
     * 0 and seven nulls.
     */
    @Override
    public d_2 c() {
      return new d_2(sdkVersion, model, hardware, device, product, osBuild, manufacturer,
          fingerprint);
    }

    @Override
    public a_2 d(String value) {
      hardware = value;
      return this;
    }

    @Override
    public a_2 e(String value) {
      manufacturer = value;
      return this;
    }

    @Override
    public a_2 f(String value) {
      model = value;
      return this;
    }

    @Override
    public a_2 g(String value) {
      osBuild = value;
      return this;
    }

    @Override
    public a_2 h(String value) {
      product = value;
      return this;
    }

    @Override
    public a_2 i(String value) {
      fingerprint = value;
      return this;
    }
  }
}
