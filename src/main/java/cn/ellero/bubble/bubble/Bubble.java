/*
 * Models one bubble on a board of 10 columns by 100 rows held in game.grid[x][y], as a sprite
 * whose onUpdate switches each frame on its current animation number. A shot in animation 2 moves
 * in up to six sub-steps per frame, bounces off the side walls and finds contact by squared
 * distance against grid bubbles. It then snaps to a cell beside the bubble it hit or to the top
 * row, applies type-specific effects and searches for a same-colour group of three or more.
 * Matched and burst bubbles are flagged fixed = 1 and reach animation 3, which scores them and
 * removes them from the grid; negative animations make neighbours shrink and regrow. State shared
 * through GameBoard includes grid, bubbleQueue, bubbleLayer, bubbleShot, comboCount and the
 * sparkle and effect pools.
 */
package cn.ellero.bubble.bubble;

import android.graphics.Point;

import cn.ellero.bubble.LevelMap;
import cn.ellero.bubble.Main;
import cn.ellero.bubble.SoundManager;
import cn.ellero.bubble.scene2.GameBoard;
import cn.ellero.bubble.sprite.BubbleGroup;
import cn.ellero.bubble.sprite.EffectSprite;
import jjx.game.commn.MathUtil;
import jjx.game.commn.TileSprite;
import jjx.game.map.LoadedSprite;
import engine.game2d.GameConfig;
import engine.game2d.Texture;

import java.util.ArrayList;
import java.util.Vector;

/**
 * 表示泡泡的类.
 *
 */
public final class Bubble extends TileSprite {
    
    /**
     * Value from LevelMap.getBaseScore for the current type; setType refreshes it, and
     * spawnScore adds it to the score.
     */
    private int baseScore = 0; 
    /**
     * Per-bubble score bonus: sPoint from the match that removed it, or 20 via setDropBonus.
     */
    private int bonusScore = 0;
    
    /**
     * 缩放计数
     */
    private float scale = 1;
    
    /**
     * 0：可碰撞，1：已消除，2：切换到动画1
     */
    public short fixed = 0;

    /**
     * 依次摇摆的控制
     */
    public boolean wobbling = false;

    /**
     * 行距
     */
    public static final float ROW_HEIGHT = (float) Math.sqrt(1875);
    
    
    /**
     * Amount added to the vertical speed each frame during the fall in animation 1; it is static,
     * so one value serves every bubble.
     */
    private static float gravity = 1.0F;
    
    /**
     * 在格子矩阵中的位置
     */
    private Point gridPos;
    
    
    /**
     * 特殊泡泡剩余的效果次数
     */
    public int special = 0;

    /**
     * 缩放步长
     */
    private float scaleStep = 0.15f;
    /**
     * Smallest scale for knocks -1 and -7, whose translation is shifted 50 px sideways.
     */
    private float minScaleLarge = 0.7f;
    /**
     * Smallest scale for knocks -3 and -9, whose translation is shifted 25 px sideways.
     */
    private float minScaleSmall = 0.8f;
    @SuppressWarnings("unused")
	private float maxScale = 1;

    /**
     * Board this bubble belongs to; the grid, the queue, the layers and the effect pools are
     * reached through it.
     */
    public GameBoard game; 

    /**
     * Position recorded by saveHome and restored by reset.
     */
    private float homeX; 
    private float homeY;

    /**
     * Index held before the latest setType call; the constructor starts it equal to the initial
     * type.
     */
    public int prevColor;
    /**
     * Set by collectSameColor on each neighbour it examines, so one flood fill checks a bubble
     * only once; onUpdate clears it at the start of every frame.
     */
    private boolean visited;
    /**
     * Set by markAnchored and read through isAnchored; onUpdate also clears it at the start of
     * every frame.
     */
    private boolean anchored;
    
    /**
     * Set only for types 25 to 32 (800, 750 or 700). The idle branch drops bubbles when
     * randomInt(0, shootChance + 100) returns 1, so a smaller value makes that happen more often.
     */
    private int shootChance;
   
    /**
     * 构造方法.
     *
     * @param name 名称
     * @param game 游戏
     * @param type 色彩序号
     */
    public Bubble(String name, GameBoard game, int type) {
        super(name, game);
        
        // 普通泡泡延时
        if (type < 9) {
            // Types below 9 call setDelay(1, 4); types 25 to 32 set the delays of both 0 and 1 to
            // 5 in the switch further down.
            setDelay(1, 4);
        }
                
        // Must come first, because getBaseScore and the prevColor assignment read this index.
        this.setIndex(type);
        // setType repeats this lookup whenever the type changes, so baseScore always follows the
        // current index.
        baseScore = LevelMap.getBaseScore(type);
        
        // stickTo, getNeighbors and most other methods dereference this field, so it must be set
        // before the bubble is updated.
        this.game = game;
        
        // Offsets serve as the per-frame velocity, for shots in animation 2 and for falls in
        // animation 1, so a new bubble starts at rest.
        setOffsetX(0);
        setOffsetY(0);
        visited = false;
        anchored = false;
        
        // Full scale with the translation at the current position; the knock animations later
        // change both.
        setScaleX(1);
        setScaleY(1);
        setTranslation(getPosX(), getPosY());
        resetOrigin();
        
        // No case handles 0 in onUpdate, so animation 0 is the idle behaviour of its default
        // branch.
        setAnimation(0);
        
        // Types 25 to 32 carry special charges: 1 for 25–27, 2 for 28–30 and 3 for 31–32. Each
        // group also shows its own frame on the shared specialIndicator and sets shootChance. Any
        // other type keeps special at 0.
        switch (type) {
			case 25:
			case 26:
			case 27: {
				special = 1;
				// specialIndicator belongs to the board, so a later call here or in onUpdate
				// replaces this frame.
				game.specialIndicator.setAnimation(2);
				shootChance = 800;
				setDelay(1, 5);
				setDelay(0, 5);
				break;
			}
			case 28: 
			case 29:
			case 30: {
				special = 2;
				game.specialIndicator.setAnimation(3);
				shootChance = 750;
				setDelay(1, 5); 
				setDelay(0, 5);
				break;
			}
			case 31:
			case 32: {
				special = 3;
				game.specialIndicator.setAnimation(4);
				shootChance = 700;
				setDelay(1, 5);
				setDelay(0, 5);
				break;
			}
            default:break;
        }
        // Runs after setIndex, so prevColor starts equal to the current index until the first
        // setType.
        prevColor = getIndex();
    }
    
