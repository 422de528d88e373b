/*
 * A hidden HUD image sprite at x 550, vertically centred, added to the board's hud. When its
 * action ends, DropPanelCallback arms and shakes it, and only then does onUpdate start counting
 * toward showing the board's tap arrow.
 */
package cn.ellero.bubble.bubble;

import cn.ellero.bubble.scene2.GameBoard;
import jjx.game.commn.ImageSprite;
import engine.game2d.GameConfig;
import engine.game2d.Texture;

public final class DropPanel extends ImageSprite
{
	private int ticks = 0;
	/**
	 * Set only by DropPanelCallback; while false, ticks stays at zero.
	 */
	boolean armed = false;
	public GameBoard layer;

	public DropPanel(Texture texture, GameBoard layer)
	{
		super(texture);
		this.layer = layer;
		setPosX(550);
		setPosY(GameConfig.designHeight / 2.0f);
		layer.hud.add(this);
		setVisible(false);
		setListener(new DropPanelCallback(this));
	}

	@Override
	public void onUpdate()
	{
		super.onUpdate();
		if (armed)
		{
			// After 30 updates, hide this panel and slide in the tap arrow.
			ticks++;
			if (ticks > 30)
			{
				setVisible(false);
				layer.tapArrow.setVisible(true);
				layer.tapArrow.animateMove(100,  - 10, GameConfig.designHeight / 2f, .001f, 1.0f);
			}
		}
	}
}
