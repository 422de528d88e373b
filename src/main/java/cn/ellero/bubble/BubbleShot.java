package cn.ellero.bubble;

import cn.ellero.bubble.bubble.Bubble;
import cn.ellero.bubble.bubble.PulseButton;
import cn.ellero.bubble.ui.LiftSprite;

import java.util.ArrayList;

import jjx.game.commn.DigitSprite;
import engine.game2d.Node;

/**
 * Keeps a snapshot of a shot so that settle can put the board back. Slots 0 and 1 of flying hold
 * the bubbles given to start, and later slots hold bubbles added by launch. recoloured holds
 * bubbles whose colour was saved by addRecoloured.
 */
public final class BubbleShot {
   private int savedScore;
   private float speed;
   private boolean active = false;
   private float liftY;
   private ArrayList flying = new ArrayList(20);
   private ArrayList recoloured = new ArrayList(7);

   public final void setLiftY(float liftY) {
      this.liftY = liftY;
   }

   public final void launch(Bubble bubble) {
      // The place kept is the bubble's place in the lift with the lift back at liftY, where
      // settle puts the lift, since the lift may have moved on since the shot started.
      float y = bubble.getPosY();
      bubble.setPosY(y + this.liftY - bubble.game.layer.getPosY());
      bubble.saveHome();
      bubble.setPosY(y);
      this.flying.add(bubble);
   }

   public final void start(Bubble shot, Bubble next, int score, float shotSpeed, PulseButton undoButton) {
      this.savedScore = score;
      this.speed = shotSpeed;
      // removeAll on the list itself empties it. This keeps the two start bubbles at indices 0 and
      // 1, and leaves recoloured with only the colours this shot changes.
      this.flying.removeAll(this.flying);
      this.recoloured.removeAll(this.recoloured);
      this.flying.add(shot);
      this.flying.add(next);
      undoButton.setAlpha(1.0F);
      this.active = true;
   }

   public final void settle(
         Bubble[][] grid,
         LiftSprite host,
         Bubble current,
         Bubble next,
         DigitSprite scoreDigits,
         LevelMap map,
         PulseButton button
      ) {
      // Does nothing unless start has been called since the last settle.
      if (this.active) {
         scoreDigits.setValue(this.savedScore);
         host.resetPosY(this.liftY);

         for (int i = 0; i < this.recoloured.size(); i++) {
            Bubble bubble = (Bubble)this.recoloured.get(i);
            // Restores the colour each bubble had when addRecoloured recorded it.
            bubble.setType(bubble.prevColor);
         }

         this.recoloured.removeAll(this.recoloured);
         next.setType(((Bubble)this.flying.get(1)).getIndex());
         current.setType(((Bubble)this.flying.get(0)).getIndex());
         // If bubble 0 has a grid position, the occupant of that cell is detached and the cell
         // cleared. Otherwise bubble 0 itself is detached.
         if (((Bubble)this.flying.get(0)).getGridPos() != null) {
            if (grid[((Bubble)this.flying.get(0)).getGridPos().x][((Bubble)this.flying.get(0)).getGridPos().y] != null) {
               grid[((Bubble)this.flying.get(0)).getGridPos().x][((Bubble)this.flying.get(0)).getGridPos().y].detach();
               grid[((Bubble)this.flying.get(0)).getGridPos().x][((Bubble)this.flying.get(0)).getGridPos().y] = null;
            }
         } else {
            ((Bubble)this.flying.get(0)).detach();
         }

         // Entries from index 2 on must have a grid position. Each is reset, written back into its
         // grid cell and reattached to host.
         for (int i = 2; i < this.flying.size(); i++) {
            ((Bubble)this.flying.get(i)).reset();
            grid[((Bubble)this.flying.get(i)).getGridPos().x][((Bubble)this.flying.get(i)).getGridPos().y] =
               (Bubble)this.flying.get(i);
            host.addChild((Node)this.flying.get(i));
         }

         map.rewind();
         this.flying.removeAll(this.flying);
         // The button stays at full alpha while a snapshot is held and is dimmed to 0.5 once it is
         // consumed.
         button.setAlpha(0.5F);
         this.active = false;
      }
   }

   public final boolean isActive() {
      return this.active;
   }

   public final void addRecoloured(Bubble bubble) {
      // The colour must be saved before the caller changes it, because settle restores from
      // prevColor.
      bubble.prevColor = bubble.getIndex();
      this.recoloured.add(bubble);
   }
}
