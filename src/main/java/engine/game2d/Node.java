/*
 * Scene-graph node that holds an ordered child list plus position, scale, rotation, alpha tint, a
 * draw offset and an optional clip rectangle. Each frame, update() advances any running alpha,
 * move, scale, shake or offset tween, calls onUpdate, then updates the children. draw() pushes a
 * matrix and applies the offset, a pivoted rotation and scale, the tint and the scissor. It then
 * draws the node itself before or after its children and restores the state. removeChild sets
 * childrenDirty so that a draw walk in progress restarts, and finished tweens notify the listeners
 * obtained from AnimatedObject.
 */
package engine.game2d;

import android.graphics.PointF;
import android.graphics.Rect;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;

import javax.microedition.khronos.opengles.GL10;

import jjx.game.commn.MathUtil;
import jjx.game.commn.RgbaColor;
import jjx.game.core.AnimatedObject;
import jjx.game.core.AnimationListener;

public class Node extends AnimatedObject {
	private Node parent = null;
	
	private float posY;

	private float posX;
	
	private String name;
	
    /**
     * Position before the last tween step, used to re-align descendants when a step overshoots its
     * target.
     */
    private float prevX;

	private boolean visible;
    
	private float prevY;
	
	private float scaleX;
	private float scaleY;
	private int rotationDeg;
	private float alpha;
	private int index;
	private boolean enabled;
	/**
	 * True when alpha is not 1; draw sets the GL colour only for tinted nodes.
	 */
	private boolean tinted;
	/**
	 * Once setScaleX or setScaleY sets this, it stays set, so from then on draw always applies the
	 * scale transform.
	 */
	private boolean scaling;
	private boolean rotating;
	private PointF anchor;
	private Size size;
	private Rect clipRect;
	private Rect scissorRect;
	
	private float offsetX;
	
	protected float offsetY;
	
	private ArrayList<Node> children;
	/**
	 * 绘制偏移标识 
	 */
	private boolean hasOffset;
	
	/**
	 * 锚点
	 */
	private PointF translation;
	
	/**
	 * Position in the parent's list, kept in step by insertChild and removeChild; separate from
	 * index, which only the caller sets.
	 */
	private int childIndex;
	private boolean childrenDirty;
	/**
	 * When true, drawSelf runs after the children, so the node paints over them.
	 */
	private boolean drawAfterChildren;
	/**
	 * 颜色值
	 */
	private RgbaColor color;
	/**
	 * 启用裁剪标识
	 */
	private boolean clipEnabled;

	/**
	 * 暂停动画标识
	 */
	private boolean updatesPaused;

	private boolean scaleAnimating;

	/**
	 * Passed to onScaleFinished so a listener can tell which scale tween ended.
	 */
	private int scaleTag;

	private float scaleTarget;

	private float scaleStep;

	private boolean moving;

	private int tweenTag;

	private float targetX;

	private float targetY;
	
	/**
	 * Per-frame displacement of the move tween; it grows by tweenStepX/Y every frame, so the
	 * motion accelerates.
	 */
	private float tweenX;
	
	private float tweenY;
	
	private float tweenStepX;
	private float tweenStepY;
	/**
	 * 抖动计数
	 */
	private int shakeFrame;
	/**
	 * 抖动次数
	 */
	private int shakeFrames;
	/**
	 * 抖动幅度
	 */
	private int shakeAmplitude;
	
	/**
	 * 0 shakes along Y; any other value shakes along X.
	 */
	private int shakeAxis;
	/**
	 * 缩放动画方向
	 */
	private int scaleDirection;
	/**
	 * 透明度动画方向
	 */
	private int alphaDirection;
	
	private boolean animatingOffset;
	private float offsetTargetX;
	private float offsetTargetY;
	private int offsetTag;
	private float offsetVelX;
	private float offsetVelY;
	private float offsetAccelX;
	private float offsetAccelY;
	/**
	 * Frame counter of the offset tween; each frame the velocity grows by the acceleration times
	 * this count, so the increment itself rises.
	 */
	private int offsetFrames;
	
	private boolean alphaAnimating;
	
	private float alphaTarget;
	
	private float alphaStep;
	
