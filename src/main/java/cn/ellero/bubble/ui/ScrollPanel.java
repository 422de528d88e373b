/*
 * Scrolls the level-select content vertically inside a clipped panel of 540 by 960. The touch
 * handlers claim one pointer, move the panel and its children by each drag delta, and may start a
 * flick on release. onUpdate does nothing while dragging. Otherwise it springs the panel back when
 * it passes either limit, toggling the LevelSelect up and down buttons, or else coasts it with a
 * decaying velocity. Every move is applied by hand to the panel and three levels of descendants,
 * so deeper nodes are not shifted.
 */
package cn.ellero.bubble.ui;

import android.graphics.Rect;

import cn.ellero.bubble.scene2.LevelSelect;
import engine.game2d.GameRenderer;
import engine.game2d.Layer;
import engine.game2d.Node;

public final class ScrollPanel extends Layer {
	public LevelSelect game;
	private int viewHeight; 

	private boolean justPressed;
	private boolean dragging;

	private float lastY;
	private float pressY;
	private long pressTime;
	private float lastTouchY;
	private int coastFrames = 0;
	private float velocity;

	private float offsetStep = 30f;
	private int scrollStep;

	public boolean scrollEnabled = true;

	public int touchPointer = -1;

	public ScrollPanel(LevelSelect game) {
		this.game = game;

		setPosX(0);
		setPosY(0);
		setSize(540, 960);

		removeAllChildren(false);

		setClipRect(new Rect(0, 0, 540, 960));
		enableClip();

		viewHeight = getClipRect().bottom - getClipRect().top;
	}

	@Override
	public final void onUpdate() {
		if (dragging)
			return;
		// pulled too far down: spring back towards the top
		if (getPosY() > 1800) {
			velocity = 0;
			setPrevY(getPosY());
			for (Node n : getChildren()) {
				n.setPrevY(n.getPosY());
				for (Node nn : n.getChildren()) {
					nn.setPrevY(nn.getPosY());
					for (Node nnn : nn.getChildren()) {
						nnn.setPrevY(nnn.getPosY());
					}
				}
			}
			offsetStep -= scrollStep;
			// With offsetStep at 30, a panel at y = 1815 moves to 1785, and on the next frame this
			// branch no longer runs. It pulls the panel back only to about 1800, not to 0.
			setPosY(getPosY() - offsetStep);

			for (Node n : getChildren()) {
				n.setPosY(n.getPosY() - offsetStep);
				for (Node nn : n.getChildren()) {
					nn.setPosY(nn.getPosY() - offsetStep);
					for (Node nnn : nn.getChildren()) {
						nnn.setPosY(nnn.getPosY() - offsetStep);
					}
				}
			}

			// Clamping changes how far the panel actually moved. Each child is therefore reset to
			// its saved y plus that real movement, not the full offsetStep.
			if (getPosY() < 0) {
				setPosY(0);

				float diff = getPosY() - getPrevY();
				for (Node n : getChildren()) {
					n.setPosY(n.getPrevY() + diff);
					for (Node nn : n.getChildren()) {
						nn.setPosY(nn.getPrevY() + diff);
						for (Node nnn : nn.getChildren()) {
							nnn.setPosY(nnn.getPrevY() + diff);
						}
					}
				}

			}

			if (game.downButton.isVisible()) {
				game.downButton.setVisible(false);
				game.downButton.setPosY(game.downButton.getPosY() - 30);
			}

			if (game.upButton.isVisible() == false && game.pageIndex <= 0) {
				game.upButton.setVisible(true);
				game.upButton.animateMove(100, game.upButton.getPosX(), game.upButton.getPosY() - 30, .8f, .8f);
			}
			return;
		}

		// scrolled past the bottom: spring back
		float minY = getSize().height - viewHeight > 0 ? -(getSize().height - viewHeight)
				: 0;
		if (getPosY() < minY) {
			velocity = 0;

			setPrevY(getPosY());
			for (Node n : getChildren()) {
				n.setPrevY(n.getPosY());
				for (Node nn : n.getChildren()) {
					nn.setPrevY(nn.getPosY());
					for (Node nnn : nn.getChildren()) {
						nnn.setPrevY(nnn.getPosY());
					}
				}
			}
			offsetStep -= scrollStep;
			setPosY(getPosY() + offsetStep);

			for (Node n : getChildren()) {
				n.setPosY(n.getPosY() + offsetStep);
				for (Node nn : n.getChildren()) {
					nn.setPosY(nn.getPosY() + offsetStep);
					for (Node nnn : nn.getChildren()) {
						nnn.setPosY(nnn.getPosY() + offsetStep);
					}
				}
			}

			// For example, from y = -1940 a step of 30 would reach -1910, so the panel stops at
			// -1920 and the children move by the actual 20.
			if (getPosY() > minY) {
				setPosY(minY);

				float diff = getPosY() - getPrevY();
				for (Node n : getChildren()) {
					n.setPosY(n.getPrevY() + diff);
					for (Node nn : n.getChildren()) {
						nn.setPosY(nn.getPrevY() + diff);
						for (Node nnn : nn.getChildren()) {
							nnn.setPosY(nnn.getPrevY() + diff);
						}
					}
				}

			}

			if (game.upButton.isVisible()) {
				game.upButton.setVisible(false);
				game.upButton.setPosY(game.upButton.getPosY() + 30);
			}

			if (game.downButton.isVisible() == false && game.pageIndex != 0) {
				game.downButton.setVisible(true);
				game.downButton.animateMove(100, game.downButton.getPosX(), game.downButton.getPosY() + 30, .8f, .8f);
			}

			return;
		}

		// coast after release until the velocity runs out
		if (coastFrames >= 0) {
			--coastFrames;

			setPrevY(getPosY());

			for (Node n : getChildren()) {
				n.setPrevY(n.getPosY());
				for (Node nn : n.getChildren()) {
					nn.setPrevY(nn.getPosY());
					for (Node nnn : nn.getChildren()) {
						nnn.setPrevY(nnn.getPosY());
					}
				}
			}

			float diff = 0;

			// Without a flick, this makes a single nudge of 1.02 in the drag direction and sets
			// coastFrames to -1, so coasting ends on the next frame.
			if (velocity == 0) {
				diff = lastTouchY > 0 ? -1.02f : 1.02f;
				coastFrames = -1;
			} else {
				// The step is |velocity| with the sign of the release displacement, and velocity
				// then moves 1 toward 0. From 40 the steps are 40, 39, and so on down to 1, then
				// one nudge of 1.02, for 821.02 in total within the 50 frames.
				diff = -Math.abs(velocity);
				if (lastTouchY > 0) {
					diff = Math.abs(velocity);
				}

				if (velocity < 0) {
					velocity += 1;
					if (velocity > 0.005f) {
						velocity = 0;
					}
				} else {
					velocity -= 1;
					if (velocity < 0.005f) {
						velocity = 0;
					}
				}
			}

			setPosY(getPosY() + diff);

			for (Node n : getChildren()) {
				n.setPosY(n.getPosY() + diff);
				for (Node nn : n.getChildren()) {
					nn.setPosY(nn.getPosY() + diff);
					for (Node nnn : nn.getChildren()) {
						nnn.setPosY(nnn.getPosY() + diff);
					}
				}
			}
		} else {
			velocity = 0;
		}
	}

