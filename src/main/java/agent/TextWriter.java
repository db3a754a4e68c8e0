/*
 * Provides a base whose methods do nothing, so subclasses override only the calls they need; most
 * return this so calls can be chained. The constructor holds the only logic: it checks the flags
 * value against a fixed set and keeps it for subclasses in the protected flags field.
 */
package agent;

public abstract class TextWriter {
   public static final char PLUS = '+';
   public static final char MINUS = '-';
   public static final char EQUALS = '=';
   protected final int flags;
   public static int guard;

   public TextWriter reset() {
      return this;
   }

   public TextWriter begin() {
      return this;
   }

   public void writeText(final String text) {
   }

   public TextWriter writeChar(final char c) {
      return this;
   }

   public void writeValue(final String value) {
   }

   public void writeName(final String name) {
   }

   public TextWriter beginBlock() {
      return this;
   }

   public TextWriter endBlock() {
      return this;
   }

   public TextWriter endVisit() {
      return this;
   }

   public void close() {
   }

   public TextWriter visitEnd() {
      return this;
   }

   public TextWriter visitMaxs() {
      return this;
   }

   public void flushBuffer() {
   }

   public TextWriter flush() {
      return this;
   }

   public void writeLine(final String line) {
   }

   public void writeCharRaw(final char c) {
   }

   protected TextWriter(final int flags) {
      // Only these values are accepted.
      if(flags != 589824 && flags != 524288 && flags != 458752 && flags != 393216
            && flags != 327680 && flags != 262144 && flags != 17432576) {
         // The message is the decoded prefix followed by the rejected number, so for 0 it ends in
         // 0; the throw comes before flags is assigned, so no instance is created.
         throw new IllegalArgumentException(decodeLabel() + flags);
      }

      this.flags = flags;
   }

   // XORs each word with the key and splits the result into bytes, lowest byte first.
   private static byte[] unpackBytes(long[] words, long key) {
      byte[] bytes = new byte[words.length * 8];

      for(int i = 0; i < words.length; ++i) {
         for(int j = 0; j < 8; ++j) {
            bytes[i * 8 + j] = (byte)((words[i] ^ key) >> j * 8 & 255L);
         }
      }

      return bytes;
   }

   // Message prefix for rejected values, stored packed.
   private static String decodeLabel() {
      long[] words = new long[2];
      words[0] = -8952832108519596445L;
      words[1] = -3330650858019007166L;
      byte[] bytes = unpackBytes(words, -1031791805474459594L);
      // Uses all sixteen unpacked bytes, decoded with the platform default charset, and rebuilds
      // the string on each rejection.
      return new String(bytes);
   }
}
