/*
 * Wraps Android SharedPreferences. The static prefs file, "preferences", holds tutorial step
 * flags, gift flags, item counts, level scores and progress. The "systime", "hongxin" and "set"
 * files are opened again on each call. getInstance opens prefs on its first call, so it must run
 * before any method that reads prefs. Heart state moves between storage and HeartManager's static
 * fields through the load and save methods. The settings fields are per instance and are loaded
 * and saved through "set". The boolean setters return commit's result.
 */
package cn.ellero.bubble;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import engine.game2d.GameRenderer;

public final class SaveData {
   private static SaveData instance;
   /**
    * Stored under "isVitor".
    */
   public boolean vibrateOn;
   /**
    * Stored under "music"; SoundManager.playSound skips effects while it is true.
    */
   public boolean effectsMuted;
   /**
    * Stored under "back"; SoundManager starts background music only while it is true.
    */
   public boolean backOn;
   /**
    * Null until getInstance first runs.
    */
   private static SharedPreferences prefs;

   private SaveData() {
   }

   /**
    * Each step flag reads false until its setter stores true; no method in this class sets one
    * back to false.
    */
   public static boolean isStep8() {
      return prefs.getBoolean("step8", false);
   }

   public static boolean setStep8() {
      Editor edit = prefs.edit();
      edit.putBoolean("step8", true);
      return edit.commit();
   }

   public static boolean isStep9() {
      return prefs.getBoolean("step9", false);
   }

   public static boolean setStep9() {
      Editor edit = prefs.edit();
      edit.putBoolean("step9", true);
      return edit.commit();
   }

   public static boolean isStep10() {
      return prefs.getBoolean("step10", false);
   }

   public static boolean setStep10() {
      Editor edit = prefs.edit();
      edit.putBoolean("step10", true);
      return edit.commit();
   }

   public static boolean isStep11() {
      return prefs.getBoolean("step11", false);
   }

   public static boolean setStep11() {
      Editor edit = prefs.edit();
      edit.putBoolean("step11", true);
      return edit.commit();
   }

   public static boolean isNoHeart() {
      return prefs.getBoolean("NoHeart", false);
   }

   public static boolean setNoHeart() {
      Editor edit = prefs.edit();
      edit.putBoolean("NoHeart", true);
      return edit.commit();
   }

   /**
    * Item counts default to 0 when nothing has been stored yet.
    */
   public static int getNumReTime() {
      return prefs.getInt("NumReTime", 0);
   }

   public static int getNumAnchor() {
      return prefs.getInt("NumAnchor", 0);
   }

   public static int getNumPush() {
      return prefs.getInt("NumPush", 0);
   }

   public static int getNumMultColor() {
      return prefs.getInt("NumMultColor", 0);
   }

   public static int getNumV() {
      return prefs.getInt("NumV", 0);
   }

   public static boolean isEveryDayGift() {
      return prefs.getBoolean("EveryDayGift", false);
   }

   public static boolean setEveryDayGift() {
      Editor edit = prefs.edit();
      edit.putBoolean("EveryDayGift", true);
      return edit.commit();
   }

   /**
    * The stored boolean is boxed into a Boolean on return.
    */
   public static Boolean isNewPlayerPassGift() {
      return prefs.getBoolean("NewPlayerPassGift", false);
   }

   /**
    * Records the current time and the countdown together, so elapsed time is measured against the
    * countdown as it was at save time.
    */
   public static void saveSysTime() {
      SharedPreferences sp = GameRenderer.getInstance().getActivity().getSharedPreferences("systime", 0);
      Editor edit = sp.edit();
      edit.putLong("systime", System.currentTimeMillis());
      edit.putInt("showTime", HeartManager.secondsToFull);
      edit.commit();
   }

   /**
    * On first use, the countdown keeps its in-memory value and the time defaults to now, so the
    * elapsed time the caller computes is about zero.
    */
   public static long loadSysTime() {
      SharedPreferences sp = GameRenderer.getInstance().getActivity().getSharedPreferences("systime", 0);
      HeartManager.secondsToFull = sp.getInt("showTime", HeartManager.secondsToFull);
      return sp.getLong("systime", System.currentTimeMillis());
   }

   public static void saveHongXin() {
      SharedPreferences sp = GameRenderer.getInstance().getActivity()
            .getSharedPreferences("hongxin", 0);
      Editor edit = sp.edit();
      edit.putInt("hongxin1", HeartManager.hearts);
      edit.putInt("HONGXINMAX", HeartManager.maxHearts);
      edit.commit();
   }

