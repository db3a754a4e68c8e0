/*
 * Shows the agent types from a caller's side: it prints two member references, counts distinct
 * ones in a hash set, sends two characters through a writer subclass with chained calls, and
 * catches a refused flags value.
 */
import agent.MemberRef;
import agent.TextWriter;
import java.util.HashSet;
import java.util.Set;

public class Example {
   // A caller's writer: it overrides writeChar and keeps every other no-op default.
   static class Printing extends TextWriter {
      Printing(final int flags) {
         super(flags);
      }

      @Override
      public TextWriter writeChar(final char c) {
         System.out.print(c);
         return this;
      }
   }

   @SuppressWarnings("deprecation")
   public static void main(String[] args) {
      MemberRef size = new MemberRef(9, "java/util/List", "size", "()I", true);
      MemberRef sameSize = new MemberRef(9, "java/util/List", "size", "()I");
      MemberRef run = new MemberRef(5, "java/lang/Runnable", "run", "()V", false);
      System.out.println(size);
      System.out.println(run);

      Set<MemberRef> refs = new HashSet<>();
      refs.add(size);
      refs.add(sameSize);
      refs.add(run);
      // Prints 2, because the four-argument reference with tag 9 equals size and the set keeps it
      // only once.
      System.out.println("distinct refs: " + refs.size());

      // Only the overridden writeChar prints anything, so this line outputs "+=", while begin and
      // flush return the writer without output.
      new Printing(589824).begin().writeChar(TextWriter.PLUS).writeChar(TextWriter.EQUALS).flush();
      System.out.println();

      // The catch reports the IllegalArgumentException the constructor throws for a flags value it
      // does not accept.
      try {
         new Printing(1);
      } catch(IllegalArgumentException e) {
         System.out.println("refused: " + e.getMessage());
      }
   }
}
