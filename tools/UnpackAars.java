import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Build helper (JDK only): Maven puts no AAR on a class path, so this unpacks each AAR of
 * {aars}/main and {aars}/test beside itself (for aapt's res folders) and copies the classes of its
 * classes.jar into target/classes or target/test-classes.
 * Arguments: the aars folder, the main classes folder, the test classes folder.
 */
public class UnpackAars {
    public static void main(String[] args) throws Exception {
        unpack(new File(args[0], "main"), Path.of(args[1]));
        unpack(new File(args[0], "test"), Path.of(args[2]));
        Files.createDirectories(Path.of(args[3]));
    }

    static void unpack(File dir, Path classes) throws Exception {
        File[] aars = dir.listFiles((d, name) -> name.endsWith(".aar"));
        if (aars == null) return;
        for (File aar : aars) {
            Path into = dir.toPath().resolve(aar.getName().replace(".aar", ""));
            try (ZipFile zip = new ZipFile(aar)) {
                for (ZipEntry entry : java.util.Collections.list(zip.entries())) {
                    if (entry.isDirectory()) continue;
                    byte[] data = zip.getInputStream(entry).readAllBytes();
                    write(into.resolve(entry.getName()), data);
                    if (entry.getName().equals("classes.jar")) copyClasses(new ByteArrayInputStream(data), classes);
                }
            }
        }
    }

    static void copyClasses(InputStream jar, Path classes) throws Exception {
        try (ZipInputStream in = new ZipInputStream(jar)) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                if (!entry.isDirectory() && entry.getName().endsWith(".class")) {
                    write(classes.resolve(entry.getName()), in.readAllBytes());
                }
            }
        }
    }

    static void write(Path file, byte[] data) throws Exception {
        Files.createDirectories(file.getParent());
        Files.write(file, data);
    }
}
