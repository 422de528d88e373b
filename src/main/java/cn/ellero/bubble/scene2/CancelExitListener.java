package cn.ellero.bubble.scene2;

import android.content.DialogInterface;

/**
 * Handler for the exit dialog's no button.
 */
final class CancelExitListener implements DialogInterface.OnClickListener {

	final MainMenu menu;

	CancelExitListener(MainMenu menu) {
		this.menu = menu;
	}

	// Keeps the game running; the dialog closes by itself
	@Override
	public final void onClick(DialogInterface dialog, int which) {}
}
