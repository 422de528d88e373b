/*
 * Closes the app when the player confirms the exit dialog that MainMenu.onKeyEvent shows for the
 * back key, by calling the renderer's exit.
 */
package cn.ellero.bubble.scene2;

import android.content.DialogInterface;

import engine.game2d.GameRenderer;

final class ConfirmExitListener implements DialogInterface.OnClickListener {

	final MainMenu menu;

	ConfirmExitListener(MainMenu menu) {
		this.menu = menu;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		GameRenderer.getInstance().exit();
	}
}
