/*
 * Each instance holds its own item list but shares one static cached thread pool through executor.
 * That pool creates threads on demand and reuses idle ones.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadPoolHolder {
   public static final ExecutorService DEFAULT_EXECUTOR = Executors.newCachedThreadPool();
   public ArrayList items;
   public final ExecutorService executor = ThreadPoolHolder.DEFAULT_EXECUTOR;
}
