package jjx.game.map;

import engine.game2d.Texture;

/**
 * An image that a sprite sheet names, loaded once per scene.
 */
public final class LoadedSprite {
	public final String name;
	public final Texture texture;

	public LoadedSprite(String name, Texture texture) {
		this.name = name;
		this.texture = texture;
	}
}
