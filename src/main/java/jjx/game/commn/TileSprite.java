/*
 * Plays frame animations for map sprites built from texture parts. The constructor takes a sheet
 * list from the scene by name, holding frame rectangles, a per-frame part table, per-animation
 * frame lists, part image names and an optional fifth entry, and it matches the part names to
 * loaded scene textures. onUpdate advances the animation chosen by setAnimation and positions the
 * node. drawSelf draws each part of the current frame, offset by the camera unless the sprite is
 * screen-fixed. onInit clears the tables, so advancing or drawing afterwards needs them supplied
 * again through the setters.
 */
package jjx.game.commn;

import android.graphics.Rect;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import jjx.game.map.LoadedSprite;
import jjx.game.map.MapScene;
import jjx.game.map.SpriteInfo;
import engine.game2d.GameConfig;
import engine.game2d.Node;
import engine.game2d.ScreenBounds;
import engine.game2d.Texture;

public class TileSprite extends Node {
	public int currentFrame;
	public int fallDelay;
	private int frameCounter;
	private float spriteWidth;
	private float spriteHeight;
	/**
	 * Per animation, the ordered frame indices into partTable.
	 */
	private int[][] animFrames;
	private boolean screenFixed;
	/**
	 * Each row is {image index, source x, source y, width, height}, with the image index pointing
	 * into images.
	 */
	private int[][] frameRects;
	/**
	 * Per animation, the number of extra update ticks each frame is held.
	 */
	private int[] animDelays;
	private float offsetX2;
	private float offsetY2;
	public int frameIndex;
	public int animIndex;
	public int nextAnim;
	public int prevAnim;
	public int animStep;
	public int[][] extraData;
	public Texture[] images;
	private float originX;
	private float originY;
	/**
	 * The hit box used by getBounds and by onUpdate's vertical lift; it matches the node size only
	 * when setSize is used.
	 */
	private int width;
	private int height;
	public String[] partNames;
	private Rect bounds;
	/**
	 * Per frame, a list of parts, each {frameRects index, x scale, rotation in degrees, alpha
	 * 0-255, x offset, y offset}.
	 */
	private int[][][] partTable;
	public float yShift;
	public MapScene resources;

	public TileSprite() {
		this.animIndex = -1;
		this.prevAnim = -1;
	}

	public TileSprite(String name, MapScene scene) {
		this.animIndex = -1;
		this.prevAnim = -1;
		this.setName(name);
		this.bounds = new Rect();
		// The name must be a key of scene.sheets, because a missing entry leaves sheet null and
		// size() throws.
		ArrayList sheet = (ArrayList) scene.sheets.get(name);
		if (sheet.size() > 0) {
			this.frameRects = (int[][]) sheet.get(0);
			this.partTable = (int[][][]) sheet.get(1);
			this.animFrames = (int[][]) sheet.get(2);
			this.animDelays = new int[this.animFrames.length];
			this.partNames = (String[]) sheet.get(3);
			this.images = new Texture[this.partNames.length];

			int spriteIndex;
			int partIndex;
			// Each part name takes the texture of the last loaded sprite with that name. Unmatched
			// names stay null, and the draw methods skip parts with a null image.
			for (spriteIndex = 0; spriteIndex < scene.sprites.size(); ++spriteIndex) {
				LoadedSprite loaded = scene.sprites.get(spriteIndex);

				for (partIndex = 0; partIndex < this.partNames.length; ++partIndex) {
					if (loaded.name.equals(this.partNames[partIndex])) {
						this.images[partIndex] = loaded.texture;
					}
				}
			}

			if (sheet.size() == 5) {
				this.extraData = (int[][]) sheet.get(4);
			}

			this.computeBounds();
		}

		this.resources = scene;
	}

