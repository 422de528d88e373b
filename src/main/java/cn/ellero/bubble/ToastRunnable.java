package cn.ellero.bubble;

import android.widget.Toast;

import engine.game2d.GameRenderer;

/**
 * Shows text as a short toast. It is a Runnable so it can be
 * posted to the UI thread, where Toast is created.
 */
final class ToastRunnable implements Runnable {
   private final String text;

   ToastRunnable(String text) {
      this.text = text;
   }

   @Override
   public final void run() {
      Toast.makeText(GameRenderer.getInstance().getActivity(), this.text, Toast.LENGTH_SHORT).show();
   }
}
