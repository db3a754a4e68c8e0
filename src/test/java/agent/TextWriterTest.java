/*
 * Checks the TextWriter base class through a subclass that collects written characters. The tests
 * show that every inherited default returns the writer and writes nothing, that each supported
 * flags value is kept as given, and that an unsupported one is refused.
 */
package agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TextWriterTest {
   /**
    * Each value here must be accepted by the constructor and stored unchanged in flags.
    */
   private static final int[] ACCEPTED = {589824, 524288, 458752, 393216, 327680, 262144, 17432576};

   private static class Collecting extends TextWriter {
      private final StringBuilder out = new StringBuilder();

      Collecting(final int flags) {
         super(flags);
      }

      @Override
      public TextWriter writeChar(final char c) {
         this.out.append(c);
         return this;
      }
   }

   @Test
   public void subclassInheritsChainingNoOpDefaults() {
      Collecting writer = new Collecting(589824);
      // Every step returns the same writer, and only the two writeChar calls reach the buffer.
      TextWriter end = writer.reset().begin().writeChar(TextWriter.PLUS).beginBlock()
            .writeChar(TextWriter.EQUALS).endBlock().endVisit().visitEnd().visitMaxs().flush();
      assertSame(writer, end);
      // These defaults leave the buffer as "+=", and writeCharRaw does not pass through the
      // overridden writeChar.
      writer.writeText("text");
      writer.writeValue("value");
      writer.writeName("name");
      writer.writeLine("line");
      writer.writeCharRaw(TextWriter.MINUS);
      writer.flushBuffer();
      writer.close();
      assertEquals("+=", writer.out.toString());
   }

   @Test
   public void everySupportedApiValueIsKept() {
      for(int flags : ACCEPTED) {
         assertEquals(flags, new Collecting(flags).flags);
      }
   }

   @Test
   public void unsupportedApiValueIsRefusedNamingIt() {
      IllegalArgumentException refused =
            assertThrows(IllegalArgumentException.class, () -> new Collecting(589825));
      // The refusal message ends with the rejected value.
      assertTrue(refused.getMessage().endsWith("589825"));
   }
}
