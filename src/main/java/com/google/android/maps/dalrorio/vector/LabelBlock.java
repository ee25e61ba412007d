/*
 * Lays out rows of text labels, bitmaps and spacers as one block and draws each textured item as a
 * quad. The constructor measures the block and adds padding that depends on vertical alignment. On
 * the first draw, textures are fetched all-or-nothing from the cache, or loaded when the render
 * state grants an upload. Then one vertex quad is built per texture, and each quad is drawn with
 * its own bound texture. The textures list and the quads share one order, row by row and item by
 * item with spacers skipped, so texture i uses vertices i*4 to i*4+3.
 */
package com.google.android.maps.dalrorio.vector;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Iterator;

import javax.microedition.khronos.opengles.GL10;

public class LabelBlock implements GlLayer {
  /**
   * Each element is an ArrayList of LabelItem; fromLayout always produces at least one row, which
   * measure requires because it reads the first and last rows.
   */
  private ArrayList rows;
  private float contentWidth;
  private float contentHeight;
  /**
   * Retained loaders, one per non-spacer item in row order; it must be empty whenever a load
   * starts, and each entry is released in release.
   */
  private ArrayList textures;
  private boolean texturesReady;
  private boolean layoutDirty;
  private BufferDrawer drawer;
  private VertexBuffer buffer;
  /**
   * This field and positions both alias buffer, so positions and texture coordinates go into the
   * same interleaved vertex data.
   */
  private final VertexBuffer texCoords;
  private final VertexWriter positions; 
  private Justification horizontalAlign;
  private final VerticalAlign verticalAlign;
  private float topPadding;
  private float bottomPadding;
  
  /**
   * The buffer starts with room for four vertices per row, and buildGeometry later resizes it to
   * four per texture.
   */
  LabelBlock(ArrayList rows, Justification align, VerticalAlign stage) {
    this.rows = rows;
    this.textures = new ArrayList(rows.size());
    this.buffer = new VertexBuffer(rows.size() * 4, 9, false);
    this.drawer = new BufferDrawer(buffer.getVertexData());
    this.positions = buffer;
    this.texCoords = buffer;
    horizontalAlign = align;
    verticalAlign = stage;
    measure();
    texturesReady = false;
    layoutDirty = true;
  }
  
  public float getContentWidth() {
    return contentWidth;
  }
  
  public float getContentHeight() {
    return contentHeight;
  }
  
  public boolean isEmpty() {
    return (rows.isEmpty() || getContentWidth() == 0 || getContentHeight() == 0);
  }
  
  /**
   * Only a real change marks the layout dirty, so the next draw rebuilds the geometry.
   */
  public void setHorizontalAlign(Justification align) {
    if (this.horizontalAlign != align) {
      layoutDirty = true;
    }
    this.horizontalAlign = align;
  }
  
  /**
   * Returns null when any bitmap's cache entry has no data yet, so the caller has to try again
   * later. Each row break starts a new row, so n breaks give n+1 rows, some possibly empty. Text
   * without visible styling is dropped, while spacers are always kept.
   */
  public static LabelBlock fromLayout(mapdata.LayoutSource content, mapdata.MapContext context, MapCamera view, RouteOverlay cache, LabelMetrics metrics, LabelStyle style) {
    ArrayList rowList = new ArrayList();
    ArrayList currentRow = new ArrayList();
    rowList.add(currentRow);

    for (int i = 0; i < content.getCount(); ++i) {
      mapdata.LayoutItem item = content.getItem(i);
      
      if (item.isLabel()) {
        mapdata.LabelStyle labelStyle = item.getStyle(); 
    
        if (hasVisibleText(metrics, style, item.getText(), labelStyle, view)) {
          // The sprite depends on the context type: label features get the primary style, area
          // specs the tertiary style, and everything else the secondary style.
          Sprite sprite = style.secondaryStyle;
          if (context instanceof mapdata.LabelFeature) {
            sprite = style.primaryStyle;
          } else if (context instanceof mapdata.AreaSpec) {
            sprite = style.tertiaryStyle;
          }
          
          float size = BaseLabel.computeSize(labelStyle, style, view.getZoomScale());
          currentRow.add(new TextLabel(metrics, item.getText(), size, labelStyle, sprite));
        }
      } else if (item.isBitmap()) {
        indoor.tiles.ResourceCacheEntry entry = indoor.tiles.TileCacheManager.getInstance().getEntry(item.getBitmapKey(), null);
        if (!entry.hasData()) {
          return null;
        }
        Bitmap b = entry.getBitmap();
        float scale = item.getBitmapScale();
        int threshold = app.core.ParameterManager.getCurrent().getTextHeightThreshold();
        // The bitmap's scaled height picks the extra factor: if it is at or above the parameter
        // threshold, shadowOffset is used, otherwise outlineScale. The zoom scale is then applied
        // on top.
        scale *= (b.getHeight() * scale) >= threshold ? style.shadowOffset : style.outlineScale;
        scale *= view.getZoomScale();
        
        currentRow.add(new BitmapItem(b, scale, cache));
      } else if (item.isSpacer()) {
        currentRow.add(new SpacerItem(item.getSpacerWidth()));
      } else if (item.isRowBreak()) {
        currentRow = new ArrayList();
        rowList.add(currentRow);
      }
    }
    
    return new LabelBlock(rowList, 
        Justification.fromCode(content.getOptions().getJustification()), 
        VerticalAlign.fromCode(content.getOptions().getVerticalAlign()));
  }
  