    /**
     * 碰到不可消除的泡泡后，转换颜色并固定到位置
     * @param hitBubble 被碰泡泡
     */
    private void stickTo(Bubble hitBubble) {
        // Called from onUpdate when the shot hits an index 9–17 bubble, after gridPos has been
        // chosen. The shot, the hit bubble and each occupied neighbour of the hit bubble are taken
        // off bubbleLayer and passed to bubbleShot.addRecoloured. Each is then given the colour
        // that LevelMap.toColorIndex derives from the hit bubble's index.
        game.bubbleLayer.remove(this);
        game.bubbleShot.addRecoloured(this);
        // The hit bubble's index is read before that bubble is recoloured, so the shot gets the
        // mapping of the original index.
        setType(LevelMap.toColorIndex(hitBubble.getIndex()));
        game.bubbleLayer.remove(hitBubble);
        game.bubbleShot.addRecoloured(hitBubble);
        // From here on hitBubble.getIndex() returns the new colour, so the neighbour loop maps
        // that value rather than the original index.
        hitBubble.setType(LevelMap.toColorIndex(hitBubble.getIndex()));
        // These are the neighbours of the hit bubble's cell, not of the shot's; null entries are
        // empty cells and are skipped.
        Vector neighbors = getNeighbors(hitBubble.gridPos);
        for (int i = 0; i < neighbors.size(); i++) {
            Bubble item = (Bubble) neighbors.elementAt(i);
            if (item != null) {
                game.bubbleLayer.remove(item);
                game.bubbleShot.addRecoloured(item);
                item.setType(LevelMap.toColorIndex(hitBubble.getIndex()));
            }
        }
        // Starts the shrink-and-regrow knock on the shot's own neighbours and on the shot itself.
        knockAway(hitBubble);
        Main.log("不可消除的，那么就固定到位置：" + gridPos);
        // The shot is stored in the grid only at this point, so the neighbour lookups above cannot
        // return it.
        game.grid[gridPos.x][gridPos.y] = this;
        SoundManager.getInstance().playSound(SoundManager.hitBubbleSoundId);
        // The bubble's bottom edge at y + 25 is tested against 700; e.g. a bubble at y 680 gives
        // 705 and ends the game, while one at 670 gives 695 and does not.
        if (getPosY() + 25 >= 700) {
            game.gameOver();
        }
    }
    
    /**
     * 查找所有相同的泡泡
     * @param result 查找结果保存的数据
     * @param neighbors 邻居泡泡
     */
    private void collectSameColor(Vector result, Vector neighbors) {
        // Depth-first flood fill. It adds this bubble, then marks each unvisited non-null
        // neighbour as visited and recurses from it only if it has this bubble's index. A
        // neighbour of another colour is marked as well, so the same search does not test it
        // again. onUpdate passes getNeighbors(gridPos) and counts the result; e.g. a shot touching
        // two same-coloured bubbles that touch each other yields three.
        result.addElement(this);
        for (int i = 0; i < neighbors.size(); i++) {
            Bubble n = (Bubble) neighbors.elementAt(i);
            if (n != null) {
                int myColor = getIndex();
                if (!n.visited) {
                    n.visited = true;
                    if (n.getIndex() == myColor) {
                        n.collectSameColor(result, n.getNeighbors(n.gridPos));
                    }
                }
            }
        }
    }
    
    /**
     * 查找邻居泡泡
     * @param gridPos 相对格子
     * @return 邻居泡泡
     */
    private Vector getNeighbors(Point gridPos) {
        // Returns up to six grid entries around gridPos, some of them possibly null, in the
        // grid[x][y] array of 10 columns and 100 rows. Even rows take the diagonal cells at x and
        // x + 1 in the rows above and below, and odd rows take x - 1 and x. E.g. the even-row cell
        // (3,4) gives (2,4), (4,4), (3,3), (4,3), (3,5) and (4,5).
        Bubble[][] grid = game.grid;
        Vector nbs = new Vector();
        // 偶数行与奇数行的斜向邻居方向相反
        if (gridPos.y % 2 == 0) {
            if (gridPos.x > 0) {
                nbs.addElement(grid[gridPos.x - 1][gridPos.y]);
            }
            // At column 9 of an even row the x + 1 diagonals would fall outside the grid, so only
            // the cells directly above and below are added; column 0 of an odd row mirrors this.
            if (gridPos.x < 9) {
                nbs.addElement(grid[gridPos.x + 1][gridPos.y]);
                if (gridPos.y > 0) {
                    nbs.addElement(grid[gridPos.x][gridPos.y - 1]);
                    nbs.addElement(grid[gridPos.x + 1][gridPos.y - 1]);
                }
                // The bounds 0 and 99 keep the y ± 1 lookups inside the 100 rows.
                if (gridPos.y < 99) {
                    nbs.addElement(grid[gridPos.x][gridPos.y + 1]);
                    nbs.addElement(grid[gridPos.x + 1][gridPos.y + 1]);
                }
            } else {
                if (gridPos.y > 0) {
                    nbs.addElement(grid[gridPos.x][gridPos.y - 1]);
                }
                if (gridPos.y < 99) {
                    nbs.addElement(grid[gridPos.x][gridPos.y + 1]);
                }
            }
        } else {
            if (gridPos.x < 9) {
                nbs.addElement(grid[gridPos.x + 1][gridPos.y]);
            }
            if (gridPos.x > 0) {
                nbs.addElement(grid[gridPos.x - 1][gridPos.y]);
                if (gridPos.y > 0) {
                    nbs.addElement(grid[gridPos.x][gridPos.y - 1]);
                    nbs.addElement(grid[gridPos.x - 1][gridPos.y - 1]);
                }
                if (gridPos.y < 99) {
                    nbs.addElement(grid[gridPos.x][gridPos.y + 1]);
                    nbs.addElement(grid[gridPos.x - 1][gridPos.y + 1]);
                }
            } else {
                if (gridPos.y > 0) {
                    nbs.addElement(grid[gridPos.x][gridPos.y - 1]);
                }
                if (gridPos.y < 99) {
                    nbs.addElement(grid[gridPos.x][gridPos.y + 1]);
                }
            }
        }
        return nbs;
    }
    
    /**
     * 爆破动画
     * @param hitBubble hitted target
     */
	private void burst(Bubble hitBubble) {
		// Used when the shot hits an index 21 bubble. The hit bubble and each occupied neighbour
		// cell are added back to bubbleLayer and launched through bubbleShot. Each is flagged
		// fixed = 1 and set to the burst animation 3, and a BubbleGroup effect starts at its
		// position when the board has one.
		Vector neighbors = getNeighbors(hitBubble.gridPos);
		// hitBubble goes at the end of the list, so the same loop bursts it together with its
		// neighbours.
		neighbors.add(hitBubble);
		for (int i = 0; i < neighbors.size(); i++) {
			Bubble n = (Bubble) neighbors.elementAt(i);
			if (n != null) {
				game.bubbleLayer.add(game.grid[n.gridPos.x][n.gridPos.y]);
				game.bubbleShot.launch(game.grid[n.gridPos.x][n.gridPos.y]);
				// fixed = 1 removes it from the shot collision scan, which only considers fixed ==
				// 0, and from markAnchored.
				n.fixed = 1;
				n.setAnimation(3);
				BubbleGroup bubbleGroup = game.getBubbleGroup();
				if (bubbleGroup != null) {
					bubbleGroup.start(n.getPosX(), n.getPosY(), null);
					bubbleGroup.setVisible(true);
				}
			}
		}
		// The shot bursts as well; on this path onUpdate has not stored it in the grid.
		setAnimation(3);
		game.levelMap.dropFloatingBubbles();
		SoundManager.getInstance().playSound(SoundManager.hitBubbleSoundId);
	}
    
