/*
 * Delivers one Boolean result, possibly null, to a handler.
 */
package cn.ellero.bubble;

public interface BooleanCallback {
   void onResult(Boolean value);
}
