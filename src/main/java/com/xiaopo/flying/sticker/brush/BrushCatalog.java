package com.xiaopo.flying.sticker.brush;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import turbo.nameartfree.nameart.R;

/**
 * A catalog of brushes.
 *
 * Loads the brush definitions from XML when {@link #getBrushes(Context, int)} (if not already
 * parsed) and keeps a cache.
 *
 */
public class BrushCatalog {
  /**
   * The cache is static and shared across all callers, and stays null until the first load.
   */
  private static Brush[] brushes;
  private static List<Brush> secondaryBrushes = new ArrayList<>();
  /**
   * Both lists are filled only once, by loadBrushes, and callers receive these same list
   * instances.
   */
  private static List<Brush> primaryBrushes = new ArrayList<>();

  // 笔刷
  private static int[] styleResIds = new int[] {
          R.style.Brush_Bamboo1,
          R.style.Brush_Bamboo2,
          R.style.Brush_AirBrush,
          R.style.Brush_Pen,
          R.style.Brush_Calligraphy,
          R.style.Brush_HardPencil,
          R.style.Brush_SoftPencil,
          R.style.Brush_InkPen,
          R.style.Brush_BallpointPen,
          R.style.Brush_HardEraser,
          R.style.Brush_SoftEraser,
          R.style.Brush_AirBrush,
          R.style.Brush_Oil,
          R.style.Brush_FeltPen,
          R.style.Brush_WaterColor,
          R.style.Brush_OilPastel,
          R.style.Brush_Pastel,
          R.style.Brush_HardPastel,
          R.style.Brush_Creyon,
          R.style.Brush_Knife1,
          R.style.Brush_CombKnife,
          R.style.Brush_ColorlessOil,
          R.style.Brush_Finger,
          R.style.Brush_InkSpot,
          R.style.Brush_Flowers,
          R.style.Brush_Fish,
          R.style.Brush_Sponge,
          R.style.Brush_heart,
          R.style.Brush_heartfill,
          R.style.Brush_star
  };
  /**
   * This array lines up with styleResIds by position, so both must stay the same length and order.
   */
  public static int[] iconResIds = new int[] {
          R.drawable.main_brush_icon_01,
          R.drawable.main_brush_icon_02,
          R.drawable.main_brush_icon_10,
          R.drawable.main_brush_icon_03,
          R.drawable.main_brush_icon_18,
          R.drawable.main_brush_icon_04,
          R.drawable.main_brush_icon_05,
          R.drawable.main_brush_icon_06,
          R.drawable.main_brush_icon_09,
          R.drawable.main_brush_icon_07,
          R.drawable.main_brush_icon_08,
          R.drawable.main_brush_icon_10,
          R.drawable.main_brush_icon_11,
          R.drawable.main_brush_icon_12,
          R.drawable.main_brush_icon_13,
          R.drawable.main_brush_icon_14,
          R.drawable.main_brush_icon_15,
          R.drawable.main_brush_icon_16,
          R.drawable.main_brush_icon_17,
          R.drawable.main_brush_icon_19,
          R.drawable.main_brush_icon_21,
          R.drawable.main_brush_icon_22,
          R.drawable.main_brush_icon_23,
          R.drawable.main_brush_icon_24,
          R.drawable.main_brush_icon_25,
          R.drawable.main_brush_icon_26,
          R.drawable.main_brush_icon_27,
          R.drawable.main_brush_icon_26,
          R.drawable.main_brush_icon_26,
          R.drawable.main_brush_icon_26
  };

  /**
   * Get the brushes of a category.
   *
   * @param context The context to resolve brush info from.
   * @param category The category to retrieve brushes for.
   * @return A list of brushes.
   */
  public static List<Brush> getBrushes(Context context, int category) {
    // The lazy load is not synchronized, so the first call must come from a single thread.
    if (brushes == null) {
      loadBrushes(context);
    }

    // Any category other than CATEGORY_MAIN gets the secondary list.
    if (category == Brush.CATEGORY_MAIN) {
      return primaryBrushes;
    } else {
      return secondaryBrushes;
    }
  }

  /**
   * Get the complete list of brushes in the catalog.
   */
  public static Brush[] getAllBrushes(Context context) {
    if (brushes == null) {
      loadBrushes(context);
    }
    return brushes;
  }

  /**
   * Load the default brushes using styles from XML.
   *
   * Sorts the default brushes by category.
   */
  public static final void loadBrushes(Context context) {
    // The null check makes repeated calls do nothing, so the lists are never filled twice.
    if (brushes == null) {
      // This loads and parses the brush styles from XML.
      brushes = Brush.obtainBrushes(context, styleResIds);
      // Brushes keep their style-array order within each category list.
      for (Brush b : brushes) {
        (b.getCategory() == Brush.CATEGORY_MAIN ? primaryBrushes
                : secondaryBrushes).add(b);
      }
    }
  }
}