    /**
     * 碰撞后让周围的泡泡摇摆
     * @param hitBubble 检测的泡泡
     */
    private void knockAway(Bubble hitBubble) {
        // Picks a knock for each neighbour of this bubble's cell from where that neighbour sits
        // relative to this bubble, with smaller y meaning higher on screen. Left and above gets
        // -1, left and level or lower gets -3, right and above gets -7, and right otherwise gets
        // -9. A neighbour that is above also spreads -3 or -9 to its own neighbours at or above
        // its height. setAnimation ignores these for bubbles already falling or bursting.
        Vector neighbors = getNeighbors(gridPos);
        for (int i = 0; i < neighbors.size(); i++) {
            Bubble item = (Bubble) neighbors.elementAt(i);
            if (item != null) {
                if (item.getPosX() < getPosX()) {
                    if (item.getPosY() < getPosY()) {
                        Vector n2 = getNeighbors(item.gridPos);
                        for (int j = 0; j < n2.size(); j++) {
                            Bubble item2 = (Bubble) n2.elementAt(j);
                            if (item2 != null && item2.getPosY() <= item.getPosY()) {
                                if (item2.getPosX() < item.getPosX()) {
                                    item2.setAnimation(-3);
                                } else {
                                    item2.setAnimation(-9);
                                }
                            }
                        }
                        item.setAnimation(-1);
                    } else {
                        item.setAnimation(-3);
                    }
                } else {
                    if (item.getPosY() < getPosY()) {
                        Vector n2 = getNeighbors(item.gridPos);
                        for (int j = 0; j < n2.size(); j++) {
                            Bubble item2 = (Bubble) n2.elementAt(j);
                            if (item2 != null && item2.getPosY() <= item.getPosY()) {
                                if (item2.getPosX() < item.getPosX()) {
                                    item2.setAnimation(-3);
                                } else {
                                    item2.setAnimation(-9);
                                }
                            }
                        }
                        item.setAnimation(-7);
                    } else {
                        item.setAnimation(-9);
                    }
                }
            }
        }
        // hitBubble is null when onUpdate calls this after the shot stuck to the ceiling, and this
        // bubble then takes -1.
        if (hitBubble != null) {
            if (hitBubble.getPosX() > getPosX()) {
                setAnimation(-7);
            } else {
                setAnimation(-1);
            }
        } else {
            setAnimation(-1);
        }
    }
    
    /**
     * 显示分数
     */
    private void spawnScore() {

        // Score is the base score plus bonusScore, which is the match's sPoint or 20 from
        // setDropBonus.
        int amount = baseScore + bonusScore;
        // Takes the first sparkle in the pool that is non-null and hidden. When none is free, no
        // number is shown but the total still rises. E.g. in a match of five, sPoint is 5, so each
        // bubble adds getBaseScore(type) + 5.
        Sparkle sparkle = null;
        GameBoard gameIns  = game;
        for (int i = 0; i < gameIns.sparkles.length; i++) {
        	if (gameIns.sparkles[i] != null && gameIns.sparkles[i].isVisible() == false) {
        		gameIns.sparkles[i].setVisible(true);
        		sparkle = gameIns.sparkles[i];
        		break;
        	}
        }
        if (sparkle != null) {
            float px = getPosX();
            float py = getPosY();        
            sparkle.baseX = px;
            // The sparkle shows the same amount that is added to the total below.
            sparkle.setValue(amount);
            sparkle.setScaleX(1.2f);
            sparkle.setScaleY(1.2f);
            sparkle.setPosX(px);
            sparkle.setPosY(py);
            sparkle.setAlpha(1.0f);
        }
        // Clamped at 0, so the displayed total cannot go below zero.
        gameIns.scoreDigits.setValue(Math.max(0, gameIns.scoreDigits.getValue()+amount));
    }
    
