/*
 * Turns a level file into the sequence of bubbles the player gets, and drops bubbles that lose
 * their link to the top of the board. The constructor splits the bytes into lines, reads the size
 * from the first line and picks one colour permutation for the whole level. createNextBubble reads
 * one type per later line. When the lines run out it switches for good to picking among the types
 * 0..8 still on owner.grid. getBubbleName passes every type through colorRow and bubbleNames to
 * get an image name.
 */
package cn.ellero.bubble;

import cn.ellero.bubble.bubble.Bubble;
import cn.ellero.bubble.scene2.GameBoard;

import jjx.game.commn.MathUtil;

public final class LevelMap {
	private int lineIndex = 1;
	private String[] lines;
	/**
	 * Once true it stays true, since rewind does not clear it.
	 */
	private boolean randomMode = false;
	/**
	 * Sixteen permutations of 0..32. Each rotates 0..8 and moves 9..17 in step, so colorRow[k+9]
	 * equals colorRow[k]+9 (row 1 maps 0 to 1 and 9 to 10); 18..32 stay in place in every row.
	 */
	private static final int[][] colorMap = new int[][] {
		{0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,27,28,29,30,31,32},
		{1,2,3,4,5,6,7,0,8,10,11,12,13,14,15,16,9,17,18,19,20,21,22,23,24,25,26,27,28,29,30,31,32},
		{2,3,4,5,6,7,0,1,8,11,12,13,14,15,16,9,10,17,18,19,20,21,22,23,24,25,26,27,28,29,30,31,32},
		{3,4,5,6,7,0,1,2,8,12,13,14,15,16,9,10,11,17,18,19,20,21,22,23,24,25,26,27,28,29,30,31,32},
		{4,5,6,7,0,1,2,3,8,13,14,15,16,9,10,11,12,17,18,19,20,21,22,23,24,25,26,27,28,29,30,31,32},
		{5,6,7,0,1,2,3,4,8,14,15,16,9,10,11,12,13,17,18,19,20,21,22,23,24,25,26,27,28,29,30,31,32},
		{6,7,0,1,2,3,4,5,8,15,16,9,10,11,12,13,14,17,18,19,20,21,22,23,24,25,26,27,28,29,30,31,32},
		{7,0,1,2,3,4,5,6,8,16,9,10,11,12,13,14,15,17,18,19,20,21,22,23,24,25,26,27,28,29,30,31,32},
		{8,0,1,2,3,4,5,6,7,17,9,10,11,12,13,14,15,16,18,19,20,21,22,23,24,25,26,27,28,29,30,31,32},
		{7,8,0,1,2,3,4,5,6,16,17,9,10,11,12,13,14,15,18,19,20,21,22,23,24,25,26,27,28,29,30,31,32},
		{6,7,8,0,1,2,3,4,5,15,16,17,9,10,11,12,13,14,18,19,20,21,22,23,24,25,26,27,28,29,30,31,32},
		{5,6,7,8,0,1,2,3,4,14,15,16,17,9,10,11,12,13,18,19,20,21,22,23,24,25,26,27,28,29,30,31,32},
		{4,5,6,7,8,0,1,2,3,13,14,15,16,17,9,10,11,12,18,19,20,21,22,23,24,25,26,27,28,29,30,31,32},
		{3,4,5,6,7,8,0,1,2,12,13,14,15,16,17,9,10,11,18,19,20,21,22,23,24,25,26,27,28,29,30,31,32},
		{2,3,4,5,6,7,8,0,1,11,12,13,14,15,16,17,9,10,18,19,20,21,22,23,24,25,26,27,28,29,30,31,32},
		{1,2,3,4,5,6,7,8,0,10,11,12,13,14,15,16,17,9,18,19,20,21,22,23,24,25,26,27,28,29,30,31,32}};
	/**
	 * Has 33 entries to match colorMap's values 0..32, so getBubbleName only accepts types 0..32.
	 */
	private static final String[] bubbleNames= {"paopao0","paopao1","paopao2","paopao3","paopao4","paopao5","paopao6","paopao7",
		"paopao8","paopao80","paopao81","paopao82","paopao83","paopao84","paopao85","paopao86","paopao87","paopao88",
		"paopao50","paopao51","paopao52","paopao53","paopao54","paopao55","paopao56",
		"boss1","boss2","boss3","boss4","boss5","boss6","boss7","boss8"};
	private int[] colorRow;
	private int rows;
	private int cols;
	
	public GameBoard owner;
	
	public LevelMap(final byte[] fileByte, GameBoard _owner) {
		owner = _owner;
		// Uses the platform default charset; String.split drops trailing empty strings, so a final
		// newline adds no extra line.
		String lastMap = new String(fileByte);
		lines = lastMap.split("\n");
		//第一行是文件头
		String headText[] = lines[0].split(",");
		rows = Integer.parseInt(headText[1]);
		cols = Integer.parseInt(headText[2]);
		
		// Picked once per map, so a given type keeps the same image for the whole level.
		colorRow = colorMap[MathUtil.randomInt(0, 15)]; 
	}
	
