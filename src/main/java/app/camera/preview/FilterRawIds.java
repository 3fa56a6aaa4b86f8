/*
 * Gives readable names to int id constants, one per entry, all sharing the upper sixteen bits
 * 0x7f0f and increasing in declaration order.
 */
package app.camera.preview;

/**
 * These static final ints with constant initializers are compile-time constants copied into any
 * code that reads them, so a changed value only takes effect once that code is recompiled.
 */
public final class FilterRawIds {
  /**
   * Every value here is distinct, so each id maps back to exactly one name, for example as a key
   * in a SparseArray.
   */
  public static final int ascii_art = 0x7f0f0000;
  public static final int basic_deform = 0x7f0f0001;
  public static final int black_and_white = 0x7f0f0002;
  public static final int blue_orange = 0x7f0f0003;
  public static final int cartoon = 0x7f0f0004;
  public static final int casting = 0x7f0f0005;
  public static final int chromatic_aberration = 0x7f0f0006;
  public static final int contrast = 0x7f0f0008;
  public static final int cracked = 0x7f0f0009;
  public static final int crosshatch = 0x7f0f000a;
  public static final int edge_detection = 0x7f0f000b;
  public static final int em_interference = 0x7f0f000c;
  public static final int gray = 0x7f0f000d;
  public static final int hexagon_mosaic = 0x7f0f000e;
  public static final int legofied = 0x7f0f000f;
  public static final int lichtenstein_esque = 0x7f0f0010;
  public static final int mapping = 0x7f0f0011;
  public static final int mirror = 0x7f0f0012;
  public static final int money_filter = 0x7f0f0013;
  public static final int negative = 0x7f0f0014;
  public static final int noise_warp = 0x7f0f0015;
  public static final int nostalgia = 0x7f0f0016;
  public static final int original = 0x7f0f0017;
  public static final int original_rtt = 0x7f0f0018;
  public static final int pixelize = 0x7f0f0019;
  public static final int polygonization = 0x7f0f001a;
  public static final int refraction = 0x7f0f001b;
  public static final int relief = 0x7f0f001c;
  public static final int swirl = 0x7f0f001d;
  public static final int tex00 = 0x7f0f001e;
  public static final int tex11 = 0x7f0f001f;
  public static final int tile_mosaic = 0x7f0f0020;
  public static final int triangles_mosaic = 0x7f0f0021;
  public static final int triple = 0x7f0f0022;
  public static final int vertext = 0x7f0f0023;
  public static final int voronoi = 0x7f0f0024;
  public static final int voronoi_buf_a = 0x7f0f0025;
  public static final int voronoi_buf_b = 0x7f0f0026;
  public static final int voronoi_buf_c = 0x7f0f0027;
  /**
   * This last entry holds the highest value, so a later entry keeps the increasing order only with
   * a larger value.
   */
  public static final int water_reflection = 0x7f0f0028;
}