	private int alphaTag;
	
	
	public void onUpdate() {}
	
	
	public Node() {
		this.name = "";
		this.anchor = new PointF(0.5f, 0.5f);
		this.visible = true;
		this.rotationDeg = 0;
		this.alpha = 255f;
		this.scaleX = 1;
		this.scaleY = 1;
		this.size = new Size();
		this.translation = new PointF(0, 0);
		this.index = -1;
		this.enabled = true;
		this.offsetX = 0;
		this.offsetY = 0;
		this.hasOffset = false;
		this.children = new ArrayList<Node>();
		this.parent = null;
		this.childIndex = 0;
		
		this.alphaDirection = -1;
		
		this.color = new RgbaColor();
		// Scissor box in screen pixels, filled in by setClipRect.
		this.scissorRect = new Rect(0,0,0,0);
	}
	
	/**
	 * hasOffset lets draw skip both translations when the offset is zero on both axes.
	 */
	private void setOffsetX(float offset) {
		this.offsetX = offset;
		this.hasOffset = (offsetY != 0 || offsetX != 0);
	}
	
	/**
	 * Places child at index and shifts the later children one slot right, updating childIndex as
	 * it goes. The last element is saved first and appended again at the end, because set cannot
	 * grow the list. For example, inserting D at 1 into [A,B,C] gives [A,D,B,C], with C.childIndex
	 * 3. An index at or past the end simply appends.
	 */
	private void insertChild(Node child, int index) {
		if (index < children.size()) {
			Node temp = children.get(children.size() - 1);
			for (int i = children.size() - 1; i > index; i--) {
				Node node = children.get(i - 1);
				node.childIndex = i;
				children.set(i, node);
			}
			child.childIndex = index;
			children.set(index, child);
			children.add(temp);
			
			temp.childIndex = children.size() - 1;
		}else {
			children.add(children.size(), child);
			child.childIndex = children.size() - 1;
		}
	}
	
	private void setOffsetY(float offset) {
		this.offsetY = offset;
		this.hasOffset = (this.offsetY != 0 || offsetX != 0);
	}

	private void setOffset(float offsetX, float offsetY) {
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		if(this.offsetX != 0 || this.offsetY != 0) {
			this.hasOffset = true;
		}else {
			this.hasOffset = false;
		}
	}
	
	/**
	 * 移动到...
	 */
    private boolean moveXTo(float accel, float target) {
    	// Shifts this node and its children, grandchildren and great-grandchildren by accel, the
    	// step for this frame; deeper levels are not moved. The sign of accel picks the direction,
    	// and a zero step counts as positive. Returns true once the target is reached or passed.
    	// At that point it snaps posX to the target and re-shifts each descendant from its saved
    	// prevX by the actual delta. For example, posX 90 with step 20 and target 100 gives posX
    	// 100 and moves the descendants by 10.
    	try {
			prevX = posX;
			for(Node node: children) {
				node.prevX = node.posX;
				for(Node enode: node.children) {
					enode.prevX = enode.posX;
					for(Node fnode: enode.children) {
						fnode.prevX = fnode.posX;
					}
				}
			}
			posX += accel;
			for(Node node: children) {
				node.posX += accel;
				for(Node enode: node.children) {
					enode.posX += accel;
					for(Node fnode: enode.children) {
						fnode.posX += accel;
					}
				}
			}
			if (accel < 0f) {
				if (posX <= target) {

					posX = target;
					accel = posX - prevX;
					for(Node node: children) {
						node.posX = node.prevX + accel;
						for(Node enode: node.children) {
							enode.posX = enode.prevX + accel;
							for(Node fnode: enode.children) {
								fnode.posX = fnode.prevX + accel;
							}
						}
					}
					return true;
				}
			} else if (posX >= target) {
				posX = target;
				accel = posX - prevX;
				for(Node node: children) {
					node.posX = node.prevX + accel;
					for(Node enode: node.children) {
						enode.posX = enode.prevX + accel;
						for(Node fnode: enode.children) {
							fnode.posX = fnode.prevX + accel;
						}
					}
				}
				return true;
			}
    	}catch(ConcurrentModificationException e) {
    		e.printStackTrace();
    	}
		return false;
	}
	
