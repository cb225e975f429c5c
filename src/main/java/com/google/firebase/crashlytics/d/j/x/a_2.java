/*
 * Wraps h_2.k as one shared stateless h_2.a_2 instance, passing anything k throws, checked or not,
 * to the caller unwrapped.
 */
package com.google.firebase.crashlytics.d.j.x;

import android.util.JsonReader;

final class a_2 implements h_2.a_2 {

  private static final a_2 a = new a_2();

  private a_2() {}

  public static h_2.a_2 b() {
    return a;
  }

  @Override
  public Object a(JsonReader reader) {
    try {
      return h_2.k(reader);
    } catch (Throwable e) {
      // sneakyThrow never returns; the throw only satisfies the compiler.
      throw sneakyThrow(e);
    }
  }

  /** Rethrows any throwable, checked or not, without declaring it. */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
