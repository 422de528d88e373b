/*
 * Singleton that loads 20 short effects into a static SoundPool and owns one looping MediaPlayer
 * for background music. The constructor fills the public static effect IDs, so getInstance must
 * run before any of them is used. Playback follows the SaveData settings: effects are skipped
 * while effectsMuted is set, and music starts only while backOn is set.
 */
package cn.ellero.bubble;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import cn.ellero.bubble.zimon.R;

import engine.game2d.GameRenderer;

public class SoundManager {
   private static SoundManager instance;
   /**
    * Sound IDs returned by SoundPool.load; these are what playSound takes, not stream IDs.
    */
   public static int clickSoundId;
   public static int hitBubbleSoundId;
   public static int bubbleRemoveSoundId;
   public static int hitBorderSoundId;
   public static int levelPassSoundId;
   public static int levelFailSoundId;
   public static int onLoadSoundId;
   public static int readySoundId;
   public static int tuSoundId;
   public static int bossSoundId;
   public static int gameOverSoundId;
   public static int pushSoundId;
   public static int coolSoundId;
   public static int spSoundId;
   public static int willSoundId;
   public static int niceSoundId;
   public static int bridSoundId;
   public static int diuSoundId;
   public static int starSoundId;
   public static int fireworksSoundId;
   private static SoundPool pool;
   /**
    * Index 0 is the music volume used by playMusic, and index 1 is the effect volume used by
    * playSound for both channels.
    */
   private float[] volumes = new float[3];
   public MediaPlayer musicPlayer;

   /**
    * pool is static, so any existing pool is released before a new one takes its place.
    */
   private SoundManager() {
      if (pool != null) {
         pool.release();
      }

      this.volumes[0] = 0.3F;
      this.volumes[1] = 0.5F;
      this.volumes[2] = 0.5F;
      // Allows up to 10 simultaneous streams on AudioManager.STREAM_MUSIC.
      pool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
      // load returns an ID at once while decoding continues in the background, so playing an ID
      // before its sample has loaded can produce no sound.
      clickSoundId = pool.load(GameRenderer.getInstance().getActivity(), R.raw.sound_on_click, 1);
      hitBubbleSoundId = pool.load(GameRenderer.getInstance().getActivity(), R.raw.hitbubble, 1);
      bubbleRemoveSoundId = pool.load(GameRenderer.getInstance().getActivity(), R.raw.bubbleremove, 1);
      hitBorderSoundId = pool.load(GameRenderer.getInstance().getActivity(), R.raw.hitborder, 1);
      levelPassSoundId = pool.load(GameRenderer.getInstance().getActivity(), R.raw.levelpass, 1);
      levelFailSoundId = pool.load(GameRenderer.getInstance().getActivity(), R.raw.levelfail, 1);
      onLoadSoundId = pool.load(GameRenderer.getInstance().getActivity(), R.raw.onlaod, 1);
      readySoundId = pool.load(GameRenderer.getInstance().getActivity(), R.raw.ready_go, 1);
      pushSoundId = pool.load(GameRenderer.getInstance().getActivity(), R.raw.pushyun, 1);
      willSoundId = pool.load(GameRenderer.getInstance().getActivity(), R.raw.will, 1);
      spSoundId = pool.load(GameRenderer.getInstance().getActivity(), R.raw.sp, 1);
      coolSoundId = pool.load(GameRenderer.getInstance().getActivity(), R.raw.cool, 1);
      niceSoundId = pool.load(GameRenderer.getInstance().getActivity(), R.raw.nice_defaunt, 1);
      bridSoundId = pool.load(GameRenderer.getInstance().getActivity(), R.raw.brid, 1);
      diuSoundId = pool.load(GameRenderer.getInstance().getActivity(), R.raw.diu, 1);
      starSoundId = pool.load(GameRenderer.getInstance().getActivity(), R.raw.stagewinstar, 1);
      fireworksSoundId = pool.load(GameRenderer.getInstance().getActivity(), R.raw.yanhua, 1);
      tuSoundId = pool.load(GameRenderer.getInstance().getActivity(), R.raw.tu, 1);
      bossSoundId = pool.load(GameRenderer.getInstance().getActivity(), R.raw.bossfy, 1);
      gameOverSoundId = pool.load(GameRenderer.getInstance().getActivity(), R.raw.gameoverline, 1);
   }

   /**
    * The whole check runs inside the lock, so at most one instance is created; the first call
    * needs GameRenderer's activity to be available.
    */
   public static SoundManager getInstance() {
      synchronized (SoundManager.class) {
         if (instance == null) {
            instance = new SoundManager();
         }
      }

      return instance;
   }

   /**
    * Plays once at priority 1 and normal rate; the stream ID that play returns is discarded.
    */
   public final void playSound(int soundId) {
      if (!SaveData.getInstance().effectsMuted) {
         pool.play(soundId, this.volumes[1], this.volumes[1], 1, 0, 1.0F);
      }
   }

   /**
    * Takes a stream ID returned by SoundPool.play, not a sound ID from the static fields.
    */
   public static void pauseStream(int streamId) {
      pool.pause(streamId);
   }

   public final void pauseMusic() {
      if (this.musicPlayer != null && this.musicPlayer.isPlaying()) {
         this.musicPlayer.pause();
      }
   }

   /**
    * Restarts a paused player only while background music is enabled.
    */
   public final void resumeMusic() {
      if (SaveData.getInstance().backOn && this.musicPlayer != null && !this.musicPlayer.isPlaying()) {
         this.musicPlayer.start();
      }
   }

   public final void playMusic(int resourceId) {
      // A player that is playing, paused or never started is stopped and released before the new
      // one replaces it.
      if (this.musicPlayer != null) {
         this.musicPlayer.stop();
         this.musicPlayer.release();
         this.musicPlayer = null;
      }

      this.musicPlayer = MediaPlayer.create(GameRenderer.getInstance().getActivity(), resourceId);
      // The player is created and set to loop even when music is off, so resumeMusic can start it
      // later.
      this.musicPlayer.setLooping(true);
      this.musicPlayer.setVolume(this.volumes[0], this.volumes[0]);
      if (SaveData.getInstance().backOn) {
         this.musicPlayer.start();
      }
   }
}
