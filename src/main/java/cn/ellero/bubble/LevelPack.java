/*
 * Parses a text buffer into level pages and keeps the index of the current page. Pages are
 * separated by a blank line ("\n\n"), and each becomes a 10 by 100 byte grid of cell codes.
 */
package cn.ellero.bubble;

import java.util.Vector;

public final class LevelPack {
   private int currentIndex;
   private Vector pages;

   public LevelPack(byte[] txtbuf, int currentIndex) {
      String txt = new String(txtbuf);
      this.currentIndex = currentIndex;
      this.pages = new Vector();
      // Without a blank line, the whole text is one page, unless it is only whitespace; then no
      // page is added and getCurrentPage returns null.
      int i = txt.indexOf("\n\n");
      if (i == -1) {
         if (txt.trim().length() != 0) {
            i = txt.length();
         }
      }

      while (i != -1) {
         this.pages.addElement(parsePage(txt.substring(0, i).trim()));
         // substring(i) still begins with the separator, and trim drops it along with any extra
         // blank lines.
         txt = txt.substring(i).trim();
         if (txt.length() == 0) {
            i = -1;
         } else {
            i = txt.indexOf("\n\n");
            if (i == -1) {
               i = txt.length();
            }
         }
      }

      if (this.currentIndex >= this.pages.size()) {
         this.currentIndex = 0;
      }
   }

   /**
    * The grid is indexed [column][row], and cells that are never written stay -1. Digits map to 0
    * to 9; a letter maps to its code minus 'W', so 'a' is 10 and 'z' is 35; '-' is -1; any other
    * character, such as a newline, is skipped.
    */
   private static byte[][] parsePage(String content) {
      int count = 0;
      int row = 0;
      int col = 0;
      byte[][] grid = new byte[10][100];

      for (int i = 0; i < 100; i++) {
         for (int j = 0; j < 10; j++) {
            grid[j][i] = -1;
         }
      }

      for (int i = 0; i < content.length(); i++) {
         if (content.charAt(i) >= '0' && content.charAt(i) <= '9') {
            grid[count++][row] = (byte)(content.charAt(i) - '0');
         } else if (content.charAt(i) >= 'a' && content.charAt(i) <= 'z') {
            grid[count++][row] = (byte)(content.charAt(i) - 'W');
         } else if (content.charAt(i) == '-') {
            grid[count++][row] = -1;
         }

         // A row is complete at column 10. Odd rows start at column 1 and so hold nine cells. Text
         // beyond 100 rows is ignored.
         if (count == 10) {
            // odd rows start one cell in
            col = ++row % 2;
            count = col;
            if (row == 100) {
               return grid;
            }
         }
      }

      return grid;
   }

   public final byte[][] getCurrentPage() {
      return this.currentIndex < this.pages.size() ? (byte[][])this.pages.elementAt(this.currentIndex) : null;
   }

   public final int getIndex() {
      return this.currentIndex;
   }

   public final void setLevel(int index) {
      this.currentIndex = index;
   }

   public final int getDisplayNumber() {
      return this.currentIndex + 1;
   }

   /**
    * Returns -1 on the last page.
    */
   public final int getNextIndex() {
      return this.currentIndex >= this.pages.size() - 1 ? -1 : this.currentIndex + 1;
   }
}