	/**
	 * 垂直到...
	 */
    private boolean moveYTo(float accel, float target) {
    	// Same as moveXTo but on the Y axis; positions are read through getPosY, so an override of
    	// getPosY changes the movement.
    	try {
			prevY = getPosY();
			for(Node node: children) {
				node.prevY = node.getPosY();
				for(Node enode: node.children) {
					enode.prevY = enode.getPosY();
					for(Node fnode: enode.children) {
						fnode.prevY = fnode.getPosY();
					}
				}
			}
			posY = getPosY() + accel;
			for(Node node: children) {
				node.posY = node.getPosY() + accel;
				for(Node enode: node.children) {
					enode.posY = enode.getPosY() + accel;
					for(Node fnode: enode.children) {
						fnode.posY = fnode.getPosY() + accel;
					}
				}
			}
			if (accel < 0f) {
				if (getPosY() <= target) {

					posY = target;
					accel = getPosY() - prevY;
					for(Node node: children) {
						node.posY = node.prevY + accel;
						for(Node enode: node.children) {
							enode.posY = enode.prevY + accel;
							for(Node fnode: enode.children) {
								fnode.posY = fnode.prevY + accel;
							}
						}
					}
					return true;
				}
			} else if (getPosY() >= target) {
				posY = target;
				accel = getPosY() - prevY;
				for(Node node: children) {
					node.posY = node.prevY + accel;
					for(Node enode: node.children) {
						enode.posY = enode.prevY + accel;
						for(Node fnode: enode.children) {
							fnode.posY = fnode.prevY + accel;
						}
					}
				}
				return true;
			}
    	}catch(ConcurrentModificationException e) {
    		e.printStackTrace();
    	}
		return false;
	}
	
	public final Size getSize() {
		return size;
	}

	public final float getPosX() {
		return posX;
	}

	public final float getPrevY() {
		return prevY;
	}

	public final boolean isEnabled() {
		return enabled;
	}

	public final float getAlpha() {
		return alpha;
	}

	public final float getScaleX() {
		return scaleX;
	}

	public final float getScaleY() {
		return scaleY;
	}


	public final boolean isVisible() {
		return visible;
	}