	/**
	 * Types 0..8 return 5. Every other value, negatives included, returns 30.
	 */
	public final static int getBaseScore(final int type) {
		switch (type) {
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8: return 5;
		}
		return 30;
	}
	
	/**
	 * Folds 9..17 back onto 0..8 by subtracting 9 (13 gives 4); any other value comes back
	 * unchanged.
	 */
	public final static int toColorIndex(final int index) {
		switch (index) {
			case 9: return 0;
			case 10: return 1;
			case 11: return 2;
			case 12: return 3;
			case 13: return 4;
			case 14: return 5;
			case 15: return 6;
			case 16: return 7;
			case 17: return 8;
		}
		return index;
	}
	
	public final Bubble createNextBubble() {
		int lineInt = 0;
		if (randomMode) {
			int index = 0;
			// Slot t holds t if a bubble of type t is anywhere on owner.grid, else -1; repeats
			// just overwrite the same slot.
			int[] lived = new int[] {-1,-1,-1,-1,-1,-1,-1,-1,-1};
			for (int i = 99; i >= 0 ; i--) {
				for (int j = 0; j < 10; j++) {
					Bubble bubble = owner.grid[j][i];
					if (bubble != null && bubble.getIndex() <= 8) {
						lived[bubble.getIndex()] = bubble.getIndex();
					}
				}
			}
			// Packs the present types in ascending order: with types 2 and 5 present this gives
			// {2,5} and index 2, and the pick is one of those. With none present the type stays 0.
			int[] lower9Cols = new int[9];
			for (int i = 0; i < lived.length; i++) {
				if (-1 != lived[i]) {
					lower9Cols[index] = lived[i];
					index++;
				}
			}
			if (index != 0) {
				lineInt = lower9Cols[MathUtil.randomInt(0, index-1)];
			}
		} else {
			// Values above 8 fall back to type 0.
			lineInt = Integer.parseInt(lines[lineIndex]);
			if (lineInt > 8) {
				lineInt = 0;
			}
			lineIndex ++;
			// With a header and four type lines, the fourth read sets lineIndex to 5, past the
			// last index 4, so the next call picks at random.
			if (lineIndex > (lines.length - 1)) {
				//读完后随机生成
				randomMode = true;
			}
		}
		return new Bubble(getBubbleName(lineInt), owner, lineInt);
	}
	
	public final String getBubbleName(int index){
		// With row 1, type 0 gives bubbleNames[1].
		Main.log(bubbleNames[colorRow[index]]);
		return bubbleNames[colorRow[index]];
	}
	
	/**
	 * Undoes one read of the sequence, clamped so the header is never read as a type.
	 */
	public final void rewind() {
		lineIndex--;
		if (lineIndex <= 0) {
			lineIndex = 1;
		}
	}
	
	/**
	 * Scans the second grid index from 99 down and returns the y of the first bubble found with
	 * fixed 0, or 0 if there is none.
	 */
	public final float getTopY() {
		int j = 0;
		for (int i = 99; i >= 0 ; i--) {
			for (j = 0; j < 10; j++) {
				if (owner.grid[j][i] != null && owner.grid[j][i].fixed == 0) {
					return owner.grid[j][i].getPosY();
				}
			}
		}
		return 0;
	}
	
	public final Bubble createBubble(int i) {
		return new Bubble(getBubbleName(i), owner, i);
	}

	/**
	 * Bubbles linked to second index 0 are marked anchored first. The rest that are not anchored
	 * and have fixed 0 move to fallLayer. They get fixed 2 and a random 0..50 delay.
	 */
	public final void dropFloatingBubbles() {
		//动画是向下掉落
		for (int i = 0; i < 10; i++) {
			// Anchoring must finish before the sweep below, or a bubble checked early could be
			// dropped while still linked to index 0.
			if (owner.grid[i][0] != null) {
				owner.grid[i][0].markAnchored();	
			}
		}
		
		for (int i = 0; i < 10; i++) {
			for (int j = 99; j >= 0; j--) {
				if (owner.grid[i][j] == null) {
					continue;
				}
				if (owner.grid[i][j].isAnchored() == false &&
						owner.grid[i][j].fixed == 0) {
					owner.bubbleShot.launch(owner.grid[i][j]);
					owner.grid[i][j].setDropBonus();
					//移入掉落层
					owner.fallLayer.addChild(owner.grid[i][j]);
					// Setting fixed to 2 keeps the bubble out of later sweeps and out of getTopY,
					// since both act only on fixed 0.
					owner.grid[i][j].fixed = 2;
					owner.grid[i][j].fallDelay = MathUtil.randomInt(0, 50);
					owner.grid[i][j].setOffsetY(-10f);
				}
			}
		}
	}
}
