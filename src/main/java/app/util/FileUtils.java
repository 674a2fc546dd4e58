package app.util;

import android.system.ErrnoException;
import android.system.Os;
import android.system.OsConstants;
import android.system.StructStatVfs;

import com.veltetor.base.util.Logger;

import java.io.Closeable;
import java.io.FileDescriptor;
import java.io.IOException;

public class FileUtils {

    /**
     * Null is ignored and close failures are only printed, so this can run in cleanup paths
     * without hiding an earlier exception.
     */
    public static void closeQuietly(final Closeable thing) {
        if (null != thing) {
            try {
                thing.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Tells if file size can fit on filesystem.
     *
     * @param fd   File descriptor belonging to target file
     * @param size Needed size
     * @throws IOException     If the file system can't be queried
     * @throws StatusException If not enough free space
     */
    public static void checkFreeSpace(final FileDescriptor fd, final long size) throws IOException, StatusException {
        // A missing descriptor or a non-positive size skips the check entirely.
        if (null == fd || size <= 0) {
            return;
        }

        final long existingSize;

        try {
            // The bytes the file already holds count toward the target, so only the growth has to
            // fit.
            existingSize = Os.fstat(fd).st_size;
        } catch (final Exception e) {
            throw toIOException(e);
        }

        final long freeSpace;

        try {
            final StructStatVfs stat = Os.fstatvfs(fd);
            freeSpace = stat.f_bavail * stat.f_bsize;
        } catch (final Exception e) {
            throw toIOException(e);
        }

        // Example: a target of 100 MiB on a 40 MiB file needs 60 MiB. With 90 MiB free, 58 MiB is
        // left after the reserve, so status 198 is thrown. The value is negative when the file is
        // already larger.
        final long bytesNeeded = size - existingSize;
        // Keep 32 MiB in reserve
        final long freeSpaceMinusMinimum = freeSpace - 33554432L;

        if (freeSpaceMinusMinimum < bytesNeeded) {
            throw new StatusException(198,
                    "Not enough free space; " + bytesNeeded + " requested, " + freeSpaceMinusMinimum + " available");
        }
    }

    /**
     * Shortens or lengthens an existing file to the specified size.
     *
     * @param fd   File descriptor belonging to target file
     * @param size Target size
     * @throws IOException If operation was unsuccessful
     */
    public static void truncate(final FileDescriptor fd, final long size) throws IOException {
        if (null == fd || size < 0) {
            return;
        }

        try {
            Os.ftruncate(fd, size);
        } catch (final Exception e) {
            throw toIOException(e);
        }
    }

    /**
     * Preallocates the specified disk space for the given file descriptor.
     * This is a no-op if the input length is <= 0.
     *
     * @param fd     File descriptor belonging to target file
     * @param length Space to allocate
     * @throws IOException     If operation was unsuccessful
     * @throws StatusException If not enough free space
     */
    public static void preallocate(final FileDescriptor fd, final long length) throws IOException, StatusException {
        // This runs first so a shortage is reported before any blocks are allocated.
        checkFreeSpace(fd, length);

        if (null == fd || length <= 0) {
            return;
        }

        try {
            Os.posix_fallocate(fd, 0, length);
        } catch (final Exception e) {
            if (!(e instanceof ErrnoException)) {
                throw toIOException(e);
            }

            final ErrnoException errnoException = (ErrnoException) e;
            // Only these two errno values fall back to ftruncate, which sets the length without
            // reserving blocks. Any other errno is rethrown.
            if (errnoException.errno == OsConstants.ENOSYS || errnoException.errno == OsConstants.ENOTSUP) {
                Logger.log("Downloader", "fallocate() not supported; falling back to ftruncate()");
                /* For filesystems that do not support preallocation */
                truncate(fd, length);
            } else {
                throw toIOException(e);
            }
        }
    }

    /**
     * This always throws and never returns. The return type lets callers write "throw
     * toIOException(e)" so the compiler treats that path as ended.
     */
    public static IOException toIOException(final Throwable throwable) throws IOException {
        throw new IOException(throwable.getMessage(), throwable);
    }
}
