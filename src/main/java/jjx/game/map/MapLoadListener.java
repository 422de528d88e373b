package jjx.game.map;

/**
 * Builds its scene from a map that ResourceLoader has read.
 */
public interface MapLoadListener {
	void applyMapData(MapData mapdata);
}
