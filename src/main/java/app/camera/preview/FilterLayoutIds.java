/*
 * Holds one int constant naming a layout id for other code.
 */
package app.camera.preview;

public final class FilterLayoutIds {
  public static final int filter = 0x7f0c0000;
}