   /**
    * With nothing stored, both hearts and the cap are 5, so a first run starts with a full store.
    */
   public static void loadHongXin() {
      SharedPreferences sp = GameRenderer.getInstance().getActivity().getSharedPreferences("hongxin", 0);
      HeartManager.hearts = sp.getInt("hongxin1", 5);
      HeartManager.maxHearts = sp.getInt("HONGXINMAX", 5);
   }

   /**
    * After hearts were added: the counter shows them, and once they fill the store, the countdown
    * stops. The time is saved again so the next start credits only the time from now.
    */
   public static void refreshHongXin() {
      if (HeartManager.hearts >= HeartManager.maxHearts) {
         HeartManager.recovering = false;
         HeartManager.secondsToFull = 0;
      }
      HeartManager.heartsView.setCenteredValue(HeartManager.hearts);
      saveSysTime();
   }

   public static SharedPreferences getPreferences() {
      return prefs;
   }

   /**
    * Returns -1 until initOpenLevelScores has written this level's key.
    */
   public static int getOpenLevelScore(int levelId) {
      return prefs.getInt("openLevelScore" + levelId, -1);
   }

   /**
    * Keeps the best score: a lower score is rejected with false, while an equal or higher one is
    * written. Example: with 120 stored, 100 returns false and 120 overwrites.
    */
   public static boolean saveLevelScore(int levelId, int newScore) {
      if (newScore < prefs.getInt("levelScore" + levelId, -1)) {
         return false;
      } else {
         Editor edit = prefs.edit();
         edit.putInt("levelScore" + levelId, newScore);
         return edit.commit();
      }
   }

   public static int getLevelScore(int levelId) {
      return prefs.getInt("levelScore" + levelId, -1);
   }

   /**
    * Same rule as saveLevelScore, but a missing value defaults to 0.
    */
   public static boolean saveLevelIntegral(int levelId, int integralValue) {
      if (prefs.getInt("levelIntegral" + levelId, 0) <= integralValue) {
         Editor edit = prefs.edit();
         edit.putInt("levelIntegral" + levelId, integralValue);
         return edit.commit();
      } else {
         return false;
      }
   }

   public static int getLevelIntegral(int levelId) {
      return prefs.getInt("levelIntegral" + levelId, 0);
   }

   /**
    * The check is repeated inside the lock, so two threads racing through the first call create
    * one instance and open prefs once.
    */
   public static SaveData getInstance() {
      if (instance == null) {
         synchronized (SaveData.class) {
            if (instance == null) {
               instance = new SaveData();
               prefs = GameRenderer.getInstance().getActivity().getSharedPreferences("preferences", 0);
            }
         }
      }

      return instance;
   }

   public static boolean setBackPlayerMusic() {
      Editor edit = prefs.edit();
      edit.putBoolean("isBackPlayerMusic", true);
      return edit.commit();
   }

   /**
    * activeLevel only grows: a value at or below the stored one returns false and leaves the
    * stored value unchanged.
    */
   public static boolean saveActiveLevel(int activeLevel) {
      if (prefs.getInt("activeLevel", 0) < activeLevel) {
         Editor edit = prefs.edit();
         edit.putInt("activeLevel", activeLevel);
         return edit.commit();
      } else {
         return false;
      }
   }

   public static boolean setPlayerSound() {
      Editor edit = prefs.edit();
      edit.putBoolean("isPlayerSound", true);
      return edit.commit();
   }

   public static boolean setNumReTime(int number) {
      Editor edit = prefs.edit();
      edit.putInt("NumReTime", number);
      return edit.commit();
   }

   /**
    * Writes 16 thresholds under openLevelScore0 to openLevelScore15, overwriting earlier values on
    * every call.
    */
   public static boolean initOpenLevelScores() {
      int[] scores = new int[]{0, 12, 24, 36, 48, 60, 72, 84, 96, 114, 126, 134, 146, 164, 182, 200};
      Editor edit = prefs.edit();

      for (int i = 0; i < scores.length; i++) {
         edit.putInt("openLevelScore" + i, scores[i]);
      }

      return edit.commit();
   }

   public static boolean setNumAnchor(int number) {
      Editor edit = prefs.edit();
      edit.putInt("NumAnchor", number);
      return edit.commit();
   }

   public static boolean setNumPush(int number) {
      Editor edit = prefs.edit();
      edit.putInt("NumPush", number);
      return edit.commit();
   }

