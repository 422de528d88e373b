package cn.ellero.bubble.scene2;

/**
 * An item's place in the play screen's bar; dirty while the player has none of the item, which
 * hides its count.
 */
public final class ItemSlot {
	public boolean dirty;
}