	/**
	 * Measures the union of the current frame's parts. Because min and max start at 0, the box
	 * always includes the origin: parts at x -5 with width 10 and at x 20 with width 8 give 28 -
	 * (-5) = 33. The method does nothing unless both indices are non-negative.
	 */
	private void computeBounds() {
		if (this.frameIndex >= 0 && this.animIndex >= 0) {
			int maxY = 0;
			int maxX = 0;
			int minY = 0;
			int minX = 0;
			int frame = this.animFrames[this.animIndex][this.frameIndex];

			for (int part = 0; part < this.partTable[frame].length; ++part) {
				int rectIndex = this.partTable[frame][part][0];
				int partX = this.partTable[frame][part][4];
				int partY = this.partTable[frame][part][5];
				minX = Math.min(minX, partX);
				minY = Math.min(minY, partY);
				int rectWidth = this.frameRects[rectIndex][3];
				int rectHeight = this.frameRects[rectIndex][4];
				maxX = Math.max(maxX, partX + rectWidth);
				maxY = Math.max(maxY, rectHeight + partY);
			}

			this.spriteWidth = (float) (maxX - minX);
			this.spriteHeight = (float) (maxY - minY);
		}

	}

	@Override
	public void onUpdate() {
		// Ticks toward the animation set by setAnimation, with looping. The translation then
		// subtracts the camera offset unless the sprite is screen-fixed, and it rises by half the
		// box height, using integer halving.
		this.advance(this.nextAnim, true);
		if (!this.screenFixed) {
			this.setTranslation(this.getPosX() - ScreenBounds.getInstance().getOffsetX(),
					this.getPosY() - ScreenBounds.getInstance().getOffsetY() - (float) (this.height / 2));
		} else {
			this.setTranslation(this.getPosX(), this.getPosY() - (float) (this.height / 2));
		}

	}

	public final void setOffsetX(float offsetX) {
		this.offsetX2 = offsetX;
	}

	/**
	 * Only records the request and keeps the old target in prevAnim. The actual switch happens in
	 * the next advance whose delay has elapsed, which restarts the new animation at frame 0.
	 */
	public void setAnimation(int animation) {
		this.prevAnim = this.nextAnim;
		this.nextAnim = animation;
		this.animStep = 0;
	}

	/**
	 * The animation must be within animDelays, or an ArrayIndexOutOfBoundsException is thrown.
	 */
	public final void setDelay(int animation, int delay) {
		this.animDelays[animation] = delay;
	}

	@Override
	public final void onInit(GL10 gl) {
		super.onInit(gl);
		this.animFrames = null;
		this.partTable = null;
		this.frameRects = null;
		this.extraData = null;
	}

	/**
	 * A disabledFlag of 0 enables the sprite, and any other value disables it.
	 */
	public final void applyConfig(SpriteInfo info) {
		this.setIndex(info.index);
		this.setPosX((float) info.posX);
		this.setPosY((float) info.posY);
		this.setBoxSize(info.width, info.height);
		this.setAnimation(info.animation);
		this.setEnabled(info.disabledFlag == 0);
	}

	public final void setDelays(int[] delays) {
		this.animDelays = delays;
	}

	public final void setFrameRects(int[][] rects) {
		this.frameRects = rects;
	}

	public final void setPartTable(int[][][] table) {
		this.partTable = table;
	}

