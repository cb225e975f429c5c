/*
 * Adapts h_2.d to the h_2.a_2 interface through one shared stateless instance returned by b().
 */
package com.google.firebase.crashlytics.d.j.x;

import android.util.JsonReader;

final class d_2 implements h_2.a_2 {

  private static final d_2 a = new d_2();

  private d_2() {}

  public static h_2.a_2 b() {
    return a;
  }

  @Override
  public Object a(JsonReader reader) {
    return h_2.d(reader);
  }
}