	/**
	 * 場景更新
	 */
	public final void update() {
		// A paused or hidden node skips all tweens, onUpdate and its whole subtree. Any exception
		// silently ends this node's update for the frame.
		try {
			if (!updatesPaused) {
				if (visible) {
					
					if (alphaAnimating) {
						if (alphaDirection == 0) {
							// Alpha tween: steps toward alphaTarget and clamps so the last step
							// lands on it exactly, then stops and notifies the fade listener.
							setAlpha(alpha + alphaStep);
							if (alpha > alphaTarget) {
								setAlpha(alphaTarget);
							}
						}

						if (alphaDirection == 1) {
							setAlpha(alpha - alphaStep);
							if (alpha < alphaTarget) {
								setAlpha(alphaTarget);
							}
						}

						if (alpha == alphaTarget) {
							alphaAnimating = false;
							alphaDirection = -1;
							
							if (getFadeListener() != null) {
								AnimationListener listener = getFadeListener();
								listener.onFadeFinished();
							}
						}
					}
					if (moving) {
						// The step grows every frame, and the move ends only when both axes report
						// the target reached in the same frame.
						tweenX += tweenStepX;
						tweenY += tweenStepY;
						boolean xMoveDone = moveXTo(tweenX, targetX);
						boolean yMoveDone = moveYTo(tweenY, targetY);
						if ((xMoveDone) && (yMoveDone)) {
							moving = false;

							if (getMoveListener() != null) {
								AnimationListener listener = getMoveListener();
								listener.onMoveFinished();
							}
						}
					}
					if (scaleAnimating) {
						// The scale tween moves both axes together and clamps each one at the
						// target; it ends only when both equal it.
						if (scaleDirection == 0) {
							setScaleX(scaleX + scaleStep);
							setScaleY(scaleY + scaleStep);
							if (scaleX > scaleTarget) {
								setScaleX(scaleTarget);
							}
							if (scaleY > scaleTarget) {
								setScaleY(scaleTarget);
							}
						}
						if (scaleDirection == 1) {
							setScaleX(scaleX - scaleStep);
							setScaleY(scaleY - scaleStep);
							if (scaleX < scaleTarget) {
								setScaleX(scaleTarget);
							}
							if (scaleY < scaleTarget) {
								setScaleY(scaleTarget);
							}
						}

						if ((scaleX == scaleTarget) && (scaleY == scaleTarget)) {
							scaleAnimating = false;
							scaleDirection = -1;
							
							if (getScaleListener() != null) {
								AnimationListener listener = getScaleListener();
								int tag = scaleTag;
								listener.onScaleFinished(tag);
							}
						}
					}
					// Shake alternates the offset each frame, +amplitude on odd frames and
					// -amplitude on even ones, along Y when shakeAxis is 0. After shakeFrames
					// frames the count drops by 2 and the offset resets. So shake(6, 4) runs 6 + 4
					// + 2 = 12 frames, with a constant amplitude. An offset tween advances only
					// while no shake is running.
					if (shakeFrames > 0) {
						if (shakeFrames > 0) {
							shakeFrame += 1;
							if (shakeFrame % 2 == 0) {
								setOffset((shakeAxis == 0) ? 0 : -shakeAmplitude, (shakeAxis == 0) ? -shakeAmplitude : 0);
							} else {
								setOffset((shakeAxis == 0) ? 0 : shakeAmplitude, (shakeAxis == 0) ? shakeAmplitude : 0);
							}

							if (shakeFrame >= shakeFrames) {
								shakeFrames -= 2;
								if (shakeFrames < 0) {
									shakeFrames = 0;
								}
								
								shakeFrame = 0;
								setOffset(0,0);
							}
						}
					} else if (animatingOffset)
					{
						// Each frame, the velocity gains the acceleration times the frame count.
						// Starting from zero with an acceleration of 1, the velocities are 1, 3
						// and 6, so the offset moves 1, 3 and 6 per frame.
						offsetFrames += 1;
						offsetVelX += offsetAccelX * offsetFrames;
						offsetVelY += offsetAccelY * offsetFrames;

						setOffsetX(offsetX + offsetVelX);
						setOffsetY(offsetY + offsetVelY);

						// Clamps according to the sign of the current velocity, so an overshoot
						// snaps back to the target.
						if (offsetVelX < 0) {
							if (offsetX < offsetTargetX) {
								setOffsetX(offsetTargetX);
							}
						}
						else if (offsetX > offsetTargetX) {
							setOffsetX(offsetTargetX);
						}

						if (offsetVelY < 0) {
							if (offsetY < offsetTargetY) {
								setOffsetY(offsetTargetY);
							}

						}
						else if (offsetY > offsetTargetY) {
							setOffsetY(offsetTargetY);
						}

						if ((offsetX == offsetTargetX) && (offsetY == offsetTargetY)) {
							animatingOffset = false;
							
							if (getOffsetListener() != null) {
								AnimationListener listener = getOffsetListener();
								listener.onOffsetFinished();
							}
						}
					}

					onUpdate();
					
					// Walks a copy, so each child updates at most once a frame; one removed
					// during the walk is skipped.
					for (Object child : children.toArray()) {
						if (((Node) child).parent == this) {
							((Node) child).update();
						}
					}
				}
			}
		}catch (Exception t) {
		}
	}

	/**
	 * 取父節點
	 */
	public final Node getParent() {
		return parent;
	}

	/**
	 * 取全部子節點
	 */
	public final ArrayList<Node> getChildren() {
		return children;
	}

	public final void stopScaling() {
		// Stops the scale tween where it is; the scale listener is not called.
		scaleAnimating = false;
	}


	public final void animateScale(int tag, float targetValue, float step) {
		// Ignored while a scale tween runs or when scaleX already equals the target; only scaleX
		// decides the direction.
		if ((scaleX != targetValue) && (!scaleAnimating)) {
			scaleTag = tag;
			scaleAnimating = true;
			scaleTarget = targetValue;
			scaleStep = step;
			if (scaleX < scaleTarget) {
				scaleDirection = 0;
			}
			if (scaleX > scaleTarget) {
				scaleDirection = 1;
			}
		}
	}