  /**
   * The width is the widest row's summed item width, and the height is the sum of each row's
   * tallest line height. For example, rows of items 30 wide and 10 tall plus a 5-wide spacer, then
   * one item 20 wide and 12 tall, give 35 by 22 before padding.
   */
  private void measure() {
    contentHeight = 0;
    contentWidth = 0;

    for (int i = 0; i < rows.size(); ++i) {
      float w = 0;
      float h = 0;
  
      ArrayList row = (ArrayList) rows.get(i);
  
      for (Iterator iter = row.iterator(); iter.hasNext();) {
        LabelItem item = (LabelItem) iter.next();
        w += item.getWidth();
        h = Math.max(h, item.getLineHeight());
      }
  
      contentWidth = Math.max(contentWidth, w);
      contentHeight += h;
    }
    
    ArrayList first = (ArrayList) rows.get(0);
    ArrayList last = (ArrayList) rows.get(rows.size() - 1);

    topPadding = 0;
    bottomPadding = 0;
    
    // Compute how much padding is needed above or below
    switch(this.verticalAlign) {
      // In the first row, an item's half line height plus its top extent is compared with the
      // largest half line height. For line heights 10 and 6, with a top extent of 4 on the second
      // item, topMax is 5 and bottomMax is max(5, 3+4) = 7, giving a topPadding of 2.
      case CENTER: {
        float topMax = 0;
        float bottomMax = 0;

        for (int i = 0; i < first.size(); ++i) {
          LabelItem item = (LabelItem) first.get(i);
          float itemHeight = item.getLineHeight() / 2.0f;
          topMax = Math.max(topMax, itemHeight);
          bottomMax = Math.max(bottomMax, itemHeight + item.getTopExtent());
        }

        if (bottomMax > topMax) {
          topPadding = bottomMax - topMax;
        }

        topMax = 0;
        bottomMax = 0;

        for (int i = 0; i < last.size(); ++i) {
          LabelItem item = (LabelItem) last.get(i);
          float itemHeight = item.getLineHeight() / 2.0f;
          topMax = Math.max(topMax, itemHeight);
          bottomMax = Math.max(bottomMax, itemHeight + item.getBottomExtent());
        }
        
        if (bottomMax > topMax) {
          bottomPadding = bottomMax - topMax;
        }
        break;
      }
      // Top-aligned items sit at the row top, so topPadding is simply the largest top extent in
      // the first row, while the bottom uses full line heights.
      case TOP: {
        for (int i = 0; i < first.size(); ++i) {
          LabelItem item = (LabelItem) first.get(i);
          topPadding = Math.max(topPadding, item.getTopExtent());
        }

        float topMax = 0;
        float bottomMax = 0;

        for (int i = 0; i < last.size(); ++i) {
          LabelItem item = (LabelItem) last.get(i);
          float itemHeight = item.getLineHeight();
          topMax = Math.max(topMax, itemHeight);
          bottomMax = Math.max(bottomMax, itemHeight + item.getBottomExtent());
        }
        
        if (bottomMax > topMax) {
          bottomPadding = bottomMax - topMax;
        }
        break;
      }
      // Mirrors TOP: the first row's top is measured against full line heights, and bottomPadding
      // is the last row's largest bottom extent.
      case BOTTOM: {
        float topMax = 0;
        float bottomMax = 0;

        for (int i = 0; i < first.size(); ++i) {
          LabelItem item = (LabelItem) first.get(i);
          float itemHeight = item.getLineHeight();
          topMax = Math.max(topMax, itemHeight);
          bottomMax = Math.max(bottomMax, itemHeight + item.getTopExtent());
        }

        if (bottomMax > topMax) {
          topPadding = bottomMax - topMax;
        }

        for (int i = 0; i < last.size(); ++i) {
          LabelItem item = (LabelItem) last.get(i);
          bottomPadding = Math.max(bottomPadding, item.getBottomExtent());
        }
        break;
      }
    }
    contentHeight = topPadding + contentHeight + bottomPadding;
  }
  
