/*
 * Build helper that Maven runs (exec plugin) before compiling; it does the parts of an Android
 * build that Maven lacks. Usage: java tools/AndroidBuild.java <target dir> <framework-res.apk>
 *  - unpacks classes.jar and libs/*.jar of every AAR in target/aars into target/aar-classes, and
 *    their res folders into target/aar-res;
 *  - runs aapt once over the app's and the AARs' resources: R classes for the app and every AAR
 *    package go to target/generated-sources/r, the resource APK to target/resources.ap_;
 *  - copies the kotlin-android-extensions compiler plugin to target/plugins with the shaded
 *    org/jetbrains/kotlin/com/intellij prefix turned back into com/intellij, so that the unshaded
 *    compiler that kotlin-maven-plugin runs can load it.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Prepares the inputs of a later compile by extracting AAR contents, running aapt and rewriting a
 * compiler plugin jar. main runs these steps in a fixed order: AAR extraction comes first because
 * it gathers the resource directories and package names that the single aapt call needs, and the
 * plugin rewrite comes last. write and unpackJar place files under target subfolders and create
 * parent directories as needed. unshadePlugin copies a jar entry by entry and passes each .class
 * entry to unshadeClass, which changes only constant pool strings. A failed aapt run or an unknown
 * constant pool tag stops the build with an exception.
 */
public class AndroidBuild {

    public static void main(String[] args) throws Exception {
        Path target = Path.of(args[0]);
        String frameworkRes = args[1];
        List<String> resDirs = new ArrayList<>();
        List<String> packages = new ArrayList<>();
        // Captures the quoted package attribute, spaces around '=' allowed, e.g. package =
        // "com.example.lib" gives com.example.lib; only the first match is used.
        Pattern packagePattern = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"");