	/**
	 * 移動動畫
	 * @param tag
	 * @param targetX
	 * @param targetY
	 * @param speedX
	 * @param speedY
	 */
	public final void animateMove(int tag, float targetX, float targetY, float speedX, float speedY) {
		// Ignored while a move runs or when the node is already at the target. The first vector
		// becomes the initial per-frame step, and the second is added to it every frame.
		if (((posX != targetX) || (getPosY() != targetY)) && (!moving)) {
			tweenTag = tag;
			this.targetX = targetX;
			this.targetY = targetY;
			moving = true;
			float[] values = MathUtil.velocityTowards(speedX, targetX, targetY, posX, getPosY());
			tweenX = values[0];
			tweenY = values[1];
			
			values = MathUtil.velocityTowards(speedY, targetX, targetY, posX, getPosY());
			tweenStepX = values[0];
			tweenStepY = values[1];
		}
	}

	public final void setClipRect(Rect rect) {
		this.clipRect = rect;
		// Converts a design-space rect with a top-left origin into a GL scissor box with a
		// bottom-left origin, flipping Y around designHeight and scaling to pixels. For example,
		// designHeight 960, scale 2, top 100 and bottom 300 give a scissor top of 1320 and a
		// bottom of 1720. initScreen must have run first, and clipping takes effect only after
		// enableClip.
		this.scissorRect.left = (int)(clipRect.left * GameRenderer.getInstance().getScreenScale().x);
		this.scissorRect.right = (int)(clipRect.right * GameRenderer.getInstance().getScreenScale().x);

		this.scissorRect.top = (int)((GameConfig.designHeight - clipRect.bottom) * GameRenderer.getInstance().getScreenScale().y);
		this.scissorRect.bottom = (int)((GameConfig.designHeight - clipRect.top) * GameRenderer.getInstance().getScreenScale().y);
	}

	public void onInit(GL10 gl) {
		// Hides the node and tears down every child with cleanup.
		visible = false;
		removeAllChildren(true);
	}

	/**
	 * 添加子節點
	 */
	public final void addChild(Node child) {
		// A null child, or one that already has a parent, is ignored; any other child is appended
		// at the end and made visible.
		if (null != child) {
			int num = children.size();
			int tempIdx = child.index;
			if ((null != child) && (null == child.parent)) {
				if (children == null) {
					children = new ArrayList<Node>(4);
				}
				insertChild(child, num);
				child.index = tempIdx;
				child.parent = this;
				child.visible = true;
			}
		}
	}


	public final void removeChild(Node child, boolean cleanup) {
		if (child != null) {
			// childrenDirty makes any running draw loop restart. With cleanup, onInit
			// hides the child and tears down its subtree.
			if (children.contains(child)) {
				children.remove(child);
				child.parent = null;
				child.visible = false;
				childrenDirty = true;
				if (cleanup) {
					child.onInit(GameRenderer.getInstance().getGl());
				}
			}
			// Renumbers childIndex even when the child was not found.
			for (int i = 0; i < children.size(); i++) {
				children.get(i).childIndex = i;
			}
		}
	}


	/**
	 * 触摸事件
	 */
	public boolean onTouchUp(float x, float y) {
		return false;
	}
	
	/**
	 * 按键事件
	 */
	public boolean onKeyEvent(int key, KeyEvent event) {
		return false;
	}

	/**
	 * 淡入淡出
	 * @param tag
	 * @param alphaVal
	 * @param speed
	 */
	public final void animateAlpha(int tag, float alphaVal, float speed) {
		// Same rules as animateScale: ignored while a fade runs or when alpha already equals the
		// target.
		if ((alpha != alphaVal) && (!alphaAnimating)) {
			alphaTag = tag;
			alphaAnimating = true;
			alphaTarget = alphaVal;
			alphaStep = speed;
			if (alpha < alphaTarget) {
				alphaDirection = 0;
			}
			if (alpha > alphaTarget) {
				alphaDirection = 1;
			}
		}
	}

	
	public final void add(Node child) {
		addChild(child);
	}

	public final void remove(Node child) {
		removeChild(child, false);
	}

	public final void addLayer(Node layer) {
		addChild(layer);
	}

	public final Director getDirector() {
		return Director.get();
	}

	public final void setName(String name) {
		this.name = name;
	}
	
	public void drawSelf(GL10 gl) {}

	/**
	 * 触摸事件
	 */
	public boolean onTouchDown(float x, float y) {
		return false;
	}

