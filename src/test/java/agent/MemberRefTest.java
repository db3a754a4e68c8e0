/*
 * Checks MemberRef as a value type. The tests cover its getters and the way the deprecated
 * four-argument constructor derives the interface flag from the tag. They also cover equality and
 * hashing over all five fields, which lets equal references collapse as set and map keys, and the
 * layout of its text form.
 */
package agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import org.junit.Test;

public class MemberRefTest {
   /**
    * Fixes owner, name and descriptor, so references built here differ only in tag and interface
    * flag.
    */
   private static MemberRef ref(int tag, boolean isInterface) {
      return new MemberRef(tag, "java/util/List", "size", "()I", isInterface);
   }

   @Test
   public void readsBackWhatItDescribes() {
      MemberRef ref = new MemberRef(5, "a/Owner", "run", "(I)V", false);
      assertEquals(5, ref.getTag());
      assertEquals("a/Owner", ref.getOwner());
      assertEquals("run", ref.getName());
      assertEquals("(I)V", ref.getDescriptor());
      assertFalse(ref.isInterface());
   }

   @Test
   @SuppressWarnings("deprecation")
   public void deprecatedConstructorTakesInterfaceFlagFromTagNine() {
      // The four-argument form sets the interface flag itself: tag 9 gives true and tag 5 gives
      // false, each equal to the explicit five-argument form.
      MemberRef nine = new MemberRef(9, "java/util/List", "size", "()I");
      MemberRef five = new MemberRef(5, "java/util/List", "size", "()I");
      assertTrue(nine.isInterface());
      assertEquals(ref(9, true), nine);
      assertFalse(five.isInterface());
      assertEquals(ref(5, false), five);
   }

   @Test
   public void equalRefsCollapseAsSetAndMapKeys() {
      Set<MemberRef> set = new HashSet<>();
      set.add(ref(9, true));
      set.add(ref(9, true));
      assertEquals(1, set.size());
      Map<MemberRef, String> map = new HashMap<>();
      map.put(ref(5, false), "first");
      // The second put replaces the value under an equal key instead of adding an entry, so the
      // map keeps one entry holding "second".
      map.put(ref(5, false), "second");
      assertEquals(1, map.size());
      assertEquals("second", map.get(ref(5, false)));
      assertEquals(ref(9, true).hashCode(), ref(9, true).hashCode());
   }

   @Test
   public void refsDifferingInAnyFieldAreNotEqual() {
      MemberRef ref = ref(5, false);
      // Changing any one field, including only the tag or only the interface flag, breaks
      // equality.
      assertNotEquals(ref, ref(6, false));
      assertNotEquals(ref, ref(5, true));
      assertNotEquals(ref, new MemberRef(5, "java/util/Set", "size", "()I", false));
      assertNotEquals(ref, new MemberRef(5, "java/util/List", "hashCode", "()I", false));
      assertNotEquals(ref, new MemberRef(5, "java/util/List", "size", "()J", false));
      // Null, or a String shaped like the text form, compares unequal rather than throwing.
      assertFalse(ref.equals(null));
      assertFalse(ref.equals("java/util/List.size()I"));
   }

   @Test
   public void textFormHoldsOwnerNameDescriptorAndTag() {
      String plain = ref(5, false).toString();
      assertTrue(plain.startsWith("java/util/List.size()I"));
      assertTrue(plain.endsWith("5)"));
      String withInterface = ref(5, true).toString();
      // Removing the plain form's final ")" leaves a prefix of the interface form, so the
      // interface marker sits just before the closing parenthesis.
      assertTrue(withInterface.startsWith(plain.substring(0, plain.length() - 1)));
      assertTrue(withInterface.endsWith(")"));
      assertTrue(withInterface.length() > plain.length());
   }
}
