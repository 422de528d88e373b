package jjx.game.input;

/**
 * A control that takes taps, as its ClickListener sees it.
 */
public interface TouchHandler {
	String getName();

	int getIndex();

	String getLabel();

	int getKind();
}
