/*
 * Static factories build java.nio.file exceptions from path strings and return them without
 * throwing, so callers choose when to throw them.
 */
package gala.okio;

import java.nio.file.FileSystemException;
import java.nio.file.FileSystemLoopException;
import java.nio.file.NoSuchFileException;

// Outlined constructors for java.nio.file exception types, plus empty placeholder methods.
public final class Okio$$ExternalSyntheticApiModelOutline0 {
    public static FileSystemException newFileSystemException(String file) {
        return new FileSystemException(file);
    }

    /**
     * The arguments go through in the JDK constructor's order: the file, a second file involved in
     * the operation, then the reason text.
     */
    public static FileSystemException newFileSystemExceptionWithDetails(String file, String other, String reason) {
        return new FileSystemException(file, other, reason);
    }

    public static FileSystemLoopException newFileSystemLoopException(String file) {
        return new FileSystemLoopException(file);
    }

    /**
     * The argument order matches the FileSystemException variant above: file, other file, then
     * reason.
     */
    public static NoSuchFileException newNoSuchFileException(String file, String other, String reason) {
        return new NoSuchFileException(file, other, reason);
    }

    public static void doNothing() {
    }

    public static void doNothingFirst() {
    }

    public static void doNothingSecond() {
    }
}
