/*
 * Supplies a BufferedSource over a file read through a FileSystem. The file is opened only on the
 * first source call, and that same instance is handed back afterwards. Both source and close are
 * synchronized on the instance, so the cache and the closed flag change under one lock. Once close
 * has run, source throws.
 */
package util.core;

import app.modules.internal.SourceUtils;

import app.registry.SourceMetadata;

import app.translate.dispatch.SourceProvider;

import app.io.BufferedSource;
import app.io.BufferedSourceImpl;
import app.io.FilePath;
import app.io.FileSystem;

import app.util.Closeables;

import java.io.Closeable;

/**
 * Lazily opens one buffered source over file and closes it together with resource.
 */
public final class FileImageSource extends SourceProvider
{
    public final FilePath file;
    public final FileSystem fileSystem;
    public final Closeable resource;

    public boolean closed;
    public BufferedSourceImpl cachedSource;
    public final String key;

    public FileImageSource(FileSystem fileSystem,FilePath file, String key,Closeable resource)
    {
   this.fileSystem = fileSystem;
      this.file = file;
      this.key = key;
      this.resource = resource;
    }


    @Override
    public final synchronized BufferedSource source()
    {
      // closed ^ true equals !closed, so the outer negation makes this throw exactly when closed
      // is set.
      if (!(this.closed^true)) {
        throw new IllegalStateException(("closed").toString());
      }
     cachedSource = this.cachedSource;
      if (cachedSource != null) {
        return cachedSource;
      }

      // Runs on the first call only: the file is opened and buffered here, and later calls return
      // this object from the cache.
      BufferedSourceImpl source = SourceUtils.buffer(fileSystem.source(file));
      this.cachedSource = source;

      return source;
    }

  @Override
  public final SourceMetadata metadata(){
    // Always null, so callers get no SourceMetadata from this provider.
    return null;
  }

  @Override
  public final synchronized void close()
    {
      // Set before anything is released; a second close just calls closeQuietly again on the same
      // objects.
      this.closed = true;

      BufferedSourceImpl currentSource = this.cachedSource;
      if (currentSource != null) {
        Closeables.closeQuietly(currentSource);
      }
      Closeable closeable = this.resource;
      if (closeable != null) {
        Closeables.closeQuietly(closeable);
      }
    }
}
