/*
 * A one-shot animation placed by start, which also hands it a list of bubbles. On an update where
 * frameIndex is 0 it sets animation 4 on each fixed bubble whose nextAnim is not 3 or 4, drops the
 * list, and hides itself when animation 0 ends.
 */
package cn.ellero.bubble.sprite;

import java.util.Vector;

import cn.ellero.bubble.bubble.Bubble;
import cn.ellero.bubble.scene2.GameBoard;
import jjx.game.commn.TileSprite;

public final class BubbleGroup extends TileSprite {
	public Vector bubbles;

	public BubbleGroup(String textureName, GameBoard game) {
		super(textureName, game);
		setDelay(0, 2);
	}

	@Override
	public final void onUpdate() {
		if(frameIndex == 0 && bubbles != null){
			for (int i = 0; i < bubbles.size(); i++) {
				// The raw Vector must hold Bubble objects or nulls; null entries are skipped.
				Bubble bubble = (Bubble) bubbles.elementAt(i);
				if(bubble != null){
					if(bubble.nextAnim != 3 && bubble.nextAnim != 4
						&& bubble.fixed == 1){
							bubble.setAnimation(4);
						}
				}
			}
			bubbles = null;
		}
		if(advance(0, false)){
			setVisible(false);
		}
	}
	
	public final void start(float x, float y, Vector list) {
		bubbles = list;
		setPosX(x);
		setPosY(y);
	}
}
