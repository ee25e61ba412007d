package com.google.android.maps.dalrorio.vector;

import java.util.Map;
import java.util.WeakHashMap;
import javax.microedition.khronos.opengles.GL10;

/**
 * One of the renderer's shared textures (stroke and water textures and the
 * like), known by a fixed index. Each render state has its own GL texture
 * name for each index, made on first use.
 */
public final class TextureBinder {

  /** The textures of each render state, by index. */
  private static final Map<GlRenderState, TextureBinder[]> textures =
      new WeakHashMap<GlRenderState, TextureBinder[]>();

  private final int textureName;

  private TextureBinder(int textureName) {
    this.textureName = textureName;
  }

  /** The shared texture with the given index in a render state. */
  public static synchronized TextureBinder get(GlRenderState state, int index) {
    TextureBinder[] table = textures.get(state);
    if (table == null || table.length <= index) {
      TextureBinder[] grown = new TextureBinder[index + 1];
      if (table != null) {
        System.arraycopy(table, 0, grown, 0, table.length);
      }
      table = grown;
      textures.put(state, table);
    }
    if (table[index] == null) {
      int[] names = new int[1];
      state.gl.glGenTextures(1, names, 0);
      table[index] = new TextureBinder(names[0]);
    }
    return table[index];
  }

  /** Makes this the current 2D texture. */
  public void bind(GL10 gl) {
    gl.glBindTexture(GL10.GL_TEXTURE_2D, textureName);
  }
}
