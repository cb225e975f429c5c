/*
 * A no-argument Kotlin function that, each time it is invoked, calls onAudioControllerChanged with
 * the owning AudioController on every listener returned by AudioController.getListeners.
 */
package com.pspdfkit.framework;

import com.pspdfkit.ui.audio.listeners.AudioControllerListener;

import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class NotifyListenersFunction extends Lambda<Unit> implements Function0<Unit> {
   final AudioController owner;

   NotifyListenersFunction(AudioController controller) {
      super(0);
      this.owner = controller;
   }

   @Override
   public Unit invoke() {
      Iterator iterator = AudioController.getListeners(this.owner).iterator();

      while(iterator.hasNext()) {
         ((AudioControllerListener)iterator.next()).onAudioControllerChanged(this.owner);
      }

      // Returns Unit so the class meets the Function0 contract.
      return Unit.INSTANCE;
   }
}
