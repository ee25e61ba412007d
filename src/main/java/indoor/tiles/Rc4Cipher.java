/*
 * Implements the RC4 stream cipher and writes request header blocks. init or initAlt must run
 * first to build each instance's permutation from a key. skip and crypt then continue the
 * keystream from the saved indices. The static header writers all mix a shared 16-byte key block
 * into bytes 0 to 15, so readKeyBlock should fill it first.
 */
package indoor.tiles;

import java.io.IOException;
import java.io.InputStream;

public class Rc4Cipher {

  private static final byte[] IDENTITY = new byte[256];
  // Placeholder key mask.
  private static final byte[] XOR_KEY = new byte[] {
    0, 0, 0, 0, 0, 0, 0, 0,
    0, 0, 0, 0, 0, 0, 0, 0
  };
  private static final byte[] keyBlock = new byte[16];

  private final byte[] state = new byte[256];
  private int position;
  private int sum;

  static {
    // Init identity table.
    for (int i = 0; i < 256; i++) {
      IDENTITY[i] = (byte) i;
    }
  }

  public void init(byte[] key, int skip) {
    System.arraycopy(IDENTITY, 0, state, 0, 256);
    int index = 0;
    for (int i = 0; i < 256; i++) {
      // Bytes are signed, but the & 255 mask keeps index within 0..255. An empty key makes i %
      // key.length throw ArithmeticException.
      index = (index + state[i] + (key[i % key.length])) & 255;
      byte t = state[i];
      state[i] = state[index];
      state[index] = t;
    }
    position = 0;
    sum = 0;
    skip(skip);
  }

  public void initAlt(byte[] key, int skip) {
    System.arraycopy(IDENTITY, 0, state, 0, 256);
    int index = 0;
    for (int i = 0; i < 256; i++) {
      // Same schedule, but the key index wraps at 32, so key must hold at least 32 bytes and only
      // the first 32 are used.
      index = (index + state[i] + (key[i & 31])) & 255;
      byte t = state[i];
      state[i] = state[index];
      state[index] = t;
    }
    position = 0;
    sum = 0;
    skip(skip);
  }

  /**
   * Discards skip keystream bytes by advancing the generator without output; zero or a negative
   * count changes nothing.
   */
  public void skip(int skip) {
    int x = position;
    int y = sum;

    for (int i = 0; i < skip; i++) {
      x = (x + 1) & 255;
      y = (y + state[x]) & 255;
      byte t = state[x];
      state[x] = state[y];
      state[y] = t;
    }

    position = x;
    sum = y;
  }

  /**
   * XORs length bytes from offset i with the keystream in place. The same call encrypts or
   * decrypts, given a cipher in the same state.
   */
  public void crypt(byte[] data, int i, int length) {
    int x = position;
    int y = sum;
    byte k;

    for (int j = 0; j < length; j++) {
      x = (x + 1) & 255;
      y = (y + state[x]) & 255;
      byte t = state[x];
      state[x] = state[y];
      state[y] = t;
      k = state[(state[x] + state[y]) & 255];
      data[i] = (byte) (data[i] ^ k);

      i++;
    }

    position = x;
    sum = y;
  }

  /**
   * Writes the header of {@link #writeHeaderWide} followed by <code>time</code> at offset 32.
   */
  public static void writeHeaderWithLength(int flags, int word1, int word2, int lat, int lng,
      long time, byte[] h) {
    writeHeaderWide(flags, word1, word2, lat, lng, h);
    writeLong(32, time, h);
  }

  /**
   * Needs a buffer of at least 32 bytes: seed in 0..15, word0..word2 big-endian in 16..27, then h
   * and v as 16-bit big-endian values in 28..31.
   */
  public static void writeHeaderWide(int word0, int word1, int word2, int h, int v, byte[] out) {
    xorSeed(out);
    // Values of h below 8, negatives included, become 0. Otherwise only the low 16 bits remain, so
    // 0x12345 is written as bytes 0x23, 0x45.
    if (h < 8) {
      h = 0;
    }
    out[16] = (byte)(word0 >> 24);
    out[17] = (byte)(word0 >> 16);
    out[18] = (byte)(word0 >> 8);
    out[19] = (byte)word0;
    out[20] = (byte)(word1 >> 24);
    out[21] = (byte)(word1 >> 16);
    out[22] = (byte)(word1 >> 8);
    out[23] = (byte)word1;
    out[24] = (byte)(word2 >> 24);
    out[25] = (byte)(word2 >> 16);
    out[26] = (byte)(word2 >> 8);
    out[27] = (byte)word2;
    out[28] = (byte)((h &= 65535) >> 8);
    out[29] = (byte)h;
    out[30] = (byte)((v &= 65535) >> 8);
    out[31] = (byte)v;
  }

  public static void writeHeader(int flags, int word1, int word2, int lat, byte[] out) {
    xorSeed(out);
    out[16] = (byte)(flags >> 24);
    out[17] = (byte)(flags >> 16);
    out[18] = (byte)(flags >> 8);
    out[19] = (byte)flags;
    out[20] = (byte)(word1 >> 24);
    out[21] = (byte)(word1 >> 16);
    out[22] = (byte)(word1 >> 8);
    out[23] = (byte)word1;
    out[24] = (byte)(word2 >> 24);
    out[25] = (byte)(word2 >> 16);
    out[26] = (byte)(word2 >> 8);
    out[27] = (byte)word2;
    out[28] = (byte)(lat >> 24);
    out[29] = (byte)(lat >> 16);
    out[30] = (byte)(lat >> 8);
    out[31] = (byte)lat;
  }

  /**
   * Reads until the 16-byte block is full or the stream ends, then closes the stream. After an
   * early end the remaining bytes keep their earlier contents.
   */
  public static void readKeyBlock(InputStream in) throws IOException {
    int n = 0;
    while (n < keyBlock.length) {
      int r = in.read(keyBlock, n, keyBlock.length - n);
      if (r < 0) {
        break;
      }
      n += r;
    }
    in.close();
  }

  private static void xorSeed(byte[] out) {
    for (int i = 0; i < XOR_KEY.length; i++) {
      out[i] = (byte)(XOR_KEY[i] * 47 ^ keyBlock[i]);
    }
  }

  /**
   * Writes l big-endian into out[i..i+7] by alternating two indices; with i = 32 the high byte
   * lands at 32 and the low byte at 39.
   */
  private static void writeLong(int i, long l, byte[] out) {
    int j = i + 1;
    out[i] = (byte)(int)(l >> 56);
    i = j + 1;
    out[j] = (byte)(int)(l >> 48);
    j = i + 1;
    out[i] = (byte)(int)(l >> 40);
    i = j + 1;
    out[j] = (byte)(int)(l >> 32);
    j = i + 1;
    out[i] = (byte)(int)(l >> 24);
    i = j + 1;
    out[j] = (byte)(int)(l >> 16);
    j = i + 1;
    out[i] = (byte)(int)(l >> 8);
    out[j] = (byte)(int)l;
  }
}