	/**
	 * 按名称查找子節點
	 */
	public final Node findByName(String name) {
		// Searches direct children only and returns the first whose name equals the argument;
		// names start as empty strings, not null.
		if (name == null) {
			return null;
		}
		if(this.children != null) {
			for (int i = 0; i < children.size(); i++) {
				if (children.get(i).name.equals(name)) {
					return children.get(i);
				}
			}
		}
		return null;
	}
	
	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public final void setPosX(float posX) {
		this.posX = posX;
	}

	/**
	 * 触摸事件
	 */
	public boolean onTouchMove(float x, float y) {
		return false;
	}


	/**
	 * 抖动
	 * @param frames
	 * @param amplitude
	 */
	public final void shake(int frames, int amplitude) {
		// Restarts the shake count along Y, leaving shakeFrame where it was.
		shakeFrames = frames;
		shakeAmplitude = amplitude;
		shakeAxis = 0;
	}

	/**
	 * 显示子节点
	 */
	public final void draw(GL10 gl) {
		try {
			// A disabled or hidden node draws nothing, children included; exceptions are
			// swallowed.
			if (enabled) {
				if (visible) {
					gl.glPushMatrix();
					if (clipEnabled) {
						gl.glEnable(GL10.GL_SCISSOR_TEST);
						
						// glScissor takes x, y, width and height in window pixels, so the box is
						// converted from its edges here.
						gl.glScissor(scissorRect.left, scissorRect.top, scissorRect.right - scissorRect.left, scissorRect.bottom - scissorRect.top);
					}
					if (hasOffset) {
						gl.glTranslatef(offsetX, offsetY, 0);
					}
					// Rotation and scale pivot around translation, which setSize and setAnchor
					// derive from the anchor.
					if (rotating || scaling) {
						gl.glTranslatef(translation.x, translation.y, 0);
						if (rotating) {
							gl.glRotatef(rotationDeg, 0, 0, 1);
						}
						if (scaling) {
							gl.glScalef(scaleX, scaleY, 1);
						}
						gl.glTranslatef(-translation.x, -translation.y, 0);
					}
					// The tint covers drawSelf and every child; afterwards the tint of the nearest
					// tinted parent is restored, or opaque white when there is none.
					if (tinted) {
						gl.glColor4f(color.red, color.green, color.blue, color.alpha);
					}
					if (!drawAfterChildren) {
						drawSelf(gl);
					}
					// Class-wide lock. The list size is re-read on every pass, and a removal
					// (childrenDirty) restarts the walk from the first child.
					synchronized(Node.class) {
						int i = 0;
						while (i < children.size()) {
							if (childrenDirty) {
								childrenDirty = false;
								i = 0;
							}
							children.get(i).draw(gl);
							i++;
						}
					}
					if (drawAfterChildren) {
						drawSelf(gl);
					}
					if (tinted) {
						Node tint = parent;
						while (tint != null && !tint.tinted) {
							tint = tint.parent;
						}
						if (tint != null) {
							gl.glColor4f(tint.color.red, tint.color.green, tint.color.blue, tint.color.alpha);
						} else {
							gl.glColor4f(1, 1, 1, 1);
						}
					}
					if (hasOffset) {
						gl.glTranslatef(-offsetX, -offsetY, 0);
					}
					if (clipEnabled) {
						gl.glDisable(GL10.GL_SCISSOR_TEST);
					}
					gl.glPopMatrix();
				}
			}
		}catch (Exception t) {
		}
	}

	/**
	 * 是否顯示
	 * @param visible
	 */
	public final void setVisible(boolean visible) {
		this.visible = visible;
	}

	public float getPosY() {
		return posY;
	}

	public final void setPosY(float posY) {
		this.posY = posY;
	}

	public final void setIndex(int idx) {
		this.index = idx;
	}

	public final void setPaused(boolean paused) {
		updatesPaused = paused;
	}

	public final void setPrevY(float prevY) {
		this.prevY = prevY;
	}
	
	public final void setRotation(int angle) {
		// rotating turns off again at 0, so draw skips glRotatef.
		this.rotationDeg = angle;
		this.rotating = (this.rotationDeg != 0);
	}

