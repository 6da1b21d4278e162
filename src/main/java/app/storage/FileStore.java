package app.storage;

import gc.b_2;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Maps string keys to files and writes streamed content under a key.
 */
public interface FileStore {
    File fileFor(String key);
    boolean write(String key, InputStream in, b_2.a_2 callback) throws java.io.IOException;
}