    /**
     * 移除泡泡，播放特效，并判断是否清空
     */
    private void finishTurn() {
        
    	// Called from the burst animation 3 and at the end of a fall. It clears the grid cell,
    	// adds an extra effect for index 22 and above 24, and sends up to four pooled effects
    	// toward the score display. It then detaches the sprite and calls onBoardCleared when no
    	// cell is occupied. gridPos is null for a shot that never snapped to a cell, and then no
    	// cell is cleared.
    	if (gridPos != null) {
            game.grid[gridPos.x][gridPos.y] = null;
        }
    	// Index 22 and indices above 24 also send an EffectSprite toward the cannon, update the
    	// score and play their own sound.
    	if (22 == getIndex() || getIndex() > 24) {
            EffectSprite b = new EffectSprite("xiaoniaotx", game);
            b.setPosX(this.getPosX());
            b.setPosY(this.getPosY());

            game.effectLayer.addChild(b);

            b.animateMove(100, game.cannon.getPosX(), game.cannon.getPosY(), 0.2f, 0.1f);
            game.updateScore();
            SoundManager.getInstance().playSound(SoundManager.bridSoundId);
        }
        //添加四个特效
        for (int j = 0; j < 4; j++) {
            EffectSprite dustBunny = null;
            GameBoard gameIns = game; 
            // Each of the four passes takes the first hidden effect in the pool; once the pool
            // runs out, the remaining passes add nothing.
            for (int i = 0; i < gameIns.effects.length; i++) {
            	if (gameIns.effects[i] != null && gameIns.effects[i].isVisible() == false) {
            		gameIns.effects[i].setVisible(true);
            		dustBunny = gameIns.effects[i];
            		break;
            	}
            }
            if (dustBunny != null) {
                dustBunny.setPosX(getPosX() + MathUtil.randomInt(10, 30));
                dustBunny.setPosY(getPosY() + MathUtil.randomInt(10, 30));
                // Scale is randomFloat() + 0.5 capped at 1; e.g. a draw of 0.3 gives 0.8 and a
                // draw of 0.7 gives 1.0.
                float sc = MathUtil.randomFloat() + 0.5f;
                if (sc > 1.0f) {
                	sc = 1.0f;
                }
                dustBunny.setScaleX(sc);
                dustBunny.setScaleY(sc);
                dustBunny.setAlpha(1.0f);
                // The variant is drawn from randomInt(0, 6) for each effect.
                dustBunny.variant = MathUtil.randomInt(0, 6);
                dustBunny.animateMove(100, game.scoreDigits.getPosX() + 20, game.scoreDigits.getPosY() - 10, 0.4f, 0.4f);
            }
        }
        detach();
        boolean boardCleared = true;
        // Any occupied cell among the 10 by 100 makes boardCleared false; the cell cleared above
        // no longer counts.
        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 100; j++) {
                if (game.grid[i][j] != null) {
                    boardCleared = false;
                    break;
                }
            }
        }
        if (boardCleared) {
            game.onBoardCleared();
        }
        // warningOn works as a latch: only the removal that finds it false records warningStart
        // and plays the remove sound, and later removals skip this while it stays true.
        if (!game.warningOn) {
            game.warningOn = true;
            game.warningStart = System.currentTimeMillis();
            SoundManager.getInstance().playSound(SoundManager.bubbleRemoveSoundId);
        }
    }
    
    /**
     * 动画包含摇摆、掉落、爆破、移动、闪现
     */
    @Override
    public final void onUpdate() {
        // visited and anchored are wiped at the start of every update, so marks left by
        // collectSameColor and markAnchored last only until each marked bubble's next update.
        visited = false;
        anchored = false;
        // Dispatches on nextAnim: 2 is flight, 3 is burst, 4 starts the group effect, 1 is the
        // fall, the negative values are the knocks, and anything else is idle.
        switch (nextAnim) {
            // Shot in flight. Each frame moves the shot by (offsetX, offsetY) up to six times and
            // checks the walls and contact before the next step. A resolved shot sets returnDo to
            // false or breaks out, which ends the remaining steps.
            case 2 : {
                advance(0, true);
                for (int z = 0; z < 6; z++) {
                    Main.log("do moving...");
                    boolean returnDo = true;
                    // Left wall at x 45. The shot is mirrored about it and its offsetX changes
                    // sign; e.g. x 40 becomes 50 and the shot then moves right.
                    if (getPosX() <= 45) {//向左移动碰撞
                        SoundManager.getInstance().playSound(SoundManager.hitBorderSoundId);
                        // Index 23 bursts at any wall or at the ceiling instead of bouncing or
                        // sticking, and the queue is moved on.
                        if (getIndex() == 23) {
                            this.fixed = 1;
                            setAnimation(3);//爆炸动画序号
                            game.bubbleQueue.push(game.bubbleQueue.get());
                            game.bubbleQueue.advance();
                            returnDo = false;
                            break;
                        }
                        game.leftArrow.setPosX(20);
                        game.leftArrow.setPosY(this.getPosY());
                        game.leftArrow.setVisible(true);
                        this.setPosX(45 + (45 - this.getPosX()));
                        this.setOffsetX(-getOffsetX());
                    } else if (getPosX() >= 495) {
                        SoundManager.getInstance().playSound(SoundManager.hitBorderSoundId);
                        if (23 == getIndex()) {
                            this.fixed = 1;
                            setAnimation(3);//爆炸动画序号
                            game.bubbleQueue.push(game.bubbleQueue.get());
                            game.bubbleQueue.advance();
                            returnDo = false;
                            break;
                        }
                        game.rightArrow.setPosX(GameConfig.designWidth - 20.0F);
                        game.rightArrow.setPosY(this.getPosY());
                        game.rightArrow.setTranslation(getPosX() + 10, this.getPosY());
                        game.rightArrow.setRotation(90 * 3);
                        game.rightArrow.setVisible(true);
                        float rightWall = GameConfig.designWidth - 20.0F - 25.0F;
                        this.setPosX(rightWall + (rightWall - this.getPosX()));
                        this.setOffsetX(-getOffsetX());
                    }
                    // The step is taken after any wall reflection, and setTranslation keeps the
                    // drawn position with it.
                    this.setPosX(getPosX() + getOffsetX());
                    this.setPosY(getPosY() + getOffsetY());
                    setTranslation(getPosX(), getPosY());
                    Bubble hitBubble = null;
                    // Scans rows from 99 up to 0 and columns 0 to 9 and stops at the first bubble
                    // with fixed == 0 whose centre is closer than 50 px (squared distance under
                    // 2500), so lower rows win. E.g. dx 30 and dy 30 give 1800, which is a hit.
                    for (int y = 99; y >= 0; y--) {
                        for (int x = 0; x < 10; x++) {
                            hitBubble = game.grid[x][y];
                            if (hitBubble != null && hitBubble.fixed == 0) {
                                double dx = Math.abs(hitBubble.getPosX() - getPosX());
                                double dy = Math.abs(hitBubble.getPosY() - getPosY());
                                if (Math.pow(dx, 2)
                                        + Math.pow(dy, 2) < 2500) {
                                    break;
                                }
                            }
                            // Reset at the end of each cell, so after the inner loop hitBubble is
                            // non-null only when the distance test broke out.
                            hitBubble = null;
                        }
                        if (hitBubble != null) {
                            break;
                        }
                    }
                    // Ceiling contact means the shot's y is less than 49 px below
                    // ceiling.getPosY().
                    if (hitBubble != null || getPosY() < game.ceiling.getPosY() + 49) {
                        if (hitBubble == null) {
                            // 碰撞顶部
                            SoundManager.getInstance().playSound(SoundManager.hitBorderSoundId);
                            if (getIndex() == 23) {
                                this.fixed = 1;
                                this.setAnimation(3);//爆炸动画序号
                                game.bubbleQueue.push(game.bubbleQueue.get());
                                game.bubbleQueue.advance();
                                returnDo = false;
                                break;
                            }
                            // Snaps to the nearest of ten top-row columns at x = 45 + 50i. E.g. x
                            // 162 is 17 from 145 and 33 from 195, so column 2 is chosen. With the
                            // strict < a tie keeps the lower column.
                            int minIndex = 0;
                            double minDist = Math.abs(this.getPosX() - 45.0F);
                            for (int i = 1; i < 10; i++) {
                                double testDist = Math.abs(getPosX() - (45.0F + (i * 50.0F)));
                                if (testDist < minDist) {
                                    minDist = testDist;
                                    minIndex = i;
                                }
                            }
                            gridPos = new Point(minIndex, 0);
                            Main.log("固定到顶端" + gridPos);
                            setPosX(45.0F + (gridPos.x * 50.0F));
                            // Row 0 sits 49 px below the ceiling sprite, the same line used for
                            // the contact test.
                            setPosY(game.ceiling.getPosY() + 49);
                            // The shot leaves its parent and goes onto bubbleQueue; the grid store
                            // happens later, in the match or no-match branch.
                            getParent().removeChild(this, false);
                            game.bubbleQueue.push(this);
                        } else {
                            // Index 22 or above 24. While special > 0, each hit spends one charge,
                            // bursts the shot and fills hitBubble's empty neighbour cells through
                            // BoardFiller.placeBubble. With no charge left, every bubble in the
                            // grid bursts. Index 22 gets no charges in the constructor, so hitting
                            // it clears the board at once, while types 25–27 refill once and clear
                            // on the second hit.
                            if (hitBubble.getIndex() == 22 || hitBubble.getIndex() > 24) {     
                                // 特殊泡泡
                                SoundManager.getInstance().playSound(SoundManager.hitBubbleSoundId);                            
                                if (hitBubble.special > 0) {
                                    // The indicator shows the count before the decrement; e.g.
                                    // special 2 shows frame 2 and leaves 1.
                                    game.specialIndicator.setAnimation(hitBubble.special);
                                    hitBubble.special--;
                                    this.fixed = 1;
                                    setAnimation(3);//爆炸动画序号
                                    Bubble[][] grid = game.grid;
                                    GameBoard gg = this.game;
                                    Point gp = hitBubble.gridPos;
                                    // Uses the same parity rules as getNeighbors, with offsets of
                                    // ±50 px on the same row and ±25 px with ±ROW_HEIGHT on the
                                    // rows above and below. Each placement happens only if its
                                    // cell is still null.
                                    if (gp.y % 2 == 0) {
                                        if (gp.x > 0 && grid[gp.x - 1][gp.y] == null) {
                                            Main.log("*******************1");
                                            BoardFiller.placeBubble(gp.x - 1, gp.y, hitBubble.getPosX() - 50, hitBubble.getPosY(), gg);
                                        }
                                        if (gp.x < 9) {
                                            if (grid[gp.x + 1][gp.y] == null) {
                                                Main.log("*******************2");
                                                BoardFiller.placeBubble(gp.x + 1, gp.y, hitBubble.getPosX() + 50, hitBubble.getPosY(), gg);
                                            }
                                            if (gp.y > 0) {
                                                if (grid[gp.x][gp.y - 1] == null) {
                                                    Main.log("*******************3");
                                                    BoardFiller.placeBubble(gp.x, gp.y - 1, hitBubble.getPosX() - 25, hitBubble.getPosY() - Bubble.ROW_HEIGHT, gg);
                                                }
                                                if (grid[gp.x + 1][gp.y - 1] == null) {
                                                    Main.log("*******************4");
                                                    BoardFiller.placeBubble(gp.x + 1, gp.y - 1, hitBubble.getPosX() + 25, hitBubble.getPosY() - Bubble.ROW_HEIGHT, gg);
                                                }
                                            }
                                            if (gp.y < 99) {
                                                if (grid[gp.x][gp.y + 1] == null) {
                                                    Main.log("*******************5");
                                                    BoardFiller.placeBubble(gp.x, gp.y + 1, hitBubble.getPosX() - 25, hitBubble.getPosY() + Bubble.ROW_HEIGHT, gg);
                                                }
                                                if (grid[gp.x + 1][gp.y + 1] == null) {
                                                    Main.log("*******************6");
                                                    BoardFiller.placeBubble(gp.x + 1, gp.y + 1, hitBubble.getPosX() + 25, hitBubble.getPosY() + Bubble.ROW_HEIGHT, gg);
                                                }
                                            }
                                        } else {
                                            if (gp.y > 0 && grid[gp.x][gp.y - 1] == null) {
                                                Main.log("*******************7");
                                                BoardFiller.placeBubble(gp.x, gp.y - 1, hitBubble.getPosX() - 25, hitBubble.getPosY() - Bubble.ROW_HEIGHT, gg);
                                            }
                                            if (gp.y < 99 && grid[gp.x][gp.y + 1] == null) {
                                                Main.log("*******************8");
                                                BoardFiller.placeBubble(gp.x, gp.y + 1, hitBubble.getPosX() - 25, hitBubble.getPosY() + Bubble.ROW_HEIGHT, gg);
                                            }
                                        }
                                    } else {
                                        if (gp.x < 9 && grid[gp.x + 1][gp.y] == null) {
                                            Main.log("*******************9");
                                            BoardFiller.placeBubble(gp.x + 1, gp.y, hitBubble.getPosX() + 50, hitBubble.getPosY(), gg);
                                        }
                                        if (gp.x > 0) {
                                            if (grid[gp.x - 1][gp.y] == null) {
                                                Main.log("*******************10");
                                                BoardFiller.placeBubble(gp.x - 1, gp.y, hitBubble.getPosX() - 50, hitBubble.getPosY(), gg);
                                            }
                                            if (gp.y > 0) {
                                                if (grid[gp.x - 1][gp.y - 1] == null) {
                                                    Main.log("*******************12");
                                                    BoardFiller.placeBubble(gp.x - 1, gp.y - 1, hitBubble.getPosX() - 25, hitBubble.getPosY() - Bubble.ROW_HEIGHT, gg);
                                                }
                                                if (grid[gp.x][gp.y - 1] == null) {
                                                    Main.log("*******************11");
                                                    BoardFiller.placeBubble(gp.x, gp.y - 1, hitBubble.getPosX() + 25, hitBubble.getPosY() - Bubble.ROW_HEIGHT, gg);
                                                }
                                            }
                                            if (gp.y < 99) {
                                                if (grid[gp.x - 1][gp.y + 1] == null) {
                                                    Main.log("*******************14");
                                                    BoardFiller.placeBubble(gp.x - 1, gp.y + 1, hitBubble.getPosX() - 25, hitBubble.getPosY() + Bubble.ROW_HEIGHT, gg);
                                                }
                                                if (grid[gp.x][gp.y + 1] == null) {
                                                    Main.log("*******************13");
                                                    BoardFiller.placeBubble(gp.x, gp.y + 1, hitBubble.getPosX() + 25, hitBubble.getPosY() + Bubble.ROW_HEIGHT, gg);
                                                }
                                            }
                                        } else {
                                            if (gp.y > 0 && grid[gp.x][gp.y - 1] == null) {
                                                Main.log("*******************15");
                                                BoardFiller.placeBubble(gp.x, gp.y - 1, hitBubble.getPosX() + 25, hitBubble.getPosY() - Bubble.ROW_HEIGHT, gg);
                                            }
                                            if (gp.y < 99
                                                    && grid[gp.x][gp.y + 1] == null) {
                                                Main.log("*******************16");
                                                BoardFiller.placeBubble(gp.x, gp.y + 1, hitBubble.getPosX() + 25, hitBubble.getPosY() + Bubble.ROW_HEIGHT, gg);
                                            }
                                        }
                                    }
                                    Main.log("*******************17");
                                    SoundManager.getInstance().playSound(SoundManager.bossSoundId);
                                    returnDo = false;
                                    break;
                                }
                                // Reached with special at 0 or below; the decrement takes it
                                // further below zero.
                                game.specialIndicator.setAnimation(hitBubble.special);
                                hitBubble.special--;
                                // Every occupied cell is relaunched, flagged fixed = 1 and set to
                                // burst, and the shot bursts too.
                                for (int i = 0; i < 10; i++) {
                                    for (int j = 0; j < 100; j++) {
                                        if (game.grid[i][j] != null) {
                                            game.bubbleLayer.add(game.grid[i][j]);
                                            game.bubbleShot.launch(game.grid[i][j]);
                                            game.grid[i][j].fixed = 1;
                                            game.grid[i][j].setAnimation(3);//爆炸动画序号
                                        }
                                    }
                                }
                                this.fixed = 1;
                                this.setAnimation(3);//爆炸动画序号
                                returnDo = false;
                                break;
                            }
                            // Checked after the special branch, so an index 23 shot that hits
                            // index 22 or above 24 follows that branch instead. Otherwise it
                            // bursts only the bubble it hit, and the shot is never stored in the
                            // grid.
                            if (getIndex() == 23) {
                                game.bubbleLayer.add(game.grid[hitBubble.gridPos.x][hitBubble.gridPos.y]);
                                game.bubbleShot.launch(game.grid[hitBubble.gridPos.x][hitBubble.gridPos.y]);
                                hitBubble.fixed = 1;
                                hitBubble.setAnimation(3);//爆炸动画序号
                                game.levelMap.dropFloatingBubbles();
                                SoundManager.getInstance().playSound(SoundManager.hitBubbleSoundId);
                                returnDo = false;
                                break;
                            }
                            //根据碰撞角度确定固定位置
                            int angle;
                            if (hitBubble.getPosX() > getPosX()) {
                                if (getPosY() < hitBubble.getPosY() - (ROW_HEIGHT - 25)) {
                                    angle = 0;
                                } else if (getPosY() > hitBubble.getPosY() + (ROW_HEIGHT - 25)) {
                                    angle = 4;
                                } else {
                                    angle = 5;
                                }
                            } else {
                                if (getPosY() < hitBubble.getPosY() - (ROW_HEIGHT - 25)) {
                                    angle = 1;
                                } else if (getPosY() > hitBubble.getPosY() + (ROW_HEIGHT - 25)) {
                                    angle = 3;
                                } else {
                                    angle = 2;
                                }
                            }
                            Main.log("固定到泡泡周"+hitBubble.gridPos+"的周围，撞到到角度为："+angle);
                            if (angle != -1) {
                                // right is true on odd rows, whose diagonals above and below are x
                                // - 1 and x, matching getNeighbors.
                                boolean right = hitBubble.gridPos.y % 2 == 1;
                                switch (angle) {
                                    case 0: {
                                        setPosX(hitBubble.getPosX() - 25);
                                        setPosY(hitBubble.getPosY() - ROW_HEIGHT);
                                        if (right) {
                                            gridPos = new Point(hitBubble.gridPos.x - 1, hitBubble.gridPos.y - 1);
                                        } else {
                                            gridPos = new Point(hitBubble.gridPos.x, hitBubble.gridPos.y - 1);
                                        }
                                        break;
                                    } 
                                    case 1: {
                                        setPosX(hitBubble.getPosX() + 25);
                                        setPosY(hitBubble.getPosY() - ROW_HEIGHT);
                                        if (right) {
                                            gridPos = new Point(hitBubble.gridPos.x, hitBubble.gridPos.y - 1);
                                        } else {
                                            gridPos = new Point(hitBubble.gridPos.x + 1, hitBubble.gridPos.y - 1);
                                        }
                                        break;
                                    } 
                                    case 2: {
                                        // On an odd row at column 9 there is no x + 1 cell, so
                                        // angle 2 puts the shot down-right at (9, y + 1) instead.
                                        if (right && hitBubble.gridPos.x == 9) {
                                            setPosX(hitBubble.getPosX() + 25);
                                            setPosY(hitBubble.getPosY() + ROW_HEIGHT);
                                            gridPos = new Point(hitBubble.gridPos.x, hitBubble.gridPos.y + 1);
                                        } else {
                                            setPosX(hitBubble.getPosX() + 50);
                                            setPosY(hitBubble.getPosY());
                                            gridPos = new Point(hitBubble.gridPos.x + 1, hitBubble.gridPos.y);
                                        }
                                        break;
                                    } 
                                    case 3: {
                                        // On an even row at column 9 the down-right cell would be
                                        // x + 1, so angle 3 uses the down-left cell (9, y + 1), 25
                                        // px to the left.
                                        if (!right && hitBubble.gridPos.x == 9) {
                                            setPosX(hitBubble.getPosX() - 25);
                                            setPosY(hitBubble.getPosY() + ROW_HEIGHT);
                                            gridPos = new Point(hitBubble.gridPos.x, hitBubble.gridPos.y + 1);
                                        } else {
                                            setPosX(hitBubble.getPosX() + 25);
                                            setPosY(hitBubble.getPosY() + ROW_HEIGHT);
                                            if (right) {
                                                gridPos = new Point(hitBubble.gridPos.x, hitBubble.gridPos.y + 1);
                                            } else {
                                                gridPos = new Point(hitBubble.gridPos.x + 1, hitBubble.gridPos.y + 1);
                                            }
                                        }
                                        break;
                                    } 
                                    case 4: {
                                        // On an even row at column 0, angle 4 puts the shot
                                        // down-right at (1, y + 1), 25 px to the right, instead of
                                        // down-left.
                                        if (!right && hitBubble.gridPos.x == 0) {
                                            setPosX(hitBubble.getPosX() + 25);
                                            setPosY(hitBubble.getPosY() + ROW_HEIGHT);
                                            gridPos = new Point(hitBubble.gridPos.x + 1, hitBubble.gridPos.y + 1);
                                        } else {
                                            setPosX(hitBubble.getPosX() - 25);
                                            setPosY(hitBubble.getPosY() + ROW_HEIGHT);
                                            if (right) {
                                                gridPos = new Point(hitBubble.gridPos.x - 1, hitBubble.gridPos.y + 1);
                                            } else {
                                                gridPos = new Point(hitBubble.gridPos.x, hitBubble.gridPos.y + 1);
                                            }
                                        }
                                        break;
                                    } 
                                    case 5: {
                                        // On an odd row at column 1, angle 5 puts the shot
                                        // down-left at (0, y + 1) instead of beside the hit at
                                        // column 0.
                                        if (right && hitBubble.gridPos.x == 1) {
                                            setPosX(hitBubble.getPosX() - 25);
                                            setPosY(hitBubble.getPosY() + ROW_HEIGHT);
                                            gridPos = new Point(hitBubble.gridPos.x - 1, hitBubble.gridPos.y + 1);
                                        } else {
                                            setPosX(hitBubble.getPosX() - 50);
                                            setPosY(hitBubble.getPosY());
                                            gridPos = new Point(hitBubble.gridPos.x - 1, hitBubble.gridPos.y);
                                        }
                                        break;
                                    } 
                                    default: {
                                        Main.log("未知角度，移动的泡泡 不能定位");
                                        break;
                                    }
                                }
                                // As in the ceiling case, the shot leaves its parent and joins
                                // bubbleQueue; the colour handling and the grid store follow.
                                this.getParent().removeChild(this, false);
                                game.bubbleQueue.push(this);
                                Main.log("撞到泡泡，并修正移动泡泡的位置为："+gridPos);
                            }
                            // Ends the flight; setAnimation refuses this if the shot is already in
                            // 1 or 3.
                            setAnimation(0);       
                            // Effects by hit index: 9–17 recolour through stickTo and end the turn
                            // without a group search. 20 takes the shot's colour when the shot is
                            // below 9, and 24 takes a colour from randomInt(0, 8). 21 bursts its
                            // surroundings through burst.
                            if (hitBubble.getIndex() > 8 && hitBubble.getIndex() < 18) {
                                stickTo(hitBubble);
                                returnDo = false;
                                break;
                            } else if (hitBubble.getIndex() == 20) {
                                if (getIndex() < 9) {
                                    game.bubbleLayer.remove(hitBubble);
                                    game.bubbleShot.addRecoloured(hitBubble);
                                    hitBubble.setType(this.getIndex());
                                }
                            } else if (hitBubble.getIndex() == 24) {
                                game.bubbleLayer.remove(hitBubble);
                                game.bubbleShot.addRecoloured(hitBubble);
                                hitBubble.setType(MathUtil.randomInt(0, 8));
                            } else if (hitBubble.getIndex() == 21) {
                                burst(hitBubble);
                                game.bubbleQueue.advance();
                                returnDo = false;
                                break;
                            }
                            // An index 20 shot takes the colour of a normal bubble (below 9) that
                            // it hits, before the group search runs.
                            if (getIndex() == 20 && hitBubble.getIndex() < 9) {
                                game.bubbleLayer.remove(this);
                                game.bubbleShot.addRecoloured(this);
                                this.setType(hitBubble.getIndex());
                            }
                        }
                        Main.log("核实颜色"+getIndex()+"修正位置："+gridPos);
                        // The search starts at the shot's cell and the result includes the shot
                        // itself as its first element, so a count of 3 means the shot plus two
                        // others.
                        Vector response = new Vector();
                        collectSameColor(response, getNeighbors(gridPos));
                        // sPoint by group size: 3 gives 0, 4–5 give 5, 6–10 give 10, 11–15 give 20
                        // and 16 or more give 25. E.g. a group of 7 has sPoint 10, and a popup
                        // from showScore reads 7 × 10 = 70.
                        if (response.size() >= 3) { // 如果有3个或以上
                            SoundManager.getInstance().playSound(SoundManager.hitBubbleSoundId);                           
                            knockAway(hitBubble);
                            int sPoint = 10;
                            if (response.size() == 3) {
                                sPoint = 0;
                            } else if (response.size() < 6) {
                                sPoint = 5;
                            } else if (response.size() < 11) {
                                sPoint = 10;
                            } else if (response.size() < 16) {
                                sPoint = 20;
                            } else {
                                sPoint = 25;
                            }
                            
                            // comboCount counts consecutive matching shots, and a shot with no
                            // match resets it to 0. A popup first appears on the second match. The
                            // third and fourth show bonus frames 1 and 2, and from the fifth on
                            // bonus frame 0 shows only when randomInt(0, 10) returns 1.
                            game.comboCount++;
                            switch (game.comboCount) {
                                case 0:
                                case 1: {
                                    break;
                                }
                                case 2: {
                                    SoundManager.getInstance().playSound(SoundManager.niceSoundId);
                                    game.showScore(getPosX(), getPosY(), response.size() * sPoint);
                                    break;
                                }
                                case 3: {
                                    game.bonus.setAnimation(1);
                                    game.bonus.setVisible(true);
                                    game.bonus.frameIndex = -1;
                                    SoundManager.getInstance().playSound(SoundManager.willSoundId);
                                    game.showScore(getPosX(), getPosY(), response.size() * sPoint);
                                    break;
                                }
                                case 4: {
                                    game.bonus.setAnimation(2);
                                    game.bonus.setVisible(true);
                                    game.bonus.frameIndex = -1;
                                    SoundManager.getInstance().playSound(SoundManager.spSoundId);
                                    game.showScore(getPosX(), getPosY(), response.size() * sPoint);
                                    break;
                                }
                                default: {
                                    int rand = MathUtil.randomInt(0, 10);
                                    if (1 == rand) {
                                        
                                        game.bonus.setAnimation(0);
                                        game.bonus.setVisible(true);
                                        game.bonus.frameIndex = -1;
                                        SoundManager.getInstance().playSound(SoundManager.coolSoundId);
                                        game.showScore(getPosX(), getPosY(), response.size() * sPoint);     
                                    }
                                    break;
                                }
                            }
                            
                            
                            // Each matched bubble stores sPoint as bonusScore, which spawnScore
                            // adds to its score. Index 0 is this bubble, so it is not added to
                            // bubbleLayer here.
                            for (int i = 0; i < response.size(); i++) {
                                Bubble b = (Bubble) response.elementAt(i);
                                b.bonusScore = sPoint;
                                if (i != 0) {
                                    game.bubbleLayer.add(b);
                                    game.bubbleShot.launch(b);
                                }
                                b.fixed = 1;
                                game.bubbleLayer.add(game.bubbleQueue.peek());
                            }
                            
                            // The shot enters the grid although it is about to burst; finishTurn
                            // clears this cell again when animation 3 runs.
                            game.grid[gridPos.x][gridPos.y] = this;
                            
                            // Animation 4 starts a BubbleGroup on the next frame and then switches
                            // to 3, the burst that scores and removes the bubble.
                            setAnimation(4);
                            
                            // The matched bubbles already carry fixed = 1 when this runs, and the
                            // queue moves on after it.
                            game.levelMap.dropFloatingBubbles();
                            game.bubbleQueue.advance();
                        } else {
                            // No match: the combo resets, the neighbours are knocked and the shot
                            // stays in its cell.
                            game.comboCount = 0;
                            knockAway(hitBubble);
                            
                            Main.log("不可消除的，那么就固定到位置："+gridPos);
                            game.grid[gridPos.x][gridPos.y] = this;
                            SoundManager.getInstance().playSound(SoundManager.hitBubbleSoundId);
                            if (getPosY() + 25 >= 700) {
                                game.gameOver();
                            }
                            returnDo = false;
                            break;
                        }
                        returnDo = false;
                        break;
                    }
                    if (!returnDo) {
                        break;
                    }
                }//for-end
                break;
            }
            // Burst state: each update scores the bubble, removes it from the grid and detaches
            // it; setAnimation cannot move a bubble out of 3.
            case 3 : {
                setTranslation(getPosX(), getPosY());
                advance(0, true);
                spawnScore();
                finishTurn();
                break;
            }
            // Passes this bubble's neighbours to the group effect, then moves to the burst
            // animation 3.
            case 4 : {
                BubbleGroup bubbleGroup = game.getBubbleGroup();
                if (bubbleGroup != null) {
                	bubbleGroup.start(getPosX(), getPosY(), getNeighbors(gridPos));
                	bubbleGroup.setVisible(true);
                }   
                setAnimation(3);//爆炸动画序号
                break;
            }
            // Knock animations come in pairs: -1/-2, -3/-4, -7/-8, -9/-10. The first shrinks by
            // scaleStep per frame down to its floor (0.7 for the ±50 shifts, 0.8 for ±25). It
            // then hands off to the second, which grows back to 1 and returns to animation 0.
            case -1 : {
                advance(0, true);
                // The translation is offset by -50 and -ROW_HEIGHT from the position while posX
                // and posY stay unchanged, so only the drawing moves.
                setTranslation(getPosX() - 50, getPosY() - Bubble.ROW_HEIGHT);
                setScaleX(1);
                setScaleY(1);
                scale = scale - scaleStep;
                if (scale < minScaleLarge) {
                    scale = minScaleLarge;
                    this.setAnimation(-2);
                }
                setScaleX(scale);
                setScaleY(scale);
                break;
            }
            case -2 : {
                advance(0, true);
                setTranslation(getPosX() - 50, getPosY() - Bubble.ROW_HEIGHT);
                scale = scale + scaleStep;
                if (scale > 1) {
                    scale = 1;
                    this.setAnimation(0);
                }
                setScaleX(scale);
                setScaleY(scale);
                break;
            }
            case -3 : {
                advance(0, true);
                setTranslation(getPosX() - 25, getPosY() - Bubble.ROW_HEIGHT);
                setScaleX(1);
                setScaleY(1);
                // E.g. from 1 the scale goes to 0.85 and then 0.7, which is below 0.8, so it is
                // clamped to 0.8 and -4 begins.
                scale = scale - scaleStep;
                if (scale < minScaleSmall) {
                    scale = minScaleSmall;
                    this.setAnimation(-4);
                }
                setScaleX(scale);
                setScaleY(scale);
                break;
            }
            case -4 : {
                advance(0, true);
                setTranslation(getPosX() - 25, getPosY() - Bubble.ROW_HEIGHT);
                // E.g. from 0.8 the scale goes to 0.95 and then 1.1, which is clamped to 1, and
                // the bubble returns to idle 0.
                scale = scale + scaleStep;
                if (scale > 1) {
                    scale = 1;
                    this.setAnimation(0);
                }
                setScaleX(scale);
                setScaleY(scale);
                break;
            }
            case -7 : {
                advance(0, true);
                setTranslation(getPosX() + 50, getPosY() - Bubble.ROW_HEIGHT);
                setScaleX(1);
                setScaleY(1);
                scale = scale - scaleStep;
                if (scale < minScaleLarge) {
                    scale = minScaleLarge;
                    this.setAnimation(-8);
                }
                setScaleX(scale);
                setScaleY(scale);
                break;
            }
            case -8 : {
                advance(0, true);
                setTranslation(getPosX() + 50, getPosY() - Bubble.ROW_HEIGHT);
                scale = scale + scaleStep;
                if (scale > 1) {
                    scale = 1;
                    this.setAnimation(0);
                }
                setScaleX(scale);
                setScaleY(scale);
                break;
            }
            case -9: {
            	advance(0, true);
            	setTranslation(getPosX() + 25, getPosY() - Bubble.ROW_HEIGHT);
            	setScaleX(1);
            	setScaleY(1);
            	scale = scale - scaleStep;
	            if (scale < minScaleSmall) {
	                scale = minScaleSmall;
	                this.setAnimation(-10);
	            }
	            setScaleX(scale);
	            setScaleY(scale);
            	break;
            }
            case -10: {
                advance(0, true);
            	setTranslation(getPosX() + 25, getPosY() - Bubble.ROW_HEIGHT);
                scale = scale + scaleStep;
                if (scale > 1) {
                    scale = 1;
                    this.setAnimation(0);
                }
                setScaleX(scale);
                setScaleY(scale);
                break;
            }
            case 1 : {//掉落
                setTranslation(getPosX(), getPosY());
                advance(0, true);
                animStep++;
                // Waits until animStep exceeds fallDelay, then adds gravity to the vertical speed each
                // frame, e.g. from 0 the speed runs 1, 2, 3 px per frame. At y 675 the bubble
                // scores and is removed.
                if (animStep > fallDelay) { // 延时
                    // The vertical speed is kept in offsetY, so a bubble whose offsetX is non-zero
                    // also drifts sideways while it falls.
                    setOffsetY(getOffsetY() + gravity);
                    setPosY(getPosY() + getOffsetY());
                    setPosX(getPosX() + getOffsetX());
                    if (getPosY() >= 675) {
                        spawnScore();
                        finishTurn();
                        // Counter resets after removal, so a bubble brought back by reset waits
                        // out fallDelay again.
                        animStep = 0;
                    }
                }
                break;
            }
            // Idle. While wobbling, animation 1 plays without looping until advance(1, false)
            // returns true. Otherwise animation 0 loops, and a normal bubble (index below 9)
            // starts wobbling when randomInt(0, 1000) returns 1.
            default : {
            	//不处于落下，爆炸，移动情境
                if (wobbling) {	
                    if (advance(1, false)) {
                        wobbling = false;
                    }
                } else {
                    advance(0, true);
                    if (9 > getIndex() && 1 == MathUtil.randomInt(0, 1000)) {
                        wobbling = true;
                    }
                }
                setTranslation(getPosX(), getPosY());
                // fixed == 2 turns an idle bubble into the fall, animation 1.
                switch (fixed) {
                    case 2: 
                        this.setAnimation(1);
                        break;
                    default:
                        break;
                }
                // Special bubbles with charges left sometimes drop bubbles through
                // BoardFiller.dropBubbles, with shootChance setting the odds.
                if (special > 0 && 1 == MathUtil.randomInt(0, shootChance + 100)) {
                    BoardFiller.dropBubbles(getPosX(), getPosY(), game, this);
                }
                break;
            }
        }
    }

    /**
     * 设置动画
     * @param newAnim 对应动画
     */
    @Override
    public final void setAnimation(int newAnim) {
        // Animations 1 (fall) and 3 (burst) cannot be replaced through this method, so knocks and
        // group effects do not interrupt them; reset goes through super.setAnimation(0) to leave
        // them.
        if (nextAnim != 1 && nextAnim != 3) {
            super.setAnimation(newAnim);
        }
    }

    /**
     * 设置格子位置
     * @param _gridPos 位置
     */
    public final void setGridPos(Point _gridPos) {
        // The caller's Point object is kept, not copied, so later changes to it change this
        // bubble's cell.
        gridPos = _gridPos;
    }

    /**
     * 设置颜色
     * @param theType 颜色序号
     */
    public final void setType(final int theType) {
        // Clears wobbling, records prevColor and takes a new name from levelMap. It refreshes
        // baseScore, then reloads the frame, part and animation tables stored in game.sheets under
        // that name. Each part name is then resolved to a texture from game.sprites.
        wobbling = false;
        prevColor = getIndex();
        setName(game.levelMap.getBubbleName(theType));
        this.setIndex(theType);
        baseScore = LevelMap.getBaseScore(theType);
        // A missing entry makes animData null and size() throws. An empty list skips the reload
        // but keeps the new name, index and baseScore.
        ArrayList animData = (ArrayList) game.sheets.get(getName());
        if (animData.size() > 0) {
            this.setFrameRects((int[][]) animData.get(0));
            this.setPartTable((int[][][]) animData.get(1));
            this.setAnimTable((int[][]) animData.get(2));
            // Replaced with a new all-zero array sized to the animation table, which drops values
            // set earlier through setDelay.
            this.setDelays(new int[getAnimTable().length]);
            partNames = (String[]) animData.get(3);
            images = new Texture[partNames.length];
            // A part with no matching sprite keeps a null texture; when several sprites share a
            // name, the later one wins.
            for (int i = 0; i < game.sprites.size(); i++) {
                LoadedSprite loadedSprite = game.sprites.get(i);
                for (int j = 0; j < partNames.length; j++) {
                    if (loadedSprite.name.equals(partNames[j])) {
                        images[j] = loadedSprite.texture;
                    }
                }
            }
        }
    }

    /**
     * 设置掉落奖励
     */
    public final void setDropBonus() {
        // Overwrites any bonus from a match, so a dropped bubble scores baseScore + 20 in
        // spawnScore.
        this.bonusScore = 20;
    }

    /**
     * 记录初始位置
     */
    public final void saveHome() {
        // Paired with reset, which moves the bubble back to this point.
        homeX = getPosX();
        homeY = getPosY();
    }

    /**
     * 获取位置
     * @return 位置
     */
    public final Point getGridPos() {
        return gridPos;
    }

	/**
	 * 提示掉落
	 */
	public final void markAnchored() {
		// Marks this bubble and every fixed-0 bubble connected to it through neighbours; anchored
		// stops revisits. Recursion depth follows the size of the connected group.
		if (!anchored && fixed == 0) {
			anchored = true;
			// gridPos must be set, since getNeighbors reads its x and y.
			Vector neighbors = getNeighbors(gridPos);
			for (int i = 0; i < neighbors.size(); i++) {
				Bubble neighbor = (Bubble) neighbors.elementAt(i);
				if (neighbor != null) {
					neighbor.markAnchored();
				}
			}
		}
	}
    
    /**
     * 查询是否相连
     * @return 是否相连
     */
    public final boolean isAnchored() {
        // Meaningful only between a markAnchored pass and this bubble's next onUpdate, which
        // clears the flag.
        return anchored;
    }

    /**
     * 从节点中移除
     */
    public final void detach() {
        // Does nothing when the sprite has no parent, so calling it again after removal has no
        // effect.
        if (getParent() != null) {
            getParent().removeChild(this, false);
        }
    }
    
    /**
     * 重置位置动画等属性
     */
    public final void reset() {
        // Back to the idle, collidable state at the saved home position; super.setAnimation is
        // used because the override refuses to leave animations 1 and 3.
        fixed = 0;
        setPosX(homeX);
        setPosY(homeY);
        setScaleX(1);
        setScaleY(1);
        super.setAnimation(0);
    }

}