	/**
	 * 移除所有子節點
	 */
	public final void removeAllChildren(boolean cleanup) {
		// Each child is detached. With cleanup, the child's onInit handles its subtree; without
		// cleanup, this method recurses into it directly. childrenDirty is not set here.
		for (int i = 0; i < children.size(); i++) {
			Node child = children.get(i);
			child.parent = null;
			if (cleanup) {
				child.onInit(GameRenderer.getInstance().getGl());
			} else {
				child.removeAllChildren(cleanup);
			}
		}
		children.clear();
	}

	public final void setAlpha(float alpha) {
		// Clamped to 0..1 and copied into all four colour channels, that is premultiplied, which
		// matches BaseRenderer's GL_ONE, GL_ONE_MINUS_SRC_ALPHA blend. setAlpha(0.5f) gives the
		// colour (0.5, 0.5, 0.5, 0.5) and turns tinting on, while 1 turns it off.
		this.alpha = alpha;
		if (this.alpha < 0) {
			this.alpha = 0;
		}
		if (this.alpha > 1) {
			this.alpha = 1;
		}
		color.alpha = this.alpha;
		color.red = this.alpha;
		color.green = this.alpha;
		color.blue = this.alpha;
		tinted = (this.alpha != 1);
	}
	
	public final void setScaleX(float scaleX) {
		this.scaleX = scaleX;
		// scaling only ever turns on here; a later return to 1 still leaves the scale call in
		// draw.
		if (!scaling) {
			scaling = (this.scaleX != 1);
		}
	}
	
	public final void setScaleY(float scaleY) {
		this.scaleY = scaleY;
		if (!scaling) {
			scaling = (this.scaleY != 1);
		}
	}

	/**
	 * 设置大小
	 * @param width
	 * @param height
	 */
	public void setSize(float width, float height) {
		size.width = width;
		size.height = height;
		// The pivot is refreshed only when both sides are non-zero; for example, 200 by 100 with
		// anchor 0.5, 0.5 puts it at 100, 50.
		if ((size.width != 0) && (size.height != 0)) {
			translation.x = (size.width * anchor.x);
			translation.y = (size.height * anchor.y);
		}
	}

	/**
	 * X 归零并重置Y坐标
	 * @param value
	 */
	public final void resetPosY(float value) {
		try {
			// Moves X to 0 and Y to value, and shifts children down to great-grandchildren by the
			// same deltas. For example, posX 30, posY 10 and value 50 move the descendants by -30
			// and +40.
			float prevXValue = posX;
			
			posX = 0;
			for(Node node: children) {
				node.posX += (0 - prevXValue);
				for(Node enode: node.children) {
					enode.posX += (0 - prevXValue);
					for(Node fnode: enode.children) {
						fnode.posX += (0 - prevXValue);
					}
				}
			}
			
			float prevYValue = getPosY();
			posY = value;
			for(Node node: children) {
				node.posY = node.getPosY() + (value - prevYValue);
				for(Node enode: node.children) {
					enode.posY = enode.getPosY() + (value - prevYValue);
					for(Node fnode: enode.children) {
						fnode.posY = fnode.getPosY() + (value - prevYValue);
					}
				}
			}
		}catch (ConcurrentModificationException cme) {
			cme.printStackTrace();
		}
	}
	
	/**
	 * 定位
	 * @param relativeX
	 * @param relativeY
	 */
	public final void setAnchor(float relativeX, float relativeY) {
		this.anchor = new PointF(relativeX, relativeY);
		// Same pivot rule as setSize.
		if ((size.width != 0) && (size.height != 0)) {
			translation.x = (size.width * anchor.x);
			translation.y = (size.height * anchor.y);
		}
	}

	public final void setTranslation(float x, float y) {
		// Sets the pivot directly; a later setSize or setAnchor with a non-zero size overwrites
		// it.
		this.translation.x = x;
		this.translation.y = y;
	}

	/**
	 * 剪裁范围
	 */
	public final Rect getClipRect() {
		return clipRect;
	}
	
	/**
	 * enable clipping
	 */
	public final void enableClip() {
		// draw uses the box last given to setClipRect; if none was given, the box is all zeros.
		clipEnabled = true;
	}

	/**
	 * 取图层索引
	 */
	public final int getIndex() {
		return this.index;
	}

	/**
	 * 节点名称
	 */
	public final String getName() {
		return name;
	}
}