  /**
   * Balances every retain made while loading textures, recycles all items and empties rows, so
   * later draws have nothing to load.
   */
  @Override
  public void release(GlRenderState state) {
    for (Iterator i = textures.iterator(); i.hasNext();) {
      ((BitmapLoader) i.next()).release();
    }
    textures.clear();

    for (Iterator r = rows.iterator(); r.hasNext();) {
      ArrayList row = (ArrayList) r.next();

      for (Iterator i = row.iterator(); i.hasNext();) {
        ((LabelItem) i.next()).recycle();
      }
      row.clear();
    }
    
    rows.clear();
    drawer.deleteBuffer(state);
  }
  
  @Override
  public void init(GlRenderState state) {
    // release empties rows and textures before the drawer's GL state is dropped.
    release(state);
    drawer.releaseGl(state);
  }
  
  @Override
  public void draw(GlRenderState state, MapCamera view, RenderContext context) {
    // ensureTextures builds geometry itself and clears layoutDirty, so the second build runs only
    // after a later alignment change.
    if (texturesReady || ensureTextures(state, context.getMode())) {
      if (layoutDirty) {
        buildGeometry(state);
      }
    
      GL10 gl = state.gl;
      if (drawer.getVertexCount() != 0) {
        drawer.bind(state);

        for (int i = 0; i < textures.size(); ++i) {
          ((BitmapLoader) textures.get(i)).bind(gl);
          // Texture i is drawn from its own four-vertex quad starting at vertex i*4.
          gl.glDrawArrays(GL10.GL_TRIANGLE_FAN, i * 4, 4);
        }
      }
    }
  }
  
  /**
   * Returns false, so draw skips this frame and tries again on the next one, when some textures
   * are uncached and the render state refuses the upload. Otherwise every non-spacer item gets a
   * texture through loadTexture, which reuses cached loaders and uploads missing ones.
   */
  boolean ensureTextures(GlRenderState state, MapMode mode) {
    if (!loadTextures(mode)) {
      // Not all textures are cached; load them instead.
      if (!state.prepareTexture(10000)) {
        return false;
      }
      
      // loadTextures releases and clears on failure, so the list is empty here.
      if (!textures.isEmpty()) {
        // This should never occur
        throw new IllegalStateException("mTextureArray should be empty on initialize.");
      }

      for (Iterator r = rows.iterator(); r.hasNext();) {
        ArrayList row = (ArrayList) r.next();
        for (Iterator i = row.iterator(); i.hasNext();) {
          LabelItem item = (LabelItem) i.next();

          // Spacers do not have textures.
          if (!(item instanceof SpacerItem)) {
            textures.add(item.loadTexture(state, mode));
          }
        }
      }
    }

    // Generate all of our vertex data. Only do this once all of the textures are available.
    buildGeometry(state);
    texturesReady = true;
    return true;
  }

