/*
 * Rewrites a jar so its classes name AndroidX types instead of support-library ones. Every entry
 * is read whole, and only .class entries pass through ASM's ClassRemapper. Each entry is then
 * written under its own name to the output jar. The anonymous Remapper swaps the first matching
 * prefix from PREFIXES, so type names in references, descriptors and signatures all follow the
 * same table.
 */
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Build tool: rewrites the Android support library's class names in a jar to their AndroidX names
 * (SmartRefreshLayout's published jars still name the support library), as Android's Jetifier does.
 * Usage: java -cp asm.jar:asm-commons.jar tools/Jetify.java in.jar out.jar
 */
public class Jetify {
    /**
     * Insertion order is the lookup order, and the first key that matches wins, so a class key
     * must come before its package key. With the ViewPager key first,
     * android/support/v4/view/ViewPager becomes androidx/viewpager/widget/ViewPager rather than
     * androidx/core/view/ViewPager.
     */
    static final Map<String, String> PREFIXES = new LinkedHashMap<>();

    static {
        PREFIXES.put("android/support/annotation/", "androidx/annotation/");
        PREFIXES.put("android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat");
        PREFIXES.put("android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager");
        PREFIXES.put("android/support/v4/view/", "androidx/core/view/");
        PREFIXES.put("android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView");
        PREFIXES.put("android/support/v4/app/", "androidx/fragment/app/");
        PREFIXES.put("android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView");
        PREFIXES.put("android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout");
        PREFIXES.put("android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout");
    }

    public static void main(String[] args) throws Exception {
        Remapper remapper = new Remapper() {
            @Override
            public String map(String name) {
                for (Map.Entry<String, String> prefix : PREFIXES.entrySet()) {
                    if (name.startsWith(prefix.getKey())) {
                        // Only the matched prefix is replaced and the rest of the name is kept. So
                        // a key without a trailing slash also catches nested classes:
                        // android/support/v4/content/ContextCompat$X becomes
                        // androidx/core/content/ContextCompat$X.
                        return prefix.getValue() + name.substring(prefix.getKey().length());
                    }
                }
                return name;
            }
        };
        // args[0] is the input jar and args[1] the output jar, which Files.newOutputStream creates
        // or truncates.
        Path out = Paths.get(args[1]);
        try (ZipFile in = new ZipFile(args[0]); ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(out))) {
            for (ZipEntry entry : java.util.Collections.list(in.entries())) {
                byte[] bytes;
                try (InputStream stream = in.getInputStream(entry)) {
                    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                    stream.transferTo(buffer);
                    bytes = buffer.toByteArray();
                }
                // Other entries, such as resources, the manifest and directories, are copied byte
                // for byte.
                if (entry.getName().endsWith(".class")) {
                    // Flags 0 means ASM recomputes neither max stack nor frames. Renaming leaves
                    // the instructions unchanged, the existing frames are carried through with
                    // remapped type names, and no class hierarchy lookup is needed.
                    ClassWriter writer = new ClassWriter(0);
                    new ClassReader(bytes).accept(new ClassRemapper(writer, remapper), 0);
                    bytes = writer.toByteArray();
                }
                // Only the name is carried over. ZipOutputStream sets the compression, sizes and
                // time for the new entry itself.
                zip.putNextEntry(new ZipEntry(entry.getName()));
                zip.write(bytes);
                zip.closeEntry();
            }
        }
    }
}
