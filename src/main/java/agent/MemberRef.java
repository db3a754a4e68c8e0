/*
 * Holds an immutable reference to a class member by tag, owner, name, descriptor and interface
 * flag, usable as a hash key since equals and hashCode cover all five fields. toString joins them
 * into one line, decoding its fixed text pieces from packed longs on each call.
 */
package agent;

public final class MemberRef {
   private final String owner;
   private final String name;
   private final String descriptor;
   private final boolean isInterface;
   private final int tag;
   public static int guard;

   @Override
   public int hashCode() {
      // Adds 64 for interface members to the tag plus the product of the three string hashes,
      // which wraps on overflow; tag 9 on an interface gives 73 before the product. Null strings
      // throw NullPointerException.
      return this.tag + (this.isInterface?64:0)
            + this.owner.hashCode() * this.name.hashCode() * this.descriptor.hashCode();
   }

   public String getName() {
      return this.name;
   }

   public String getOwner() {
      return this.owner;
   }

   public boolean isInterface() {
      return this.isInterface;
   }

   @Override
   public boolean equals(Object other) {
      if(other == this) {
         return true;
      }

      if(!(other instanceof MemberRef)) {
         return false;
      }

      MemberRef ref = (MemberRef)other;
      // Cheap int and boolean checks run before the string comparisons.
      return this.tag == ref.tag
            && this.isInterface == ref.isInterface
            && this.owner.equals(ref.owner)
            && this.name.equals(ref.name)
            && this.descriptor.equals(ref.descriptor);
   }

   public MemberRef(int tag, String owner, String name, String descriptor, boolean isInterface) {
      this.tag = tag;
      this.owner = owner;
      this.name = name;
      this.descriptor = descriptor;
      this.isInterface = isInterface;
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

   // Text appended for interface members, stored packed.
   private static String decodeInfix() {
      long[] words = new long[1];
      words[0] = -2086603884365765191L;
      byte[] bytes = unpackBytes(words, -2086603882794201959L);
      // Only the first four of the eight unpacked bytes form the text, decoded with the platform
      // default charset.
      return new String(bytes, 0, 4);
   }

   // Tag 9 marks an interface member.
   @Deprecated
   public MemberRef(int tag, String owner, String name, String descriptor) {
      // Tag 9 yields true and every other tag false; callers needing another flag use the
      // five-argument constructor.
      this(tag, owner, name, descriptor, tag == 9);
   }

   // Text placed before the tag, stored packed.
   private static String decodeSuffix() {
      long[] words = new long[1];
      words[0] = -157215270626185452L;
      byte[] bytes = unpackBytes(words, -157215270626195660L);
      // Keeps only the first two of the eight unpacked bytes.
      return new String(bytes, 0, 2);
   }

   public int getTag() {
      return this.tag;
   }

   public String getDescriptor() {
      return this.descriptor;
   }

   @Override
   public String toString() {
      // Yields owner, dot, name and descriptor, then the decoded text, the tag, the interface text
      // only when flagged, and a closing parenthesis.
      return new StringBuilder()
            .append(this.owner)
            .append('.')
            .append(this.name)
            .append(this.descriptor)
            .append(decodeSuffix())
            .append(this.tag)
            .append(this.isInterface?decodeInfix():"")
            .append(')')
            .toString();
   }
}
