/*
 * A hidden HUD image sprite 70 left of the design centre. When its action ends, SlidePanelCallback
 * removes it and the board's tip sign from the scene.
 */
package cn.ellero.bubble.bubble;

import cn.ellero.bubble.scene2.GameBoard;
import jjx.game.commn.ImageSprite;
import engine.game2d.GameConfig;
import engine.game2d.Texture;

public final class SlidePanel extends ImageSprite
{
	public GameBoard layer;

	public SlidePanel(Texture texture, GameBoard layer)
	{
		super(texture);
		this.layer = layer;
		setPosX(GameConfig.designWidth / 2.0f - 70);
		setPosY(GameConfig.designHeight / 2.0f);
		this.layer.hud.add(this);
		setVisible(false);
		setListener(new SlidePanelCallback(this));
	}

}