	/**
	 * Because of the post-increment, a delay of 2 moves the frame on every third call, when the
	 * counter reads 0, 1, then 2. Changing animation sets frameIndex to -1 so the increment lands
	 * on 0. Past the last frame, the index wraps to 0 when looping or holds on the last frame
	 * otherwise, and only that step returns true. Exceptions, such as null tables after onInit,
	 * are printed and the method returns false.
	 */
	public final boolean advance(int animation, boolean loop) {
		boolean finished = false;

		try {
			if (this.frameCounter++ >= this.animDelays[animation]) {
				if (animation != this.animIndex) {
					this.frameIndex = -1;
				}

				this.frameCounter = 0;
				++this.frameIndex;
				this.animIndex = animation;
				if (this.frameIndex > this.animFrames[this.animIndex].length - 1) {
					this.frameIndex = loop ? 0 : this.animFrames[this.animIndex].length - 1;
					this.currentFrame = this.frameIndex;
					finished = true;
				} else {
					this.currentFrame = this.frameIndex;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return finished;
	}

	public Rect getBounds() {
		// The box is centred horizontally on posX and reaches upward from posY: posX 100, posY
		// 200, width 40 and height 30 give (80, 170, 120, 200). The same Rect is reused on every
		// call, so callers must copy it to keep the values.
		this.bounds.set((int) (this.getPosX() - (float) (this.width / 2)), (int) (this.getPosY() - (float) this.height),
				(int) (this.getPosX() + (float) (this.width / 2)), (int) this.getPosY());
		return this.bounds;
	}

	public final void setOffsetY(float offsetY) {
		this.offsetY2 = offsetY;
	}

	/**
	 * The size is also the box that getBounds and the hit tests use.
	 */
	@Override
	public void setSize(float width, float height) {
		super.setSize(width, height);
		this.setBoxSize((int) width, (int) height);
	}

	public final void setBoxSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public final void setAnimTable(int[][] table) {
		this.animFrames = table;
	}

	@Override
	public void drawSelf(GL10 gl) {
		// A failed frame lookup leaves frame at -1, so nothing is drawn. Any other exception stops
		// the remaining parts and is printed.
		try {
			if (this.isVisible()) {
				if (this.animIndex >= 0 && this.frameIndex >= 0) {
					int frame = -1;

					try {
						frame = this.animFrames[this.animIndex][this.frameIndex];
					} catch (Exception ignored) {
					}

					if (frame >= 0) {
						int partCount = this.partTable != null ? this.partTable[frame].length : 0;

						for (int part = 0; part < partCount; ++part) {
							int rectIndex = this.partTable[frame][part][0];
							int imageIndex = this.frameRects[rectIndex][0];
							if (this.images[imageIndex] != null) {
								int scaleX = this.partTable[frame][part][1];
								int rotation = this.partTable[frame][part][2];
								int alpha = this.partTable[frame][part][3];
								float drawX;
								float drawY;
								if (this.screenFixed) {
									drawX = (float) this.partTable[frame][part][4] + this.getPosX();
									drawY = (float) this.partTable[frame][part][5] + this.getPosY();
								} else {
									drawX = this.getPosX() + (float) this.partTable[frame][part][4]
											- ScreenBounds.getInstance().getOffsetX();
									drawY = this.getPosY() + (float) this.partTable[frame][part][5]
											- ScreenBounds.getInstance().getOffsetY();
								}

								float srcX = (float) this.frameRects[rectIndex][1];
								float srcY = (float) this.frameRects[rectIndex][2];
								float srcWidth = (float) this.frameRects[rectIndex][3];
								float srcHeight = (float) this.frameRects[rectIndex][4];
								// Off-screen parts are skipped before any GL state is changed, so
								// each colour or matrix reset below pairs with its setup.
								if (drawX + srcWidth < 0.0F || drawX > GameConfig.designWidth
										|| drawY + srcHeight < 0.0F || drawY > GameConfig.designHeight) {
									continue;
								}

								if (alpha != 255) {
									// 0.003921569 is 1/255, so alpha 200 becomes about 0.784 on
									// all four colour channels; the colour is set back to white
									// after the draw.
									float level = alpha * 0.003921569F;
									gl.glColor4f(level, level, level, level);
								}

								// Rotation, or a part x scale other than 1, is applied about the
								// part's centre by translating there, scaling, rotating and
								// translating back inside a pushed matrix. The last draw argument
								// is false on this path, and on the plain path it is true unless
								// the node's own x scale is -1.
								if (rotation != 0 || scaleX != 1) {
									gl.glPushMatrix();
									float centerX = srcWidth / 2.0F + drawX;
									float centerY = srcHeight / 2.0F + drawY;
									gl.glTranslatef(centerX, centerY, 0.0F);
									gl.glScalef((float) scaleX, 1.0F, 1.0F);
									gl.glRotatef((float) rotation, 0.0F, 0.0F, 1.0F);
									gl.glTranslatef(-centerX, -centerY, 0.0F);
									this.images[imageIndex].draw(gl, drawX, drawY, srcX, srcY, srcWidth, srcHeight,
											false);
									gl.glPopMatrix();
								} else {
									this.images[imageIndex].draw(gl, drawX, drawY, srcX, srcY, srcWidth, srcHeight,
											this.getScaleX() != -1.0F);
								}

								if (alpha != 255) {
									gl.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Walks the parts the same way as drawSelf, but without the camera offset or a guarded frame
	 * lookup, and it always passes true on the plain path. srcWidth / 2 uses integer division, so
	 * a part 15 wide is centred at 7 rather than 7.5.
	 */
	public final void drawStatic(GL10 gl) {
		try {
			if (this.isVisible()) {
				if (this.animIndex >= 0 && this.frameIndex >= 0) {
					int frame = this.animFrames[this.animIndex][this.frameIndex];
					if (frame >= 0) {
						int partCount = this.partTable != null ? this.partTable[frame].length : 0;

						for (int part = 0; part < partCount; ++part) {
							int rectIndex = this.partTable[frame][part][0];
							int imageIndex = this.frameRects[rectIndex][0];
							if (this.images[imageIndex] != null) {
								int scaleX = this.partTable[frame][part][1];
								int rotation = this.partTable[frame][part][2];
								int alpha = this.partTable[frame][part][3];
								int partX = this.partTable[frame][part][4];
								int partY = this.partTable[frame][part][5];
								float drawX = this.getPosX() + (float) partX - 0.0F;
								float drawY = this.getPosY() + (float) partY - 0.0F;
								int srcX = this.frameRects[rectIndex][1];
								int srcY = this.frameRects[rectIndex][2];
								int srcWidth = this.frameRects[rectIndex][3];
								int srcHeight = this.frameRects[rectIndex][4];
								if (drawX + srcWidth < 0.0F || drawX > GameConfig.designWidth
										|| drawY + srcHeight < 0.0F || drawY > GameConfig.designHeight) {
									continue;
								}

								if (alpha != 255) {
									gl.glColor4f(
											alpha * 0.003921569F,
											alpha * 0.003921569F,
											alpha * 0.003921569F,
											alpha * 0.003921569F);
								}

								if (rotation != 0 || scaleX != 1) {
									gl.glPushMatrix();
									float centerX = srcWidth / 2 + drawX;
									float centerY = srcHeight / 2 + drawY;
									gl.glTranslatef(centerX, centerY, 0.0F);
									gl.glScalef((float) scaleX, 1.0F, 1.0F);
									gl.glRotatef((float) rotation, 0.0F, 0.0F, 1.0F);
									gl.glTranslatef(-centerX, -centerY, 0.0F);
									this.images[imageIndex].draw(gl, drawX, drawY, (float) srcX, (float) srcY,
											(float) srcWidth, (float) srcHeight, false);
									gl.glPopMatrix();
								} else {
									this.images[imageIndex].draw(gl, drawX, drawY, (float) srcX, (float) srcY,
											(float) srcWidth, (float) srcHeight, true);
								}

								if (alpha != 255) {
									gl.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public final int[][] getAnimTable() {
		return this.animFrames;
	}

	public final float getOffsetX() {
		return this.offsetX2;
	}

	public final float getOffsetY() {
		return this.offsetY2;
	}

	public final void resetOrigin() {
		this.originX = 50.0F;
		this.originY = 50.0F;
	}

	public final int getWidth() {
		return this.width;
	}

	public final int getHeight() {
		return this.height;
	}

	/**
	 * Nothing in this class clears the flag once it is set.
	 */
	public final void setScreenFixed() {
		this.screenFixed = true;
	}

	/**
	 * Every position read in this class goes through this override, so yShift moves drawing,
	 * culling, bounds and the onUpdate translation together.
	 */
	@Override
	public final float getPosY() {
		return super.getPosY() + this.yShift;
	}
}