   /**
    * Covers levels 0 to 95; an entry of -1 means no score has been stored.
    */
   public static int[] getAllLevelScores() {
      int[] scores = new int[96];

      for (int i = 0; i < scores.length; i++) {
         scores[i] = prefs.getInt("levelScore" + i, -1);
      }

      return scores;
   }

   /**
    * Only positive scores count, so both unset (-1) and zero-score levels add nothing.
    */
   public static int getTotalScore() {
      int totalScore = 0;
      int i = 0;

      for (int count = 96; i < count; i++) {
         int score = prefs.getInt("levelScore" + i, -1);
         if (score > 0) {
            totalScore += score;
         }
      }

      return totalScore;
   }

   public static boolean setNumMultColor(int number) {
      Editor edit = prefs.edit();
      edit.putInt("NumMultColor", number);
      return edit.commit();
   }

   /**
    * Runs only while levelScore0 is unset. It then stores 0 for level 0 and -1 for levels 1 to 95,
    * and later calls return false without writing.
    */
   public static boolean initLevelScores() {
      if (prefs.getInt("levelScore0", -1) == -1) {
         Editor edit = prefs.edit();
         edit.putInt("levelScore0", 0);

         for (int i = 1; i < 96; i++) {
            edit.putInt("levelScore" + i, -1);
         }

         return edit.commit();
      } else {
         return false;
      }
   }

   public static boolean setNumV(int numV) {
      Editor edit = prefs.edit();
      edit.putInt("NumV", numV);
      return edit.commit();
   }

   public static int getActiveLevel() {
      return prefs.getInt("activeLevel", 0);
   }

   public static boolean isInstalled() {
      return prefs.getBoolean("isInstalled", false);
   }

   public static boolean setInstalled() {
      Editor edit = prefs.edit();
      edit.putBoolean("isInstalled", true);
      return edit.commit();
   }

   public static boolean isStep1() {
      return prefs.getBoolean("step1", false);
   }

   public static boolean setStep1() {
      Editor edit = prefs.edit();
      edit.putBoolean("step1", true);
      return edit.commit();
   }

   public static boolean isStep2() {
      return prefs.getBoolean("step2", false);
   }

   public static boolean setStep2() {
      Editor edit = prefs.edit();
      edit.putBoolean("step2", true);
      return edit.commit();
   }

   public static boolean isStep3() {
      return prefs.getBoolean("step3", false);
   }

   public static boolean setStep3() {
      Editor edit = prefs.edit();
      edit.putBoolean("step3", true);
      return edit.commit();
   }

   public static boolean isStep4() {
      return prefs.getBoolean("step4", false);
   }

   public static boolean setStep4() {
      Editor edit = prefs.edit();
      edit.putBoolean("step4", true);
      return edit.commit();
   }

   public static boolean isStep5() {
      return prefs.getBoolean("step5", false);
   }

   public static boolean setStep5() {
      Editor edit = prefs.edit();
      edit.putBoolean("step5", true);
      return edit.commit();
   }

   public static boolean isStep6() {
      return prefs.getBoolean("step6", false);
   }

   public static boolean setStep6() {
      Editor edit = prefs.edit();
      edit.putBoolean("step6", true);
      return edit.commit();
   }

   public static boolean isStep7() {
      return prefs.getBoolean("step7", false);
   }

   public static boolean setStep7() {
      Editor edit = prefs.edit();
      edit.putBoolean("step7", true);
      return edit.commit();
   }

   /**
    * Reads the "set" file through a local that shadows the static prefs. First-run defaults are
    * back on, effects not muted and vibration off.
    */
   public final void loadSettings() {
      SharedPreferences prefs = GameRenderer.getInstance().getActivity().getSharedPreferences("set", 0);
      this.backOn = prefs.getBoolean("back", true);
      this.effectsMuted = prefs.getBoolean("music", false);
      this.vibrateOn = prefs.getBoolean("isVitor", false);
   }

   /**
    * Writes the same three keys that loadSettings reads, so a changed field is lost unless this
    * runs.
    */
   public final void saveSettings() {
      SharedPreferences prefs = GameRenderer.getInstance().getActivity().getSharedPreferences("set", 0);
      Editor editor = prefs.edit();
      editor.putBoolean("back", this.backOn);
      editor.putBoolean("music", this.effectsMuted);
      editor.putBoolean("isVitor", this.vibrateOn);
      editor.commit();
   }
}