  /**
   * All-or-nothing: at the first item with no cached texture, the loaders already retained are
   * released, which keeps their counts balanced, and false is returned.
   */
  private boolean loadTextures(MapMode mode) {
    if (!textures.isEmpty()) {
      // This should never occur
      throw new IllegalStateException("mTextureArray should be empty.");
    }

    for (Iterator r = rows.iterator(); r.hasNext();) {
      ArrayList row = (ArrayList) r.next();
      for (Iterator i = row.iterator(); i.hasNext();) {
        LabelItem item = (LabelItem) i.next();

        // Spacers do not have textures.
        if (item instanceof SpacerItem) {
          continue;
        } else {
          BitmapLoader texture = item.findTexture(mode);
          // If a texture was not ready, then abort the upload/draw completely.
          if (texture != null) {
            textures.add(texture);
          } else {
            // Release all future textures and clear our array.
            for (Iterator k = textures.iterator(); k.hasNext();) {
              ((BitmapLoader) k.next()).release();
            }
            textures.clear();
            return false;
          }
        }
      }
    }
    return true;
  }

  /**
   * y starts at the block top minus topPadding and drops by each row's height. x starts at the row
   * offset given by justification: with contentWidth 100 and a row width of 60, CENTER starts at
   * 20 and RIGHT at 40.
   */
  private void buildGeometry(GlRenderState state) {
    buffer.reset();
    drawer.dispose(state);
    buffer.ensureCapacity(4 * textures.size());
    
    float y = contentHeight - topPadding;
    int t = 0;

    for (int i = 0; i < rows.size(); ++i) {
      float rowHeight = 0;
      float rowWidth = 0;

      ArrayList row = (ArrayList) rows.get(i);

      for (Iterator j = row.iterator(); j.hasNext();) {
        LabelItem item = (LabelItem) j.next();

        rowHeight = Math.max(rowHeight, item.getLineHeight());
        rowWidth += item.getWidth();
      }

      float x = 0;
      if (horizontalAlign == Justification.CENTER) {
        x = (contentWidth - rowWidth) / 2;
      } else if (horizontalAlign == Justification.RIGHT) {
        x = contentWidth - rowWidth;
      }

      for (Iterator j = row.iterator(); j.hasNext();) {
        LabelItem item = (LabelItem) j.next();

        // Handle spaces between items
        if (item instanceof SpacerItem) {
          x += item.getWidth();
          continue;
        }

        float w = item.getWidth();
        float h = item.getHeight();

        float labelY = y;
        // Within a row, CENTER lowers a shorter item by half the height difference and BOTTOM by
        // the whole difference: with a row height of 20 and a line height of 12, these are 4 and
        // 8. The top extent then raises the item.
        if (verticalAlign == VerticalAlign.CENTER) {
          labelY -= (rowHeight - item.getLineHeight()) / 2;
        } else if (verticalAlign == VerticalAlign.BOTTOM) {
            labelY -= (rowHeight - item.getLineHeight());
        }
        labelY += item.getTopExtent();

        // The quad lies in the x/z plane with y at 0, with corners bottom-left, bottom-right,
        // top-right, top-left. The texture coordinates below are flipped vertically to match.
        positions.addVertex(x, 0, labelY - h);
        positions.addVertex(x + w, 0, labelY - h);
        positions.addVertex(x + w, 0, labelY);
        positions.addVertex(x, 0, labelY);

        // t advances only for non-spacer items, matching the order in which the textures list was
        // filled.
        BitmapLoader loader = (BitmapLoader) textures.get(t);
        float texWidth = loader.getWidth();
        float texHeight = loader.getHeight();
        texCoords.add(0, texHeight);
        texCoords.add(texWidth, texHeight);
        texCoords.add(texWidth, 0);
        texCoords.add(0, 0);

        x += item.getWidth();
        t++;
      }

      y -= rowHeight;
    }

    layoutDirty = false;
    
    buffer.finish();
    drawer.setData(buffer.getBytes());
  }
  
  /**
   * False for null or empty text or missing metrics. Otherwise the text counts as visible only
   * when the primary style's scale is positive and its background colour has a non-zero alpha
   * byte.
   */
  static boolean hasVisibleText(LabelMetrics metrics, LabelStyle style, String text, mapdata.LabelStyle params, MapCamera view) {
    if (text == null || text.length() == 0 || metrics == null) {
      return false;
    } else {
      int background = params.getPrimaryStyle().getBackgroundColor();
      return (params.getPrimaryStyle().getScale() > 0 && (background & 0xff000000) != 0);
    }
  }
}