        List<Path> aars;
        try (Stream<Path> files = Files.list(target.resolve("aars"))) {
            // Sorting keeps the order of the -S arguments and extra packages stable from run to
            // run, since Files.list gives no defined order.
            aars = files.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        for (Path aar : aars) {
            // Each AAR gets its own folder named after the file, e.g. foo-1.0.aar becomes
            // aar-res/foo-1.0, so equal resource paths in different AARs do not overwrite each
            // other.
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path res = target.resolve("aar-res").resolve(name);
            // An AAR without a manifest keeps this empty text, finds no package and is left out of
            // the aapt run.
            String manifest = "";
            try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(aar))) {
                for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                    String entry = e.getName();
                    if (e.isDirectory()) continue;
                    if (entry.equals("classes.jar") || (entry.startsWith("libs/") && entry.endsWith(".jar"))) {
                        // Jars from every AAR unpack into one shared tree, and a later class with
                        // the same path overwrites an earlier one.
                        unpackJar(zip.readAllBytes(), target.resolve("aar-classes"));
                    } else if (entry.startsWith("res/")) {
                        write(res.resolve(entry), zip.readAllBytes());
                    } else if (entry.equals("AndroidManifest.xml")) {
                        manifest = new String(zip.readAllBytes(), StandardCharsets.UTF_8);
                    }
                }
            }
            Matcher m = packagePattern.matcher(manifest);
            // An AAR reaches aapt only if it has both resources and a package, so a classes-only
            // AAR adds neither a -S nor an extra package.
            if (Files.isDirectory(res.resolve("res")) && m.find()) {
                resDirs.add(res.resolve("res").toString());
                packages.add(m.group(1));
            }
        }

        Path rDir = target.resolve("generated-sources/r");
        Files.createDirectories(rDir);
        // The app's own res is listed before any AAR directory so its resources win on clashes,
        // and --auto-add-overlay lets resources found only in later directories be added.
        List<String> aapt = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", "src/main/AndroidManifest.xml", "-S", "src/main/res"));
        for (String dir : resDirs) {
            aapt.add("-S");
            aapt.add(dir);
        }
        // Packages are joined with ':', e.g. com.a and com.b give com.a:com.b, so aapt writes an R
        // class for each of them.
        aapt.addAll(List.of("-I", frameworkRes, "--extra-packages", String.join(":", packages),
                "-J", rDir.toString(), "-F", target.resolve("resources.ap_").toString()));
        Process process = new ProcessBuilder(aapt).inheritIO().start();
        // inheritIO sends aapt's output to the Maven log, and waitFor blocks until it ends.
        if (process.waitFor() != 0) throw new IllegalStateException("aapt failed");

        try (Stream<Path> files = Files.list(target.resolve("plugins"))) {
            // The version pattern never matches the output name kotlin-android-extensions.jar, so
            // a rerun does not rewrite its own output; if several versions match, each writes the
            // same output and the last one wins.
            for (Path jar : files.filter(p -> p.getFileName().toString().matches("kotlin-android-extensions-[0-9.]+\\.jar")).collect(Collectors.toList())) {
                unshadePlugin(jar, target.resolve("plugins/kotlin-android-extensions.jar"));
            }
        }
    }

    static void write(Path path, byte[] bytes) throws IOException {
        Files.createDirectories(path.getParent());
        Files.write(path, bytes);
    }

    static void unpackJar(byte[] jar, Path out) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(jar))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                // META-INF is skipped so that manifests and signatures from different jars do not
                // clash in the shared tree.
                if (!e.isDirectory() && !e.getName().startsWith("META-INF/")) {
                    write(out.resolve(e.getName()), zip.readAllBytes());
                }
            }
        }
    }

    static final String SHADED = "org/jetbrains/kotlin/com/intellij/";

    static void unshadePlugin(Path in, Path out) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(in));
             ZipOutputStream zipOut = new ZipOutputStream(Files.newOutputStream(out))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                byte[] bytes = zip.readAllBytes();
                // A fresh entry keeps only the name, not the timestamps or other metadata of the
                // input entry.
                zipOut.putNextEntry(new ZipEntry(e.getName()));
                zipOut.write(e.getName().endsWith(".class") ? unshadeClass(bytes) : bytes);
                zipOut.closeEntry();
            }
        }
    }

    /** Rewrites the Utf8 entries of a class file's constant pool; the rest is copied as it is. */
    static byte[] unshadeClass(byte[] bytes) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes));
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(buffer);
        // The magic number, then the minor and major version, are copied unchanged.
        out.writeInt(in.readInt());
        out.writeInt(in.readInt());
        // The count is one more than the number of slots, because pool indexes start at 1.
        int count = in.readUnsignedShort();
        out.writeShort(count);
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                case 1:
                    byte[] utf = new byte[in.readUnsignedShort()];
                    in.readFully(utf);
                    // ISO_8859_1 maps each byte to one char and back, so non-ASCII modified-UTF-8
                    // bytes survive while the ASCII prefix is replaced; the dotted form covers
                    // names held in string constants.
                    String text = new String(utf, StandardCharsets.ISO_8859_1)
                            .replace(SHADED, "com/intellij/")
                            .replace(SHADED.replace('/', '.'), "com.intellij.");
                    byte[] rewritten = text.getBytes(StandardCharsets.ISO_8859_1);
                    // The length is written again because the text shrinks, e.g.
                    // org/jetbrains/kotlin/com/intellij/X becomes com/intellij/X, 21 bytes
                    // shorter.
                    out.writeShort(rewritten.length);
                    out.write(rewritten);
                    break;
                case 5: case 6:
                    out.writeLong(in.readLong());
                    // Long and double constants take two pool slots, so the index skips one.
                    i++;
                    break;
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18:
                    out.writeInt(in.readInt());
                    break;
                case 15:
                    out.writeByte(in.readUnsignedByte());
                    out.writeShort(in.readUnsignedShort());
                    break;
                case 7: case 8: case 16: case 19: case 20:
                    out.writeShort(in.readUnsignedShort());
                    break;
                default:
                    throw new IOException("unknown constant pool tag " + tag);
            }
        }
        // Everything after the pool refers to it by index, not by byte offset, so the changed
        // string lengths can be copied past unchanged.
        in.transferTo(out);
        out.flush();
        return buffer.toByteArray();
    }
}
