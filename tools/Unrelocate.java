// Build step: the Compose compiler plugin is published with com.intellij relocated to
// org.jetbrains.kotlin.com.intellij, while kotlin-maven-plugin runs the unrelocated compiler.
// This copies the plugin jar, undoing the relocation in every class file's constant pool.
// usage: java tools/Unrelocate.java <in.jar> <out.jar>
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.zip.*;

/**
 * Copies a jar entry by entry, applying the prefix mappings in NAMES to entry names, service-file
 * text and each class file's Utf8 constants, leaving other bytes unchanged; main drives the copy,
 * rewriteClass walks the constant pool, and replace does all text changes.
 */
public class Unrelocate {
    /**
     * Slash form covers internal names, descriptors and jar paths; dot form covers service files
     * and plain strings.
     */
    static final String[][] NAMES = {
        {"org/jetbrains/kotlin/com/intellij/", "com/intellij/"},
        {"org.jetbrains.kotlin.com.intellij.", "com.intellij."}};

    public static void main(String[] args) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(args[0]));
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(args[1]))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                byte[] data = in.readAllBytes();
                if (e.getName().endsWith(".class")) data = rewriteClass(data);
                else if (e.getName().startsWith("META-INF/services/"))
                    data = replace(new String(data, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
                // Only the renamed path is kept, so org/jetbrains/kotlin/com/intellij/A.class
                // becomes com/intellij/A.class.
                out.putNextEntry(new ZipEntry(replace(e.getName())));
                out.write(data);
                out.closeEntry();
            }
        }
    }

    static String replace(String s) {
        for (String[] n : NAMES) s = s.replace(n[0], n[1]);
        return s;
    }

    static byte[] rewriteClass(byte[] b) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(b));
        ByteArrayOutputStream buf = new ByteArrayOutputStream(b.length);
        DataOutputStream out = new DataOutputStream(buf);
        out.writeInt(in.readInt());
        out.writeShort(in.readUnsignedShort());
        out.writeShort(in.readUnsignedShort());
        int count = in.readUnsignedShort();
        out.writeShort(count);
        // Pool indices run from 1 to count-1.
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                // Tag 1 holds modified UTF-8 with a length prefix, the format readUTF and writeUTF
                // use, so a changed length just changes the prefix.
                case 1: out.writeUTF(replace(in.readUTF())); break;
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18:
                    out.writeInt(in.readInt()); break;
                // Long and double constants take two slots, hence the extra i++.
                case 5: case 6: out.writeLong(in.readLong()); i++; break;
                case 7: case 8: case 16: case 19: case 20: out.writeShort(in.readUnsignedShort()); break;
                case 15: out.writeByte(in.readUnsignedByte()); out.writeShort(in.readUnsignedShort()); break;
                // Without knowing a tag's size the rest cannot be parsed, so the entry is refused.
                default: throw new IOException("constant pool tag " + tag);
            }
        }
        // Everything after the pool refers to names by index, so it is copied unchanged.
        out.write(in.readAllBytes());
        return buf.toByteArray();
    }
}
