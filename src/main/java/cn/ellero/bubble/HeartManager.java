/*
 * Counts hearts that come back one per 1800 seconds, keeping the count, the cap and the countdown
 * in static fields that SaveData reads and writes. init must run first: it binds the views, loads
 * the stored counts and credits the time that passed since the last saved system time. After that,
 * update is called over and over; while recovering it steps the countdown once a second, shows the
 * time left in the current slot and grants a heart at each slot boundary. consumeHeart removes one
 * heart, only while heartUsed is false, and adds 1800 seconds to the countdown.
 */
package cn.ellero.bubble;

import jjx.game.commn.DigitSprite;
import jjx.game.commn.ImageSprite;

/**
 * Hearts regenerate one every 1800 seconds. secondsToFull is the total time left until every
 * missing heart is back.
 */
public final class HeartManager {
   /**
    * Wall-clock millis of the last countdown step, set by init and by each step in update.
    */
   private long lastTick;
   /**
    * Starts at 10, but init replaces it through loadHongXin with the stored cap, which defaults to
    * 5.
    */
   public static int maxHearts = 10;
   public static int hearts;
   /**
    * Set while hearts are below the cap; it gates both the countdown and the visibility of the
    * timer views.
    */
   public static boolean recovering;
   public static int secondsToFull;
   public static DigitSprite heartsView;
   public static DigitSprite minutesView;
   public static DigitSprite secondsView;
   public ImageSprite panel;
   /**
    * Once true, consumeHeart does nothing until heartUsed is set back to false.
    */
   public static boolean heartUsed;

   public static void consumeHeart() {
      if (!heartUsed) {
         heartUsed = true;
         hearts--;
         secondsToFull += 1800;
         heartsView.setCenteredValue(hearts);
         // Both values are saved together, so the next init can tell how much of the new countdown
         // has passed.
         SaveData.getInstance();
         SaveData.saveHongXin();
         SaveData.getInstance();
         SaveData.saveSysTime();
      }
   }

   /**
    * Each call advances the countdown by at most one second, however long it has been since the
    * last step.
    */
   public final void update() {
      if (recovering) {
         // The timer views are shown the first time update runs while recovering, and hidden in
         // the else branch once recovery ends.
         if (!minutesView.isVisible()) {
            minutesView.setVisible(true);
            secondsView.setVisible(true);
            this.panel.setVisible(true);
         }

         if (System.currentTimeMillis() - this.lastTick > 1000L) {
            this.lastTick = System.currentTimeMillis();
            // The second is counted first, then the minutes wrap at 30, so the display counts
            // down within the current heart's slot. For example, 2001 s shows 3:20, and 1801 s
            // shows 0:00, which grants a heart and leaves 1800; 1800 s shows 29:59.
            secondsToFull--;
            int minutes = secondsToFull / 60 % 30;
            int seconds = secondsToFull % 60;
            minutesView.setValue(minutes);
            secondsView.setValue(seconds);
            if (minutes <= 0) {
               if (seconds <= 0) {
                  // Below the cap, recovering stays true and the countdown runs on into the next
                  // 1800-second slot; at the cap the count is clamped and the countdown is zeroed.
                  if (++hearts >= maxHearts) {
                     recovering = false;
                     hearts = maxHearts;
                     secondsToFull = 0;
                  }

                  // Each granted heart is saved with the current time, so a restart credits only
                  // the time after this heart.
                  heartsView.setCenteredValue(hearts);
                  SaveData.getInstance();
                  SaveData.saveHongXin();
                  SaveData.getInstance();
                  SaveData.saveSysTime();
               }
            }
         }
      } else if (minutesView.isVisible()) {
         minutesView.setVisible(false);
         secondsView.setVisible(false);
         this.panel.setVisible(false);
      }
   }

   public final void init(DigitSprite heartsView, DigitSprite minutesView, DigitSprite secondsView, ImageSprite panel) {
      HeartManager.heartsView = heartsView;
      HeartManager.minutesView = minutesView;
      HeartManager.secondsView = secondsView;
      this.panel = panel;
      SaveData.getInstance();
      SaveData.loadHongXin();
      System.out.println("hongxin==" + hearts);
      System.out.println("maxHongXin==" + maxHearts);
      // Number of missing hearts; zero or less means nothing to recover, and the countdown stays
      // off.
      int numToAdd = maxHearts - hearts;
      HeartManager.heartsView.setCenteredValue(hearts);
      this.lastTick = System.currentTimeMillis();
      if (numToAdd > 0) {
         recovering = true;
         SaveData.getInstance();
         // loadSysTime also reloads secondsToFull from storage, and the comparison below depends
         // on that value, so this call must come before it.
         long lastSysTime = SaveData.loadSysTime();
         // credit the hearts regained while the game was closed
         int second = (int)((System.currentTimeMillis() - lastSysTime) / 1000L);
         // The time away covers every missing heart, so the store is filled and the countdown
         // cleared.
         if (second >= secondsToFull) {
            hearts = maxHearts;
            recovering = false;
            secondsToFull = 0;
            SaveData.getInstance();
            SaveData.saveHongXin();
            SaveData.getInstance();
            SaveData.saveSysTime();
            HeartManager.heartsView.setCenteredValue(hearts);
         } else {
            secondsToFull -= second;
            // totl is the full wait for all missing hearts, and tml is the part of that wait
            // already served, including time served before the last save. Example: cap 5, 2
            // hearts, saved secondsToFull 5400, 2000 s away: secondsToFull becomes 3400, tml is
            // 2000, and 2000 / 1800 grants 1 heart, leaving 26:40 on the current slot.
            int totl = numToAdd * 30 * 60;
            System.out.println("totl==" + totl);
            int tml = totl - secondsToFull;
            System.out.println("tml==" + tml);
            int num = tml / 1800;
            System.out.println("num=" + num);
            hearts = num + hearts;
            SaveData.getInstance();
            SaveData.saveHongXin();
            if (hearts >= maxHearts) {
               recovering = false;
               secondsToFull = 0;
            }

            // saveSysTime stores the current time with the reduced secondsToFull, so the next
            // start counts only from now.
            HeartManager.heartsView.setCenteredValue(hearts);
            SaveData.getInstance();
            SaveData.saveSysTime();
         }
      }
   }
}
