/*
 * A hidden HUD image sprite starting 363 left of the design centre. RightPanelToggle handles its
 * action end, RightPanelEnd its exit start, and shown tells the toggle which way to go next.
 */
package cn.ellero.bubble.bubble;

import cn.ellero.bubble.scene2.GameBoard;
import jjx.game.commn.ImageSprite;
import engine.game2d.GameConfig;
import engine.game2d.Texture;

public final class RightSlidePanel extends ImageSprite
{
	public RightSlidePanel(Texture texture, GameBoard layer)
	{
		super(texture);
		setPosX(GameConfig.designWidth / 2.0f - 363);
		setPosY(GameConfig.designHeight / 2.0f);
		setListener(new RightPanelToggle(this));
		setExitListener(new RightPanelEnd(this));

		layer.hud.add(this);
		setVisible(false);
	}

	boolean shown = false;
}
