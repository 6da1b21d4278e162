/*
 * Resolves a key to a File and writes a stream under a key, passing a copy listener.
 */
package app.storage;

import com.nostra13.universalimageloader.utils.IoUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public interface FileStore {
    File fileFor(String key);
    boolean write(String key, InputStream in, IoUtils.CopyListener callback) throws java.io.IOException;
}