	@Override
	public boolean onTouchUp(float x, float y) {
		if (touchPointer == GameRenderer.getInstance().getView().downPointerId) {
            touchPointer = -1;
            super.onTouchUp(x, y);
			if (scrollEnabled) {
				dragging = false;
				// pressY and lastTouchY change from press positions into release displacements; a
				// positive value means the finger moved down.
				pressY = y - pressY;
				lastTouchY = y - lastTouchY;
				// a quick flick starts coasting
				if (justPressed && Math.abs(lastTouchY) > 30
						&& velocity == 0) {
					pressTime = System.currentTimeMillis() - pressTime;
					// This divides 6000 by the press duration in ms using whole numbers. For
					// example, 200 ms gives 30, 100 ms gives 60 which is capped to 40, and more
					// than 6000 ms gives 0.
					velocity = 6000 / pressTime;
					if (velocity > 40) 
						velocity = 40;
					velocity = lastTouchY < 0 ? -velocity : velocity;
				}
				justPressed = false;
				// coastFrames is reset even without a flick, so onUpdate still runs its coasting
				// branch after release.
				coastFrames = 50;
			}
		}
		return false;
	}

	@Override
	public boolean onTouchDown(float x, float y) {
        // The first pointer down claims the panel, and presses outside the clip rect return before
        // reaching the children.
        if (touchPointer == -1) {
            touchPointer = GameRenderer.getInstance().getView().downPointerId;
        }
        if (touchPointer == GameRenderer.getInstance().getView().downPointerId) {
            if (x < getClipRect().left || x > getClipRect().right || y < getClipRect().top || y > getClipRect().bottom) {
                return false;
            }
            super.onTouchDown(x, y);
            if (scrollEnabled) {
                lastY = y;
                dragging = true;
                pressTime = System.currentTimeMillis();
                pressY = y;
                lastTouchY = y;
                justPressed = true;
            }
        }
		return false;
	}

	@Override
	public boolean onTouchMove(float x, float y) {
        if (touchPointer == GameRenderer.getInstance().getView().movePointerId) {
            if (scrollEnabled) {
                if (x < getClipRect().left || x > getClipRect().right || y < getClipRect().top || y > getClipRect().bottom) {
                    dragging = false;
                    pressTime = System.currentTimeMillis() - pressTime;
                    pressY = y - pressY;
                    return false;
                }

                if (dragging) {
                    super.onTouchMove(x, y);
                    // Each move shifts everything by the distance since the previous move, so
                    // lastY must be updated after the shift is applied.
                    float delta = y - lastY;
                    for (Node n : getChildren()) {
                        n.setPosY(n.getPosY() + delta);
                        for (Node nn : n.getChildren()) {
                            nn.setPosY(nn.getPosY() + delta);
                            for (Node nnn : nn.getChildren()) {
                                nnn.setPosY(nnn.getPosY() + delta);
                            }
                        }
                    }

                    setPosY(getPosY() + delta);
                    lastY = y;
                }
            }
        }
		return false;
	}
}
